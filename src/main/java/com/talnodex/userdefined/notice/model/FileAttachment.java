package com.talnodex.userdefined.notice.model;

import java.io.Serializable;

/**
 * A local file picked as an attachment of a notice being written: its name, its path (uploaded
 * with the notice) and its size in bytes.
 */
public class FileAttachment implements Serializable {
    String name;
    String path;
    long fileSize;

    public FileAttachment(String name, String path, long fileSize) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
