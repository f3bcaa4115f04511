// Stands in for Glide's RequestBuilder under the app's minified name; hands on to the RequestBuilder it wraps.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.f.b_2;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

public class k<T> {
    private final RequestBuilder<T> builder;

    k(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public k<T> load(Object model) {
        return new k<>(builder.load(model));
    }

    public k<T> apply(RequestOptions options) {
        return new k<>(builder.apply(options));
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        return builder.into(view);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return builder.into(target);
    }

    public b_2<T> submit() {
        return new b_2<>(builder.submit());
    }
}
