/*
 * Callbacks for an ad that failed, with a message, or closed.
 */
package com.calroza.adsdk.listener;

public interface OnAdListener {
    void onFailure(String msg);

    void onClose();
}
