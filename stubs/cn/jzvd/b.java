// Stands in for the app's minified cn.jzvd.b: a JiaoZiVideoPlayer JZDataSource of one url under a key, with a title.
package cn.jzvd;

import java.util.LinkedHashMap;

public class b extends JZDataSource {
    public b(String url, String title, String key) {
        super(urlUnder(key, url), title);
    }

    private static LinkedHashMap<String, String> urlUnder(String key, String url) {
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put(key, url);
        return urls;
    }
}
