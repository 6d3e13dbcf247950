// Stands in for GalleryPicker (com.dhc.gallery) GalleryConfig: the camera/gallery screen's settings, parcelable.
package com.dhc.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryConfig implements Parcelable {

    private int type;
    private int mCameraType;
    private long limitRecordTime;
    private int requestCode;
    private int w;
    private int h;

    public GalleryConfig() {
    }

    protected GalleryConfig(Parcel in) {
        type = in.readInt();
        mCameraType = in.readInt();
        limitRecordTime = in.readLong();
        requestCode = in.readInt();
        w = in.readInt();
        h = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(mCameraType);
        dest.writeLong(limitRecordTime);
        dest.writeInt(requestCode);
        dest.writeInt(w);
        dest.writeInt(h);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryConfig> CREATOR = new Creator<GalleryConfig>() {
        @Override
        public GalleryConfig createFromParcel(Parcel in) {
            return new GalleryConfig(in);
        }

        @Override
        public GalleryConfig[] newArray(int size) {
            return new GalleryConfig[size];
        }
    };

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getmCameraType() { return mCameraType; }
    public void setmCameraType(int mCameraType) { this.mCameraType = mCameraType; }
    public long getLimitRecordTime() { return limitRecordTime; }
    public void setLimitRecordTime(long limitRecordTime) { this.limitRecordTime = limitRecordTime; }
    public int getRequestCode() { return requestCode; }
    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
    public int getW() { return w; }
    public void setW(int w) { this.w = w; }
    public int getH() { return h; }
    public void setH(int h) { this.h = h; }
}
