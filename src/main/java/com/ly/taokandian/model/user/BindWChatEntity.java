package com.ly.taokandian.model.user;

/**
 * Holds one read-only string, iconurl, exposed through its getter only.
 */
public class BindWChatEntity {
    private String iconurl;

    public String getIconurl() {
        return iconurl;
    }
}
