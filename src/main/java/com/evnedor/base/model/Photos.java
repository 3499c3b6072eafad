/*
 * Carries one photo-set picture between components as a Parcelable. writeToParcel writes the five
 * String fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Pictures built with the empty constructor are filled through the setters.
 */
package com.evnedor.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a photo set: its address, title, description, time and the ID of the item it
 * belongs to. Parcelable, so a whole set travels in the "tuji" extra.
 */
public class Photos implements Parcelable {
    private String ID;
    private String PhotoTitle;
    private String PhotoDescription;
    private String PicturePath;
    private String CreateTime;

    public Photos() {
    }

    /**
     * The reads must follow writeToParcel's order exactly. Since all five fields are Strings,
     * swapping two reads would put values into the wrong fields without raising any error.
     */
    protected Photos(Parcel in) {
        ID = in.readString();
        PhotoTitle = in.readString();
        PhotoDescription = in.readString();
        PicturePath = in.readString();
        CreateTime = in.readString();
    }

    /**
     * Android rebuilds a Photos through this public static field named CREATOR. newArray sizes the
     * array when a whole set is unparcelled.
     */
    public static final Creator<Photos> CREATOR = new Creator<Photos>() {
        @Override
        public Photos createFromParcel(Parcel in) {
            return new Photos(in);
        }

        @Override
        public Photos[] newArray(int size) {
            return new Photos[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. A new field must be written here
        // and read there at the same position.
        dest.writeString(ID);
        dest.writeString(PhotoTitle);
        dest.writeString(PhotoDescription);
        dest.writeString(PicturePath);
        dest.writeString(CreateTime);
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPhotoTitle() {
        return PhotoTitle;
    }

    public void setPhotoTitle(String photoTitle) {
        PhotoTitle = photoTitle;
    }

    public String getPhotoDescription() {
        return PhotoDescription;
    }

    public void setPhotoDescription(String photoDescription) {
        PhotoDescription = photoDescription;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
