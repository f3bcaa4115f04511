// Stands in for ikidou's BackHandlerHelper (not served) under the app's minified name: offers the back press to the shown fragments.
package com.github.ikidou.fragmentBackHandler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** handleBackPress(activity): true when a fragment or the back stack consumed the press. */
    public static boolean a(FragmentActivity activity) {
        return handle(activity.getSupportFragmentManager());
    }

    private static boolean handle(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // The most recently added fragment is asked first; a nested fragment before its parent.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f == null || !f.isVisible() || !f.getUserVisibleHint()) continue;
            if (handle(f.getChildFragmentManager())) return true;
            if (f instanceof FragmentBackHandler && ((FragmentBackHandler) f).onBackPressed()) return true;
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
