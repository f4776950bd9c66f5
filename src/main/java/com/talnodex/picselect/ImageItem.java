/*
 * One device image with its path, display name and time added. Equality and hash depend only on
 * the path, with two null paths counting as equal, while the natural ordering puts newer images
 * first.
 */
package com.talnodex.picselect;

/**
 * 图片
 * <p/>
 * File: ImageItem.java<br>
 */
public class ImageItem implements Comparable<Object> {

    /** 图片路径 */
    String path;
    /** 图片名 */
    String displayName;
    /** 添加时间 */
    long dateAdded;

    @Override
    public int compareTo(Object o) {
        ImageItem another = (ImageItem) o;
        return compareByDate(another);
    }

    ImageItem(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageItem imageItem = (ImageItem) o;

        return path != null ? path.equals(imageItem.path) : imageItem.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    public int compareByDate(ImageItem o) {
        // Subtracts this date from the other's, so a later date sorts earlier: this at 100 and
        // other at 200 gives 100, placing this after other.
        int dateResult = (int) (o.dateAdded - this.dateAdded);
        return dateResult;
    }
}
