/*
 * Shows a full-size image from a local file, a remote path or a fallback drawable, with a menu to
 * forward or save it. onCreate prefers an existing local file (memory cache first, otherwise an
 * asynchronous load), downloads when only a remote path is given, and otherwise shows
 * defaultImage. localPath and localFile record where the image is or will be stored, and onForward
 * checks that file before sharing. modified decides whether back reports RESULT_OK, and two static
 * helpers read and write a file's EXIF orientation.
 */
package com.talnodex.im.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.activity.ShareActivity;
import com.talnodex.im.task.LoadImageTask;
import com.talnodex.im.utils.BitmapMemoryCache;
import com.talnodex.im.view.widget.photoview.PhotoView;
import com.talnodex.log.Logger;
import com.talnodex.util.FileDownloadHelper;
import com.talnodex.waiqin.R;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 * 
 */
 public class ShowBigImage extends BaseActivity {

    private ProgressBar localProgress;
    String localPath;
    PhotoView photoView;
    int defaultImage = R.drawable.default_image;

    File localFile;
    private String messageId;
    Bitmap bitmap;
    ImageView menuButton;
    LinearLayout subMenu;
    /**
     * When true, onBackPressed returns RESULT_OK to the starting activity; otherwise no result is
     * set.
     */
    boolean modified;

    ProgressDialog downloadDialog;

    /**
     * getExtras() is called directly, so the intent must carry extras. A local file wins over a
     * remote path, and with neither the defaultImage resource is shown, default_message_image
     * unless the intent supplies one.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_big_image);
        super.onCreate(savedInstanceState);

        photoView = (PhotoView) findViewById(R.id.image);
        localProgress = (ProgressBar) findViewById(R.id.pb_load_local);
        messageId = getIntent().getStringExtra("message_id");
        defaultImage = getIntent().getIntExtra("default_image", R.drawable.default_message_image);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");
        Logger.info("IM", "show big image uri:" + uri + " remotepath:" + remotepath);
        menuButton = (ImageView) findViewById(R.id.menu);
        subMenu = (LinearLayout) findViewById(R.id.submenu);

        photoView.setOnLongClickListener(new ShowBigImageLongClickListener(this));
        photoView.setOnPhotoTapListener(new ShowBigImageTapListener(this));

        // 优先显示本地图片
        if (uri != null && new File(uri.getPath()).exists()) {
            Logger.info("IM", "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The memory cache is keyed by file path; on a miss LoadImageTask decodes the file off
            // the main thread, using the thread pool executor above GINGERBREAD_MR1 so it does not
            // queue behind other tasks on the serial default executor.
            bitmap = BitmapMemoryCache.getInstance().getBitmap(uri.getPath());
            localPath = uri.getPath();
            localFile = new File(localPath);
            if (bitmap == null) {
                LoadImageTask loadImageTask = new LoadImageTask(this, uri.getPath(), photoView,localProgress,640,960);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    loadImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }else {
                    loadImageTask.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }
        } else if (remotepath != null) { // 去服务器下载图片
            Logger.info("IM", "download remote image");
            Map<String, String> headers = new HashMap<String, String>();
            // The header is added only for a non-empty secret, so null and empty secrets both send
            // none.
            if (! TextUtils.isEmpty(secret)) {
                headers.put("share-secret", secret);
            }
            downloadImage(remotepath, headers);
        } else {
            photoView.setImageResource(defaultImage);
        }

    }

    /**
     * Keeps the text after the last "/": "a/b/c.jpg" becomes "c.jpg" under the SDK image
     * directory; a URL with no slash gives lastIndexOf -1, so the whole string is used.
     */
    public String getLocalImagePath(final String remoteUrl) {
        String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = PathUtil.getInstance().getImagePath() + "/" + fileName;
        EMLog.d("IM", "image local path:" + path);
        return path;

    }

    /**
     * The spinner cannot be dismissed by an outside touch. localPath and localFile point at the
     * target before the download finishes, so they may name a file that does not exist yet, which
     * is why onForward checks exists().
     */
    private void downloadImage(final String remoteFilePath, Map<String, String> headers) {
    	
    	
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setMessage(getString(R.string.Download_the_pictures));
        VdsAgent.showDialog(downloadDialog);
        localPath = getLocalImagePath(remoteFilePath);
        localFile = new File(localPath);
        ShowBigImageDownloadCallback c = new ShowBigImageDownloadCallback(this);
        FileDownloadHelper.downloadFile(getApplicationContext(), remoteFilePath, localPath, headers, c);
    }

    @Override
    public void onBackPressed() {
        if (modified) setResult(RESULT_OK);
        finish();
    }

    /**
     * Hides the tapped menu button and shows the submenu in its place; onForward, onSave and
     * onCancel each hide the submenu again.
     */
    public void onMenuClick(View v) {
        v.setVisibility(View.GONE);
        subMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Forwarding needs both a message id and the image file on disk; otherwise the menu just
     * closes. Only the message id and the forward mode are passed to ShareActivity.
     */
    public void onForward(View v) {
        subMenu.setVisibility(View.GONE);
        if (messageId == null) {
            return;
        }
        if (localFile == null || (! localFile.exists())) {
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("message_id", messageId);
        intent.putExtra("start_mode", "start_mode_forward");
        startActivity(intent);
    }


    /**
     * Returns ORIENTATION_NORMAL when the file has no orientation tag or cannot be read; IO errors
     * are logged, not thrown.
     */
    public static int readPictureOrientation(String filepath) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Logger.error("IM", "readPictureOrientation: " + Log.getStackTraceString(e));
        }
        return orientation;
    }

    /**
     * Writes the orientation as its decimal string and saves the EXIF data back to the file; an
     * IOException is only logged.
     */
    public static void setPictureOrientation(String filepath, int orientation) {
        try {
            ExifInterface exif = new ExifInterface(filepath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            Logger.error("IM", "setPictrueOrientation: " + Log.getStackTraceString(e));
        }
    }

    /**
     * The save work runs on its own thread so file access stays off the main thread; the submenu
     * is hidden first.
     */
    public void onSave(View v) {
        subMenu.setVisibility(View.GONE);
        Logger.debug("IM", "localPath=" + localPath);
        Thread saveWork = new ShowBigImageSaveThread(this);
        saveWork.start();
    }

    public void onCancel(View v) {
        subMenu.setVisibility(View.GONE);
    }


}
