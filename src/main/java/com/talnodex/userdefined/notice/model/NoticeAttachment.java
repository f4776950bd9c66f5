/*
 * Serializable holder for a notice file's stored path and description.
 */
package com.talnodex.userdefined.notice.model;

import java.io.Serializable;

public class NoticeAttachment implements Serializable {
    public String filePath;
    public String fileDesc;
}
