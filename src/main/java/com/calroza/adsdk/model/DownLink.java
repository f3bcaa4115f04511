package com.calroza.adsdk.model;

/**
 * Tracker URLs for the download steps of an app ad; each may hold "[clickid]".
 */
public class DownLink {
    public String download_complete;
    public String install;
    public String installed;
}
