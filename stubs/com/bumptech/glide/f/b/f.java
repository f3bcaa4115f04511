// Stands in for Glide's Transition under the app's minified name; extends it.
package com.bumptech.glide.f.b;

import com.bumptech.glide.request.transition.Transition;

public interface f<R> extends Transition<R> {
}
