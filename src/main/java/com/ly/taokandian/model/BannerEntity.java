package com.ly.taokandian.model;

/**
 * A focus (banner) picture and the page it opens.
 */
public class BannerEntity {
    public Long _id;
    public String title;
    public String pic;
    public String url;
}
