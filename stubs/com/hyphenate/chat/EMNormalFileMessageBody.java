package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the content of a file message; parcelable so a
 * screen can hand it to another through an intent.
 */
public class EMNormalFileMessageBody extends EMFileMessageBody {
    private long fileSize;

    public EMNormalFileMessageBody() {
        super((String) null);
    }

    public EMNormalFileMessageBody(File file) {
        super(file.getAbsolutePath());
        this.fileSize = file.length();
    }

    private EMNormalFileMessageBody(Parcel in) {
        super(in);
        fileSize = in.readLong();
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(fileSize);
    }

    public static final Parcelable.Creator<EMNormalFileMessageBody> CREATOR =
            new Parcelable.Creator<EMNormalFileMessageBody>() {
                @Override
                public EMNormalFileMessageBody createFromParcel(Parcel in) {
                    return new EMNormalFileMessageBody(in);
                }

                @Override
                public EMNormalFileMessageBody[] newArray(int size) {
                    return new EMNormalFileMessageBody[size];
                }
            };

    @Override
    public String toString() {
        return "normal file:" + fileName + ",localUrl:" + localUrl + ",remoteUrl:" + remoteUrl;
    }
}
