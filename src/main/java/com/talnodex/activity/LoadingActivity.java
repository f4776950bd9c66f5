/*
 * Splash screen shown while the app starts up. It plays a video from the app's own resources and
 * moves an arrow along it as progress is reported. With no enterprise code on record, it logs out
 * and sends the user to phone-number login. Otherwise it starts UserInfoLoadThread and clears
 * cached login data. When a progress animation ends at 100 it opens the main screen, and at -1 it
 * shows the failure layout with a cancel button. The back key is swallowed, so the user cannot
 * leave this screen with it.
 */
package com.talnodex.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.startup.StartupManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.PluginManager;
import com.talnodex.service.startup.ServiceStarter;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MyVideoView;

/**
 * 加载页面
 */
@SuppressLint("NewApi")
public class LoadingActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.progress_layout)
	RelativeLayout progress_layout;

	static final String logTag = LoadingActivity.class.getSimpleName();
	/**
	 * Stays 0 until set elsewhere. While it is 0, animateProgress starts no animation, so its end
	 * listener never runs.
	 */
	int videoDuration = 0;
	/**
	 * lastPosition and currentPosition are the arrow's start and end x for the animation. Each
	 * step adds videoDuration/100 for every percent of progress gained.
	 */
	int lastPosition = 0;
	int currentPosition = 0;
	// 初始化进度
	int lastProgress = 0;
	/**
	 * Only a tap on the video checks this flag. The shown code only ever sets it to false.
	 */
	boolean canRetry = false;
	StartupManager loadingHelper;
	Handler handler;
	@BindView(R.id.percentagetext)
	TextView percentagetext;
	@BindView(R.id.tryagain)
	TextView retryText;
	@BindView(R.id.cancel)
	TextView cancelText;
	@BindView(R.id.arrow)
	ImageView arrow;
	@BindView(R.id.loadingbg)
	FrameLayout loadingbg;
	@BindView(R.id.faild_layout)
	RelativeLayout mFailLinearLayout;
	@BindView(R.id.playimg)
	ImageView playimg;
	@BindView(R.id.videoPlayer)
	MyVideoView videoPlayer;

	@Override
	protected boolean canShowDuangDialog() {
		return false;
	}

	/*
	 * 登陆以后，进入主界面
	 */
	final void goToMain() {
		// Saves the current time in milliseconds, as a string, before leaving the screen.
		AppPreferences.setSavedLastLoadingTimeForDemo(String.valueOf(System
				.currentTimeMillis()));
		PluginManager.releaseInstance();

		// While kickingOut is set, nothing navigates, and the user stays on this screen.
		if (!AvatarUrlUtil.kickingOut) {
			Logger.info("Test", "is not kickingout");
			ServiceStarter.startServices();
			Intent intent = new Intent();
			intent.setClass(this, MainFragmentActivity.class);
			// When the role is allowed, the main screen is opened with extra checkIdx = 2.
			if (ApiConfig.isRoleAllowed()) {
				intent.putExtra("checkIdx", 2);
			}
			startActivity(intent);
			finish();
		} else {
			Logger.info("Test", "is kickingout");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new LoadingHandler(this);

		String entCode = UserInfo.getUserInfo().getEntCode();
		// Covers both a null and an empty enterprise code: the session is ended and the user is
		// taken to login instead.
		if (TextUtils.isEmpty(entCode)) {
			LogoutUtil.forceLogout(this, false);
			startActivity(new Intent(this,
					LoginInputPhoneNumberPasswordActivity.class));
			finish();
		} else {
			new UserInfoLoadThread(this).start();
			// Cached login data is cleared right after the load thread is started, not after it
			// finishes.
			LoginHelper.clearCachedData();
		}
	}

	@Override
	public void initData() {
		// all handle in onCreate()
	}

	@Override
	public void initView() {
		// Must run before initVideo and the arrow listener, because both use fields injected by
		// @BindView.
		ButterKnife.bind(this);
		initVideo();
		arrow.getViewTreeObserver().addOnGlobalLayoutListener(
				new ArrowLayoutListener(this));
	}

	private void initVideo() {
		videoPlayer
				.setOnCompletionListener(new VideoCompletionListener(this));

		// 监听视频开始播放
		videoPlayer
				.setOnPreparedListener(new VideoPreparedListener(this));
		String uriPath = "android.resource://" + getPackageName() + "/2131099651";
		Uri uri = Uri.parse(uriPath);
		videoPlayer.setVideoURI(uri);
		videoPlayer.setScreenMode(1);

		videoPlayer
				.setOnErrorListener(new VideoErrorListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so playback resumes or restarts whenever the screen comes back.
		videoPlayer.start();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_loading_layout;
	}

	/**
	 * Replaces the progress layout with the failure layout, hides retry and shows cancel.
	 */
	final void showFailed() {
		progress_layout.setVisibility(View.GONE);
		mFailLinearLayout.setVisibility(View.VISIBLE);
		retryText.setVisibility(View.INVISIBLE);
		cancelText.setVisibility(View.VISIBLE);
	}

	@Override
	@OnClick({ R.id.cancel, R.id.videoPlayer, R.id.faild_layout })
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.videoPlayer:
			// A tap on the video retries only when canRetry is true. A tap on the failure layout
			// always retries.
			if (canRetry) {
				resetProgress();
			}
			break;
		case R.id.faild_layout:
			resetProgress();
			break;
		case R.id.tryagain:
			resetProgress();
			break;
		// Cancel ends the session and goes to login, the same way as a missing enterprise code in
		// onCreate.
		case R.id.cancel:
			cancelText.setTextColor(getResources().getColor(R.color.black));
			LogoutUtil.forceLogout(this, false);
			startActivity(new Intent(this,
					LoginInputPhoneNumberPasswordActivity.class));
			finish();
			break;
		}
	}

	/**
	 * Puts the progress views back, clears canRetry and stops loadingHelper.
	 */
	public void resetProgress() {
		progress_layout.setVisibility(View.VISIBLE);
		mFailLinearLayout.setVisibility(View.GONE);
		retryText.setVisibility(View.INVISIBLE);
		cancelText.setVisibility(View.GONE);
		canRetry = false;
		this.loadingHelper.stop();
	}

	@Override
	protected void onDestroy() {
		if (this.videoPlayer != null) {
			// Frees the video player before the activity is torn down.
			this.videoPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Example: videoDuration 5000, lastProgress 20 and progress 50 give 5000/100 * 30 = 1500 added
	 * to currentPosition, and the arrow slides from lastPosition to the new value. The integer
	 * division drops any remainder: a duration of 150 gives 1 per percent. A progress of -1 moves
	 * the arrow backwards, for example by 50 * (-41) after 40.
	 */
	final void animateProgress(final int progress, int duration) {
		AnimatorSet set = new AnimatorSet();
		set.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The percentage text changes only when the animation ends, so -1 is shown as
				// "-1%" just before the failure view appears.
				percentagetext.setText(progress + "%");
				if (progress == 100) {
					goToMain();
				} else if (progress == -1) {
					// 失败了
					showFailed();
					loadingHelper.stop();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// 视频已经播放
		if (videoDuration > 0) {
			currentPosition = currentPosition
					+ ((videoDuration / 100) * (progress - lastProgress));
			set.playTogether(ObjectAnimator.ofFloat(arrow, "x", lastPosition,
					currentPosition));
			lastPosition = currentPosition;
			lastProgress = progress;
			set.setDuration(duration);
			set.setInterpolator(new AccelerateInterpolator());
			set.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key. Every other key gets the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
