// Stands in for JiaoZiVideoPlayer's cn.jzvd.JZMediaManager under the app's minified name; hands on to it.
package cn.jzvd;

public final class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    /** instance */
    public static f a() {
        return INSTANCE;
    }

    /** instance().prepare() */
    public void j() {
        JZMediaManager.instance().prepare();
    }

    /** setDataSource */
    public static void a(JZDataSource dataSource) {
        JZMediaManager.setDataSource(dataSource);
    }

    /** seekTo */
    public static void a(long time) {
        JZMediaManager.seekTo(time);
    }

    /** pause */
    public static void f() {
        JZMediaManager.pause();
    }

    /** start */
    public static void g() {
        JZMediaManager.start();
    }
}
