package com.talnodex.plugin.jsbridge.request;

/**
 * Arguments of biz.util.share: title, url, image and description.
 */
public class ShareRequest {

    private String title;
    private String url;
    private String image;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }
}
