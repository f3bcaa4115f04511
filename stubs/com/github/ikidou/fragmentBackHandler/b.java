// Stands in for ikidou's FragmentBackHandler (not served) under the app's minified name.
package com.github.ikidou.fragmentBackHandler;

public interface b extends FragmentBackHandler {
}
