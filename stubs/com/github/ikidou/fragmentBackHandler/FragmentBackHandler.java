// Stands in for ikidou's FragmentBackHandler (not served): a fragment that may consume the back press.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    /** @return true when the fragment consumed the back press */
    boolean onBackPressed();
}
