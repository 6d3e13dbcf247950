package com.selralix.abp.message.chat.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Body of a voice message: the local recording and its length in seconds.
 */
public class VoiceMessageBody extends MessageBody {
    String localUrl;
    int length;

    public VoiceMessageBody(File file, int length) {
        this.localUrl = file.getAbsolutePath();
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localUrl);
        dest.writeInt(this.length);
    }

    protected VoiceMessageBody(Parcel in) {
        this.localUrl = in.readString();
        this.length = in.readInt();
    }

    public static final Parcelable.Creator<VoiceMessageBody> CREATOR = new Parcelable.Creator<VoiceMessageBody>() {
        @Override
        public VoiceMessageBody createFromParcel(Parcel source) {
            return new VoiceMessageBody(source);
        }

        @Override
        public VoiceMessageBody[] newArray(int size) {
            return new VoiceMessageBody[size];
        }
    };
}
