/*
 * Collects each file added to a code-source reply into the JSON array that CodeCommentSource sends
 * as "photoUrls". Each added file becomes one object whose fileName and fileDesc both hold the
 * file id. The index, originPath and data arguments are not read.
 */
package com.talnodex.comment.list;

import com.talnodex.base.http.FileAddListener;
import com.talnodex.base.http.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CodePhotoUploadListener implements FileAddListener {
    final CodeCommentSource owner;
    final JSONArray photos;

    CodePhotoUploadListener(CodeCommentSource owner, JSONArray photos) {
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
        // On a JSONException the stack trace is printed and the object, possibly only partly
        // filled, is still appended.
        photos.put(content);
    }
}
