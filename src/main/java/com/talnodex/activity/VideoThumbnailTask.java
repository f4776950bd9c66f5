/*
 * Builds a JPEG thumbnail for a video, then sends a video into a chat with that thumbnail
 * attached. onPreExecute puts up a progress dialog, and doInBackground writes the thumbnail file
 * and returns its path. onPostExecute closes the dialog, calls ImTools.sendVideo with the
 * constructor's fields plus that path, shows a sent toast and finishes the activity. The video
 * thumbnailed comes from the first execute argument, while the video sent is the constructor's
 * path.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.im.utils.AsyncTaskBase;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.DialogUtils;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class VideoThumbnailTask extends AsyncTaskBase<String, Void, String> {

    private Activity activity;
    private String path;
    private boolean isGroup;
    private String title;
    private int mode;

    /**
     * All five values are kept for onPostExecute. isGroup, title and mode pass unchanged to
     * ImTools.sendVideo, and activity also supplies resources and the toast context.
     */
    public VideoThumbnailTask(Activity activity, String path, boolean isGroup, String title, int mode) {
        this.activity = activity;
        this.path = path;
        this.isGroup = isGroup;
        this.title = title;
        this.mode = mode;

    }

    /**
     * Set in onPreExecute and dismissed in onPostExecute. It stays null if DialogUtils returns no
     * dialog, which both methods check.
     */
    private Dialog progressDialog;

    @Override
    protected String doInBackground(String... params) {

        // Only the first argument is read. Executing with no arguments makes params[0] throw
        // ArrayIndexOutOfBoundsException.
        String localPath = params[0];

        // Each run names a new file "thvideo" plus the current millisecond count, with no
        // extension, under PathUtil's image path.
        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {
            // The parent directory is created first, because FileOutputStream does not create
            // missing directories.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Thumbnail kind 3 is passed straight to ThumbnailUtils. A null result means no frame
            // was obtained from the file.
            bitmap = ThumbnailUtils.createVideoThumbnail(localPath, 3);
            if (bitmap == null) {
                // When no frame is available, the app_panel_video_icon drawable is used instead,
                // so a thumbnail file is still written.
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_panel_video_icon);
            }
            fos = new FileOutputStream(file);
            // Writes JPEG at quality 100, the top of the 0–100 range of Bitmap.compress.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e) {
            // Failures are only logged under the "IM" tag. The path is still returned below, so it
            // may name an absent or partly written file.
            Logger.error("IM", Log.getStackTraceString(e));
        } finally {
            // The stream is closed and the bitmap recycled whether or not writing succeeded.
            // Recycling comes after compress has returned, so the pixels are no longer needed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error("IM", Log.getStackTraceString(e));
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        // This path becomes the pt argument of onPostExecute.
        return file.getAbsolutePath();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Passes false as the second argument to DialogUtils.showQuitDialog. The dialog is shown
        // through VdsAgent only when one is returned.
        progressDialog = DialogUtils.showQuitDialog(activity, false);
        if (progressDialog != null) {
            VdsAgent.showDialog(progressDialog);
        }
    }

    @Override
    protected void onPostExecute(String pt) {
        super.onPostExecute(pt);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // path is the video that is sent, and pt is the thumbnail path from doInBackground.
        ImTools.sendVideo(activity, path, isGroup, title, pt, mode);
        Toast toast = Toast.makeText(activity, StringResources.getString(R.string.yifasong), Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
        // After the yifasong toast, the activity passed to the constructor is finished, ending the
        // send flow.
        activity.finish();
    }
}
