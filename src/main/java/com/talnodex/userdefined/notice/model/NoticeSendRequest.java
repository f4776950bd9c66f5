/*
 * Collects a notice's recipients, text fields, images and attachments, and turns them into request
 * parameters in send(). send() lists image paths first and attachment paths after them, and
 * records the last image position. It sets a FileUploadCallback holding that position and an empty
 * JSON array as the builder's listener, and that array is put under fileList. The image and
 * attachment lists are package-private so the callback can read their sizes by the same positions
 * used for upload.
 */
package com.talnodex.userdefined.notice.model;

import com.talnodex.base.http.RequestBuilder;
import com.talnodex.net.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeSendRequest implements Serializable {
    private List<Recipient> users = new ArrayList<>();
    private String telPhone;
    private String isRemind;
    private String type;
    private String sendType;
    private String title;
    private String sendContent;
    /**
     * FileUploadCallback reads these by upload position, so their order must match the path order
     * built in send().
     */
    List<NoticeImage> imgData = new ArrayList<>();
    List<FileAttachment> attachmentData = new ArrayList<>();

    public List<Recipient> getUsers() {
        return users;
    }

    public void setUsers(List<Recipient> users) {
        this.users = users;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public List<NoticeImage> getImgData() {
        return imgData;
    }

    public List<FileAttachment> getAttachmentData() {
        return attachmentData;
    }

    public RequestParams send() {
        JSONArray toUsers = new JSONArray();
        // If a put fails for a recipient, that recipient is skipped and the loop continues with
        // the rest.
        for (Recipient recipient : users) {
            JSONObject userJson = new JSONObject();
            try {
                userJson.put("telPhone", recipient.telPhone);
                userJson.put("uid", recipient.uid);
                toUsers.put(userJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        List<String> filePaths = new ArrayList<>();
        for (NoticeImage image : imgData) {
            filePaths.add(image.path);
        }
        //后台要求图片类型要和一般文件类型区分开来，所以要知道哪些是图片的下标，用于文件上传回调，在onFileAdded()函数中修改fileType
        int maxIndexOfImg = filePaths.isEmpty() ? -1 : filePaths.size() - 1;

        for (FileAttachment file : attachmentData) {
            filePaths.add(file.path);
        }

        // Starts empty, and only FileUploadCallback appends to it.
        final JSONArray files = new JSONArray();

        RequestParams response = RequestBuilder.create()
                .setListener(new FileUploadCallback(this, maxIndexOfImg, files))
                .addFiles(filePaths, true)
                .put("telPhone", telPhone)
                .put("toUsers", toUsers)//要发送的团队人员
                .put("isRemind", isRemind)//提醒方式
                .put("type", type)
                .put("sendType", sendType)
                .put("title", title)//消息标题
                .put("content", sendContent)//发送内容
                .put("fileList", files)//所有的文件和图片
                .buildUserStr();

        return response;
    }

}
