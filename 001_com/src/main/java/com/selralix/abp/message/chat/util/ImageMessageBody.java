package com.selralix.abp.message.chat.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Body of an image message: the local file and whether the original (uncompressed) image is sent.
 */
public class ImageMessageBody extends MessageBody {
    String localUrl;
    boolean sendOriginalImage;

    public ImageMessageBody(File file) {
        this.localUrl = file.getAbsolutePath();
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localUrl);
        dest.writeByte(this.sendOriginalImage ? (byte) 1 : (byte) 0);
    }

    protected ImageMessageBody(Parcel in) {
        this.localUrl = in.readString();
        this.sendOriginalImage = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ImageMessageBody> CREATOR = new Parcelable.Creator<ImageMessageBody>() {
        @Override
        public ImageMessageBody createFromParcel(Parcel source) {
            return new ImageMessageBody(source);
        }

        @Override
        public ImageMessageBody[] newArray(int size) {
            return new ImageMessageBody[size];
        }
    };
}
