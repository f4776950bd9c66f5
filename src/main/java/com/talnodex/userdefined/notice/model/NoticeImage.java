/*
 * A picture chosen for a notice. It keeps its local path and byte size for upload, plus a file-URI
 * form of the path for display.
 */
package com.talnodex.userdefined.notice.model;

import java.io.Serializable;

/**
 * Notice Image
 */
public class NoticeImage implements Serializable {

    private String name;
    String path;
    private String path4Show;
    long fileSize;

    public String getPath() {
        return path;
    }

    public String getPath4Show() {
        return path4Show;
    }

    public NoticeImage(String name, String path, long fileSize) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.path4Show = "file:///" + path;
    }
}
