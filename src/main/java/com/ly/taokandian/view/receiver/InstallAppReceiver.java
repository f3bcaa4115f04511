package com.ly.taokandian.view.receiver;

import com.ly.taokandian.listener.AppInstallListener;

/**
 * The package add/remove/change receiver MainActivity registers: an AppInstallListener, so an
 * install reaches the try-play task's callback.
 */
public class InstallAppReceiver extends AppInstallListener {
}
