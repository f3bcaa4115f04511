// Stands in for ikidou's FragmentBackHandler (not served) under the name BackHandledInterface.
package com.github.ikidou.fragmentBackHandler;

public interface BackHandledInterface extends FragmentBackHandler {
}
