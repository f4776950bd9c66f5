package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the content of a message carrying a file (image,
 * voice, video, other file): its name, local path, remote URL and access secret. Sending it
 * through the in-process chat service leaves the file where it is; the remote URL then names the
 * local file unless one was set.
 */
public abstract class EMFileMessageBody extends EMMessageBody implements Parcelable {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = localUrl == null ? null : new java.io.File(localUrl).getName();
    }

    EMFileMessageBody(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
    }
}
