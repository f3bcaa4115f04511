/*
 * Builds protobuf-encoded ad event reports from device, app and ad data and posts each kind to its
 * own reporting endpoint, retrying when delivery fails. Each public reportX2 method chooses a
 * builder (batch request, click, touch impression, impression, video skip, or the shared event
 * request), serialises it once to a byte array, and passes the bytes to a private sendX method
 * with retry count 0. sendX posts the bytes and reads the reply. A non-zero response code, an
 * unparseable reply or a transport failure hands the same bytes to retryX, which schedules the
 * next sendX on the main-looper handler until the count passes five. The only shared state is the
 * static handler and TAG, so independent reports run their retry chains side by side without
 * affecting each other.
 */
package com.dalrevex.sdk.report;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalrevex.sdk.adapter.AdAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.entity.AdParams;
import com.dalrevex.sdk.net.HttpCallbacks;
import com.dalrevex.sdk.net.HttpClient;
import com.dalrevex.sdk.protobuf.InvalidProtocolBufferException;
import com.dalrevex.sdk.protoentity.ClickRequest;
import com.dalrevex.sdk.protoentity.EventRequest;
import com.dalrevex.sdk.protoentity.ImpressRequest;
import com.dalrevex.sdk.protoentity.Platform2;
import com.dalrevex.sdk.protoentity.ReportBatchRequest;
import com.dalrevex.sdk.protoentity.ReportResponse;
import com.dalrevex.sdk.protoentity.TouchImpressRequest;
import com.dalrevex.sdk.protoentity.VideoSkipRequest;
import com.dalrevex.sdk.utils.DeviceInfo;
import com.dalrevex.sdk.utils.HashUtil;
import com.dalrevex.sdk.utils.LocationHelper;
import com.dalrevex.sdk.utils.Logger;
import com.dalrevex.sdk.utils.PrefsStore;
import identity.provider.core.AppIdentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless static facade: callers never instantiate it, and every report is self-contained,
 * carrying its own byte payload and retry counter through closures rather than through fields.
 */
public class ReportModel {
	/**
	 * One main-looper handler serves every retry chain. Delayed resends therefore start on the
	 * main thread whatever thread delivered the HTTP callback. No code here removes pending
	 * runnables, so a scheduled resend stays queued until it fires.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Builds the batch payload once. Every later retry resends these exact bytes, so the timestamp
	 * and sign in the body stay those computed for the first attempt.
	 */
	public static void reportRequest2(final Context context, final AdParams adParams, final AdData adData) {
		sendRequest(buildReportRequest(context, adParams, adData), 0);
	}

	// Retries up to 5 times, waiting one second longer on each attempt.
	private static void retryRequest(final byte[] data, final int retry) {
		// Trace: retry 0 schedules sendRequest(data, 1) after 1000 ms, and so on up to retry 4,
		// which schedules sendRequest(data, 5) after 5000 ms; at retry 5 the test 6 <= 5 fails and
		// the chain ends silently. That gives at most six posts and 15 seconds of waiting in
		// total.
		if (retry + 1 <= 5) {
			// The closure captures data and retry as finals, which is why the parameters are
			// declared final; the incremented count travels into the next sendRequest call instead
			// of being stored anywhere.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendRequest(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Called with 0 for the first attempt and by retryRequest for resends. It returns at once; the
	 * outcome arrives later through the callback.
	 */
	private static void sendRequest(final byte[] data, final int retry) {
		Logger.log(TAG, "reportRequest()");
		// The base address is read from a system property on every attempt, with a built-in
		// fallback, and the endpoint path is appended. Changing the property between attempts
		// therefore redirects the later retries of a chain already in progress.
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/request", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					// A reply is treated as accepted only when it parses and its code is 0. In
					// that case nothing further happens and the chain ends.
					ReportResponse res = ReportResponse.parseFrom(response);
					// Any non-zero code, whatever its value, is handled like a transport failure.
					// The code itself is not logged here.
					if (res.getCode() != 0) {
						retryRequest(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryRequest(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				// Transport failures carry only a code and message. Both are logged and the retry
				// ladder decides whether another attempt is made.
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryRequest(data, retry);
			}
		});
	}

	/**
	 * Click report, built by buildClickRequest and sent to the click endpoint with the same
	 * six-attempt ladder as the other reports.
	 */
	public static void reportClick2(final Context context, final AdParams adParams, final AdData adData) {
		sendClick(buildClickRequest(context, adParams, adData), 0);
	}

	/**
	 * Same ladder as retryRequest: resends after 1, 2, 3, 4 and 5 seconds, then gives up after the
	 * sixth post.
	 */
	private static void retryClick(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendClick(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Same response handling as sendRequest. Only the endpoint path and the retry method it calls
	 * back into differ.
	 */
	private static void sendClick(final byte[] data, final int retry) {
		Logger.log(TAG, "reportClick()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/click", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						// Must call retryClick, not another kind's retry method, so that a failed
						// click is resent to the click endpoint.
						retryClick(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryClick(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryClick(data, retry);
			}
		});
	}

	/**
	 * Touch impression report, built by buildTouchImpressRequest, which fixes the impression type
	 * at 0.
	 */
	public static void reportTouchImpress2(final Context context, final AdParams adParams, final AdData adData) {
		sendTouchImpress(buildTouchImpressRequest(context, adParams, adData), 0);
	}

	/**
	 * Resends to the touchImpress endpoint after growing delays. A report that still fails after
	 * the count reaches 5 is dropped without any callback to the caller.
	 */
	private static void retryTouchImpress(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendTouchImpress(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to the touchImpress path. Success is a parsed reply with code 0; anything else feeds
	 * retryTouchImpress.
	 */
	private static void sendTouchImpress(final byte[] data, final int retry) {
		Logger.log(TAG, "reportTouchImpress()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/touchImpress", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryTouchImpress(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryTouchImpress(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryTouchImpress(data, retry);
			}
		});
	}

	/**
	 * Regular impression report. Its payload carries the deeplink URL and an impression type
	 * derived from the ad kind; see buildImpressRequest.
	 */
	public static void reportImpress2(final Context context, final AdParams adParams, final AdData adData) {
		sendImpress(buildImpressRequest(context, adParams, adData), 0);
	}

	/**
	 * Delays of 1 to 5 seconds, one step per failed attempt, all on the main looper.
	 */
	private static void retryImpress(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendImpress(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to the impress endpoint; the success and retry rules match every other send method
	 * here.
	 */
	private static void sendImpress(final byte[] data, final int retry) {
		Logger.log(TAG, "reportImpress()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/impress", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryImpress(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryImpress(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryImpress(data, retry);
			}
		});
	}

	/**
	 * Uses the same builder as reportImpress2, so an impression-error body is byte-for-byte the
	 * same kind of message as an impression. The server can tell them apart only by the
	 * impressError path.
	 */
	public static void reportImpressError2(final Context context, final AdParams adParams, final AdData adData) {
		sendImpressError(buildImpressRequest(context, adParams, adData), 0);
	}

	/**
	 * Independent ladder for impression errors. A failing impression and a failing impression
	 * error retry separately.
	 */
	private static void retryImpressError(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendImpressError(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to impressError. Parse failures and non-zero codes retry exactly as for the other
	 * kinds.
	 */
	private static void sendImpressError(final byte[] data, final int retry) {
		Logger.log(TAG, "reportImpressError()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/impressError", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryImpressError(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryImpressError(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryImpressError(data, retry);
			}
		});
	}

	/**
	 * skipTime is passed through unchanged into the skip payload; this method does not check or
	 * convert it.
	 */
	public static void reportVideoSkip2(final Context context, final AdParams adParams, final AdData adData, final long skipTime) {
		sendVideoSkip(buildVideoSkipRequest(context, adParams, adData, skipTime), 0);
	}

	/**
	 * The skip payload is frozen at build time, so every retry carries the same skipTime and the
	 * same original timestamp.
	 */
	private static void retryVideoSkip(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendVideoSkip(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to videoSkip and follows the shared accept-on-code-0 rule.
	 */
	private static void sendVideoSkip(final byte[] data, final int retry) {
		Logger.log(TAG, "reportVideoSkip()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/videoSkip", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryVideoSkip(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryVideoSkip(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryVideoSkip(data, retry);
			}
		});
	}

	/**
	 * App activation reuses the generic event payload. The event kind is conveyed only by the
	 * appActive endpoint path, because buildEventRequest sets no kind field.
	 */
	public static void reportAppActive2(final Context context, final AdParams adParams, final AdData adData) {
		sendAppActive(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for appActive: at most five resends, 1 to 5 seconds apart, then abandoned.
	 */
	private static void retryAppActive(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendAppActive(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to appActive; the reply is checked exactly as in sendRequest.
	 */
	private static void sendAppActive(final byte[] data, final int retry) {
		Logger.log(TAG, "reportAppActive()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/appActive", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryAppActive(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryAppActive(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryAppActive(data, retry);
			}
		});
	}

	/**
	 * Deeplink failure also sends the generic event payload; only the deeplinkFail path differs
	 * from the other event reports.
	 */
	public static void reportDeeplinkFail2(final Context context, final AdParams adParams, final AdData adData) {
		sendDeeplinkFail(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Resends after (retry + 1) seconds, so the fifth and last resend comes five seconds after the
	 * fourth.
	 */
	private static void retryDeeplinkFail(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendDeeplinkFail(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to deeplinkFail. There is no success callback to the caller, so callers cannot observe
	 * whether the report was delivered.
	 */
	private static void sendDeeplinkFail(final byte[] data, final int retry) {
		Logger.log(TAG, "reportDeeplinkFail()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/deeplinkFail", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryDeeplinkFail(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryDeeplinkFail(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryDeeplinkFail(data, retry);
			}
		});
	}

	/**
	 * Deeplink success uses the same event payload as deeplink failure. Swapping these endpoints
	 * would silently invert the reported outcome.
	 */
	public static void reportDeeplinkSuccess2(final Context context, final AdParams adParams, final AdData adData) {
		sendDeeplinkSuccess(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Same bounded ladder; retry is only ever 0 to 5 inside this chain.
	 */
	private static void retryDeeplinkSuccess(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendDeeplinkSuccess(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to deeplinkSuccess with the shared response handling.
	 */
	private static void sendDeeplinkSuccess(final byte[] data, final int retry) {
		Logger.log(TAG, "reportDeeplinkSuccess()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/deeplinkSuccess", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryDeeplinkSuccess(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryDeeplinkSuccess(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryDeeplinkSuccess(data, retry);
			}
		});
	}

	/**
	 * Download completion, sent as a generic event to downComplete.
	 */
	public static void reportDownComplete2(final Context context, final AdParams adParams, final AdData adData) {
		sendDownComplete(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for downComplete, following the same six-attempt bound.
	 */
	private static void retryDownComplete(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendDownComplete(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to downComplete; non-zero codes, parse errors and transport failures all retry.
	 */
	private static void sendDownComplete(final byte[] data, final int retry) {
		Logger.log(TAG, "reportDownComplete()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/downComplete", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryDownComplete(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryDownComplete(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryDownComplete(data, retry);
			}
		});
	}

	/**
	 * Download start, sent as a generic event to downStart.
	 */
	public static void reportDownStart2(final Context context, final AdParams adParams, final AdData adData) {
		sendDownStart(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for downStart; each resend waits one second longer than the previous one.
	 */
	private static void retryDownStart(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendDownStart(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to downStart with the shared response handling.
	 */
	private static void sendDownStart(final byte[] data, final int retry) {
		Logger.log(TAG, "reportDownStart()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/downStart", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryDownStart(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryDownStart(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryDownStart(data, retry);
			}
		});
	}

	/**
	 * Install completion, sent as a generic event to installComplete.
	 */
	public static void reportInstallComplete2(final Context context, final AdParams adParams, final AdData adData) {
		sendInstallComplete(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for installComplete, capped after the resend with retry 5.
	 */
	private static void retryInstallComplete(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendInstallComplete(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to installComplete; a reply code of 0 ends the chain.
	 */
	private static void sendInstallComplete(final byte[] data, final int retry) {
		Logger.log(TAG, "reportInstallComplete()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/installComplete", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryInstallComplete(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryInstallComplete(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryInstallComplete(data, retry);
			}
		});
	}

	/**
	 * Install start, sent as a generic event to installStart.
	 */
	public static void reportInstallStart2(final Context context, final AdParams adParams, final AdData adData) {
		sendInstallStart(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for installStart, with resends 1 to 5 seconds apart.
	 */
	private static void retryInstallStart(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendInstallStart(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to installStart using the same accept and retry rules as the other sends.
	 */
	private static void sendInstallStart(final byte[] data, final int retry) {
		Logger.log(TAG, "reportInstallStart()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/installStart", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryInstallStart(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryInstallStart(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryInstallStart(data, retry);
			}
		});
	}

	/**
	 * Video completion, sent as a generic event. Unlike video skip, no playback position is
	 * included.
	 */
	public static void reportVideoComplete2(final Context context, final AdParams adParams, final AdData adData) {
		sendVideoComplete(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for videoComplete; each chain is independent, so several video events may be
	 * retrying at once.
	 */
	private static void retryVideoComplete(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendVideoComplete(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to videoComplete; parse or code failures retry.
	 */
	private static void sendVideoComplete(final byte[] data, final int retry) {
		Logger.log(TAG, "reportVideoComplete()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/videoComplete", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryVideoComplete(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryVideoComplete(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryVideoComplete(data, retry);
			}
		});
	}

	/**
	 * Video midpoint, sent as a generic event to videoHalf.
	 */
	public static void reportVideoHalf2(final Context context, final AdParams adParams, final AdData adData) {
		sendVideoHalf(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for videoHalf, ending after the sixth total post.
	 */
	private static void retryVideoHalf(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendVideoHalf(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to videoHalf with the shared response handling.
	 */
	private static void sendVideoHalf(final byte[] data, final int retry) {
		Logger.log(TAG, "reportVideoHalf()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/videoHalf", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryVideoHalf(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryVideoHalf(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryVideoHalf(data, retry);
			}
		});
	}

	/**
	 * Video start, sent as a generic event to videoStart.
	 */
	public static void reportVideoStart2(final Context context, final AdParams adParams, final AdData adData) {
		sendVideoStart(buildEventRequest(context, adParams, adData), 0);
	}

	/**
	 * Retry chain for videoStart, using the same delays of 1 to 5 seconds.
	 */
	private static void retryVideoStart(final byte[] data, final int retry) {
		if (retry + 1 <= 5) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendVideoStart(data, retry + 1);
				}
			}, (retry + 1) * 1000);
    	}
	}

	/**
	 * Posts to videoStart; the last of the ten event endpoints that share buildEventRequest.
	 */
	private static void sendVideoStart(final byte[] data, final int retry) {
		Logger.log(TAG, "reportVideoStart()");
		HttpClient.post(System.getProperty("tkd.adsdk.reports", "https://reports.example") + "/v1/report/videoStart", data, new HttpCallbacks.HttpCallback() {
			@Override
			public void onSuccess(final byte[] response) {
				try {
					ReportResponse res = ReportResponse.parseFrom(response);
					if (res.getCode() != 0) {
						retryVideoStart(data, retry);
					}
				} catch (InvalidProtocolBufferException e) {
					Logger.log(TAG, e.getMessage());
					Logger.log(TAG, Log.getStackTraceString(e));
					retryVideoStart(data, retry);
				}
			}

			@Override
			public void onFailure(final int code, final String msg) {
				Logger.log(TAG, "code=" + code + ", msg=" + msg);
				retryVideoStart(data, retry);
			}
		});
	}

	/**
	 * The type parameter only ties adData to an adapter type so that getAdItems can be read; the
	 * payload itself holds no adapter objects. The batch message lists ad names instead of a
	 * single ad's item, source, duration and key.
	 */
	private static <T extends AdAdapter> byte[] buildReportRequest(final Context context, final AdParams adParams, final AdData<T> adData) {
		// The last known location is optional. When none is available, both coordinates are sent
		// as 0, and doubles are narrowed to float, which keeps about seven significant digits.
		Location location = LocationHelper.getLastLocation(context);
		float longitude = location == null ? 0 : (float) location.getLongitude();
		float latitude = location == null ? 0 : (float) location.getLatitude();

		String key = adParams.getKey();
		// The same timestamp feeds both the sign and the timestamp field, so the server can
		// recompute the sign from the values in the body.
		long timestamp = System.currentTimeMillis();
		ReportBatchRequest.ReportBatchRequestBuilder builder = ReportBatchRequest.newBuilder();
		// Sign example: with key "k" and timestamp 1700, the hashed input is the IMEI string
		// followed by "k1700". The IMEI is read twice, once here and once for the imei field.
		builder.setSign(HashUtil.hash(DeviceInfo.getImei(context) + key + timestamp))
				.setTimestamp(timestamp)
				.setKey(key)
				.setAndroidId(DeviceInfo.getAndroidId(context))
				.setPackageName(context.getPackageName())
				.setMacAddress(DeviceInfo.getMacAddress(context))
				.setOsVersion(DeviceInfo.getOsVersion())
				.setPlatform(Platform2.ANDROID)
				.setOaid(PrefsStore.get(context, "SP_OAID", ""))
				.setModel(DeviceInfo.getModel())
				.setBrand(DeviceInfo.getBrand())
				.setScreenWidth(DeviceInfo.getScreenWidth(context))
				.setScreenHeight(DeviceInfo.getScreenHeight(context))
				.setNetworkType(DeviceInfo.getNetworkType(context))
				.setOperator(DeviceInfo.getOperator(context))
				.setLanguage(DeviceInfo.getLanguage(context))
				.setImei(DeviceInfo.getImei(context))
				.setDensity(DeviceInfo.getDensity())
				.setConnectionType(DeviceInfo.getConnectionType(context))
				.setIpAddress(DeviceInfo.getIpAddress(context))
				.setUserAgent(DeviceInfo.getUserAgent(context))
				.setSsid(DeviceInfo.getSsid(context))
				.setBssid(DeviceInfo.getBssid(context))
				.setChannel(PrefsStore.get(context, "CHANNEL", ""))
				.setLongitude(longitude)
				.setLatitude(latitude)
				.setSdkVersion("1.6.0");
		// Names are collected in the order of getAdItems, so an empty item list sends an empty
		// name list.
		List<String> adNames = new ArrayList<String>();
		List<AdData.AdItem> adItems = adData.getAdItems();
		for (int i = 0; i < adItems.size(); i++) {
			adNames.add(adItems.get(i).getAdName());
		}
        builder.setAdNames(adNames);
		// Slot and ad-type fields come from the request parameters, while campaign, style and
		// position come from the ad data. A missing campaign is sent as id 0.
		builder.setAdType(adParams.getAdType())
				.setSlotId(adParams.getSlotId())
				.setSlotName(adParams.getSlotName())
				.setCampaignId(adData.getCampaign() == null ? 0 : adData.getCampaign().getId())
				.setAdPlatform(adParams.getPlatform().getNumber())
				.setAdStyle(adData.getAdStyle())
				.setAdPosition(adData.getAdPosition())
				.setAdPlatform(adParams.getPlatform().getNumber())
				.setAppIdentity(AppIdentity.getIdentity(context))
				.setTestGroupId(PrefsStore.get(context, "INITDATA_TESTGROUPID", 0L));
		// Serialises the finished message; this array is the one every retry resends.
		return builder.build().toByteArray();
	}

	/**
	 * The click payload repeats the device block of the batch request and adds the ad item id,
	 * source, name, duration and key for the single ad. Missing unit or detail objects become 0 or
	 * an empty string.
	 */
	private static byte[] buildClickRequest(final Context context, final AdParams adParams, final AdData adData) {
		Location location = LocationHelper.getLastLocation(context);
		float longitude = location == null ? 0 : (float) location.getLongitude();
		float latitude = location == null ? 0 : (float) location.getLatitude();

		String key = adParams.getKey();
		// The click time below reuses this value, so the click time is the build time, not the
		// moment of any user gesture.
		long timestamp = System.currentTimeMillis();
		ClickRequest.ClickRequestBuilder builder = ClickRequest.newBuilder();
		builder.setSign(HashUtil.hash(DeviceInfo.getImei(context) + key + timestamp))
		.setTimestamp(timestamp)
		.setKey(key)
		.setAndroidId(DeviceInfo.getAndroidId(context))
		.setPackageName(context.getPackageName())
		.setMacAddress(DeviceInfo.getMacAddress(context))
		.setOsVersion(DeviceInfo.getOsVersion())
		.setPlatform(Platform2.ANDROID)
		.setOaid(PrefsStore.get(context, "SP_OAID", ""))
		.setModel(DeviceInfo.getModel())
		.setBrand(DeviceInfo.getBrand())
		.setScreenWidth(DeviceInfo.getScreenWidth(context))
		.setScreenHeight(DeviceInfo.getScreenHeight(context))
		.setNetworkType(DeviceInfo.getNetworkType(context))
		.setOperator(DeviceInfo.getOperator(context))
		.setLanguage(DeviceInfo.getLanguage(context))
		.setImei(DeviceInfo.getImei(context))
		.setDensity(DeviceInfo.getDensity())
		.setConnectionType(DeviceInfo.getConnectionType(context))
		.setIpAddress(DeviceInfo.getIpAddress(context))
		.setUserAgent(DeviceInfo.getUserAgent(context))
		.setSsid(DeviceInfo.getSsid(context))
		.setBssid(DeviceInfo.getBssid(context))
		.setChannel(PrefsStore.get(context, "CHANNEL", ""))
		.setLongitude(longitude)
		.setLatitude(latitude)
		.setSdkVersion("1.6.0")
		.setAdType(adParams.getAdType())
		.setSlotId(adParams.getSlotId())
		.setSlotName(adParams.getSlotName())
		.setCampaignId(adData.getCampaign() == null ? 0 : adData.getCampaign().getId())
		.setAdItemId(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getId())
		.setAdSourceName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getSource())
		.setAdName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getAdName())
		.setDuration(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getDuration())
		.setClickTime(timestamp)
		.setAdPlatform(adParams.getPlatform().getNumber())
		.setAppIdentity(AppIdentity.getIdentity(context))
		.setTestGroupId(PrefsStore.get(context, "INITDATA_TESTGROUPID", 0L));
		// The ad key is set after the chained calls and logged first. When there is no ad detail
		// it is 0.
		long adKey = adData.getAdDetail() == null ? 0 : adData.getAdDetail().getAdKey();
		Logger.log(TAG, "adKey=" + adKey);
		builder.setAdKey(adKey);
		return builder.build().toByteArray();
	}

	/**
	 * Same fields as the click payload plus an impression type fixed at 0, which sets touch
	 * impressions apart from the 1, 2 or 3 used by buildImpressRequest.
	 */
	private static byte[] buildTouchImpressRequest(final Context context, final AdParams adParams, final AdData adData) {
		Location location = LocationHelper.getLastLocation(context);
		float longitude = location == null ? 0 : (float) location.getLongitude();
		float latitude = location == null ? 0 : (float) location.getLatitude();

		String key = adParams.getKey();
		// This timestamp also fills the click time field of the touch impression.
		long timestamp = System.currentTimeMillis();
		TouchImpressRequest.TouchImpressRequestBuilder builder = TouchImpressRequest.newBuilder();
		builder.setSign(HashUtil.hash(DeviceInfo.getImei(context) + key + timestamp))
				.setTimestamp(timestamp)
				.setKey(key)
				.setAndroidId(DeviceInfo.getAndroidId(context))
				.setPackageName(context.getPackageName())
				.setMacAddress(DeviceInfo.getMacAddress(context))
				.setOsVersion(DeviceInfo.getOsVersion())
				.setPlatform(Platform2.ANDROID)
				.setOaid(PrefsStore.get(context, "SP_OAID", ""))
				.setModel(DeviceInfo.getModel())
				.setBrand(DeviceInfo.getBrand())
				.setScreenWidth(DeviceInfo.getScreenWidth(context))
				.setScreenHeight(DeviceInfo.getScreenHeight(context))
				.setNetworkType(DeviceInfo.getNetworkType(context))
				.setOperator(DeviceInfo.getOperator(context))
				.setLanguage(DeviceInfo.getLanguage(context))
				.setImei(DeviceInfo.getImei(context))
				.setDensity(DeviceInfo.getDensity())
				.setConnectionType(DeviceInfo.getConnectionType(context))
				.setIpAddress(DeviceInfo.getIpAddress(context))
				.setUserAgent(DeviceInfo.getUserAgent(context))
				.setSsid(DeviceInfo.getSsid(context))
				.setBssid(DeviceInfo.getBssid(context))
				.setChannel(PrefsStore.get(context, "CHANNEL", ""))
				.setLongitude(longitude)
				.setLatitude(latitude)
				.setSdkVersion("1.6.0")
				.setAdType(adParams.getAdType())
				.setSlotId(adParams.getSlotId())
				.setSlotName(adParams.getSlotName())
				.setCampaignId(adData.getCampaign() == null ? 0 : adData.getCampaign().getId())
				.setAdItemId(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getId())
				.setAdSourceName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getSource())
				.setAdName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getAdName())
				.setDuration(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getDuration())
				.setImpressType(0)
				.setAdPlatform(adParams.getPlatform().getNumber())
				.setClickTime(timestamp)
				.setAppIdentity(AppIdentity.getIdentity(context))
				.setTestGroupId(PrefsStore.get(context, "INITDATA_TESTGROUPID", 0L));
		// Same ad-key handling as the click builder: 0 when the ad detail is absent, logged before
		// being set.
		long adKey = adData.getAdDetail() == null ? 0 : adData.getAdDetail().getAdKey();
		Logger.log(TAG, "adKey=" + adKey);
		builder.setAdKey(adKey);
		return builder.build().toByteArray();
	}

	/**
	 * Impression payload: the click-style fields plus the deeplink URL taken straight from the ad
	 * data, and an impression type chosen from the ad kind.
	 */
	private static byte[] buildImpressRequest(final Context context, final AdParams adParams, final AdData adData) {
		Location location = LocationHelper.getLastLocation(context);
		float longitude = location == null ? 0 : (float) location.getLongitude();
		// Missing location again becomes 0 for both coordinates.
		float latitude = location == null ? 0 : (float) location.getLatitude();

		String key = adParams.getKey();
		long timestamp = System.currentTimeMillis();
		ImpressRequest.ImpressRequestBuilder builder = ImpressRequest.newBuilder();
		// The hash input uses the same IMEI + key + timestamp order as every other builder, so the
		// server can check all kinds of reports the same way.
		builder.setSign(HashUtil.hash(DeviceInfo.getImei(context) + key + timestamp))
		.setTimestamp(timestamp)
		.setKey(key)
		.setAndroidId(DeviceInfo.getAndroidId(context))
		.setPackageName(context.getPackageName())
		.setMacAddress(DeviceInfo.getMacAddress(context))
		.setOsVersion(DeviceInfo.getOsVersion())
		.setPlatform(Platform2.ANDROID)
		.setOaid(PrefsStore.get(context, "SP_OAID", ""))
		.setModel(DeviceInfo.getModel())
		.setBrand(DeviceInfo.getBrand())
		.setScreenWidth(DeviceInfo.getScreenWidth(context))
		.setScreenHeight(DeviceInfo.getScreenHeight(context))
		.setNetworkType(DeviceInfo.getNetworkType(context))
		.setOperator(DeviceInfo.getOperator(context))
		.setLanguage(DeviceInfo.getLanguage(context))
		.setImei(DeviceInfo.getImei(context))
		.setDensity(DeviceInfo.getDensity())
		.setConnectionType(DeviceInfo.getConnectionType(context))
		.setIpAddress(DeviceInfo.getIpAddress(context))
		.setUserAgent(DeviceInfo.getUserAgent(context))
		.setSsid(DeviceInfo.getSsid(context))
		.setBssid(DeviceInfo.getBssid(context))
		.setChannel(PrefsStore.get(context, "CHANNEL", ""))
		.setLongitude(longitude)
		.setLatitude(latitude)
		.setSdkVersion("1.6.0")
		.setAdType(adParams.getAdType())
		.setSlotId(adParams.getSlotId())
		.setSlotName(adParams.getSlotName())
		.setCampaignId(adData.getCampaign() == null ? 0 : adData.getCampaign().getId())
		.setAdItemId(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getId())
		.setAdSourceName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getSource())
		.setAdName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getAdName())
		.setDuration(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getDuration())
		.setAdPlatform(adParams.getPlatform().getNumber())
		.setClickTime(timestamp)
		.setDeeplinkUrl(adData.getDeeplinkUrl())
		.setImpressType(adData.isVideoAd() ? 1 : (adData.isDownloadAd() ? 2 : 3))
		.setAppIdentity(AppIdentity.getIdentity(context))
		.setTestGroupId(PrefsStore.get(context, "INITDATA_TESTGROUPID", 0L));
		// Impression type check order: the video test runs first, so an ad that is both a video
		// and a download reports 1; a download-only ad reports 2; any other ad reports 3.
		long adKey = adData.getAdDetail() == null ? 0 : adData.getAdDetail().getAdKey();
		Logger.log(TAG, "adKey=" + adKey);
		builder.setAdKey(adKey);
		return builder.build().toByteArray();
	}

	/**
	 * The skip payload has the shared device and ad fields plus the caller's skipTime. Unlike
	 * click and impression, it has no click time field.
	 */
	private static byte[] buildVideoSkipRequest(final Context context, final AdParams adParams, final AdData adData, final long skipTime) {
		Location location = LocationHelper.getLastLocation(context);
		float longitude = location == null ? 0 : (float) location.getLongitude();
		float latitude = location == null ? 0 : (float) location.getLatitude();

		String key = adParams.getKey();
		// The skip payload carries no click time, so this timestamp appears only in the sign and
		// the timestamp field.
		long timestamp = System.currentTimeMillis();
		VideoSkipRequest.VideoSkipRequestBuilder builder = VideoSkipRequest.newBuilder();
		builder.setSign(HashUtil.hash(DeviceInfo.getImei(context) + key + timestamp))
		.setTimestamp(timestamp)
		.setKey(key)
		.setAndroidId(DeviceInfo.getAndroidId(context))
		.setPackageName(context.getPackageName())
		.setMacAddress(DeviceInfo.getMacAddress(context))
		.setOsVersion(DeviceInfo.getOsVersion())
		.setPlatform(Platform2.ANDROID)
		.setOaid(PrefsStore.get(context, "SP_OAID", ""))
		.setModel(DeviceInfo.getModel())
		.setBrand(DeviceInfo.getBrand())
		.setScreenWidth(DeviceInfo.getScreenWidth(context))
		.setScreenHeight(DeviceInfo.getScreenHeight(context))
		.setNetworkType(DeviceInfo.getNetworkType(context))
		.setOperator(DeviceInfo.getOperator(context))
		.setLanguage(DeviceInfo.getLanguage(context))
		.setImei(DeviceInfo.getImei(context))
		.setDensity(DeviceInfo.getDensity())
		.setConnectionType(DeviceInfo.getConnectionType(context))
		.setIpAddress(DeviceInfo.getIpAddress(context))
		.setUserAgent(DeviceInfo.getUserAgent(context))
		.setSsid(DeviceInfo.getSsid(context))
		.setBssid(DeviceInfo.getBssid(context))
		.setChannel(PrefsStore.get(context, "CHANNEL", ""))
		.setLongitude(longitude)
		.setLatitude(latitude)
		.setSdkVersion("1.6.0")
		.setAdType(adParams.getAdType())
		.setSlotId(adParams.getSlotId())
		.setSlotName(adParams.getSlotName())
		.setCampaignId(adData.getCampaign() == null ? 0 : adData.getCampaign().getId())
		.setAdItemId(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getId())
		.setAdSourceName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getSource())
		.setAdName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getAdName())
		.setDuration(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getDuration())
		.setAdPlatform(adParams.getPlatform().getNumber())
		.setSkipTime(skipTime)
		.setAppIdentity(AppIdentity.getIdentity(context))
		.setTestGroupId(PrefsStore.get(context, "INITDATA_TESTGROUPID", 0L));
		// Ad key defaults to 0 without ad detail, as in the other single-ad builders.
		long adKey = adData.getAdDetail() == null ? 0 : adData.getAdDetail().getAdKey();
		Logger.log(TAG, "adKey=" + adKey);
		builder.setAdKey(adKey);
		return builder.build().toByteArray();
	}

	/**
	 * Shared by ten event reports (app active, deeplink fail and success, download start and
	 * complete, install start and complete, video start, half and complete). The body has no
	 * event-kind field, so the endpoint path is the only distinction between them.
	 */
	private static byte[] buildEventRequest(final Context context, final AdParams adParams, final AdData adData) {
		Location location = LocationHelper.getLastLocation(context);
		float longitude = location == null ? 0 : (float) location.getLongitude();
		// Location fallback matches the other builders: 0 for both coordinates when no fix is
		// available.
		float latitude = location == null ? 0 : (float) location.getLatitude();

		String key = adParams.getKey();
		long timestamp = System.currentTimeMillis();
		EventRequest.EventRequestBuilder builder = EventRequest.newBuilder();
		builder.setSign(HashUtil.hash(DeviceInfo.getImei(context) + key + timestamp))
		.setTimestamp(timestamp)
		.setKey(key)
		.setAndroidId(DeviceInfo.getAndroidId(context))
		.setPackageName(context.getPackageName())
		.setMacAddress(DeviceInfo.getMacAddress(context))
		.setOsVersion(DeviceInfo.getOsVersion())
		.setPlatform(Platform2.ANDROID)
		.setOaid(PrefsStore.get(context, "SP_OAID", ""))
		.setModel(DeviceInfo.getModel())
		.setBrand(DeviceInfo.getBrand())
		.setScreenWidth(DeviceInfo.getScreenWidth(context))
		.setScreenHeight(DeviceInfo.getScreenHeight(context))
		.setNetworkType(DeviceInfo.getNetworkType(context))
		.setOperator(DeviceInfo.getOperator(context))
		.setLanguage(DeviceInfo.getLanguage(context))
		.setImei(DeviceInfo.getImei(context))
		.setDensity(DeviceInfo.getDensity())
		.setConnectionType(DeviceInfo.getConnectionType(context))
		.setIpAddress(DeviceInfo.getIpAddress(context))
		.setUserAgent(DeviceInfo.getUserAgent(context))
		.setSsid(DeviceInfo.getSsid(context))
		.setBssid(DeviceInfo.getBssid(context))
		.setChannel(PrefsStore.get(context, "CHANNEL", ""))
		.setLongitude(longitude)
		.setLatitude(latitude)
		.setSdkVersion("1.6.0")
		.setAdType(adParams.getAdType())
		.setSlotId(adParams.getSlotId())
		.setSlotName(adParams.getSlotName())
		.setCampaignId(adData.getCampaign() == null ? 0 : adData.getCampaign().getId())
		.setAdItemId(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getId())
		.setAdSourceName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getSource())
		.setAdName(adData.getAdDetail() == null ? "" : adData.getAdDetail().getAdName())
		.setDuration(adData.getAdUnit() == null ? 0 : adData.getAdUnit().getDuration())
		.setAdPlatform(adParams.getPlatform().getNumber())
		.setAppIdentity(AppIdentity.getIdentity(context))
		.setTestGroupId(PrefsStore.get(context, "INITDATA_TESTGROUPID", 0L));
		// The ad key is logged on every event build, so each of the ten event kinds produces one
		// adKey log line per report.
		long adKey = adData.getAdDetail() == null ? 0 : adData.getAdDetail().getAdKey();
		Logger.log(TAG, "adKey=" + adKey);
		builder.setAdKey(adKey);
		return builder.build().toByteArray();
	}

	/**
	 * A compile-time constant string, so the methods above can use it even though it is declared
	 * last.
	 */
	private static final String TAG = "ReportModel";
}
