/*
 * Holds the app's startup configuration as one object that Gson fills from the init response:
 * feature switches, tab, video and read settings, activity, ad and red-envelope configuration, and
 * promotional text. Fields without @SerializedName read JSON keys of the same name.
 * ks_deeplink_url and ks_landing_url read deeplink_url and landing_url. Any reference field stays
 * null when its key is absent.
 */
package com.ly.taokandian.model;

import com.google.gson.annotations.SerializedName;
import com.ly.taokandian.VideoConfigure;
import com.ly.taokandian.model.init.AdExpConfigure;
import com.ly.taokandian.model.init.ReadConfigure;
import com.ly.taokandian.model.init.RedCashConfigure;
import com.ly.taokandian.model.init.TabConfigure;
import com.ly.taokandian.model.taskcenter.VajraEntity;

import java.util.List;

/**
 * api初始化数据
 */
public class InitEntity {

    /**
     * 配置开关信息
     */
    public SwitchInfoEntity switch_info;

    /**
     * 主导航的底部按钮设置
     */
    public List<TabConfigure> tab_configure;

    /**
     * 视频配置数据
     */
    public VideoConfigure video_configure;

    /**
     * 阅读视频界面需要的配置文件信息
     */
    public ReadConfigure read_configure;

    /**
     * 活动配置信息
     */
    public List<VajraEntity> vajra_configure;

    /**
     * 红包现金配置信息
     */
    public RedCashConfigure red_cash;

    /**
     * ks 对应的 android 跳转链接
     */
    @SerializedName("deeplink_url")
    public String ks_deeplink_url;

    /**
     * ks 对应的 非android
     */
    @SerializedName("landing_url")
    public String ks_landing_url;

    /**
     * 未登录弹窗提现的图片
     */
    public String notlogin_pop_pic;

    /**
     * Stays null, not empty, when the response omits this key, so check it before iterating.
     */
    public List<String> share_balance_msg;

    public GuestIndexText guest_index_text;

    public AdExpConfigure ad_exp;

    public OpeningAppAdvertisingEntity opening_app_advertising;

    public PeriodRedEnvelop period_red_envelop;
}
