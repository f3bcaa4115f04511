/*
 * Holds fixed ad ids as public static constants, four of them Strings and the two KS_POSID values
 * longs.
 */
package com.ly.taokandian.ad;

public class AdConstants {

    public static final String APPID = "YOUR_APP_ID";
    public static final String POSID_REWARD = "4474479649338652";
    public static final String POSID_SPLASHSCREEN = "1841956835667640";
    public final static String KS_APPID = "YOUR_KS_APP_ID";
    public final static long KS_POSID_CONTENT_PAGE = 5047000722L;
    public final static long KS_POSID_TUBE_PAGE = 5047000741L;


}
