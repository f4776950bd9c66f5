package com.talnodex.dao;

/**
 * One axis of a radar chart (SpiderWebChart): the axis title, the value plotted on it and the
 * drawable shown beside the title.
 */
public class TitleValueEntity {

    private String title;
    private float value;
    private int iconResId;

    public TitleValueEntity(String title, float value, int iconResId) {
        this.title = title;
        this.value = value;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public int getIconResId() {
        return iconResId;
    }
}
