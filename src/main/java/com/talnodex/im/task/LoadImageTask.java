package com.talnodex.im.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.talnodex.im.utils.BitmapMemoryCache;

/**
 * Decodes a local picture for the big-image screens off the main thread, scaled to fit the given
 * size, keeps it in the bitmap cache under its path and shows it; the progress bar is shown
 * while it loads. A picture that cannot be decoded leaves the view as it was.
 */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

    private final Activity activity;
    private final String path;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadImageTask(Activity activity, String path, ImageView imageView, ProgressBar progressBar,
                         int width, int height) {
        this.activity = activity;
        this.path = path;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (bitmap == null || activity == null || activity.isFinishing()) {
            return;
        }
        BitmapMemoryCache.getInstance().putBitmap(path, bitmap);
        imageView.setImageBitmap(bitmap);
    }
}
