// Stands in for com.bumptech.glide.Glide under the app's minified name; hands on to Glide.with.
package com.bumptech.glide;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    /** with(Context) */
    public static l a(Context context) {
        return new l(Glide.with(context));
    }

    /** with(Context) */
    public static l c(Context context) {
        return new l(Glide.with(context));
    }
}
