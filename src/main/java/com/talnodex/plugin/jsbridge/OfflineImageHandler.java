/*
 * Stores a content string sent from JavaScript, together with its photos, through PhotoMessageDao
 * and submits the saved message. The call then resolves with R.string.caozuochenggong under
 * "result". A null or empty photo list is rejected with R.string.zhaopianshujuweikong instead.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.StringResources;
import com.talnodex.plugin.jsbridge.request.ImageUploadRequest;
import com.talnodex.server.PhotoMessageDao;
import com.talnodex.waiqin.R;

import org.json.JSONException;
import org.json.JSONObject;

class OfflineImageHandler extends JsResultHandler<ImageUploadRequest> {

    final OfflineImageFactory owner;

    OfflineImageHandler(OfflineImageFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(ImageUploadRequest argument) {
        if (argument.getPhotos() != null && !argument.getPhotos().isEmpty()) {
            // save image
            PhotoMessageDao photoMessageDao = new PhotoMessageDao(owner.owner.activity);
            // saveMessageWithPhotos runs first, and its return value is what submitPhotoMessage
            // receives, so saving must precede submitting.
            photoMessageDao.submitPhotoMessage(photoMessageDao.saveMessageWithPhotos(argument.getContent(), argument.getPhotos()));

            JSONObject result = new JSONObject();
            try {
                result.put("result", StringResources.getString(R.string.caozuochenggong));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resolve(result);
        } else {
            reject(StringResources.getString(R.string.zhaopianshujuweikong));
        }
        // The outcome was already sent through resolve or reject above, so null is returned.
        return null;
    }
}
