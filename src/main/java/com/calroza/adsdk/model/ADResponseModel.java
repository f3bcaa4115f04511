package com.calroza.adsdk.model;

import java.util.List;

/**
 * The ad server's answer: s is 0 or one of the Constant.ERROR_* codes, t the server's stamp that
 * every report of these ads echoes, ad the ads.
 */
public class ADResponseModel {
    private int s;
    private int t;
    private List<ADModel> ad;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public List<ADModel> getAd() {
        return ad;
    }

    public void setAd(List<ADModel> ad) {
        this.ad = ad;
    }
}
