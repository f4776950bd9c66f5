package com.talnodex.activity;

import android.content.Context;

/**
 * One page of the multi-page guide: its title, description text and image.
 */
class GuidePage {

    final Context context;

    private String title;

    private String description;

    private int imageRes;

    GuidePage(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
