package com.calroza.adsdk.listener;

import com.calroza.adsdk.model.ADModel;

/**
 * Hears the download steps of an ad's app; model.getType() tells which: 1 download complete,
 * 2 install started, 3 installed.
 */
public interface DownloadListener {
    void downSuccess(ADModel model);
}
