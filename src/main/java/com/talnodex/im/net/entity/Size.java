/*
 * Height and width of an image, nested in Body and passed to buildImageMessage; either one reads 0
 * when it is unset.
 */
package com.talnodex.im.net.entity;

public class Size {
    private int height, width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "size{" +
                "height=" + height +
                ", width=" + width +
                '}';
    }
}
