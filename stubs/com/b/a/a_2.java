// Stands in for LeakCanary 1.x's com.squareup.leakcanary.LeakCanary under the app's minified name; hands on to leakcanary-android-no-op.
package com.b.a;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;

public final class a_2 {
    private a_2() {
    }

    /** isInAnalyzerProcess */
    public static boolean a(Context context) {
        return LeakCanary.isInAnalyzerProcess(context);
    }

    /** install */
    public static b a(Application application) {
        return new b(LeakCanary.install(application));
    }
}
