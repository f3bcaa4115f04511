/*
 * Chooses an ad layer (AdCampaign) for a request. filterLayers drops layers whose exposure rules
 * fail in checkLayerExposure, then layers PlatformFetcher returns no platforms for, then platforms
 * without a usable key according to KeySelector.hasAvailableKey. It turns the survivors into
 * LayeredResult entries in their input order. When the first survivor needs no server check,
 * filterLayers builds an AdResponse itself and passes it to the callback; otherwise it returns the
 * list, which is the input verifyLayered serializes with device and app data and posts, sending
 * the parsed reply or failure to the same kind of callback. Failure codes 60002, 70000 and 70001
 * mark the filter stage that came up empty.
 */
package com.dalrevex.sdk.report;

import android.content.Context;

import com.dalrevex.sdk.AdRequestHost;
import identity.sdk.core.AppIdentity;
import com.dalrevex.sdk.ad.listener.AdRequestCallback;
import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdInfo2;
import com.dalrevex.sdk.entity.platform.LayerRule;
import com.dalrevex.sdk.net.HttpCallbacks;
import com.dalrevex.sdk.net.HttpClient;
import com.dalrevex.sdk.protobuf.InvalidProtocolBufferException;
import com.dalrevex.sdk.protoentity.AdRequest;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.protoentity.LayerProto;
import com.dalrevex.sdk.protoentity.LayeredResult;
import com.dalrevex.sdk.protoentity.Platform2;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.DeviceInfo;
import com.dalrevex.sdk.utils.HashUtil;
import com.dalrevex.sdk.utils.Logger;
import com.dalrevex.sdk.utils.PrefsStore;
import com.dalrevex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayeredModel {

    /**
     * Created on the first getInstance call and kept in this static field; the class holds no
     * other state.
     */
    private static LayeredModel instance;

    public static LayeredModel getInstance() {
        if (instance == null) {
            instance = new LayeredModel();
        }
        return instance;
    }

    /**
     * 服务器端验证分层
     *
     * @param host                应用信息(appId, channel)
     * @param session             广告请求唯一标识
     * @param type                请求的广告类型
     * @param layeredResultArrays 经过本地验证后的分层数组
     */
    public void verifyLayered(final Context context, AdRequestHost host, String session, InitResponseOuterClass.AdType.Type type, List<LayeredResult> layeredResultArrays, final AdRequestCallback callback) {

        Logger.info("LayeredModel", "分层验证");

        // A null host also fails here, with the appId message, before channel is read; channel is
        // only checked and is not put into the request.
        if (host == null || "".equals(host.appId)) {
            throw new RuntimeException("appId is null");
        }

        if (host == null || "".equals(host.channel)) {
            throw new RuntimeException("channel is null");
        }

        byte[] bytes = buildRequestBytes(context, host.appId, session, type, layeredResultArrays);
        if (bytes == null) {
            throw new RuntimeException("param is null");
        }

        sendVerifyRequest(buildRequestBytes(context, host.appId, session, type, layeredResultArrays), callback);

    }


    /**
     * 广告分层验证模块
     */
    private void sendVerifyRequest(byte[] reqData, final AdRequestCallback callback) {

        // The response body is parsed as LayerProto.AdResponse. A body that fails to parse is
        // logged and reported to onRequestFailed with code -1.
        String url = System.getProperty("tkd.adsdk.layered", "https://api.adplatform.example") + "/v1/layeredVerify/layeredVerify";
        // The system property tkd.adsdk.layered replaces the base URL when set, and the fixed path
        // is appended to whichever base is used.
        HttpClient.post(url, reqData, new HttpCallbacks.HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Logger.debug("LayeredModel", "onFailure(" + code + "," + msg + ")");
                if (callback != null) {
                    // HTTP failures pass the client's code and message through unchanged.
                    callback.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(byte[] data) {

                try {
                    LayerProto.AdResponse adResponse = LayerProto.AdResponse.parseFrom(data);
                    // A parsed response goes to onRequestSuccess whatever its code; the null check
                    // only guards the logging.
                    if (adResponse != null) {
                        Logger.info("LayeredModel", "LayeredResponse:" +
                                " code=" + adResponse.getCode() +
                                " message=" + adResponse.getMessage());
                        Logger.error("LayeredModel", "最终选择分层ID:" + adResponse.getSelectedLayerId());
                    }

                    if (callback != null) {
                        callback.onRequestSuccess(adResponse);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    Logger.error("LayeredModel", e);
                    if (callback != null) {
                        callback.onRequestFailed(-1, e.getMessage());
                    }
                }

            }
        });
    }


    /**
     * 组装广告分层请求参数
     */
    private byte[] buildRequestBytes(Context context, String appId, String sessionId, InitResponseOuterClass.AdType.Type type, List<LayeredResult> layeredResults) {

        AdRequest.Builder builder = AdRequest.newBuilder();

        // Hashing IMEI, appId and the current time in ms gives each call a new request id.
        String muid = HashUtil.hash(DeviceInfo.getImei(context) + appId + System.currentTimeMillis());

        // The OAID comes from preferences and is empty when unset, the deviceId field holds the IP
        // address from DeviceInfo, and the test group id defaults to 0.
        builder.setRequestId(muid)
                .setAppId(appId)
                .setPlatform(Platform2.ANDROID)
                .setOaid(PrefsStore.getString(context, "SP_OAID", ""))
                .setDeviceId(DeviceInfo.getIpAddress((context)))
                .setSessionId(sessionId)
                .setAdType(type)
                .addAllLayers(layeredResults)
                .setAppIdentity(AppIdentity.getAppIdentity((context)))
                .setTestGroupId(PrefsStore.getValue(context, "INITDATA_TESTGROUPID", (long) 0));

        AdRequest reqData = builder.build();
        return reqData.toByteArray();
    }

    /**
     * 检验客户端可用分层
     */
    public List<LayeredResult> filterLayers(Context context, String appId, List<AdCampaign> verifyLayeredList, boolean isFilterMode1, AdRequestCallback callback) {

        // This one list is returned on every path. It is empty on null input (without a callback
        // call), after each failed stage, and after a local answer has gone through the callback,
        // so the callback is how callers learn the outcome.
        List<LayeredResult> layeredResultList = new ArrayList<>();
        if (verifyLayeredList == null) {
            return layeredResultList;
        }

        List<AdCampaign> layeredRemaineList = new ArrayList<>();

        for (int i = 0; i < verifyLayeredList.size(); i++) {
            AdCampaign campaign = verifyLayeredList.get(i);

            // 是否过滤模式1的分层
            if (isFilterMode1 && campaign.getMode() != 1) {
                continue;
            }

            // With isFilterMode1 only campaigns of mode 1 are checked and the rest are skipped
            // without a log. Passing campaigns are marked and kept in input order.
            if (checkLayerExposure(context, appId, campaign)) {
                // 客户端可用分层
                Logger.info("LayeredModel", "通过客户端验证分层ID:" + campaign.getId());
                campaign.markPassedClient();
                layeredRemaineList.add(campaign);
            } else {
                Logger.info("LayeredModel", "不通过客户端验证分层ID:" + campaign.getId());
            }
        }

        if (layeredRemaineList.size() == 0) {
            Logger.debug("LayeredModel", "无可用分层");
            if (callback != null) {
                callback.onRequestFailed(60002, "无可用分层");
            }
            return layeredResultList;
        }

        Iterator iteratorA = layeredRemaineList.iterator();

        while (iteratorA.hasNext()) {

            AdCampaign adCampaign = (AdCampaign) iteratorA.next();

            // Each layer gets a new PlatformFetcher; a layer whose fetch is null or empty is
            // removed, otherwise the fetched platforms replace its info list and are what the key
            // check below reads.
            List<AdInfo2> adInfo2List = new PlatformFetcher().fetch(context, adCampaign);
            if (adInfo2List != null && adInfo2List.size() > 0) {
                Logger.info("LayeredModel", "通过客户端验证分层ID:" + adCampaign.getId() + " 通过平台验证");
                adCampaign.setInfos(adInfo2List);
            } else {
                iteratorA.remove();
                Logger.info("LayeredModel", "通过客户端验证分层ID:" + adCampaign.getId() + " 不通过平台验证");
            }
        }

        if (layeredRemaineList.size() == 0) {
            Logger.debug("LayeredModel", "无可用平台");
            if (callback != null) {
                callback.onRequestFailed(70000, "无可用平台");
            }
            return layeredResultList;
        }


        for (Iterator iteratorB = layeredRemaineList.iterator(); iteratorB.hasNext(); ) {
            AdCampaign layered = (AdCampaign) iteratorB.next();
            List<AdInfo2> adInfoList = layered.getInfos();
            Iterator<AdInfo2> adList = adInfoList.iterator();
            while (adList.hasNext()) {
                AdInfo2 adInfo2 = adList.next();
                // Platforms without any available key are removed from the layer's own info list
                // in place; a layer left with none is dropped.
                boolean hasAvailableKey = new KeySelector().hasAvailableKey(context, adInfo2, layered.getId());
                if (!hasAvailableKey) {
                    adList.remove();
                }
            }

            if (adInfoList != null && adInfoList.size() > 0) {
                Logger.info("LayeredModel", "通过客户端验证分层ID:" + layered.getId() + " 通过key验证");
                layered.setInfos(adInfoList);

                LayeredResult.Builder builder = LayeredResult.newBuilder();
                builder.setLayerId(layered.getId());
                for (AdInfo2 adInfo2 : adInfoList) {
                    builder.addAdId(adInfo2.getId());
                }

                // Exposed ids are read per appId, so every entry built in one call carries the
                // same ids.
                List<Long> ids = CacheUtils.getExposedIds(context, appId);
                if (ids != null && ids.size() > 0) {
                    builder.addAllExposedIds(ids);
                }

                layeredResultList.add(builder.build());

            } else {
                iteratorB.remove();
                Logger.info("LayeredModel", "通过客户端验证分层ID:" + layered.getId() + " 不通过key验证");
            }
        }

        if (layeredRemaineList.size() == 0) {
            Logger.debug("LayeredModel", "无可用key");
            if (callback != null) {
                callback.onRequestFailed(70001, "无可用key");
            }
            return layeredResultList;
        }

        if (layeredRemaineList.size() > 0) {

            // Only the first surviving layer, in input order, can be answered without the server.
            AdCampaign layered = layeredRemaineList.get(0);

            List<LayerRule> conditionList = layered.getRules();


            boolean needVerify = false;
            // Any rule other than SINGLE_UV_EXPOSURE, or any platform with a first, second or
            // third limit other than -1, needs the server, and the full result list is returned
            // for it.
            for (int i = 0; i < conditionList.size(); i++) {

                LayerRule condition = conditionList.get(i);

                if (condition.getType() != InitResponseOuterClass.LayeredConfig.Type.SINGLE_UV_EXPOSURE) {
                    needVerify = true;
                    break;
                }
            }

            if (needVerify) {
                return layeredResultList;
            }

            for (int i = 0; i < layered.getInfoCount(); i++) {
                AdInfo2 adInfo2 = layered.getInfo(i);
                if (adInfo2.getFirstLimit() != -1 || adInfo2.getSecondLimit() != -1 || adInfo2.getThirdLimit() != -1) {
                    needVerify = true;
                    break;
                }
            }

            if (needVerify) {
                return layeredResultList;
            }

            Logger.info("LayeredModel", "不需要服务端的验证分层ID:" + layered.getId());
            Logger.info("LayeredModel", "最终选择分层ID:" + layered.getId());

            // The local answer carries code 0, the layer id, the surviving platform ids and a
            // fixed token, and the result list is then cleared; with no callback the list is
            // returned unchanged.
            if (callback != null) {

                LayerProto.AdResponse.Builder builder = LayerProto.AdResponse.newBuilder();

                builder.setToken("e3af4a10bca2fb77d782bb62f3bf4e1d");
                builder.setCode(0);
                builder.setLayerId(layered.getId());

                for (int i = 0; i < layered.getInfoCount(); i++) {
                    builder.addPlatform(layered.getInfo(i).getId());
                }

                callback.onRequestSuccess(builder.build());
                layeredResultList.clear();
            }
        }

        return layeredResultList;
    }

    /**
     * 检查分层是否满足曝光条件
     */
    private boolean checkLayerExposure(Context context, String appId, AdCampaign adCampaign) {

        Logger.info("LayeredModel", "分层ID:" + adCampaign.getId());

        // The count is per appId, not per layer, so every layer is compared against the same
        // value.
        int uv = CacheUtils.getLayerExposureCount(context, appId);

        Logger.info("LayeredModel1", "当前曝光次数：" + uv);

        boolean ret = true;

        // 检查分层条件
        List<LayerRule> conditionList = adCampaign.getRules();

        for (int i = 0; i < conditionList.size(); i++) {

            LayerRule condition = conditionList.get(i);

            // 分层单独UV曝光
            if (condition.getType() == InitResponseOuterClass.LayeredConfig.Type.SINGLE_UV_EXPOSURE) {

                // The rule value is split into integers and only the first is the limit; a value
                // that yields null skips the rule.
                int[] uvLimitList = StringUtils.splitToIntArray(condition.getValue());
                if (uvLimitList == null) {
                    continue;
                }
                int uvLimit = uvLimitList[0];

                long layerId = adCampaign.getId();

                // 条件不满足时设为不可用, 满足时保持之前的结果
                String symbol = "";
                // Each rule is strict or inclusive: with uv 3 and limit 3, GREATER_THAN and
                // LESS_THAN fail while RULE_EQUAL, GREATER_AND_EQUAL and LESS_AND_EQUAL pass. Any
                // other rule leaves ret as it was.
                if (condition.getRule() == InitResponseOuterClass.LayeredConfig.Rule.GREATER_THAN) {
                    if (uv <= uvLimit) {
                        ret = false;
                    }
                    symbol = ">";

                } else if (condition.getRule() == InitResponseOuterClass.LayeredConfig.Rule.LESS_THAN) {
                    if (uv >= uvLimit) {
                        ret = false;
                    }
                    symbol = "<";

                } else if (condition.getRule() == InitResponseOuterClass.LayeredConfig.Rule.RULE_EQUAL) {

                    if (uv != uvLimit) {
                        ret = false;
                    }
                    symbol = "=";

                } else if (condition.getRule() == InitResponseOuterClass.LayeredConfig.Rule.GREATER_AND_EQUAL) {
                    if (uv < uvLimit) {
                        ret = false;
                    }
                    symbol = ">=";

                } else if (condition.getRule() == InitResponseOuterClass.LayeredConfig.Rule.LESS_AND_EQUAL) {
                    if (uv > uvLimit) {
                        ret = false;
                    }
                    symbol = "<=";
                }

                Logger.info("LayeredModel1", "分层 " + layerId + " 单UV曝光条件 " + symbol + uvLimit + ", " + (ret ? "" : "不") + "符合");

                // A failing UV rule returns at once; a passing one keeps the earlier result, so it
                // cannot undo a false left by a first-round rule before it.
                if (ret == false) {
                    return ret;
                }

            } else if (condition.getType() == InitResponseOuterClass.LayeredConfig.Type.FIRST_ROUND_EXPOSURE) {


                // Only the value 1 turns the first-round rule on; any other parsed value skips it.
                int value = StringUtils.parseIntOrDefault(condition.getValue());
                if (value != 1) {
                    continue;
                }


                // The layer stays usable only if some platform's cached exposure tag for this
                // appId is not 1; with no platforms, or all at 1, ret stays false. In filterLayers
                // these are the infos the campaign holds before PlatformFetcher replaces them.
                List<AdInfo2> infos = adCampaign.getInfos();
                ret = false;

                for (AdInfo2 info : infos) {

                    // 第一次曝光标识
                    int exposureTag = CacheUtils.getAdExposureCount(context, appId, info.getId());
                    if (exposureTag != 1) {
                        // 存在未完成首轮曝光的平台则可用
                        ret = true;
                        break;
                    }
                }
            }

        }

        // With no rules, or only skipped ones, the layer passes.
        return ret;
    }

}
