/*
 * Holds one monitor entry's tracker strings and carries them across a Parcel. The Parcel
 * constructor and writeToParcel must keep the same order (s, c, d, dl). CREATOR is the factory
 * that Parcel uses to rebuild single instances and arrays.
 */
package com.calroza.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One monitor entry of an ad: tracker URLs hit on show (s), click (c) and download (d), and dl, a
 * JSON of per-step download links (see DownLink).
 */
public class MoModel implements Parcelable {
    private String s;
    private String c;
    private String d;
    private String dl;

    public MoModel() {
    }

    /**
     * Reads in the order writeToParcel writes; reordering either side shifts every value into the
     * wrong field.
     */
    protected MoModel(Parcel in) {
        s = in.readString();
        c = in.readString();
        d = in.readString();
        dl = in.readString();
    }

    /**
     * Must be public, static and named CREATOR for Parcel to find it.
     */
    public static final Creator<MoModel> CREATOR = new Creator<MoModel>() {
        @Override
        public MoModel createFromParcel(Parcel in) {
            return new MoModel(in);
        }

        @Override
        public MoModel[] newArray(int size) {
            return new MoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(s);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(dl);
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getDl() {
        return dl;
    }

    public void setDl(String dl) {
        this.dl = dl;
    }
}
