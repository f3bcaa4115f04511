// Stands in for LeakCanary 1.x's com.squareup.leakcanary.RefWatcher (final) under the app's minified name; holds the RefWatcher it hands on to.
package com.b.a;

import com.squareup.leakcanary.RefWatcher;

public final class b {
    /** RefWatcher.DISABLED */
    public static final b a = new b(RefWatcher.DISABLED);

    private final RefWatcher watcher;

    b(RefWatcher watcher) {
        this.watcher = watcher;
    }
}
