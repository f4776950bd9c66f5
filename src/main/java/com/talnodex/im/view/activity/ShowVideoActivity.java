package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMClient;
import com.talnodex.waiqin.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a video message: a video already on the device ("localpath") opens in the device's video
 * player at once; otherwise it is downloaded from "remotepath" (with the "secret" as the
 * share-secret header) to localpath while a progress bar shows, and played when it is in.
 */
public class ShowVideoActivity extends Activity {

    View loadingLayout;
    ProgressBar progressBar;
    String localFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingLayout = progressBar;
        localFilePath = getIntent().getStringExtra("localpath");
        String remotePath = getIntent().getStringExtra("remotepath");
        String secret = getIntent().getStringExtra("secret");
        if (localFilePath != null && new File(localFilePath).exists()) {
            showLocalVideo(localFilePath);
            return;
        }
        if (TextUtils.isEmpty(remotePath) || TextUtils.isEmpty(localFilePath)) {
            finish();
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(secret)) {
            headers.put("share-secret", secret);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        EMClient.getInstance().chatManager().downloadFile(remotePath, localFilePath, headers,
                new VideoTransferCallback(this));
    }

    /**
     * Opens the video file in the device's player (video/mp4) and closes this screen.
     */
    void showLocalVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no video player on the device
        }
        finish();
    }
}
