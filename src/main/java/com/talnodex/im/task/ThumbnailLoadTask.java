package com.talnodex.im.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.EMCallBack;
import com.talnodex.im.utils.BitmapMemoryCache;

import java.io.File;

/**
 * Loads the thumbnail of a video message off the main thread. Parameters, in order: local
 * thumbnail path, remote thumbnail url, image view, activity, message, adapter. A thumbnail on the
 * device is decoded, kept in the bitmap cache under its path and shown; a received message whose
 * thumbnail is not on the device yet has it downloaded, and the adapter redraws when it is in.
 */
public class ThumbnailLoadTask extends AsyncTask<Object, Void, Bitmap> {

    private String path;
    private ImageView imageView;

    @Override
    protected Bitmap doInBackground(Object... params) {
        path = (String) params[0];
        String remoteUrl = (String) params[1];
        imageView = (ImageView) params[2];
        EMMessage message = (EMMessage) params[4];
        final BaseAdapter adapter = (BaseAdapter) params[5];
        if (path != null && new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        }
        if (message.direct() == EMMessage.Direct.RECEIVE && remoteUrl != null && path != null) {
            final android.app.Activity activity = (android.app.Activity) params[3];
            EMClient.getInstance().chatManager().downloadFile(remoteUrl, path, null, new EMCallBack() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapMemoryCache.getInstance().putBitmap(path, bitmap);
            imageView.setImageBitmap(bitmap);
        }
    }
}
