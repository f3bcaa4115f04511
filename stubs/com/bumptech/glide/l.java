// Stands in for Glide's RequestManager under the app's minified name; hands on to the RequestManager it wraps.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class l {
    private final RequestManager manager;

    l(RequestManager manager) {
        this.manager = manager;
    }

    public k<Drawable> load(Object model) {
        return new k<>(manager.load(model));
    }

    public k<Drawable> load(Integer resourceId) {
        return new k<>(manager.load(resourceId));
    }

    public k<Bitmap> asBitmap() {
        return new k<>(manager.asBitmap());
    }

    public k<File> asFile() {
        return new k<>(manager.asFile());
    }
}
