package com.ly.taokandian.model.taskcenter;

/**
 * An app to try: name, intro, logo, package name and download url.
 */
public class TryPlayTaskEntity {
    public String name;
    public String intro;
    public String logo;
    public String packageName;
    public String downloadUrl;
}
