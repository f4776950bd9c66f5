/*
 * Serves as CommentImage.CREATOR: it rebuilds images from a Parcel with the protected constructor
 * and makes typed arrays of them.
 */
package com.talnodex.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentImageCreator implements Parcelable.Creator<CommentImage> {

    @Override
    public CommentImage createFromParcel(Parcel source) {
        return new CommentImage(source);
    }

    @Override
    public CommentImage[] newArray(int size) {
        return new CommentImage[size];
    }

}
