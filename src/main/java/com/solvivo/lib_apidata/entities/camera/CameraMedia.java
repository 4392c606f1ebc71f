/*
 * Carries a media type and path between screens. writeToParcel writes them into a Parcel, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads them back in the same
 * order.
 */
package com.solvivo.lib_apidata.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo or video (type 3 is the "add" placeholder of the feedback grid); passed
 * between screens as a Parcelable.
 */
public class CameraMedia implements Parcelable {
    private int type;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public CameraMedia() {
    }

    /**
     * Reads type and then path, the order writeToParcel writes them; changing the order on one
     * side only would misread the data.
     */
    protected CameraMedia(Parcel in) {
        type = in.readInt();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The platform reads this CREATOR field to rebuild instances; newArray only allocates an array
     * of the given size filled with nulls.
     */
    public static final Creator<CameraMedia> CREATOR = new Creator<CameraMedia>() {
        @Override
        public CameraMedia createFromParcel(Parcel in) {
            return new CameraMedia(in);
        }

        @Override
        public CameraMedia[] newArray(int size) {
            return new CameraMedia[size];
        }
    };
}
