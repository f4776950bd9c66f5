/*
 * Downloads a file message's attachment to its local path and then opens it. initData reads the
 * message body from the intent: the remote URL, an optional share-secret header and the local
 * path. loadData starts the download, and each callback is moved onto the UI thread: progress
 * moves the bar, success opens the file and finishes, and an error deletes the partial file, shows
 * a toast and finishes.
 */
package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.FileDownloadHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NormalFileActivity extends BaseActivity {

    private ProgressBar progressBar;
    private String remoteUrl;
    private String localUrl;
    private EMFileMessageBody fileBody;
    private Map<String, String> headers;

    public static void start(Activity activity, EMFileMessageBody fileBody) {
        Intent intent = new Intent(activity, NormalFileActivity.class);
        intent.putExtra("msgbody", fileBody);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        fileBody = getIntent().getParcelableExtra("msgbody");
        remoteUrl = fileBody.getRemoteUrl();
        headers = new HashMap<>();
        // The header is sent only for a non-empty secret; otherwise the request goes out with an
        // empty header map.
        if (!TextUtils.isEmpty(fileBody.getSecret())) {
            headers.put("share-secret", fileBody.getSecret());
        }
        localUrl = fileBody.getLocalUrl();
    }

    @Override
    public void initViews() {
        setContentView(AppResources.layout.activity_normal_file);
        progressBar = (ProgressBar) findViewById(AppResources.id.progressBar);
    }

    @Override
    public void loadData() {
        downloadFile(remoteUrl, headers, localUrl);
    }

    private void downloadFile(final String url, final Map<String, String> headers, final String localPath) {
        // The File is created before the download so the success and error callbacks refer to the
        // same path.
        final File file = new File(localPath);
        FileDownloadHelper.downloadFile(getApplicationContext(), url, localPath, headers, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Callbacks go through runOnUiThread so view and activity calls run on the main
                // thread, whichever thread the download helper reports from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.openFile(file, NormalFileActivity.this);
                        NormalFileActivity.this.finish();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes whatever was written at the local path so a failed download
                        // leaves no incomplete file behind.
                        if (file != null && file.exists() && file.isFile())
                            file.delete();
                        Toast toast = Toast.makeText(NormalFileActivity.this, "下载文件失败", Toast.LENGTH_SHORT);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                        NormalFileActivity.this.finish();
                    }
                });
            }
        });
    }
}
