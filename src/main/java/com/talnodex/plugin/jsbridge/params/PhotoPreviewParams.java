package com.talnodex.plugin.jsbridge.params;

/**
 * Arguments of biz.util.previewImage: the image urls and the one shown first.
 */
public class PhotoPreviewParams {

    private String[] urls;

    /**
     * The url shown first; may be empty.
     */
    public String current;

    public String[] getUrls() {
        return urls;
    }
}
