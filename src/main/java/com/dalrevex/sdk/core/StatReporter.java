package com.dalrevex.sdk.core;

import android.content.Context;

import com.dalrevex.sdk.utils.Logger;

/** Traces the steps (1-25) a manager's request goes through, per slot. */
public class StatReporter {

    public static void report(Context context, int step, String slotId, int adType) {
        Logger.debug("StatReporter", "[" + slotId + "] type " + adType + " step " + step);
    }
}
