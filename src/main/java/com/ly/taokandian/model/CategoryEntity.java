/*
 * Parcelable channel record that writes and reads its four fields in one fixed order: id, name,
 * orderNo, type.
 */
package com.ly.taokandian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news channel: its id, name, place in the channel bar and type.
 */
public class CategoryEntity implements Parcelable {
    public long id;
    public String name;
    public int orderNo;
    public int type;

    public CategoryEntity() {
    }

    public CategoryEntity(long id, String name, int orderNo, int type) {
        this.id = id;
        this.name = name;
        this.orderNo = orderNo;
        this.type = type;
    }

    protected CategoryEntity(Parcel in) {
        // Reads in exactly the order writeToParcel writes, so changing one method's order without
        // the other mixes up fields, for example orderNo and type.
        this(in.readLong(), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(orderNo);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild entities, and arrays of them, from a Parcel.
     */
    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
