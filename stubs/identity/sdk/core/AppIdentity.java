// Stands in for the identity.sdk.core library's AppIdentity: identifies the app to the ad servers by its package name.
package identity.sdk.core;

import android.content.Context;

public class AppIdentity {
    public static String getAppIdentity(Context context) {
        return context.getPackageName();
    }
}
