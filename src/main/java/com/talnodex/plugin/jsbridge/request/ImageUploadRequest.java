package com.talnodex.plugin.jsbridge.request;

/**
 * Arguments of offline.image: the message code and the pictures.
 */
public class ImageUploadRequest {

    private String content;
    private String photos;

    public String getContent() {
        return content;
    }

    public String getPhotos() {
        return photos;
    }
}
