/*
 * Holds a share card's title, img, header and content strings and exposes only getters, with no
 * setters or constructor to fill them.
 */
package com.talnodex.plugin.model;

public class ShareCardInfo {

    private String title;
    private String img;
    private String header;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }
}
