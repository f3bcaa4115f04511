/*
 * A feed video as a Parcelable, so it can be put into Intents and Bundles. The Parcel constructor
 * and writeToParcel must keep the same field order: id through link as strings, then is_coll,
 * like_count, share_count and ad_type as ints. _id, saveTime, adObj and isReceiveReward are not
 * written to the Parcel, so a copy rebuilt from one has them at their defaults (null, 0, null,
 * false).
 */
package com.ly.taokandian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a feed. Played videos are kept as history (VideoEntityDao), type "1" small and "2"
 * short videos; ad_type, adObj and isReceiveReward belong to the feed only and are not stored.
 */
public class VideoEntity implements Parcelable {
    /**
     * Local row key, separate from the string id, and not written to the Parcel.
     */
    public Long _id;
    public String id;
    public String type;
    public String channel;
    public String title;
    public String url;
    public String cover;
    public String link;
    public int is_coll;
    public int like_count;
    public int share_count;
    /** When it was last saved to the history, in ms. */
    public long saveTime;

    public int ad_type;
    /**
     * transient makes Java serialization and default Gson skip this ad object; it is also left out
     * of the Parcel.
     */
    public transient Object adObj;
    public boolean isReceiveReward;

    public VideoEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both, or every later field would be read shifted.
     */
    protected VideoEntity(Parcel in) {
        id = in.readString();
        type = in.readString();
        channel = in.readString();
        title = in.readString();
        url = in.readString();
        cover = in.readString();
        link = in.readString();
        is_coll = in.readInt();
        like_count = in.readInt();
        share_count = in.readInt();
        ad_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(channel);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(cover);
        dest.writeString(link);
        dest.writeInt(is_coll);
        dest.writeInt(like_count);
        dest.writeInt(share_count);
        dest.writeInt(ad_type);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so the content flags are 0.
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild single instances and
     * arrays.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }

    public int getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(int is_coll) {
        this.is_coll = is_coll;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }
}
