// Stands in for the identity.app.util library's AppIdentity: identifies the app to the ad servers by its package name.
package identity.app.util;

import android.content.Context;

public class AppIdentity {
    public static String get(Context context) {
        return context.getPackageName();
    }
}
