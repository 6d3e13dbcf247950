/*
 * Carries the result of measuring one picture: its path, the original size, the reduced working
 * size and the rescaled target width and height. It implements Parcelable so it can travel in an
 * Intent or Bundle. writeToParcel and the Parcel constructor must keep the same field order.
 * isSuccessful reports a measure as found only when both target sizes are positive.
 */
package com.selralix.abp.other.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasureFishModel implements Parcelable {
    String path;   //目标图片地址
    double tagW, tagH;   // 重新计算比例后的图片的宽高值
    int oldImageW, oldImageH; //原图的宽高
    int miniImageW, miniImageH;   //处理用的压缩图片的宽高
    /**
     * A zero or negative tagW or tagH counts as failure, including the 0.0 defaults of a newly
     * built object.
     */
    public boolean isSuccessful(){

        return (tagW > 0 && tagH > 0);
    }

    public void setOldImageH(int oldImageH) {
        this.oldImageH = oldImageH;
    }

    public int getMiniImageW() {
        return miniImageW;
    }

    public void setMiniImageW(int miniImageW) {
        this.miniImageW = miniImageW;
    }

    public int getMiniImageH() {
        return miniImageH;
    }

    public void setMiniImageH(int miniImageH) {
        this.miniImageH = miniImageH;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getTagW() {
        return tagW;
    }

    public void setTagW(double tagW) {
        this.tagW = tagW;
    }

    public double getTagH() {
        return tagH;
    }

    public void setTagH(double tagH) {
        this.tagH = tagH;
    }

    public int getOldImageW() {
        return oldImageW;
    }

    public void setOldImageW(int oldImageW) {
        this.oldImageW = oldImageW;
    }

    public int getOldImageH() {
        return oldImageH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as path, tagW, tagH, oldImageW, oldImageH, miniImageW, miniImageH;
        // the Parcel constructor must read them back in exactly this order.
        dest.writeString(this.path);
        dest.writeDouble(this.tagW);
        dest.writeDouble(this.tagH);
        dest.writeInt(this.oldImageW);
        dest.writeInt(this.oldImageH);
        dest.writeInt(this.miniImageW);
        dest.writeInt(this.miniImageH);
    }

    /**
     * Leaves every size at 0, so isSuccessful stays false until tagW and tagH are both set above
     * zero.
     */
    public MeasureFishModel() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; adding, removing or moving a field needs
     * the same change in both places, or values land in the wrong fields.
     */
    protected MeasureFishModel(Parcel in) {
        this.path = in.readString();
        this.tagW = in.readDouble();
        this.tagH = in.readDouble();
        this.oldImageW = in.readInt();
        this.oldImageH = in.readInt();
        this.miniImageW = in.readInt();
        this.miniImageH = in.readInt();
    }

    /**
     * Parcelable requires this; the system uses it to rebuild single objects and arrays of them
     * from a parcel.
     */
    public static final Parcelable.Creator<MeasureFishModel> CREATOR = new Parcelable.Creator<MeasureFishModel>() {
        @Override
        public MeasureFishModel createFromParcel(Parcel source) {
            return new MeasureFishModel(source);
        }

        @Override
        public MeasureFishModel[] newArray(int size) {
            return new MeasureFishModel[size];
        }
    };

    @Override
    public String toString() {
        return "MeasureFishModel{" +
                "path='" + path + '\'' +
                ", tagW=" + tagW +
                ", tagH=" + tagH +
                ", oldImageW=" + oldImageW +
                ", oldImageH=" + oldImageH +
                ", miniImageW=" + miniImageW +
                ", miniImageH=" + miniImageH +
                '}';
    }
}
