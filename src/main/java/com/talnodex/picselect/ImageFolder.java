/*
 * Holds one folder of device images: directory name, path, cover image and its images. Equality
 * and hashing use only the path, so two instances for one directory compare equal.
 */
package com.talnodex.picselect;

import java.util.List;

/**
 * 图片文件夹
 * <p/>
 * File: ImageFolder.java<br>
 */
public class ImageFolder {

    /** 文件夹名（目录名） */
    String name;
    /** 文件夹路径 */
    String path;
    /** 封面 */
    ImageItem cover;
    /** 文件夹内的图片 */
    List<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageFolder that = (ImageFolder) o;

        return path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
