package com.ly.taokandian.listener;

/**
 * Implemented by the withdrawal screens so their pages can ask for a balance refresh.
 */
public interface TakeCashInterface {
    void onTakeCash();
}
