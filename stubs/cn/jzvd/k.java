// Stands in for JiaoZiVideoPlayer's cn.jzvd.JzvdMgr under the app's minified name; hands on to it.
package cn.jzvd;

public final class k {
    private k() {
    }

    /** getCurrentJzvd */
    public static Jzvd c() {
        return JzvdMgr.getCurrentJzvd();
    }

    /** completeAll */
    public static void d() {
        JzvdMgr.completeAll();
    }

    /** setFirstFloor */
    public static void a(Jzvd jzvd) {
        JzvdMgr.setFirstFloor(jzvd);
    }

    /** setSecondFloor */
    public static void b(Jzvd jzvd) {
        JzvdMgr.setSecondFloor(jzvd);
    }
}
