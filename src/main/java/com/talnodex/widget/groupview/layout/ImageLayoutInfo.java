package com.talnodex.widget.groupview.layout;

/**
 * Position and size, in pixels, of one image inside a group image (the top-left corner x/y and the
 * width/height of its cell).
 */
public class ImageLayoutInfo {
    public float x;
    public float y;
    public float width;
    public float height;

    public ImageLayoutInfo(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
