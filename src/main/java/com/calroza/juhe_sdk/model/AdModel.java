package com.calroza.juhe_sdk.model;

/**
 * One ration of the aggregation: the network (na, e.g. "calroza", "gdt", "baidu"), its app id
 * (pid) and slot id (sid), how many ads to ask for, the aggregator's ad id (aid) that the reports
 * carry, and the count of consecutive failures (cnt). keySuffix is the request key the ration
 * serves; the manager sets it.
 */
public class AdModel {
    private String na;
    private String pid;
    private String sid;
    private String keySuffix;
    private int count = 1;
    private double aid;
    private String aic;
    private int cnt;

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public void setKeySuffix(String keySuffix) {
        this.keySuffix = keySuffix;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAid() {
        return aid;
    }

    public void setAid(double aid) {
        this.aid = aid;
    }

    public String getAic() {
        return aic;
    }

    public void setAic(String aic) {
        this.aic = aic;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
