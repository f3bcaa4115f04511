/*
 * Installs itself as the process-wide default handler for uncaught exceptions. It logs each crash,
 * then passes it to the handler that was installed before init, or exits with status 1 if there
 * was none. init should run once. A second call would record this handler as its own predecessor,
 * and a crash would then call itself until the stack overflows.
 */
package com.ly.taokandian.utils;

import android.content.Context;
import android.util.Log;

import com.ly.taokandian.app.TaoApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;
	private String  deviceName;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		this.deviceName = DeviceUtils.getDeviceModel();
		// The previous handler is saved before this one is installed, so crashes can still reach
		// it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.e(TAG, ex.getMessage());
		ex.printStackTrace();

		// Delegating lets the saved handler decide how the process ends. Otherwise the exit
		// happens here.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			System.exit(1);
		}
	}


	private void saveCrashContent(Throwable ex) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]", Locale.getDefault());
			Map<String, String> data = new HashMap<String, String>();
			data.put("app", "err");
			data.put("devices", deviceName);
			data.put("log", URLEncoder.encode(ex.getMessage() + "\r\n" + Log.getStackTraceString(ex), "UTF-8"));
			data.put("time", sdf.format(new Date()));
			data.put("appid", "com.ly.taokandian");

			data.put("appname", URLEncoder.encode("淘看点", "UTF-8"));
			data.put("version", DeviceUtils.getVersionName(TaoApplication.getInstance()));
			GsonUtils.toJson(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
