package com.ly.taokandian.model;

import java.util.List;

/**
 * Sharing settings as public fields: an int for each share target (wx_friend, moments, qq_friend,
 * qzone), plus download_type, url, titles and picture strings.
 */
public class InviteShareConfigEntity {
    public int wx_friend;
    public int moments;
    public int qq_friend;
    public int qzone;
    public int download_type;
    public String url;
    public int ab_taoqu_sdk;
    public String share_title;
    public String share_second_title;
    public List<String> pic;
}
