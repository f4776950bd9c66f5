/*
 * Shows a chat image message full screen and offers save, forward and cancel from a pop-up menu.
 * bindMessage has to run before the view is created: it reads the image body, and
 * resolveImageSource then picks a local file or, if none exists, the remote URL and secret.
 * onCreateView does one of four things: it shows a cached bitmap, starts LoadImageTask for an
 * uncached local file, downloads the remote image, or falls back to the default drawable.
 * localPath and localFile are set on both the local and remote routes, and forwarding checks
 * localFile.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnodex.activity.ShareActivity;
import com.talnodex.base.BaseBaseFragment;
import com.talnodex.im.task.LoadImageTask;
import com.talnodex.im.utils.BitmapMemoryCache;
import com.talnodex.im.view.widget.photoview.PhotoView;
import com.talnodex.log.Logger;
import com.talnodex.util.FileDownloadHelper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示大图的fragment
 */
public class ShowImageFragment extends BaseBaseFragment {
    private static final String TAG = "IM";
    /**
     * Shown when neither a local file nor a remote URL is known.
     */
    int defaultImageRes = R.drawable.default_image;
    LinearLayout barLayout;
    TextView myText;
    PhotoView photoView;
    private ProgressBar progressBar;
    private String messageId;
    LinearLayout submenuLayout;
    ImageView menuView;
    /**
     * True for received messages; their local path is rewritten through LocalPathUtils before any
     * file is checked.
     */
    boolean isReceived;
    EMImageMessageBody messageBody;
    /**
     * Set by resolveImageSource when a local file is found; otherwise remoteUrl and shareSecret
     * are taken from the body instead.
     */
    Uri localUri;
    String remoteUrl;
    String localPath;
    String shareSecret;
    File localFile;
    boolean isLoaded;
    Bitmap bitmap;

    /**
     * 绑定聊天记录
     */
    public void bindMessage(EMMessage message) {
        messageBody = (EMImageMessageBody) message.getBody();
        messageId = message.getMsgId();
        isReceived = message.direct() == EMMessage.Direct.RECEIVE;
        resolveImageSource();
    }

    /**
     * 解析图片的来源，本地文件或是网络图片
     */
    public void resolveImageSource() {
        // Appending an empty string turns a null local URL into the text null instead of throwing,
        // so the file checks below simply find nothing.
        String imagePath = messageBody.getLocalUrl() + "";
        // 转换为接受之后的路径
        if (isReceived) {
            imagePath = com.talnodex.im.utils.LocalPathUtils.getImagePath(imagePath);
        }

        /**
         * 标准路径
         */
        File imageFile = new File(imagePath);
        /**
         * 原始路径 ： 没有扩展名
         */
        File oldPathFile = null;

        if (!TextUtils.isEmpty(imagePath)) {
            // Example: /x/img.jpg gives the fallback /x/img. The end > 0 test stops a path with no
            // dot, or one that starts with a dot, from producing a fallback.
            int end = imagePath.lastIndexOf(".");
            if (end > 0) {
                String oldPath = imagePath.substring(0, end);
                oldPathFile = new File(oldPath);
            }
        }

        // The standard path is preferred over the one without an extension; a download source is
        // recorded only when neither file exists.
        if (imageFile.exists()) {
            localUri = Uri.fromFile(imageFile);
        } else if (oldPathFile != null && oldPathFile.exists()) {
            localUri = Uri.fromFile(oldPathFile);
        } else {
            shareSecret = messageBody.getSecret();
            remoteUrl = messageBody.getRemoteUrl();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_big_image, container, false);

        barLayout = (LinearLayout) view.findViewById(R.id.ll_my_bar);
        myText = (TextView) view.findViewById(R.id.tv_my);
        photoView = (PhotoView) view.findViewById(R.id.image);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_load_local);
        menuView = (ImageView) view.findViewById(R.id.menu);
        submenuLayout = (LinearLayout) view.findViewById(R.id.submenu);

        photoView.setOnLongClickListener(new ShowImageLongClickListener(this));

        photoView.setOnPhotoTapListener(new ShowImageTapListener(this));

        // 取消
        view.findViewById(R.id.cancel).setOnClickListener(new ShowImageCancelClickListener(this));

        // 保存
        view.findViewById(R.id.save).setOnClickListener(new ShowImageSaveClickListener(this));

        // 转发
        view.findViewById(R.id.forward).setOnClickListener(new ShowImageForwardClickListener(this));

        view.findViewById(R.id.menu).setOnClickListener(new ShowImageMenuClickListener(this));

        // 判断本地图片文件是否存在
        if (localUri != null && new File(localUri.getPath()).exists()) {
            Logger.info(TAG, "showbigimage file exists. directly show it");

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // 原始图片
            bitmap = BitmapMemoryCache.getInstance().getBitmap(localUri.getPath());
            localPath = localUri.getPath();
            localFile = new File(localPath);

            if (bitmap == null) {
                // 需要加载
                LoadImageTask task = new LoadImageTask(getActivity(), localUri.getPath(), photoView, progressBar,
                        640, 960);
                // Above GINGERBREAD_MR1, plain execute runs AsyncTasks one at a time, so the task
                // is placed on the thread pool to run in parallel; older versions already run
                // execute in parallel.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute(new Void[0]);
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }
        } else if (remoteUrl != null) {
            Logger.info(TAG, "download remote image");
            // 需要下载图片
            Map<String, String> headers = new HashMap<String, String>();
            // The secret is sent as a share-secret header only when the message body carried one.
            if (!TextUtils.isEmpty(shareSecret)) {
                headers.put("share-secret", shareSecret);
            }
            downloadRemoteImage(remoteUrl, headers);
        } else { // 加载默认图片
            photoView.setImageResource(defaultImageRes);
        }

        return view;
    }

    /**
     * 本地路径
     */
    public String buildLocalImagePath(String remoteUrl) {
        // 根据url生成本地路径
        String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String imagePath = PathUtil.getInstance().getImagePath() + "/" + imageName;
        EMLog.d(TAG, "image local path:" + imagePath);
        return imagePath;
    }


    /**
     * 下载remote image
     */
    private void downloadRemoteImage(String remoteUrl, Map<String, String> headers) {
        barLayout.setVisibility(View.VISIBLE);
        // localPath and localFile point at the download target before the file exists, so
        // onForward's existence check fails until the download has written it.
        localPath = buildLocalImagePath(remoteUrl);
        localFile = new File(localPath);
        ShowImageDownloadCallback callback = new ShowImageDownloadCallback(this);

        FileDownloadHelper.downloadFile(getActivity(), remoteUrl, localPath, headers, callback);
    }

    /**
     * 显示按钮
     */
    public void onMenuClick(View view) {
        // Swaps the tapped menu icon for the submenu; each submenu action hides the submenu again.
        view.setVisibility(View.GONE);
        submenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 转发图片
     */
    public void onForward(View view) {
        submenuLayout.setVisibility(View.GONE);

        // Forwarding starts only with a known message id and a file already on disk; otherwise the
        // tap just closes the submenu.
        if (messageId != null && (localFile != null && localFile.exists())) {
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            intent.putExtra("message_id", messageId);
            intent.putExtra("start_mode", "start_mode_forward");
            startActivity(intent);
        }
    }

    /**
     * 读取图片属性：方向
     *
     * @param path 图片绝对路径
     * @return EXIF方向值
     */
    public static int getPictureOrientation(String path) {
        // ORIENTATION_NORMAL is returned both when the tag is missing and when the file cannot be
        // read.
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Logger.error(TAG, "readPictureOrientation: " + Log.getStackTraceString(e));
        }
        return orientation;
    }

    /**
     * 设置图片的方向属性
     */
    public static void setPictureOrientation(String path, int orientation) {
        // An IOException from reading or saving is only logged, and the method returns normally
        // either way.
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            Logger.error(TAG, "setPictrueOrientation: " + Log.getStackTraceString(e));
        }
    }

    /**
     * 保存图片
     */
    public void onSave(View view) {
        submenuLayout.setVisibility(View.GONE);
        Logger.debug(TAG, "localPath=" + localPath);
        // Saving runs on ShowImageSaveThread, off the main thread, and gets this fragment for its
        // state.
        new ShowImageSaveThread(this).start();
    }

    /**
     * 取消
     */
    public void onCancel(View v) {
        submenuLayout.setVisibility(View.GONE);
    }
}
