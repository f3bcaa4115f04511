package com.ly.taokandian.model.version;

/**
 * An empty type that NewVersionUtil posts as an event and hands to listeners.
 */
public class UpdateVersionEntity {
}
