/*
 * Shows a full-screen loading page for a video chat message and hands playback to an external
 * player. The message comes in as an intent extra, and a presenter attached to this activity loads
 * the video. The presenter calls back through the view methods to show a thumbnail, progress and
 * loading state, then playVideo with a local file path. The activity then opens that file in
 * another app and closes itself. The presenter is released when the activity is destroyed.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.im.presenter.VideoMessagePresenter;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.VideoMessageView;
import com.talnodex.im.view.widget.RotateOutlineProgressView;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMMessage;

import java.io.File;

/**
 * 视频详情页
 */
public class VideoMessageDetailActivity extends BaseActivity implements VideoMessageView {
    private EMMessage message;
    private VideoMessagePresenter presenter;

    @BindView(R.id.loading_layout)
    View loadingLayout;

    @BindView(R.id.preview)
    ImageView previewImage;

    @BindView(R.id.progress)
    RotateOutlineProgressView progressView;

    /**
     * The message goes in as a parcelable under "extra_message", the same key initData reads back,
     * so the two must stay in step.
     */
    public static void start(Context context, EMMessage emMessage) {
        Intent intent = new Intent(context, VideoMessageDetailActivity.class);
        intent.putExtra("extra_message", emMessage);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        message = getIntent().getParcelableExtra("extra_message");
        // The application context is passed so the presenter does not hold this activity's
        // context, while attachView gives it the callbacks.
        presenter = new VideoMessagePresenter(getApplicationContext());
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Window features must be requested before setContentView, so these two calls have to stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AppResources.LayoutRes2.activity_show_video_detail);
        // Binding has to follow setContentView, or the annotated views would not be found.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        presenter.loadVideo(message);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void playVideo(String filePath) {
        // This skips launching a player if the page is already closing, for example after the user
        // pressed back during the download.
        if (!isFinishing()) {
            Intent cbdIntent = new Intent("android.intent.action.VIEW");
            // The file is opened as "video/mp4" through a file URI, whatever the actual container.
            cbdIntent.setDataAndType(Uri.fromFile(new File(filePath)), "video/mp4");
            startActivity(cbdIntent);
            // The activity closes itself so that returning from the player does not land on the
            // loading page.
            finish();
        }
    }

    /**
     * 加载本地缩略图
     */
    @Override
    public void showPreviewFile(File localThumb) {
        if (previewImage != null) {
            ImageLoader.with(context).loadFile(localThumb).into(previewImage);
        }
    }

    @Override
    public void showPreviewUrl(String obsUrl) {
        if (progressView != null) {
            ImageLoader.with(context).loadUrl(obsUrl).into(previewImage);
        }
    }

    /**
     * update progress
     */
    @Override
    public void updateProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only after super.onDestroy, and only if initData created it.
        if (presenter != null)
            presenter.release();
    }
}
