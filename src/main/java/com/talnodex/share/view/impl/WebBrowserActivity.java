/*
 * Shows a page URL in an in-app WebView, with a title bar and back, close and "more" buttons.
 * start or startWithTitle put the URL and an optional title into the Intent. onCreate reads them
 * in initData, then initViews configures the WebView, attaches its clients and loads the page.
 * Button and menu clicks go to a ShareManager that was built with this activity as its view.
 * Full-screen HTML5 video works by moving the WebChromeClient's custom view into a black container
 * on the window's decor view, then restoring the WebView when the video is hidden.
 */
package com.talnodex.share.view.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.activity.ShareActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.share.presenter.ShareManager;
import com.talnodex.share.view.ShareView;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * 扫一扫获取到网页时使用内置浏览器来加载
 *
 */
public class WebBrowserActivity extends UserTrackActivity implements ShareView {

    @BindView(R.id.wv_web)
    WebView wvWeb;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Context appContext;
    private Activity activity;
    private String url;
    private String title;

    private Dialog moreDialog;

    private ShareManager shareManager;
    private Context context;
    private Activity self;

    /**
     * Does nothing when the caller is null or the URL is empty, so the activity never opens
     * without a page; the URL travels under the "url" extra that initData reads.
     */
    public static void start(Activity appContext, String url) {
        if (appContext == null || TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(appContext, WebBrowserActivity.class);
        intent.putExtra("url", url);

        appContext.startActivity(intent);
    }

    /**
     * Like start, but a non-empty title stays in the title bar, because onReceivedTitle only
     * writes the page's own title when this field is empty.
     */
    public static void startWithTitle(Activity appContext, String url, String title) {
        if (appContext == null || TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(appContext, WebBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        appContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, which initViews calls later in
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        this.self = this;
        this.context = this;

        // Order matters: initViews reads url, title and appContext, which initData fills in.
        initData();
        initViews();
    }

    private void initData() {
        shareManager = new ShareManager(this);
        appContext = getApplicationContext();
        activity = this;

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        // An empty or missing url extra shows a short toast and ends the activity.
        if (TextUtils.isEmpty(url)) {
            Toast toast = Toast.makeText(appContext, ResourceUtils.getString(AppResources.StringIds.lianjieweikong), Toast.LENGTH_SHORT);
            if (toast instanceof Toast == false) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            this.finish();
        }

        // ShareManager receives the application context, which outlives this activity.
        shareManager.init(appContext);
    }

    private void initViews() {
        // ButterKnife.bind needs the content view set first, so that wv_web and tv_title can be
        // found.
        setContentView(AppResources.LayoutRes2.layout_activity_scan_web_broser);

        ButterKnife.bind(this);

        // With start rather than startWithTitle, the title is null here and the page's own title
        // replaces it later.
        tvTitle.setText(title);

        WebSettings settings = wvWeb.getSettings();
        settings.setBuiltInZoomControls(true);  //是否要缩放
        settings.setUseWideViewPort(true);      //是否支持viewport属性，默认值 false， 页面通过`<meta name="viewport" ... />`自适应手机屏幕
        settings.setLoadWithOverviewMode(true); //是否使用overview mode加载页面，默认false 当页面宽度大于WebView宽度时，缩小使页面宽度等于WebView宽度
        settings.setSavePassword(false); // 不保存密码
        settings.setAllowFileAccess(false); // 不允许访问本地文件
        settings.setSaveFormData(true); // 保存表单数据
        settings.setJavaScriptEnabled(true);    // 是否可执行Js，默认false
        settings.setGeolocationEnabled(true);   // 启用地理定位
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(appContext.getFilesDir() + "/webview/database/");
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setSupportMultipleWindows(true);

        wvWeb.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Hardware layers are used from KitKat on; older versions draw the WebView in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and later
            wvWeb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // API 18 and earlier
            wvWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, this rewrites links whose target is _blank to _self.
                // They then load in this WebView instead of asking for a new window, which this
                // WebChromeClient never creates even though multiple windows are enabled.
                view.loadUrl("javascript:var allLinks = document.getElementsByTagName('a'); " +
                        "\nif (allLinks) {" +
                        "\n\tvar i;" +
                        "\n\tfor (i=0; i<allLinks.length; i++) {" +
                        "\n\t\tvar link = allLinks[i];" +
                        "\n\t\tvar target = link.getAttribute('target'); " +
                        "\n\t\tif (target && target == '_blank') {" +
                        "\n\t\t\tlink.setAttribute('target','_self');" +
                        "\n\t\t}" +
                        "\n\t}" +
                        "\n}");
                // Marks every iframe allowfullscreen, so embedded players can request full screen;
                // such requests arrive in onShowCustomView.
                view.loadUrl("javascript:var allLinks = " +
                        "document.getElementsByTagName('iframe'); " +
                        "\nif (allLinks) {" +
                        "\n\tvar i;" +
                        "\n\tfor (i=0; i<allLinks.length; i++) {" +
                        "\n\t\tvar link = allLinks[i];" +
                        "\n\t\t\tlink.setAttribute('allowfullscreen','true');" +
                        "\n\t}" +
                        "\n}");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        WebView wvWeb1 = this.wvWeb;
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when no title extra was passed in; otherwise the
                // given title stays.
                if (TextUtils.isEmpty(WebBrowserActivity.this.title)) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Video full screen is handled by the activity itself; see showCustomView and
                // exitCustomView.
                WebBrowserActivity.this.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                WebBrowserActivity.this.exitCustomView();
            }
        };
        if (wvWeb1 instanceof WebView == false) {
            wvWeb1.setWebChromeClient(webChromeClient);
        } else {
            VdsAgent.setWebChromeClient(wvWeb1, webChromeClient);
        }
        // Loading starts only after both clients are attached, so the first page also triggers
        // onPageFinished and onReceivedTitle.
        wvWeb.loadUrl(url);
    }


    @Override
    protected void onDestroy() {

        // The WebView is taken out of its parent layout before destroy, and the field is cleared
        // afterwards.
        if (wvWeb != null) {
            ((ViewGroup) wvWeb.getParent()).removeView(wvWeb);
            wvWeb.destroy();
            wvWeb = null;
        }


        super.onDestroy();

        shareManager.destroy();
    }

    /**
     * ViewBinding wires these three ids to this method through a debouncing listener; each one
     * only forwards to ShareManager.
     */
    @OnClick({R.id.tv_back, R.id.tv_close, R.id.iv_more})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();

        if (id == AppResources.IdRes.tv_back) {
            shareManager.back();
        } else if (id == AppResources.IdRes.tv_close) {
            shareManager.close();
        } else if (id == AppResources.IdRes.iv_more) {
            shareManager.showMoreDialog();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showMoreDialog() {
        // Each call builds a new dialog and keeps it in moreDialog, so the shared listener can
        // dismiss it.
        moreDialog = new Dialog(activity);
        moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreDialog.setContentView(AppResources.LayoutRes2.view_dialog_scan_web_broser_more_dialog);
        moreDialog.setCancelable(true);

        ((TextView) moreDialog.findViewById(AppResources.IdRes.sharetoapp))
                .setText(ResourceUtils.getString(AppResources.StringIds.fenxiangdaohongquantong, AppResources.StringIds.app_name));

        View.OnClickListener listener = new View.OnClickListener() {

            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int id = v.getId();

                // url is the address the activity was started with; navigating inside the WebView
                // does not change it, so every menu action uses that first address.
                if (id == AppResources.IdRes.ll_share_to_rcm) {
                    shareManager.shareLink(url);
                } else if (id == AppResources.IdRes.ll_open_in_broser) {
                    shareManager.openInBrowser(activity, url);
                } else if (id == AppResources.IdRes.ll_share_to_wechat) {
                    shareManager.shareToWechat(url);
                } else if (id == AppResources.IdRes.ll_share_to_qq) {
                    shareManager.shareToQq(url);
                } else if (id == AppResources.IdRes.ll_share_to_weibo) {
                    shareManager.shareToWeibo(url);
                } else if (id == AppResources.IdRes.ll_copy_url) {
                    shareManager.copyUrl(appContext, url);
                } else if (id == AppResources.IdRes.ll_refresh) {
                    shareManager.refresh();
                } else if (id == AppResources.IdRes.bt_cancel) {
                }

                // Every item, including cancel, closes the dialog after its action.
                if (moreDialog != null) moreDialog.dismiss();
            }
        };

        // All eight items share one listener, which tells them apart by view id.
        moreDialog.findViewById(AppResources.IdRes.ll_share_to_rcm).setOnClickListener(listener);
        moreDialog.findViewById(AppResources.IdRes.ll_open_in_broser).setOnClickListener(listener);
        moreDialog.findViewById(AppResources.IdRes.ll_share_to_wechat).setOnClickListener(listener);
        moreDialog.findViewById(AppResources.IdRes.ll_share_to_qq).setOnClickListener(listener);
        moreDialog.findViewById(AppResources.IdRes.ll_share_to_weibo).setOnClickListener(listener);
        moreDialog.findViewById(AppResources.IdRes.ll_copy_url).setOnClickListener(listener);
        moreDialog.findViewById(AppResources.IdRes.ll_refresh).setOnClickListener(listener);
        moreDialog.findViewById(AppResources.IdRes.bt_cancel).setOnClickListener(listener);
        Dialog dialog = moreDialog;
        if (dialog instanceof Dialog == false) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    @Override
    public void reload() {
        wvWeb.reload();
    }

    @Override
    public void showToast(final String content) {
        // Posting to the UI thread lets showToast be called from any thread.
        self.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.showShortToast(self, content);
            }
        });
    }

    @Override
    public void shareToApp(String url) {
        // ShareActivity picks its URL-sharing mode from start_mode and reads the link from
        // share_url.
        Intent intent = new Intent();
        intent.putExtra("start_mode", "start_mode_url_share");
        intent.putExtra("share_url", url);
        ActivityLauncher.launch(this, ShareActivity.class, intent);
    }

    @Override
    public void back() {
        // Back first leaves video full screen, then steps back through WebView history, and only
        // finishes when neither applies.
        if (isCustomViewShown()) {
            exitCustomView();
        } else {
            if (wvWeb.canGoBack()) {
                wvWeb.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same order as back(); it returns true when the key was consumed by leaving
        // video or by going back a page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShown()) {
                exitCustomView();
                return true;
            } else if (wvWeb.canGoBack()) {
                wvWeb.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }


    //region 全屏显示Html5视频

    /**
     * WebChromClient.onShowCustomView() 调用回来的View
     */
    private View customView;
    /**
     * Black full-screen holder for the video view; it is non-null only while a video is shown.
     */
    private FrameLayout customViewContainer;
    /**
     * Kept so that exitCustomView can tell the WebView the custom view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared by the container and the video view, so both fill the decor view.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * 显示自定义View
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Turns the screen to landscape and hides the page beneath the video.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        wvWeb.setVisibility(View.INVISIBLE);

        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The container is added to the decor view, so it sits above the whole activity layout,
        // title bar included.
        ViewGroup decorView = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new WebBrowserActivity.FullscreenContainer(this);
        customViewContainer.addView(view, WebBrowserActivity.fullScreenParams);
        decorView.addView(customViewContainer, WebBrowserActivity.fullScreenParams);
        customView = view;
        // setFullscreen(false) sets FLAG_FULLSCREEN, hiding the status bar while the video plays.
        setFullscreen(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏自定义View
     */
    private void exitCustomView() {
        // Does nothing when no video is shown, so back() and onKeyDown can call it at any time.
        if (customView != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            customView.setVisibility(View.GONE);
            // setFullscreen(true) clears FLAG_FULLSCREEN.
            setFullscreen(true);

            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            decorView.removeView(customViewContainer);
            customViewContainer.removeView(customView);
            customViewContainer = null;
            customView = null;
            // The fields are cleared before this notice, so isCustomViewShown already returns
            // false when the WebView reacts.
            customViewCallback.onCustomViewHidden();

            wvWeb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭或者打开全屏
     */
    private void setFullscreen(boolean enabled) {
        // setFlags changes only the bits in the mask. For example, enabled true passes 0 and
        // clears the full-screen bit; false passes FLAG_FULLSCREEN and sets it.
        int flag = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        WebBrowserActivity.this.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The black background fills around the video, and onTouchEvent returning true consumes
     * touches the video does not handle, so they never reach views underneath.
     */
    static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * True exactly between showCustomView adding a view and exitCustomView removing it.
     */
    public boolean isCustomViewShown() {
        return customView != null;
    }

    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        wvWeb.onResume();
        wvWeb.resumeTimers();
        // Forces portrait unless landscape was requested, as during a full-screen video.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process; onResume restarts
        // them.
        wvWeb.onPause();
        wvWeb.pauseTimers();
    }
}
