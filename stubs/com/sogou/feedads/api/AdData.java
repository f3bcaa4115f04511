// Stands in for one Sogou feed ad: impression and click reports.
package com.sogou.feedads.api;

import android.app.Activity;
import android.content.Context;

public interface AdData {
    void onAdImpression(Context context);

    void onAdClick(Activity activity);
}
