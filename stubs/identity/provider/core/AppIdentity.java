// Stands in for the identity.provider.core library's AppIdentity: identifies the app to the ad servers by its package name.
package identity.provider.core;

import android.content.Context;

public class AppIdentity {
    public static String getIdentity(Context context) {
        return context.getPackageName();
    }
}
