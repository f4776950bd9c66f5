/*
 * First screen, with a full-screen intro video from R.raw behind options to log in, join a company
 * or create one. initView configures the window, sets the layout, binds views and prepares the
 * player. onResume starts playback, onStop pauses it and onDestroy releases it. Clicks reach
 * onClick through the bound listeners, and onClick opens the matching page through
 * UserPageNavigator.
 */
package com.talnodex.user.view;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MyVideoView;

public class WelcomeActivity extends UserBaseActivity {

    @BindView(R.id.videoPlayer)
    MyVideoView videoPlayer;
    @BindView(R.id.playimg)
    ImageView playimg;

    @Override
    protected void initView() {
        // requestWindowFeature has to come before setContentView, so the window is configured
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcom_main);
        // Binding must follow setContentView because the views are looked up in that layout.
        // initPlayer depends on videoPlayer being bound.
        ButterKnife.bind(this);
        initPlayer();
    }

    @Override
    protected void initData() {


    }

    private void initPlayer() {
        videoPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        videoPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video is read from the app's own resources.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.talnodex_introduction;
        videoPlayer.setVideoURI(Uri.parse(uri));
        videoPlayer.setScreenMode(1);
        videoPlayer.setOnErrorListener(new VideoErrorListener(this));
    }

    @Override
    protected void onResume() {
        // Starts playback only when the video is not already playing, so coming back after onStop
        // resumes the paused video.
        if (videoPlayer != null) {
            if (!videoPlayer.isPlaying()) {
                videoPlayer.start();// 开始播放视频
            }
        } else {
            playimg.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }


    @OnClick({R.id.rl_login, R.id.rl_join_ent, R.id.rl_create_ent})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_login:
                login();
                break;
            case R.id.rl_join_ent:
                joinEnt();
                break;
            case R.id.rl_create_ent:
                createEnt();
                break;
        }
    }

    private void createEnt() {
        UserPageNavigator.openRegister(this, null);
    }

    private void joinEnt() {
        UserPageNavigator.openCheckPhoneBeforeJoinEnt(this);
    }


    /**
     * The casts select the UserPageNavigator overload that takes an Activity and a String.
     */
    private void login() {
        UserPageNavigator.openLoginPhonePassword((Activity) this, (String) null);
    }

    @Override
    protected void onStop() {

        // Checks canPause so pause is skipped for media that reports it cannot be paused.
        if (videoPlayer != null && videoPlayer.isPlaying() && videoPlayer.canPause()) {
            videoPlayer.pause();// 暂停播放
        }

        super.onStop();
    }

    /**
     * 关闭视频播放器，释放资源
     */
    @Override
    protected void onDestroy() {

        // Releases the player before the activity is destroyed.
        if (videoPlayer != null) {
            videoPlayer.release();
        }

        super.onDestroy();
    }

}
