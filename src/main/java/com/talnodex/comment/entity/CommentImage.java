/*
 * Holds one image picked for a comment: its file name, path, size and a file URI form of the path
 * used for display. It can travel in a Parcel, with CommentImageCreator rebuilding it through the
 * protected Parcel constructor.
 */
package com.talnodex.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentImage implements Parcelable {

    private String path;
    private String name;
    private String path4Show;
    private long fileSize;


    public CommentImage(String name, String path, long fileSize) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.path4Show = "file:///" + path;
    }

    public String getPath() {
        return path;
    }

    public String getPath4Show() {
        return path4Show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (path, name, path4Show, fileSize) must match the read order in the
        // Parcel constructor below, or fields come back swapped.
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeString(this.path4Show);
        dest.writeLong(this.fileSize);
    }

    protected CommentImage(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.path4Show = in.readString();
        this.fileSize = in.readLong();
    }

    public static final Creator<CommentImage> CREATOR = new CommentImageCreator();
}
