/*
 * Appends one JSON object per file added to a schedule reply into the array that
 * ScheduleCommentSource sends as "photoUrls". Both fileName and fileDesc are set to the file id.
 * The index, originPath and data arguments are not read.
 */
package com.talnodex.comment.list;

import com.talnodex.base.http.FileAddListener;
import com.talnodex.base.http.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SchedulePhotoUploadListener implements FileAddListener {
    final ScheduleCommentSource owner;
    final JSONArray photos;

    SchedulePhotoUploadListener(ScheduleCommentSource owner, JSONArray photos) {
        this.owner = owner;
        this.photos = photos;
    }

    @Override
    public void onFileAdded(int index, String originPath, String fileId, RequestBuilder data) {
        JSONObject content = new JSONObject();
        try {
            content.put("fileName", fileId);
            content.put("fileDesc", fileId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // A JSONException only prints its trace; the object, possibly partly filled, is still
        // appended.
        photos.put(content);
    }
}
