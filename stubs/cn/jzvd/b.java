// Stands in for JiaoZiVideoPlayer's cn.jzvd.JZDataSource (one url under a key, with a title) under the app's minified name; extends it.
package cn.jzvd;

import java.util.LinkedHashMap;

public class b extends c {
    public b(String url, String title, String key) {
        super(urlUnder(key, url), title);
    }

    private static LinkedHashMap<String, String> urlUnder(String key, String url) {
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put(key, url);
        return urls;
    }
}
