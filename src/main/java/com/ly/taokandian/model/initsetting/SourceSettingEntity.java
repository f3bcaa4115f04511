package com.ly.taokandian.model.initsetting;

/**
 * Stored by SourceSettingEntityDao; nothing in the app reads or writes one yet.
 */
public class SourceSettingEntity {
    public Long _id;
}
