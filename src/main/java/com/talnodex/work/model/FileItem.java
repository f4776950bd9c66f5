/*
 * Holds a project file's metadata. Outside code can read only the file id and file name, change
 * only the name, and get a display path built from the stored filePath.
 */
package com.talnodex.work.model;

import com.talnodex.config.ApiConfig;

public class FileItem {

    private String employeeCode;

    private String createdBy;

    private long createdOn;

    private String lastUpdatedBy;

    private long lastUpdatedOn;

    private int status;

    private long fileId;

    private long projectId;

    private String entCode;

    private String filePath;

    private String fileName;

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The stored filePath goes through ApiConfig.resolveUrl on each call, and the result is never
     * saved.
     */
    public String getDisplayPath() {
        return ApiConfig.resolveUrl(filePath);
    }
}
