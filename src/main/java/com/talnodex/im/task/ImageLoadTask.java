package com.talnodex.im.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.hyphenate.util.ImageUtils;
import com.talnodex.im.utils.BitmapMemoryCache;

import java.io.File;

/**
 * Loads the picture of an image message for its chat bubble off the main thread. Parameters, in
 * order: thumbnail path, full-size local path, remote dir, chat type, image view, activity,
 * message, bubble size in pixels (the screen's dpi), row position. The thumbnail is decoded when
 * it is on the device, else the full-size file; the result is kept in the bitmap cache under the
 * thumbnail path (the next bind of the row finds it there) and shown when the view still shows
 * that row.
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {

    private String thumbnailPath;
    private ImageView imageView;
    private int position;

    @Override
    protected Bitmap doInBackground(Object... params) {
        thumbnailPath = (String) params[0];
        String fullSizePath = (String) params[1];
        imageView = (ImageView) params[4];
        int size = (Integer) params[7];
        position = (Integer) params[8];
        String path = new File(thumbnailPath).exists() ? thumbnailPath
                : (fullSizePath != null && new File(fullSizePath).exists() ? fullSizePath : null);
        return path != null ? ImageUtils.decodeScaleImage(path, size, size) : null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        BitmapMemoryCache.getInstance().putBitmap(thumbnailPath, bitmap);
        Object tag = imageView.getTag();
        if (tag == null || tag.equals(position)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
