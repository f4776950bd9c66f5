/*
 * Hosts a WebView plugin page and exposes native features to it through a JS bridge, handing
 * results back through JsResultHandler callbacks. The lifecycle sets the order: onCreate reads the
 * arguments, then onActivityCreated runs bindViews, then initJsBridge, then loadUrl, because the
 * bridge attaches to the WebView that bindViews looks up. Bridge handlers start native screens
 * with startActivityForResult. onActivityResult sends each request code to its matching callback
 * field, calling resolve with a JSON object or reject with an error code. Picked or captured
 * images go through handleImageFile, which either uploads them or resolves them at once, depending
 * on localUpload. A static instance counter shared by all instances clears the plugin cache when
 * the last fragment is destroyed.
 */
package com.talnodex.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactReinviteActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BaseBaseFragment;
import com.talnodex.camera.CameraActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.PointInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.model.EmployeeItem;
import com.talnodex.plugin.jsbridge.FileUploader;
import com.talnodex.plugin.jsbridge.JsBridge;
import com.talnodex.plugin.jsbridge.JsCallback;
import com.talnodex.plugin.jsbridge.JsEventHandler;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.WebViewJsBridge;
import com.talnodex.product.activity.ProductAddActivity;
import com.talnodex.product.activity.ProductAddClassActivity;
import com.talnodex.product.activity.ProductTypeSelectActivity;
import com.talnodex.util.FileCopyUtil;
import com.talnodex.util.ImagePathUtil;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件页面 WebView，通过 JS bridge 向页面提供原生能力。
 */
public class
WebViewFragment extends BaseBaseFragment implements View.OnClickListener {

    // 存活实例数，全部销毁时清理插件缓存
    private static int instanceCount = 0;

    /**
     * Inflated in onCreateView; bindViews looks up every child view through it, so bindViews must
     * run after onCreateView.
     */
    private View rootView;
    /**
     * web 网址
     */
    private String url = "file:///android_asset/market/plugin.html";
    /**
     * Optional JSON text from the arguments. openVisitDetail parses it after a location result is
     * returned.
     */
    private String extData;

    /**
     * Read from the arguments. It controls four things: whether the top bar is shown, whether the
     * back key is consumed, whether close finishes the host activity, and whether
     * changeWebViewHeight resizes the view.
     */
    boolean fullScreen = false;

    /**
     * When true, bindViews sets the WebView background to color 0, which is fully transparent
     * ARGB.
     */
    private boolean transparent = false;

    /**
     * 顶部栏 背景
     */
    RelativeLayout topBar;
    /**
     * 返回
     */
    TextView backView;
    /**
     * 关闭
     */
    private TextView closeView;
    /**
     * 标题
     */
    TextView titleView;

    /**
     * The two right text buttons. A click on either one is passed to rightClickAction with index 0
     * or 1.
     */
    TextView rightText1;
    TextView rightText2;

    /**
     * The icon versions of the two right buttons. They share indices 0 and 1 with the text
     * buttons.
     */
    ImageView rightIcon1;
    ImageView rightIcon2;

    WebView webView;
    /**
     * Its maximum is set to 100 in bindViews, so a page-load percentage can be applied to it
     * directly.
     */
    ProgressBar loadingBar;

    /**
     * H5 Bridge 入口
     */
    WebViewJsBridge jsBridge;
    /**
     * Wraps the host activity and is registered on jsBridge. The upload paths call it to show a
     * loading indicator before sending files.
     */
    JsBridge progressHelper;

    /**
     * 错误码
     */
    private static final String ERROR_BACK_USER = "ERROR_USER_CANCELLED";
    /**
     * Passed to reject() when a chosen image path does not exist. ERROR_BACK_USER is used when the
     * user returns without a result.
     */
    private static final String ERROR_UNKOWN_ERROR = "ERROR_UNKOWN_ERROR";

    /**
     * 按钮事件
     */
    private JsEventHandler rightClickAction = new ToolbarButtonCallback(this);
    /**
     * Held as a field so handleBack can run the same left-button action the page configured, as
     * long as that action reports itself enabled.
     */
    private JsEventHandler leftClickAction = new TitleHandler(this);

    /**
     * Has no initial value. The camera and gallery branches of onActivityResult do nothing unless
     * it has been assigned.
     */
    JsResultHandler imageCallback;
    /**
     * Each callback below is resolved or rejected by one request code in onActivityResult:
     * location 1, scan 5, template 6, orgTree 7 and 9, params 8, text 10, deleted 11, productType
     * 12, productClass 13, productAdd 14, status 17, codeName 18, codeStatus 19, reinvite 20, map
     * 21 and multiSelect 22.
     */
    JsResultHandler locationCallback = new LocationHandler(this, false);
    JsResultHandler scanCallback = new CreateChatHandler(this, false);
    JsResultHandler templateCallback = new SelectTemplateHandler(this, false);
    JsResultHandler selectCallback = new ImageSourceHandler(this, false);
    JsResultHandler orgTreeCallback = new OrganizationSelectHandler(this, false);
    JsResultHandler paramsCallback = new ProductSelectHandler(this, false);
    JsResultHandler extraCallback = new PhotoPreviewHandler(this, true);
    JsResultHandler textCallback = new VoiceInputHandler(this, false);
    JsResultHandler productTypeCallback = new ProductTypeSelectHandler(this, false);
    JsResultHandler productAddCallback = new ProductAddHandler(this, false);
    JsResultHandler productClassCallback = new ProductAddClassHandler(this, false);
    JsResultHandler deletedCallback = new CategorySelectHandler(this, false);
    JsResultHandler statusCallback = new InviteColleagueHandler(this, false);
    JsResultHandler codeNameCallback = new LocalDataListHandler(this, false);
    JsResultHandler reinviteCallback = new ContactInfoHandler(this, false);
    JsResultHandler codeStatusCallback = new CustomerDetailHandler(this, false);
    JsResultHandler mapCallback = new MapHandler(this, false);
    JsResultHandler uploadCallback;
    JsResultHandler multiSelectCallback = new CameraHandler(this, false);

    ImageSourceType helper;

    /**
     * Caches the disconnect page. It is null until loadDisconnectPage first runs, and every later
     * call returns the cached text.
     */
    private String disconnectPage = null;

    private String bridgeName = "cj";

    /**
     * When true, handleImageFile uploads the image. When false, it resolves the image at once with
     * a URL built from the file name.
     */
    boolean localUpload = true;

    /**
     * Day choices from 0 to 31. The array index equals the number of days shown, for example index
     * 7 is "7天".
     */
    String[] dayOptions = new String[]{
            "0天",
            "1天",
            "2天",
            "3天",
            "4天",
            "5天",
            "6天",
            "7天",
            "8天",
            "9天",
            "10天",
            "11天",
            "12天",
            "13天",
            "14天",
            "15天",
            "16天",
            "17天",
            "18天",
            "19天",
            "20天",
            "21天",
            "22天",
            "23天",
            "24天",
            "25天",
            "26天",
            "27天",
            "28天",
            "29天",
            "30天",
            "31天"
    };
    /**
     * Hour choices from 0 to 23. The index equals the hour count, so the array has 24 entries.
     */
    String[] hourOptions = new String[]{
            "0小时",
            "1小时",
            "2小时",
            "3小时",
            "4小时",
            "5小时",
            "6小时",
            "7小时",
            "8小时",
            "9小时",
            "10小时",
            "11小时",
            "12小时",
            "13小时",
            "14小时",
            "15小时",
            "16小时",
            "17小时",
            "18小时",
            "19小时",
            "20小时",
            "21小时",
            "22小时",
            "23小时"
    };

    /**
     * Converts a page-reported height into pixels by multiplying it by the WebView scale. The int
     * cast truncates, so 333 at scale 1.5 gives 499.5, which becomes 499. The width always stays
     * MATCH_PARENT.
     */
    public void changeWebViewHeight(int height) {
        Logger.debug("WebViewFragment", "changeWebViewHeight =" + height + ", scale=" + webView.getScale());
        // In full-screen mode the WebView keeps its layout, so height requests from the page are
        // ignored.
        if (!fullScreen) {
            int scaledHeight = (int) (height * webView.getScale());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaledHeight);
            webView.setLayoutParams(params);
        }

    }

    /**
     * Calls the page-side handler biz.rpc.getUserInput with no payload. The page's answer arrives
     * later through the callback, not as a return value.
     */
    public void getUserInput(JsCallback callback) {
        jsBridge.callHandler("biz.rpc.getUserInput", null, callback);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden buttons also stop taking space in the top
     * bar.
     */
    final void hideRightViews() {
        rightIcon1.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.GONE);
        rightText1.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
    }

    /**
     * 图片预览情况特殊处理
     */
    final String resolvePreviewPath(String originalFile) {
        if ((originalFile.startsWith("http://app/imagePreview?filePath=")
                || originalFile.startsWith("https://app/imagePreview?filePath="))
                && originalFile.length() > "http://app/imagePreview?filePath=".length()) {
            String filePrefix = ImagePathUtil.getImageDir("");
            // The second assignment replaces the first when the https prefix matches. If nothing
            // follows that prefix, the path stays empty and resolves to the base directory, which
            // isWithinDir rejects.
            String c0Path = originalFile.startsWith("http://app/imagePreview?filePath=") ? originalFile.substring("http://app/imagePreview?filePath=".length()) : "";
            c0Path = originalFile.startsWith("https://app/imagePreview?filePath=") ? originalFile.substring("https://app/imagePreview?filePath=".length()) : c0Path;
            try {
                // Both paths are canonicalized, which resolves ".." segments and links. This makes
                // the containment check compare real locations.
                File baseDir = new File(filePrefix, "").getCanonicalFile();
                File dst = new File(filePrefix, java.net.URLDecoder.decode(c0Path, "UTF-8")).getCanonicalFile();
                // The result becomes a file URL only if the target sits inside the image directory
                // and exists. Otherwise the caller gets the original string.
                if (isWithinDir(baseDir, dst) && dst.exists()) {
                    originalFile = "file://" + dst.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return originalFile;
    }

    /**
     * Checks whether a file path lies inside a directory by comparing string prefixes.
     */
    private static boolean isWithinDir(File dir, File file) {
        String dirPath = dir.getPath();
        String filePath = file.getPath();
        // A trailing separator is added so that "/img2/x" does not count as inside "/img". It also
        // means the directory itself does not count as inside.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * 初始化 bridge
     * 需注册自己的 handler
     */
    private void initJsBridge() {
        // Creates the bridge, attaches it to webView, and installs the fragment's WebViewClient.
        // webView must already be bound before this runs.
        jsBridge = new WebViewJsBridge();
        jsBridge.attach(webView);
        webView.setWebViewClient(new FragmentWebViewClient(this));
        // Needs a non-null activity. It is called from onActivityCreated, where getActivity() is
        // set.
        progressHelper = new JsBridge(getActivity());
        progressHelper.register(jsBridge);

        //请求位置
        jsBridge.register("biz.map.locate", new LocationHandlerProvider(this));
        // 打开URL
        jsBridge.register("biz.util.openLink", new PluginHandlerProvider(this));
        // 拍照
        jsBridge.register("biz.util.uploadImageFromCamera", new TakePhotoProvider(this));
        // 选择图片
        jsBridge.register("biz.util.uploadImageFromGallery", new SelectImageProvider(this));

        jsBridge.register("biz.util.uploadImage", new UserSelectProvider(this));
        jsBridge.register("biz.util.selectLocalFile", new UserSelectResultProvider(this));

        //选择联系人
        jsBridge.register("biz.contact.choose", new ScanCallbackProvider(this));

        //选择模板
        jsBridge.register("biz.template.selectTemplate", new TemplateHandlerProvider(this));

        // Registers the field instances rather than new ones, so the page's configuration is
        // visible to onClick and handleBack.
        jsBridge.register("biz.navigation.setRight", rightClickAction);
        jsBridge.register("biz.navigation.setLeft", leftClickAction);
        jsBridge.register("biz.navigation.setTitle", new TitleSetterProvider(this));
        jsBridge.register("biz.navigation.close", new RefreshProvider(this));

        jsBridge.register("biz.navigation.set", new ButtonVisibilityProvider(this));
        jsBridge.register("biz.enterprise.choose", new OrgTreeCallbackProvider(this));
        // 自动填充高度 biz.util.adjustWebviewHeight
        jsBridge.register("biz.util.adjustWebviewHeight", new SetHeightProvider(this));

        jsBridge.register("biz.product.choose", new ParamsCallbackProvider(this));
        //停止办公
        jsBridge.register("biz.enterprise.dismiss", new StopWorkProvider(this));
        jsBridge.register("biz.enterprise.dismiss", new StopWorkAltProvider(this));
        //单个保存模板
        jsBridge.register("biz.template.saveContact", new SaveTemplateProvider(this));
        //单个获取模板
        jsBridge.register("biz.template.getContact", new GetTemplateProvider(this));
        //预览图片biz.util.previewImage
        jsBridge.register("biz.util.previewImage", new ExtraCallbackProvider(this));
        //时长选择器
        jsBridge.register("biz.util.durationpicker", new LeavePeriodProvider(this));
        //评论
        jsBridge.register("biz.template.comment", new CommentProvider(this));
        //产品品类选择//biz.product.cateChoose
        jsBridge.register("biz.product.cateChoose", new ProductTypeCallbackProvider(this));

        jsBridge.register("biz.util.voiceInput", new TextCallbackProvider(this));

        //新增产品
        jsBridge.register("biz.product.add", new ProductAddCallbackProvider(this));
        //新增品类
        jsBridge.register("biz.product.addCate", new ProductClassCallbackProvider(this));
        //编辑品类
        jsBridge.register("biz.product.editCate", new DeletedCallbackProvider(this));
        //邀请同事
        jsBridge.register("biz.enterprise.employeeAdd", new StatusCallbackProvider(this));
        //选择客户
        jsBridge.register("biz.enterprise.customerChoose", new CodeNameCallbackProvider(this));
        //恢复客户
        jsBridge.register("biz.enterprise.customerRestore", new CodeStatusCallbackProvider(this));
        //恢复人员
        jsBridge.register("biz.enterprise.employeeRestore", new ReinviteCallbackProvider(this));

        //地址搜索
        jsBridge.register("device.geolocation.search", new LocationSearchProvider(this));
        // 连续拍摄
        jsBridge.register("biz.util.continuousUploadImageFromCamera", new MultiSelectCallbackProvider(this));

    }

    /**
     * 显示图片来源选择
     */
    final void showImageSourceDialog() {
        // Offers two choices, take a photo or pick an image, with nothing preselected (-1).
        // Because the dialog is not cancelable, the user must pick one or press the cancel button.
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setTitle(
                StringResources.getString(R.string.xuanzetupianlaiyuan))
                .setCancelable(false)
                .setSingleChoiceItems(new String[]{StringResources.getString(R.string.paizhaoshangchuan),
                        StringResources.getString(R.string.xuanzetupianshangchuan)}, -1, new ConfirmDialogListener(this))
                .setNegativeButton(StringResources.getString(R.string.quxiao), new CancelDialogListener(this));
        if (b instanceof AlertDialog.Builder) {
            // Shows the dialog through the GrowingIO agent's builder hook, which displays it and
            // records it for analytics.
            VdsAgent.showAlertDialogBuilder(b);
        } else {
            b.show();
        }
    }

    /**
     * 加载网络断开 页面
     */
    final String loadDisconnectPage() {
        // Returns the cached text after the first successful or failed load, so the asset is read
        // at most once per instance.
        if (null != disconnectPage) {
            return disconnectPage;
        }

        try {
            InputStream is = SOSApplication.getAppContext().getAssets().open("market/disconnect.html");
            // The buffer is sized by available(). If available() returns 0, the first read asks
            // for 0 bytes, offset 0 reaches the length 0, and the result is an empty string.
            int size = is.available();
            int offset = 0;
            byte[] buffer = new byte[size];
            while (true) {
                // A read can return fewer bytes than asked for, so the loop keeps advancing offset
                // until the buffer is full or the stream ends.
                int wasReadCount = is.read(buffer, offset, buffer.length - offset);
                if (wasReadCount == -1) {
                    break;
                }

                offset += wasReadCount;
                if (offset >= buffer.length) {
                    break;
                }
            }

            disconnectPage = new String(buffer, "UTF-8");
            // Every single quote becomes a double quote, so the returned page contains no
            // single-quote characters.
            disconnectPage = disconnectPage.replace("\'", "\"");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read error the localized "network unavailable" message is cached instead. Later
            // calls return it without retrying the asset.
            disconnectPage = StringResources.getString(R.string.wangluozanbukeyong);
        }

        return disconnectPage;
    }

    public void bindViews() {
        topBar = (RelativeLayout) rootView.findViewById(R.id.top_bar);
        // The top bar is shown only in full-screen mode. Embedded pages rely on the host for
        // navigation.
        topBar.setVisibility(fullScreen ? View.VISIBLE : View.GONE);

        backView = (TextView) rootView.findViewById(R.id.tv_back);
        closeView = (TextView) rootView.findViewById(R.id.tv_close);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);

        rightText1 = (TextView) rootView.findViewById(R.id.tv_right1);
        rightText2 = (TextView) rootView.findViewById(R.id.tv_right2);
        rightIcon1 = (ImageView) rootView.findViewById(R.id.icon_right1);
        rightIcon2 = (ImageView) rootView.findViewById(R.id.icon_right2);
        webView = (WebView) rootView.findViewById(R.id.webview);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        loadingBar.setMax(100);

        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        rightText1.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        rightIcon1.setOnClickListener(this);
        rightIcon2.setOnClickListener(this);

        // Lets GrowingIO track the WebView while installing ProgressChromeClient as its chrome
        // client.
        GrowingIO.trackWebView(webView, new ProgressChromeClient(this));

        if (transparent) {
            webView.setBackgroundColor(0);
        }

        webView.getSettings().setDomStorageEnabled(true);//DOM
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setAllowFileAccess(true);
        // LOAD_NO_CACHE fetches from the network instead of the cache. The app cache is disabled
        // even though its size and path are set.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview缓存数据
        webView.getSettings().setAppCacheEnabled(false);
        String cacheDirPath = getActivity().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);//HTML5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and the fragment manager attaches the returned view.
        // bindViews reads rootView later.
        rootView = inflater.inflate(R.layout.activity_product_market_layout, null);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts live instances. onDestroy decrements it and clears the shared cache when it
        // reaches zero.
        instanceCount++;
        if (getArguments() != null) {
            // If there are no arguments, or a key is missing, the defaults apply: the bundled
            // plugin page, no extData, not full screen and not transparent.
            url = getArguments().getString("url", "file:///android_asset/market/plugin.html");
            extData = getArguments().getString("extData", null);
            fullScreen = getArguments().getBoolean("fullScreen");
            transparent = getArguments().getBoolean("transparent", false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The view must exist before the bridge attaches to it, and the bridge must be ready
        // before the page loads and starts calling handlers.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initJsBridge();
        loadUrl(url);
    }

    /**
     * Stores the new URL and clears that URL's plugin cache before loading it. Later loads through
     * this method follow the same path.
     */
    public void loadUrl(String url) {
        this.url = url;
        Logger.info("WebViewFragment", "load url=" + url);
        PluginManager.getInstance().clearPluginCacheForUrl(url);
        webView.loadUrl(url);
    }

    /**
     * 调用拍照
     */
    final void openCamera() {
        // Request code 2 is handled in onActivityResult, which reads the photo path from the
        // "imgfilepath" extra.
        Intent i = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(i, 2);

    }

    /**
     * 图库选择
     */
    public void openGallery() {
        Intent intent;
        // Before Android 4.4 it uses GET_CONTENT filtered to images. From 4.4 on it picks directly
        // from the external image store. Both return under request code 3.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // Android 4.4
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, 3);

    }

    /**
     * 选择结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 only notifies the bridge. It ignores both resultCode and data.
        if (requestCode == 4) {
            this.jsBridge.onActivityReturn();
        } else if (requestCode == 2 && imageCallback != null) {//相机拍照
            // A null Intent means the camera screen returned nothing, which is treated as a user
            // cancel.
            if (data != null) {
                Bundle extras = data.getExtras();
                String filepath = extras.getString("imgfilepath");
                // Passes true, so handleImageFile uses the camera file in place without copying
                // it.
                handleImageFile(filepath, true);
            } else {
                imageCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 3 && imageCallback != null) {//图库选择
            if (data != null && data.getData() != null) {

                // Gallery results come back as a URI. A URI that cannot be turned into an existing
                // file path is rejected as an unknown error rather than a cancel.
                String imagePath = resolveImageUri(data.getData());
                if (null == imagePath) {
                    imageCallback.reject(ERROR_UNKOWN_ERROR);
                } else {
                    handleImageFile(imagePath, false);
                }
            } else {
                imageCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 22 && multiSelectCallback != null) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("resultlist");
                // The multi-shot camera returns its paths in the "resultlist" extra, and they are
                // uploaded as one batch.
                uploadImages(list);
            } else {
                multiSelectCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                PointInfo pointInfo = data.getParcelableExtra("pointInfo");
                // Serializes the returned PointInfo with Gson, using the type token, and reparses
                // it as a JSONObject for the bridge. A parse failure skips both resolve and
                // openVisitDetail.
                String jsonStr = new Gson().toJson(pointInfo, new PointInfoTypeToken(this).getType());
                try {
                    JSONObject cb = new JSONObject(jsonStr);
                    locationCallback.resolve(cb);

                    // Runs only after a successful location resolve. It may upload visit records
                    // when extData marks the page as coming from a visit.
                    openVisitDetail();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                locationCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result")) {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The scan result is expected to be JSON text. A malformed string is
                        // logged and nothing is resolved.
                        JSONObject cb = new JSONObject(result);
                        scanCallback.resolve(cb);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                scanCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                // Sends back the selected template's id and type as two string fields.
                String templateType = data.getStringExtra("templateType");
                String templateId = data.getStringExtra("templateId");

                JSONObject cb = new JSONObject();
                try {
                    cb.put("templateId", templateId);
                    cb.put("templateType", templateType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                templateCallback.resolve(cb);
            } else {
                templateCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Serializes the organization-tree selection list with Gson and wraps the
                // resulting array under "data".
                ArrayList list = (ArrayList) data.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
                JSONObject cb = new JSONObject();
                try {
                    Gson gson = new Gson();
                    String result = gson.toJson(list);
                    JSONArray jsonArray = new JSONArray(result);
                    cb.put("data", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                orgTreeCallback.resolve(cb);
            } else {
                orgTreeCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 9) {//组织架构
            if (resultCode == Activity.RESULT_OK && data != null) {
                // This variant of the org chooser turns each menu item into an EmployeeItem. It
                // marks nodes with children as non-employee ("0") and leaf nodes as employee
                // ("1"), then resolves the same orgTreeCallback as request code 7.
                ArrayList<PopMenuItem> popMenuItemList = (ArrayList<PopMenuItem>) data.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");

                ArrayList<EmployeeItem> employeeItems = new ArrayList<>();
                EmployeeItem sub;
                for (PopMenuItem item : popMenuItemList) {
                    sub = new EmployeeItem();
                    sub.setCode(item.getCode());
                    sub.setName(item.getName());
                    String isEmployee = "1";
                    if (item.isHasChild()) {
                        isEmployee = "0";
                    }
                    sub.setIsEmployee(isEmployee);
                    employeeItems.add(sub);
                }
                JSONObject cb = new JSONObject();
                try {
                    Gson gson = new Gson();
                    String result = gson.toJson(employeeItems);
                    JSONArray jsonArray = new JSONArray(result);
                    cb.put("data", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                orgTreeCallback.resolve(cb);
            } else {
                orgTreeCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 8) {//产品选择器
            // The product chooser signals success with result code 2, not RESULT_OK. Its single
            // params object is wrapped in a one-element array under "data".
            if (resultCode == 2 && data != null) {
                String productParams = data.getStringExtra("params");
                JSONObject cb = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject(productParams);
                    JSONArray jarray = new JSONArray();
                    jarray.put(jsonObject);
                    cb.put("data", jarray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                paramsCallback.resolve(cb);
            } else {
                paramsCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 10) {//语音识别
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Recognized speech text comes from the "new_content" extra and is returned as the
                // "data" string.
                String content = data.getStringExtra("new_content");
                JSONObject cb = new JSONObject();
                try {
                    cb.put("data", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                textCallback.resolve(cb);
            } else {
                textCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 12) {//产品品类选择
            // ProductTypeSelectActivity parses the result itself. A null array, from a cancel or
            // an empty result, becomes a user-cancel rejection.
            JSONArray jsonArray = ProductTypeSelectActivity.parseResult(resultCode, data);
            if (jsonArray != null) {
                JSONObject cb = new JSONObject();
                try {
                    cb.put("data", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                productTypeCallback.resolve(cb);
            } else {
                productTypeCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 11) {//是否删除
            if (resultCode == Activity.RESULT_OK) {
                // The deletion flag is sent as the string "1" or "0" inside a one-element array,
                // for example [{"isDeleted":"1"}].
                boolean isDeleted = data.getBooleanExtra("isDeleted", false);
                JSONObject cb = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                JSONObject sub = new JSONObject();

                try {
                    if (isDeleted) {
                        sub.put("isDeleted", "1");
                    } else {
                        sub.put("isDeleted", "0");
                    }
                    jsonArray.put(sub);
                    cb.put("data", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                deletedCallback.resolve(cb);

            } else {
                deletedCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 13) {
            // The parse helper returns null for anything it does not accept, and null is treated
            // as a cancel.
            JSONObject result = ProductAddClassActivity.parseResult(resultCode, data);
            if (result != null) {
                productClassCallback.resolve(result);
            } else {
                productClassCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 14) {
            JSONObject result = ProductAddActivity.parseResult(resultCode, data);
            if (result != null) {
                productAddCallback.resolve(result);
            } else {
                productAddCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // If the "result_status" extra is missing, status defaults to 1. It is sent to the
                // page as a string, such as "1".
                int status = data.getIntExtra("result_status", 1);

                JSONObject cb = new JSONObject();
                try {
                    cb.put("data", status + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                statusCallback.resolve(cb);
            } else {
                statusCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 18) {
            // The customer chooser reports success with result code 264. Its code and name are
            // returned together under "data".
            if (resultCode == 264 && data != null) {
                String code = data.getStringExtra("code");
                String name = data.getStringExtra("name");
                JSONObject cb = new JSONObject();
                JSONObject store = new JSONObject();
                try {
                    store.put("code", code);
                    store.put("name", name);
                    cb.put("data", store);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                codeNameCallback.resolve(cb);
            } else {
                codeNameCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 19) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String code = data.getStringExtra("code");
                JSONObject cb = new JSONObject();
                JSONObject subobj = new JSONObject();
                try {
                    subobj.put("code", code);
                    // A successful restore always reports status "1" together with the restored
                    // code.
                    subobj.put("status", "1");
                    cb.put("data", subobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                codeStatusCallback.resolve(cb);
            } else {
                codeStatusCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // ContactReinviteActivity builds the status JSON from the returned Intent.
                JSONObject cb = ContactReinviteActivity.buildStatusJson(data);
                reinviteCallback.resolve(cb);
            } else {
                reinviteCallback.reject(ERROR_BACK_USER);
            }
        } else if (requestCode == 21) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                PointInfo pointInfo = data.getParcelableExtra("pointInfo");
                // Coordinates are turned into strings with string concatenation and nested under
                // "locationCoordinate". The place name and address sit at the top level.
                double lat = pointInfo.getLatitude();
                double lng = pointInfo.getLongitude();
                String address = pointInfo.getAddress();
                String poiName = pointInfo.getPoiName();
                JSONObject cb = new JSONObject();
                JSONObject c = new JSONObject();
                try {
                    cb.put("locationName", poiName);
                    cb.put("locationAddress", address);
                    c.put("lng", lng + "");
                    c.put("lat", lat + "");
                    cb.put("locationCoordinate", c);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mapCallback.resolve(cb);
            } else {
                mapCallback.reject(ERROR_BACK_USER);
            }
        }
        // Called after every branch, so the base fragment still sees each result, including
        // request codes not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 使用Uri读取图片文件路径
     */
    private String resolveImageUri(Uri uri) {
        // Asks the content resolver for the "_data" column of the picked URI. If there is no
        // cursor, it falls back to the URI's own path.
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        String imagePath = null;
        String errMsg = getResources().getString(R.string.cant_find_pictures);

        if (null != cursor) {
            try {
                int columnIndex = cursor.getColumnIndex("_data");
                // Reads only the first row, and only when the column exists. Otherwise imagePath
                // stays null.
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    imagePath = cursor.getString(columnIndex);
                }
            } finally {
                // Closes the cursor in every case, including when a read throws.
                cursor.close();
            }
        } else {
            imagePath = uri.getPath();
        }

        // A null path, the literal text "null", or a path with no file behind it shows a centered
        // toast and returns null. The caller then rejects with an unknown error.
        if (null == imagePath || imagePath.equals("null") || !new File(imagePath).exists()) {
            Toast toast = Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            VdsAgent.showToast(toast);
            return null;
        }

        return imagePath;
    }

    /**
     * 处理图片
     */
    private void handleImageFile(String filepath, boolean needReCompress) {
        // With needReCompress true, used for camera photos, the given file is used as is. With
        // false, used for gallery picks, the image is copied to a new per-account path and the
        // copy is compressed, so the original gallery file is never changed.
        String destFile = filepath;
        if (!needReCompress) {
            destFile = ImagePathUtil.createImagePath(ApiConfig.getCurrentAccount(), "");
            // Creates the parent directory first so the copy has somewhere to land.
            if (!new File(destFile).getParentFile().exists()) {
                new File(destFile).getParentFile().mkdirs();
            }
            FileCopyUtil.copyFile(filepath, destFile);
            ImagePathUtil.compressImage(destFile);
        }

        if (localUpload) {
            uploadImage(destFile);
        } else {
            // When not uploading, the page gets only the bare file name as both filePath and
            // fileName. The remote URL is derived from that name.
            String name = new File(destFile).getName();
            JSONObject cb = new JSONObject();
            try {
                cb.put("filePath", name);
                cb.put("fileName", name);
                cb.put("fileType", "image");
                cb.put("remoteUrl", ImagePathUtil.getImageUrl(name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imageCallback.resolve(cb);
        }
    }

    private void uploadImage(String filePath) {
        // A missing file is rejected at once with the unknown-error code. Otherwise the loading
        // indicator is shown and UploadResponseCallback handles the outcome.
        if (new File(filePath).exists()) {
            progressHelper.showLoading(true, StringResources.getString(R.string.zhengzaishangchuantupian_qingshaohou));
            FileUploader.uploadFile(filePath, new UploadResponseCallback(this));
        } else {
            imageCallback.reject(ERROR_UNKOWN_ERROR);
        }
    }

    private void uploadImages(ArrayList<String> pathList) {
        // Shows one loading indicator for the whole batch and hands the full path list to a single
        // uploadFiles call.
        progressHelper.showLoading(true, StringResources.getString(R.string.zhengzaishangchuantupian_qingshaohou));
        FileUploader.uploadFiles(pathList, new ImageUploadCallback(this));
    }

    /**
     * 关闭
     */
    final void closeIfFullScreen() {
        // Closing only ends the host activity in full-screen mode. When embedded, it does nothing.
        if (this.fullScreen) {
            getActivity().finish();
        }
    }

    /**
     * 处理返回键
     */
    private void handleBack() {
        // Priority order: the page's left-button override first, then WebView history, then
        // closing the screen.
        if (leftClickAction != null && leftClickAction.isEnabled()) {
            leftClickAction.onClick();
        } else if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeIfFullScreen();
            }
        } else {
            closeIfFullScreen();
        }
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Acts only on the first back event (repeat count 0), so holding the key does not go back
        // several times. Returns true only when it handled the key in full-screen mode, so
        // otherwise the host keeps its normal back behavior.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            //全屏时处理返回键
            if (fullScreen) {
                handleBack();
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clamps the counter to zero after clearing the cache, so a surplus onDestroy cannot leave
        // it negative.
        instanceCount--;
        if (instanceCount <= 0) {

            PluginManager.getInstance().clearCache();
            instanceCount = 0;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_back:
                Logger.error("WebViewFragment", StringResources.getString(R.string.houtuijiananle___));
                // Each button sends its own short tracking code before acting.
                UserTrack.trackClick("fh");
                handleBack();
                break;
            case R.id.tv_close:
                UserTrack.trackClick("gb");
                closeIfFullScreen();
                break;
            case R.id.tv_right1:
            case R.id.icon_right1:
                UserTrack.trackClick("qd");
                // Index 0 is shared by the first text button and the first icon. Index 1 below is
                // shared by the second pair, and the page's right-button handler uses it to decide
                // which action runs.
                rightClickAction.onClick(0);
                break;
            case R.id.tv_right2:
            case R.id.icon_right2:
                UserTrack.trackClick("qd2");
                rightClickAction.onClick(1);
                break;
        }
    }

    public void openVisitDetail() {
        // Does nothing when extData is empty or is not valid JSON. optInt returns 0 when "from" is
        // missing, so only an explicit "from":1 triggers the upload.
        if (!TextUtils.isEmpty(extData)) {
            JSONObject object = null;
            try {
                object = new JSONObject(extData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object != null && object.optInt("from") == 1) {
                PluginParam param = new PluginParam();
                // The whole extData string, not just a field of it, is passed as the parameter to
                // VisitScheduleManager.uploadRecords.
                param.value = extData;
                VisitScheduleManager.getInstance().uploadRecords(getActivity(), param);
            }
        }
    }

}
