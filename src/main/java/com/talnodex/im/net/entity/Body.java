/*
 * One content element from Payload's list, a flat union of text, media, file and location fields
 * where each message kind fills only the keys it uses. Any key missing from the source keeps its
 * Java default: null for objects, 0 for ints and 0.0 for doubles. Snake-case names such as
 * file_length and thumb_secret match the data keys; getFileLength gives the camel-case accessor.
 */
package com.talnodex.im.net.entity;

public class Body {

    private String msg;
    private String type;
    /**
     * length and file_length are separate keys; getLength returns the first and getFileLength the
     * second.
     */
    private int length;
    private int file_length;
    private String url;
    private String filename;
    private String secret;
    /**
     * lat and lng default to 0.0 when absent, so a coordinate of exactly 0.0 cannot be told apart
     * from a missing one.
     */
    private double lat;
    private double lng;
    private String addr;
    /**
     * Nested width and height object, null when the key is absent; this is the Size type
     * buildImageMessage takes.
     */
    private Size size;
    private String thumb;
    private String thumb_secret;

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    public int getFileLength() { return file_length; }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public String getSecret() {
        return secret;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddr() {
        return addr;
    }

    public Size getSize() {
        return size;
    }

    public String getThumb() {
        return thumb;
    }
    @Override
    public String toString() {
        return "Body{" +
                "msg='" + msg + '\'' +
                ", type='" + type + '\'' +
                ", length=" + length +
                ", file_length=" + file_length +
                ", url='" + url + '\'' +
                ", filename='" + filename + '\'' +
                ", secret='" + secret + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", addr='" + addr + '\'' +
                ", size=" + size +
                ", thumb='" + thumb + '\'' +
                ", thumb_secret='"+thumb_secret+"'" +
                '}';
    }
}
