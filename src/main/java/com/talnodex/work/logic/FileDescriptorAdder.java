/*
 * Collects one JSON descriptor per file into a shared array while ProjectLogicManager.uploadFiles
 * builds its multipart request; that same array is then sent as fileList.
 */
package com.talnodex.work.logic;

import com.talnodex.base.http.FileAddListener;
import com.talnodex.base.http.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileDescriptorAdder implements FileAddListener {
        final ProjectLogicManager owner;
        final JSONArray files;

        FileDescriptorAdder(ProjectLogicManager owner, JSONArray files) {
            this.owner = owner;
            this.files = files;
        }

        @Override
        public void onFileAdded(int i, String filePath, String fileName, RequestBuilder builder) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("fileName", fileName);
                // The description is the file name itself, and i, filePath and builder are not
                // used, so "a.png" yields {"fileName":"a.png","fileDesc":"a.png"}.
                obj.put("fileDesc", fileName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            files.put(obj);
        }

    }
