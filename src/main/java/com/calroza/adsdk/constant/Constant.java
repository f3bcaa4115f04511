/*
 * Gathers the fixed values the ad SDK shares: the URL marker pair, ad type codes, union names,
 * error codes held as strings, the request kinds, a view id, the SDK version and a release and
 * test base URL for each request kind.
 */
package com.calroza.adsdk.constant;

import com.ly.taokandian.R;

public class Constant {

    /**
     * url标识
     */
    public static final String URL_FIRST = "LONGxYUN";
    public static final String URL_END = "YUNfLONG";

    public static final int REQUEST_AD_FILE = 10;

    /**
     * Ad type codes run from 1 to 7, one distinct int per format.
     */
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_INT = 2;
    public static final int AD_TYPE_SCORE = 3;
    public static final int AD_TYPE_RECOMMEND = 4;
    public static final int AD_TYPE_MOVICE = 5;
    public static final int AD_TYPE_SPLASH = 6;
    public static final int AD_TYPE_FEEDS = 7;

    public static final String UNION_ADEAZ = "adeaz";
    public static final String UNION_GDT = "gdt";

    //请求广告被服务器限制
    public static final String ERROR_AD_STOP = "3";
    //广告类型不符合需求
    public static final String ERROR_TYPE_MISMATCH = "2";
    //获取不到广告
    public static final String ERROR_NO_AD = "1";
    //没有公共id
    public static final String ERROR_NO_PUBLIC_ID = "4";

    public enum REQUEST_TYPE {
        //请求广告
        INIT_AD,
        //曝光上报
        SHOW_REPORT_AD,
        //点击上报
        CLICK_REPORT_AD,
        //下载上报
        DOWNLOAD_REPORT_AD,

    }

    /**
     * Copies the resource id ALT from the app's generated R class.
     */
    public static final int image_id = R.id.ALT;

    public static final String SDK_VERSION= "2.1.1";

    //正式版
    public static final String INIT_HTTP_URL = "http://ga.a.adnetwork.example/";

    //正式版
    public static final String SHOW_REPORT_HTTP_URL = "http://s.r.adnetwork.example/";

    //正式版
    public static final String CLICK_REPORT_HTTP_URL = "http://c.r.adnetwork.example/";

    //正式版
    public static final String DOWNLOAD_HTTP_URL = "http://d.r.adnetwork.example/";
    //测试
    public static final String DOWNLOAD_HTTP_URL_DEBUG = "http://d.r.test.adnetwork.example/";

    //测试
    public static final String INIT_HTTP_URL_DEBUG = "http://ga.a.test.adnetwork.example/";
    //测试
    public static final String SHOW_REPORT_HTTP_URL_DEBUG = "http://s.r.test.adnetwork.example/";
    //测试
    public static final String CLICK_REPORT_HTTP_URL_DEBUG = "http://c.r.test.adnetwork.example/";

}
