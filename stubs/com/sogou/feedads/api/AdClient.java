// Stands in for Sogou's feed ad client: takes the touches on an ad view.
package com.sogou.feedads.api;

import android.view.MotionEvent;

public interface AdClient {
    void onTouch(MotionEvent event);
}
