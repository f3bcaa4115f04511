package com.ly.taokandian.model;

/**
 * A level and a message that can only be read; it has getters but no setters or constructor.
 */
public class LevelUpgradeSuccEntity {
    private int level;
    private String msg;

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }
}
