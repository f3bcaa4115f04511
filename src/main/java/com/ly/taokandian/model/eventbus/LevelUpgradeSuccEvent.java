package com.ly.taokandian.model.eventbus;

/**
 * An empty event class; an instance carries nothing but its type.
 */
public class LevelUpgradeSuccEvent {
}
