package com.ly.taokandian.model.initsetting;

/**
 * Stored by SourceAccessEntityDao; nothing in the app reads or writes one yet.
 */
public class SourceAccessEntity {
    public Long _id;
}
