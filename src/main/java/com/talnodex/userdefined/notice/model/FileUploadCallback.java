/*
 * Builds one JSON descriptor per uploaded file and appends it to the array that
 * NoticeSendRequest.send() passes in, which is later sent as the file list. Files at positions up
 * to imgIndex are tagged as images and the rest as attachments. Each file's size is read back from
 * the request's own image and attachment lists by position.
 */
package com.talnodex.userdefined.notice.model;

import com.talnodex.base.http.FileAddListener;
import com.talnodex.base.http.RequestBuilder;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileUploadCallback implements FileAddListener {

    final NoticeSendRequest request;
    final int imgIndex;
    final JSONArray files;

    FileUploadCallback(NoticeSendRequest request, int imgIndex, JSONArray files) {
        this.request = request;
        this.imgIndex = imgIndex;
        this.files = files;
    }

    @Override
    public void onFileAdded(int current, String fileSavePath, String fileSaveName, RequestBuilder builder) {
        JSONObject file = new JSONObject();
        try {
            file.put("fileName", fileSaveName);
            //去掉文件路径，只保留文件名
            int startIndex = fileSavePath.lastIndexOf(File.separator);
            // With no separator, lastIndexOf gives -1 and the saved path is kept whole.
            if (startIndex >= 0) {
                fileSavePath = fileSavePath.substring(startIndex + 1, fileSavePath.length());
            }
            file.put("fileDesc", fileSavePath);
            // imgIndex is the last image position, or -1 when there are no images, so every file
            // then takes the attachment branch. Example: 2 images and 1 attachment give imgIndex
            // 1, so current 0 and 1 are type "0" and current 2 is type "1".
            if (current <= imgIndex) {
                file.put("fileType", "0");
                file.put("fileSize", request.imgData.get(current).fileSize);
            } else {
                file.put("fileType", "1");
                //附件在文件列表中的下标比在attachmentData中大imgData.size()，所以应该-imgData.size()获取真实的下标
                file.put("fileSize", request.attachmentData.get(current - request.imgData.size()).fileSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The descriptor is appended even when a put failed, so the array gets one entry per
        // callback.
        files.put(file);
    }
}
