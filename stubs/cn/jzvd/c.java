// Stands in for JiaoZiVideoPlayer's cn.jzvd.JZDataSource under the app's minified name; extends it.
package cn.jzvd;

import java.util.LinkedHashMap;

public class c extends JZDataSource {
    public c(LinkedHashMap urls, String title) {
        super(urls, title);
    }
}
