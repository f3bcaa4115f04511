// Stands in for Butter Knife's butterknife.internal.Utils under the app's minified name; hands on to it.
package butterknife.internal;

import android.view.View;

public final class d {
    private d() {
    }

    /** findRequiredView */
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** findRequiredViewAsType */
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** findOptionalViewAsType */
    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }
}
