/*
 * Uploads conversion events as JSON over HTTP, and only when the app channel equals "vivo". Each
 * public report method checks the channel first. The one-time events also check a flag under a
 * fixed key, then hand a cvType and cvCustom pair to report(). report() moves the work onto the Rx
 * io scheduler. There reportR builds a URL with a fresh timestamp and nonce, picks the user id and
 * its type, and assembles the body, which post() sends with OkHttp. reportActivation writes the
 * first-activation time that reportNextDayWithdrawal later compares with the current date through
 * isNextDay, so activation must have been reported for the withdrawal event to ever fire.
 */
package com.ly.taokandian.ad;

import com.blankj.utilcode.util.aj;
import com.blankj.utilcode.util.ay;
import com.blankj.utilcode.util.bf;
import com.blankj.utilcode.util.d;
import com.blankj.utilcode.util.x;
import com.ly.taokandian.app.TaoApplication;

import java.util.Calendar;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ReportVIVO {

    private static final String TAG = "ReportVIVO";

    private static final String CVTYPE_ACTIVATION = "ACTIVATION"; // 激活
    private static final String CVTYPE_REGISTER = "REGISTER"; // 注册行为
    private static final String CVTYPE_PAY = "PAY"; // 成交行为
    private static final String CVTYPE_OTHER = "OTHER"; // 其他行为
    private static final String CVTYPE_RETENTION_1 = "RETENTION_1"; // 次留

    private static final String CVCUSTOM_USER_AGREEMENT = "USER_AGREEMENT"; // 其他行为-同意用户协议和隐私政策
    private static final String CVCUSTOM_FIRST_REWARDVIDEO = "FIRST_REWARDVIDEO"; // 注册行为-完成首次激励视频
    private static final String CVCUSTOM_NEXT_DAY_WITHDRAWAL = "NEXT_DAY_WITHDRAWAL"; // 成交行为-次日提现

    /**
     * SP_FIRST_ACTIVATION_TIME holds epoch milliseconds of the first activation. It is written
     * once by reportActivation and read by reportNextDayWithdrawal.
     */
    private static final String SP_FIRST_ACTIVATION_TIME = "SP_FIRST_ACTIVATION_TIME";
    private static final String SP_IS_FIRST_REWARDVIDEO = "SP_IS_FIRST_REWARDVIDEO"; // 说明首次激励视频已回传，不在回传
    private static final String SP_IS_NEXT_DAY_WITHDRAWAL = "SP_IS_NEXT_DAY_WITHDRAWAL"; // 说明次日提现已回传，不在回传
    private static final String SP_IS_REGISTER = "SP_IS_REGISTER"; // 说明注册已回传，不在回传

    /**
     * 激活
     */
    public static void reportActivation() {
        if (!isVivo()) {
            // 仅vivo渠道回传
            return;
        }
        // 0L is the default when nothing has been written under the key, so only the first call
        // records a time. Later calls keep that original value but still send an ACTIVATION event
        // each time.
        long firstActivationTime = ay.a().b(SP_FIRST_ACTIVATION_TIME, 0L);
        if (firstActivationTime == 0L) {
            ay.a().a(SP_FIRST_ACTIVATION_TIME, System.currentTimeMillis());
        }
        report(CVTYPE_ACTIVATION, "");
    }

    /**
     * 同意用户协议
     */
    public static void reportUserAgreement() {
        if (!isVivo()) {
            // 仅vivo渠道回传
            return;
        }
        report(CVTYPE_OTHER, CVCUSTOM_USER_AGREEMENT);
    }

    /**
     * 首次激励视频完成
     */
    public static void reportFirstRewardvideo() {
        if (!isVivo()) {
            // 仅vivo渠道回传
            return;
        }
        // 首次激励视频已回传，不在回传
        boolean isFirstRewardvideo = ay.a().b(SP_IS_FIRST_REWARDVIDEO, false);
        if (isFirstRewardvideo) {
            return;
        }
        // The flag is written before the asynchronous upload runs. A failed upload is therefore
        // not retried on a later call.
        ay.a().a(SP_IS_FIRST_REWARDVIDEO, true);
        // Sent as a REGISTER event with an empty cvCustom.
        report(CVTYPE_REGISTER, "");
    }

    /**
     * 次日提现
     */
    public static void reportNextDayWithdrawal() {
        if (!isVivo()) {
            // 仅vivo渠道回传
            return;
        }
        // 次日提现已回传，不再回传
        boolean isNextDayWithdrawal = ay.a().b(SP_IS_NEXT_DAY_WITHDRAWAL, false);
        if (isNextDayWithdrawal) {
            return;
        }
        // If reportActivation never ran, this is 0L and the calendar is set to the epoch, so the
        // day comparison below fails for any present-day clock.
        long firstActivationTime = ay.a().b(SP_FIRST_ACTIVATION_TIME, 0L); // 首次激活的时间
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(firstActivationTime);
        Calendar c1 = Calendar.getInstance();
        boolean isNextDay = isNextDay(c, c1);
        if (isNextDay) {
            report(CVTYPE_PAY, "");
            // This flag is set only when the day matches. Calls on the activation day or on any
            // later day send nothing and leave it unset.
            ay.a().a(SP_IS_NEXT_DAY_WITHDRAWAL, true);
        }
    }

    // 判断是否是vivo渠道
    private static boolean isVivo() {
        String channel = TaoApplication.getInstance().getChannel();
        // The comparison is exact and case-sensitive. A null channel gives false because equals is
        // called on the literal.
        return "vivo".equals(channel);
    }

    /**
     * 判断 c2 是否为 c1 的下一个自然日
     */
    public static boolean isNextDay(Calendar c1, Calendar c2) {
        // c1 的下一天，跨月、跨年时由 Calendar 自动进位
        Calendar next = (Calendar) c1.clone();
        // Working on a clone leaves the caller's c1 unchanged.
        next.add(Calendar.DAY_OF_MONTH, 1);
        int year1 = next.get(Calendar.YEAR);
        int month1 = next.get(Calendar.MONTH);
        int day1 = next.get(Calendar.DAY_OF_MONTH);

        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);
        int day2 = c2.get(Calendar.DAY_OF_MONTH);

        // All three fields must match and the time of day is ignored. Example: c1 on day 15 gives
        // next day 16, so any c2 on day 16 of the same month and year returns true, while day 17
        // returns false. Each field comes from its own calendar's time zone.
        boolean same = true;
        // 年
        if (year2 != year1) {
            same = false;
        }
        // 月
        if (month2 != month1) {
            same = false;
        }
        // 日
        if (day2 == day1) {

        } else {
            same = false;
        }

        return same;
    }

    private static void report(final String cvType, final String cvCustom) {
        // The blocking HTTP call runs on the io scheduler, off the caller's thread. The empty
        // error handler means no failure reaches the caller.
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(s -> reportR(cvType, cvCustom), throwable -> {
        });
    }

    // cvType 回传类型: 激活、注册、成交、其他
    // cvCustom 回传描述: 同意用户协议、完成首次激励视频、次日提现
    private static void reportR(String cvType, String cvCustom) {
        // The base URL can be overridden with the tkd.vivo.url system property. The nonce is a
        // random UUID with its dashes removed, 32 hex characters.
        String url = System.getProperty("tkd.vivo.url", "https://ocpx.mktad.cn/openapi/v1/advertiser/behavior/upload") + "?access_token=YOUR_ACCESS_TOKEN&timestamp=" + System.currentTimeMillis() + "&nonce=" + UUID.randomUUID().toString().replace("-", "") + "&advertiser_id=YOUR_ADVERTISER_ID";

        String userIdType;
        String userId = ay.a().b("SP_OAID", "");
        // If bf.a returns true for the SP_OAID value, userId comes from x.e() and is typed OTHER.
        // Otherwise the SP_OAID value is sent with type OAID.
        if (bf.a((CharSequence) userId)) {
            userId = x.e();
            userIdType = "OTHER";
        } else {
            userIdType = "OAID";
        }

        // The JSON is concatenated without escaping, so every inserted value must be free of
        // quotes and backslashes. cvTime is a separate clock read and can differ slightly from the
        // URL timestamp.
        String request = "{\"dataList\":[" +
                "{" +
                "\"cvTime\":" + System.currentTimeMillis() + ",\"cvType\":\"" + cvType + "\",\"cvCustom\":\"" + cvCustom + "\"," +
                "\"userId\":" + "\"" + userId + "\"," +
                "\"userIdType\":" + "\"" + userIdType + "\"" +
                "}" +
                "]," +
                "\"pkgName\":\"" + d.j() + "\"," +
                "\"srcId\":\"YOUR_SRC_ID\"," +
                "\"srcType\":\"APP\"" +
                "}";
        post(url, request);
    }

    private static void post(String url, String req) {
        aj.c(TAG, "Request: " + req);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // A new client is built for every request.
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(mediaType, req);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // 发送 HTTP 请求
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String responseBody = response.body().string();
                aj.c(TAG, "Response: " + responseBody);
            } else {
                aj.c(TAG, "Request failed. Response Code: " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
