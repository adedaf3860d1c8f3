package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for dmcbig's MediaPicker Media (not served by any registry here): a picked file.
 * mediaType is MediaStore's (1 image, 3 video); type is -1 for a file, the app's own slot number otherwise.
 */
public class Media implements Parcelable {
    public String path;
    public String name;
    public long size;
    public int mediaType;
    public int type = -1;

    public Media(int type) {
        this.type = type;
    }

    /** An image file. */
    public Media(String path) {
        this.path = path;
        mediaType = 1;
    }

    public Media(String name, String path, int mediaType) {
        this.name = name;
        this.path = path;
        this.mediaType = mediaType;
    }

    private Media(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        mediaType = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(mediaType);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
