// Stands in for Glide's SimpleTarget under the app's minified name; extends it and passes the transition on as an f.
package com.bumptech.glide.f.a;

import com.bumptech.glide.f.b.f;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class m<Z> extends SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, f<? super Z> transition);

    @Override
    public final void onResourceReady(Z resource, final Transition<? super Z> transition) {
        onResourceReady(resource, transition == null ? null : (f<Z>) transition::transition);
    }
}
