// Stands in for Glide's RequestOptions under the app's minified name; extends it, returning g where callers keep a g.
package com.bumptech.glide.f;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class g extends RequestOptions {
    @Override
    public g placeholder(Drawable drawable) {
        return (g) super.placeholder(drawable);
    }

    @Override
    public g centerInside() {
        return (g) super.centerInside();
    }
}
