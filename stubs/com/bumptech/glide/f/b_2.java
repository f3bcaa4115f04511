// Stands in for Glide's FutureTarget under the app's minified name; hands on to the FutureTarget it wraps.
package com.bumptech.glide.f;

import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutionException;

public class b_2<R> {
    private final FutureTarget<R> target;

    public b_2(FutureTarget<R> target) {
        this.target = target;
    }

    public R get() throws InterruptedException, ExecutionException {
        return target.get();
    }
}
