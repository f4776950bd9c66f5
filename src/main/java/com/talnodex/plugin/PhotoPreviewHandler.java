/*
 * Opens PhotoViewerActivity for a JavaScript bridge photo preview request. Every url is mapped
 * through the fragment's resolvePreviewPath and joined into one comma-separated "urls" extra. The
 * current url, when non-empty, is resolved the same way and sent as select_url. execute returns
 * null in all cases.
 */
package com.talnodex.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.activity.PhotoViewerActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.params.PhotoPreviewParams;

import org.json.JSONObject;

class PhotoPreviewHandler extends JsResultHandler<PhotoPreviewParams> {
    final WebViewFragment fragment;

    PhotoPreviewHandler(WebViewFragment webViewFragment, boolean hasParameters) {
        super(hasParameters);
        this.fragment = webViewFragment;
    }

    @Override
    protected JSONObject execute(PhotoPreviewParams previewPhotoData) {
        // A null or empty url array starts nothing.
        if (!(previewPhotoData.getUrls() == null || previewPhotoData.getUrls().length == 0)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < previewPhotoData.getUrls().length; i++) {
                String url = previewPhotoData.getUrls()[i];
                // A comma follows every element except the last, so three urls a, b, c become
                // "A,B,C", where each capital letter is the resolved path.
                if (i != previewPhotoData.getUrls().length - 1) {
                    sb.append(this.fragment.resolvePreviewPath(url) + ",");
                } else {
                    sb.append(this.fragment.resolvePreviewPath(url));
                }
            }
            Intent intent = new Intent();
            intent.putExtra("urls", sb.toString());
            if (!TextUtils.isEmpty(previewPhotoData.current)) {
                intent.putExtra("select_url", this.fragment.resolvePreviewPath(previewPhotoData.current));
            }
            intent.setClass(this.fragment.getActivity(), PhotoViewerActivity.class);
            this.fragment.startActivity(intent);
        }
        return null;
    }
}
