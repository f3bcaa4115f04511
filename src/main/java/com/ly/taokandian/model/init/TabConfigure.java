package com.ly.taokandian.model.init;

/**
 * One bottom tab of the main screen. redirectType 1 opens the page of channelId, any other value
 * opens url; showRuleId 1 shows it to everyone, 2 when logged in, 3 when logged in with a game
 * list.
 */
public class TabConfigure {
    public Long _id;
    public String title;
    public int channelId;
    public int redirectType;
    public String url;
    public int isDelete;
    public int showRuleId;

    public String getTitle() {
        return title;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getUrl() {
        return url;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getShowRuleId() {
        return showRuleId;
    }
}
