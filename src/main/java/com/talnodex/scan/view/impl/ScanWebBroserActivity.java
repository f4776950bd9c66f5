/*
 * Shows the URL passed in the scan_url extra inside a WebView and offers a dialog of copy, open,
 * refresh and share actions. onCreate runs initData first, which builds the SharePresenterImpl,
 * reads the URL and initialises the share SDK; initView then inflates the layout, binds the views
 * and loads the page. Each ScanStatusView method acts on this screen: showLoading builds and shows
 * the more-actions dialog, hideLoading finishes the activity, onRetry reloads the page,
 * showMessage shows a toast, and showErrorMessage opens ShareActivity with the given text as
 * share_url. onDestroy releases the share SDK again.
 */
package com.talnodex.scan.view.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ShareActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.scan.presenter.SharePresenter;
import com.talnodex.scan.presenter.impl.SharePresenterImpl;
import com.talnodex.scan.view.ScanStatusView;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.waiqin.R;

/**
 * 扫码-web浏览器
 */
public class ScanWebBroserActivity extends UserTrackActivity implements
		ScanStatusView {
	/**
	 * Bound by ScanWebBroserActivity_ViewBinding when ButterKnife.bind runs in initView, and
	 * cleared again on unbind.
	 */
	@BindView(R.id.wv_web)
	WebView wvWeb;

	private Context hostContext;
	/**
	 * Created in initData and read directly by onClick, onDestroy and
	 * ScanWebMoreDialogClickListener, so it exists before any click or destroy can reach it.
	 */
	SharePresenter presenter;
	/**
	 * The same object as this. showMessage uses it to reach the UI thread, and ScanWebToastTask
	 * uses it as the toast context.
	 */
	Activity hostActivity;
	/**
	 * Read from the scan_url extra. When it is null or empty, initData shows a toast and calls
	 * finish().
	 */
	String scanUrl;
	/**
	 * The application context is used for the empty-URL toast, share SDK setup and copyText, so
	 * none of these hold on to the activity.
	 */
	Context appContext;
	/**
	 * Replaced by a new Dialog on each showLoading call, so the dialog listener's dismiss reaches
	 * only the latest one.
	 */
	Dialog moreDialog;
	/**
	 * The same object as this. It serves as the dialog's context and is passed to openUrl.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		hostContext = this;
		// initData has to run before initView, because initView loads scanUrl and initData is
		// where scanUrl is read from the intent.
		initData();
		initView();
	}

	private void initData() {
		this.presenter = new SharePresenterImpl(this);
		appContext = this.getApplicationContext();
		activity = this;
		Intent intent = getIntent();
		scanUrl = intent.getStringExtra("scan_url");
		// TextUtils.isEmpty catches both a missing extra (null) and an empty string.
		if (TextUtils.isEmpty(scanUrl)) {
			Toast toast = Toast.makeText(appContext,
					StringResources.getString(R.string.lianjieweikong), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			// finish() does not return from this method, so initShareSdk still runs here, and
			// onCreate still goes on to initView.
			this.finish();
		}
		presenter.initShareSdk(appContext);// 初始化分享sdk
	}

	private void initView() {
		setContentView(R.layout.layout_activity_scan_web_broser);
		// Binding has to follow setContentView, because it looks up wv_web and the click views in
		// the inflated layout.
		ButterKnife.bind(this);
		wvWeb.loadUrl(scanUrl);
		// Once set, ScanWebViewClient keeps later link taps inside this WebView instead of handing
		// them to another app.
		wvWeb.setWebViewClient(new ScanWebViewClient(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initShareSdk call in initData.
		presenter.releaseShareSdk();
	}
	/** OnClick */
	@OnClick({ R.id.tv_back, R.id.iv_more })
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO analytics SDK before the id switch runs.
		VdsAgent.onClick(this, v);
		// tv_back asks the presenter to show the share menu and iv_more asks it to hide it; any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.tv_back: {
			presenter.showShareMenu();
			break;
		}
		case R.id.iv_more: {
			presenter.hideShareMenu();
			break;
		}
		default:
			break;
		}
	}

	/** ScanStatusView */
	@Override
	public void hideLoading() {
		// Ending the activity also closes the page, and onDestroy then releases the share SDK.
		finish();
	}

	@Override
	public void showLoading() {
		// Each call builds a new dialog and overwrites moreDialog.
		moreDialog = new Dialog(activity);// 创建Dialog并设置样式主题
		moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		moreDialog.setContentView(R.layout.view_dialog_scan_web_broser_more_dialog);
		// 是否可以按“返回键”消失
		moreDialog.setCancelable(true);
		TextView sharetoapp =(TextView) moreDialog.findViewById(R.id.sharetoapp);
		// Builds the share-to-app label from the fenxiangdaohongquantong and app_name resources.
		String replace = StringResources.getFormattedString(R.string.fenxiangdaohongquantong,R.string.app_name);
		sharetoapp.setText(replace);
		// One listener serves the seven action rows and the cancel button. bt_cancel matches no
		// case, so tapping it only dismisses the dialog.
		ScanWebMoreDialogClickListener l=new ScanWebMoreDialogClickListener(this);
		moreDialog.findViewById(R.id.ll_share_to_rcm).setOnClickListener(l);
		moreDialog.findViewById(R.id.ll_open_in_broser).setOnClickListener(l);// 在网页浏览器中打开
		moreDialog.findViewById(R.id.ll_share_to_wechat).setOnClickListener(l);// 分享到微信
		moreDialog.findViewById(R.id.ll_share_to_qq).setOnClickListener(l);// 分享到qq
		moreDialog.findViewById(R.id.ll_share_to_weibo).setOnClickListener(l);// 分享到微博
		moreDialog.findViewById(R.id.ll_copy_url).setOnClickListener(l);// 复制网址
		moreDialog.findViewById(R.id.ll_refresh).setOnClickListener(l);// 刷新
		moreDialog.findViewById(R.id.bt_cancel).setOnClickListener(l);// 取消
		Dialog dialog = moreDialog;
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
	}

	@Override
	public void onRetry() {
		// Reloads whatever page the WebView is showing now, which can differ from scanUrl after
		// in-page navigation.
		wvWeb.reload();
	}

	@Override
	public void showMessage(String message) {
		// The toast is queued with runOnUiThread, so showMessage can be called from any thread.
		hostActivity.runOnUiThread(new ScanWebToastTask(this, message));
	}

	@Override
	public void showErrorMessage(String errorMessage) {
		Intent intent2 = new Intent();
		intent2.putExtra("start_mode", "start_mode_url_share");
		// ShareActivity receives the errorMessage text as the URL to share, in
		// start_mode_url_share mode.
		intent2.putExtra("share_url", errorMessage);
		PrePageHelper.startActivityWithPrePage(this, ShareActivity.class,
				intent2);
	}
}
