/*
 * Abstract base for ad loaders: the constructor sets the HTTP user agent from the device,
 * registers the manager as the download listener and starts a location lookup. Subclasses supply
 * the request model used in report parameters. The app key lives in a static field shared by every
 * instance, filled by setAppKey or lazily from manifest meta-data. When a download callback
 * arrives, downSuccess sends one report request and then the tracking URLs carried by each MoModel
 * of the ad.
 */
package com.calroza.adsdk.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calroza.adsdk.constant.Constant;
import com.calroza.adsdk.listener.DownLoadInterface;
import com.calroza.adsdk.listener.DownloadListener;
import com.calroza.adsdk.listener.OnAdListener;
import com.calroza.adsdk.model.ADModel;
import com.calroza.adsdk.model.ADRequestModel;
import com.calroza.adsdk.model.ADResponseModel;
import com.calroza.adsdk.model.DownLink;
import com.calroza.adsdk.model.MoModel;
import com.calroza.adsdk.utils.DeviceUtils;
import com.calroza.adsdk.utils.HttpUtils;
import com.calroza.adsdk.utils.JSONUtils;
import com.calroza.adsdk.utils.LocationUtils;
import com.calroza.adsdk.utils.RequestParamUtils;

public abstract class AdManager implements DownloadListener {
	protected ADRequestModel requestModel;
	protected ADResponseModel responseModel;
	protected OnAdListener onAdListener;
	protected boolean isLoad = false;
	protected Context mContext;
	protected String adverId;
	/**
	 * Static, so one key serves all managers; a value set through setAppKey stops getPid from
	 * reading the manifest, since the manifest is read only while this is empty.
	 */
	protected static String pid;
	public int cnt = 1;
	public int requestFileCnt;

	public AdManager(Context context) {
		mContext = context;
		HttpUtils.setUserAgent(DeviceUtils.getCurrentUserAgent(mContext));
		// Registers this manager through a static setter on DownLoadInterface, so the download
		// callbacks below arrive here.
		DownLoadInterface.setDownloadListener(this);
		LocationUtils.getLocation(mContext);
	}

	public static void setAppKey(String appKey) {
		pid = appKey;
	}

	protected abstract ADRequestModel getRequestModel();

	/**
	 * Caches the manifest value in the static field; if the lookup yields null, the next call
	 * tries the manifest again.
	 */
	public String getPid() {
		if (TextUtils.isEmpty(pid)) {
			pid = readAppKeyFromManifest(mContext);
		}
		return pid;
	}

	private String readAppKeyFromManifest(Context context) {
		try {
			ApplicationInfo appInfo = context
					.getPackageManager()
					.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// This local shadows the static field; only getPid assigns the static.
			String pid = metaData.getString("CALROZA_APP_KEY");
			if (TextUtils.isEmpty(pid)) {
				if (onAdListener != null) {
					onAdListener.onFailure("CALROZA_APP_KEY"
							+ " not found! Please in AndroidManifest.xml configuration");
				}
				// Thrown inside the try, so the catch below takes it: the listener hears onFailure
				// and the method returns null. A missing meta-data bundle also ends in that catch.
				throw new IllegalArgumentException("CALROZA_APP_KEY"
						+ " not found! Please in AndroidManifest.xml configuration");
			}
			return pid;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void downSuccess(final ADModel model) {
		// The report URL comes from the system property tkd.calroza.download or the default.
		// Parameters combine the subclass request model, the downloaded ad, the download-report
		// type and responseModel.getT(), so responseModel must already be set when a download
		// finishes.
		HttpUtils.doGetAsyn(
				System.getProperty("tkd.calroza.download", "http://report.adsdk.example/"),
				RequestParamUtils.getParams(getRequestModel(), model,
						Constant.REQUEST_TYPE.DOWNLOAD_REPORT_AD,
						responseModel.getT()), null);
		// For each entry, one without a dl string fires its plain d URL if present; one with dl is
		// parsed into a DownLink whose field is chosen by the ad type.
		if (model.getMo() != null && model.getMo().size() != 0) {

			for (MoModel moModel : model.getMo()) {
				if (TextUtils.isEmpty(moModel.getDl())) {
					if (!TextUtils.isEmpty(moModel.getD())) {
						HttpUtils.doGetAsyn(moModel.getD(), null, null);
					}
				} else {
					// type 1: download complete, 2: install, 3: installed
					if (model.getType() == 1) {

						if (!TextUtils.isEmpty(moModel.getDl())) {
							DownLink dl = JSONUtils
									.getDownLink(moModel.getDl());
							// With gdtclickid "abc", a template containing [clickid] has that
							// token replaced by abc; without a click id the template is sent
							// unchanged. Types other than 1, 2 and 3 send nothing for entries with
							// dl.
							String url = TextUtils.isEmpty(model
									.getGdtclickid()) ? dl.download_complete
									: dl.download_complete.replace("[clickid]",
											model.getGdtclickid());
							HttpUtils.doGetAsyn(url, null, null);
						}
					} else if (model.getType() == 2) {
						if (!TextUtils.isEmpty(moModel.getDl())) {
							DownLink dl = JSONUtils
									.getDownLink(moModel.getDl());
							String url = TextUtils.isEmpty(model
									.getGdtclickid()) ? dl.install : dl.install
									.replace("[clickid]", model.getGdtclickid());
							HttpUtils.doGetAsyn(url, null, null);

						}
					} else if (model.getType() == 3) {
						if (!TextUtils.isEmpty(moModel.getDl())) {
							DownLink dl = JSONUtils
									.getDownLink(moModel.getDl());
							String url = TextUtils.isEmpty(model
									.getGdtclickid()) ? dl.installed : dl.installed
									.replace("[clickid]", model.getGdtclickid());
							HttpUtils.doGetAsyn(url, null, null);

						}
					}

				}
			}
		}
	}



	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void destory() {
	}

}
