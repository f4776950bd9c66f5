/*
 * Switches the signed-in account to one returned by an experience-login endpoint, on a page that
 * plays a bundled intro video, shows a banner flow and offers an industry picker and two buttons.
 * The top button, or picking an industry, posts a login request through the shared HTTP client.
 * handleLoginResponse parses the reply, saves the new account and account state in AppPreferences,
 * applies UserInfo config and opens LoadingActivity. The bottom button restores the official
 * account, only closes the page, or opens purchasing, depending on the mode fixed in onCreate.
 * isExperienceMode and account must be set in onCreate before any click handler runs.
 */
package com.talnodex.user.absolete;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.LoadingActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.exreport.widget.SelectionListener;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.order.PurchaseActivity;
import com.talnodex.server.ConfigHandler;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.GesturePasswordUtil;
import com.talnodex.util.NetworkUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MyVideoView;
import com.ixnofen.push.message.PushControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * 描述：体验账户
 *
 */

@NickName("qhtyb")
public class ExperienceStartPage extends UserTrackActivity implements View.OnClickListener,
        SelectionListener {
    private TextView callBackView;
    private Button rightButton;
    private TextView activityNameView;
    private ImageView backImage;
    private RelativeLayout selectLayout;
    private TextView bottomButton;
    private TextView topButton;
    private ViewFlow viewFlow;
    /**
     * Started in every onResume and released in onDestroy; its error, prepared and completion
     * listeners are each built with this activity.
     */
    MyVideoView videoPlayer;
    ImageView playImage;

    String logTag = "ExperienceStartPage";

    //是否是体验模式
    private boolean isExperienceMode = false;

    //账户
    private String account;

    //进入体验账户时选择的行业名称
    private String industryName;
    //进入体验账户时选择的行业标识
    private String industryCode;
    private TextView selectView;
    /**
     * Display names in dialog order, while industryCodes maps each code to its name, so
     * findIndustryCode has to search by value; both are replaced wholesale in showIndustrySelector
     * and nulled in onDestroy.
     */
    private List<String> industryNames = new ArrayList<>();
    private Map<String, String> industryCodes = new HashMap<String, String>();

    //缓存的行业名称
    private List<String> cachedIndustryNames;
    //缓存的行业标识
    private Map<String, String> cachedIndustryCodes;
    /**
     * -1 means no industry has been confirmed yet; the value is passed to the selector as the
     * preselected row and is updated only after onSelected resolves a code.
     */
    private int selectedIndustryIndex = -1;

    //邀请码
    private String invitationCode;

    /**
     * Overrides the base hook to answer false for this page.
     */
    @Override
    protected boolean canShowDuangDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_experience_start_page);

        // Public-test and experience mode both count as experience mode here; the result decides
        // which stored number becomes the login account and which labels the two buttons get.
        isExperienceMode = ApiConfig.isPublicTestMode() || ApiConfig.isExperienceMode();
        if (isExperienceMode) {
            account = AppPreferences.getOfficialAccount();
        } else {
            account = AppPreferences.getSavedDemoPhoneNum();
        }

        //获取邀请码
        invitationCode = getIntent().getStringExtra("invitationCode");

        // Views are wired only after mode, account and invitation code are set, because
        // initBottomButtons reads isExperienceMode.
        initViews();
    }

    private void initViews() {
        initTopBar();
        initVideoAndFlow();
        initBottomButtons();
    }

    //初始化视频及产品展示集合
    private void initVideoAndFlow() {
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);

        final ExperienceBannerAdapter mAdapter = new ExperienceBannerAdapter(
                this, this);
        // Starts the banner flow at position 0 and attaches the dot indicator that follows it.
        viewFlow.setAdapter(mAdapter, 0);
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);

        videoPlayer = (MyVideoView) findViewById(R.id.videoPlayer);
        playImage = (ImageView) findViewById(R.id.playimg);

        videoPlayer.setOnCompletionListener(new ExperienceVideoCompletionListener(this));
        videoPlayer.setOnPreparedListener(new ExperienceVideoPreparedListener(this));
        Uri uri;
        String url = "android.resource://" + getPackageName() + "/" + R.raw.kuothe;
        uri = Uri.parse(url);
        videoPlayer.setVideoURI(uri);
        videoPlayer.setScreenMode(1);
        videoPlayer.setOnErrorListener(new ExperienceVideoErrorListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts each time the page comes back to the foreground; the player is
        // released only in onDestroy.
        videoPlayer.start();
    }

    //初始化底部按钮
    private void initBottomButtons() {
        selectLayout = (RelativeLayout) findViewById(R.id.selectlayout);
        selectLayout.setOnClickListener(this);

        selectView = (TextView) findViewById(R.id.selectView);
        selectView.setOnClickListener(this);

        topButton = (TextView) findViewById(R.id.topbutton);
        bottomButton = (TextView) findViewById(R.id.bottombutton);
        topButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

        // Only the labels depend on the mode; the click paths are the same, and onClick checks
        // isExperienceMode again to choose tracking codes.
        if (isExperienceMode) {
            topButton.setText(StringResources.getString(R.string.jinrutiyanmoshi));
            bottomButton.setText(StringResources.getString(R.string.fanhuizhengshiban));
        } else {
            topButton.setText(StringResources.getString(R.string.lijitiyan));
            bottomButton.setText(StringResources.getString(R.string.kaitongzhengshiban));
        }
    }

    // 初始化顶部标题栏
    private void initTopBar() {
        rightButton = (Button) findViewById(R.id.top_right_btn);
        // INVISIBLE rather than GONE, so the hidden button still keeps its space in the title bar
        // layout.
        rightButton.setVisibility(View.INVISIBLE);

        activityNameView = (TextView) findViewById(R.id.top_activity_name);
        activityNameView.setText(StringResources.getString(R.string.app_name));

        callBackView = (TextView) findViewById(R.id.top_activity_call_back);
        callBackView.setOnClickListener(this);

        backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The back text and the back arrow share one action: record the click, then close the
        // page.
        if (v == callBackView || v == backImage) {

            UserTrack.trackClick("fh");

            finish();
        } else if (v == selectLayout || v == selectView) {
            // Passes the last confirmed index so the dialog reopens on the previous choice, or
            // with none picked while it is -1.
            showIndustrySelector(selectedIndustryIndex);
        } else if (v == topButton) {

            if (isExperienceMode) {
                UserTrack.trackClick("jrtyms");//进入体验账户模式
            } else {
                UserTrack.trackClick("ljty");//立即体验
            }

            // Each button records a different tracking code per mode before running the action
            // shared by both modes.
            startExperienceSwitch();
        } else if (v == bottomButton) {

            if (isExperienceMode) {
                UserTrack.trackClick("fhzsb");//返回正式版
            } else {
                UserTrack.trackClick("ktzsb");//开通正式版
            }

            enterMainOrPurchase();
        }
    }

    /**
     * Bottom-button action with three outcomes: public-test mode restores the official account and
     * restarts through LoadingActivity, plain experience mode only closes this page, and regular
     * mode opens PurchaseActivity while this page stays on the back stack.
     */
    private void enterMainOrPurchase() {

        if (isExperienceMode) {

            if (ApiConfig.isPublicTestMode()) {
                //当前为公测模式，点击回正式版
                //清空体验模式的信息
                LogoutUtil.forceLogout(getApplicationContext(), true);

                // After the forced logout, both branches make the official account current; they
                // differ only in the account state and the last-account flag they store.
                if (ApiConfig.isV40Account()) {
                    AppPreferences.setAccountState(2);
                    AppPreferences.setCurrentAccount(AppPreferences.getOfficialAccount());
                    AppPreferences.setLastAccountIsV40(true);

                    // Config and IM login need UserInfo; when there is none, both are skipped but
                    // the switch still goes on to LoadingActivity.
                    UserInfo userInfo = UserInfo.getUserInfo();
                    // Config and the IM login below only run when user info exists.
                    if(userInfo != null){
                        ConfigHandler handler = new ConfigHandler(getApplicationContext());
                        handler.applyConfig(userInfo.getConfData());
                    }
                    PushControl.setPermission(this, true);
                    if (userInfo != null) {
                        com.talnodex.sync.SyncManager.loginIm(userInfo
                                .getImLoginId(),userInfo.getImLoginPwd(),this);
                    }
                } else {
                    AppPreferences.setAccountState(3);
                    PushControl.setPermission(this, true);
                    AppPreferences.setCurrentAccount(AppPreferences.getOfficialAccount());
                    AppPreferences.setLastAccountIsV40(false);

                    UserInfo userInfo = UserInfo.getUserInfo();
                    if(userInfo != null){
                        ConfigHandler handler = new ConfigHandler(getApplicationContext());
                        handler.applyConfig(userInfo.getConfData());
                    }
                    if (userInfo != null) {
                        com.talnodex.sync.SyncManager.loginIm(userInfo
                                .getImLoginId(),userInfo.getImLoginPwd(),this);
                    }
                }

                // Finishing right after the start removes this page, so back does not return to
                // it.
                Intent intent = new Intent(this, LoadingActivity.class);
                startActivity(intent);
                finish();

            } else {
                finish();
            }

        } else {
            //购买
            Intent intent = new Intent(this, PurchaseActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Both modes send the same request and differ only in the progress text; when checkNetwork
     * fails, nothing is sent and no dialog is shown.
     */
    private void startExperienceSwitch() {

        if (isExperienceMode) {
            //当前为体验模式，点击从体验版切换回正式版

            if (checkNetwork()) {
                requestExperienceLogin();
                showProgress(StringResources.getString(R.string.zhengzaiqiehuandaoyanshiban__), false);
            }

        } else {
            //当前为正式版，点击体验账户

            if (checkNetwork()) {
                requestExperienceLogin();
                showProgress(StringResources.getString(R.string.zhengzaiqiehuandaotiyanban__), false);
            }
        }
    }

    //检查网络情况
    private boolean checkNetwork() {
        int networkStatus = NetworkUtil.getNetworkType(ExperienceStartPage.this);
        // Network types below 2 count as unusable: a type of 1 shows the toast and returns false,
        // while 2 or more lets the request go ahead.
        if (networkStatus < 2) {
            ToastUtil.showShortToast(ExperienceStartPage.this,
                    StringResources.getString(R.string.qingjianchawangluo));
            return false;
        }

        return true;
    }

    private void showIndustrySelector(int selectedIndex) {
        // Swaps in the cached lists; when the cache is null or empty, the block below builds a
        // default set, so the dialog always receives a non-empty list.
        synchronized (industryNames) {
            // 使用缓存的行业列表
            industryNames = cachedIndustryNames;
            industryCodes = cachedIndustryCodes;
        }

        // Default set of four fixed industries, each name appended in display order and mapped
        // from its code, for example industry_type_kx to the R.string.kuaixiao text;
        // selectedIndustryIndex becomes 0 for later openings.
        if (industryNames == null || industryNames.size() < 1) {
            // init list items
            industryNames = new ArrayList<String>();
            industryCodes = new HashMap<String, String>();

            String industryName = StringResources.getString(R.string.kuaixiao);
            String industryCode = "industry_type_kx";
            industryNames.add(industryName);
            industryCodes.put(industryCode, industryName);

            industryName = StringResources.getString(R.string.yiyao);
            industryCode = "industry_type_yy";
            industryNames.add(industryName);
            industryCodes.put(industryCode, industryName);

            industryName = StringResources.getString(R.string.nongmu);
            industryCode = "industry_type_nm";
            industryNames.add(industryName);
            industryCodes.put(industryCode, industryName);

            industryName = StringResources.getString(R.string.jiancai);
            industryCode = "industry_type_jc";
            industryNames.add(industryName);
            industryCodes.put(industryCode, industryName);

            //默认第一个
            selectedIndustryIndex = 0;
        }

        // show select dialog
        String dialogTitle = StringResources.getString(R.string.nindexingye);
        // This activity is the SelectionListener, so the chosen row comes back through onSelected.
        DialogManager.getInstance(ExperienceStartPage.this).showSingleSelectDialog(dialogTitle, selectedIndex, industryNames, this);
    }

    @Override
    public void onSelected(int index) {

        try {
            // Guards run in order: empty list, empty name, then missing code; any of them returns
            // quietly without changing the stored index or starting a login.
            if (industryNames == null || industryNames.size() <= 0) {
                return;
            }

            industryName = industryNames.get(index);
            if (TextUtils.isEmpty(industryName)) {
                return;
            }

            // The display name itself is recorded as the click code.
            UserTrack.trackClick(industryName);

            industryCode = findIndustryCode(industryName);
            if (TextUtils.isEmpty(industryCode)) {
                return;
            }

            // display selected item name
            if (selectView != null) {
                selectView.setText(industryName);
            }

            // The index is saved only once the name has resolved to a code, and the pick then
            // starts the switch at once, just as the top button does.
            selectedIndustryIndex = index;

            startExperienceSwitch();

        } catch (Exception e) {
            // Any exception, such as an index outside the list, is printed and the selection is
            // ignored.
            e.printStackTrace();
        }

    }

    /**
     * Reverse lookup over industryCodes by value that stops at the first match, so with duplicate
     * names the HashMap iteration order decides the code; for example the R.string.yiyao text
     * yields industry_type_yy, and an empty or unknown name yields an empty string.
     */
    private String findIndustryCode(String industryName) {
        String industryCode = "";
        if (!TextUtils.isEmpty(industryName)) {
            for (HashMap.Entry<String, String> industry : industryCodes.entrySet()) {
                String industryNamefromHashMap = industry.getValue();
                if (industryNamefromHashMap != null
                        && industryNamefromHashMap.equals(industryName)) {
                    industryCode = industry.getKey();
                    break;
                }
            }
        }
        return industryCode;
    }

    //调用体验账户登录接口
    private void requestExperienceLogin() {
        // Request body for the login; industryType is the fixed literal below rather than the
        // chosen industryCode, which is saved only locally after a successful reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("deviceId", DeviceInfo.getDeviceId(this));
            jsonObject.put("industryType", "industry_type_hqgl");
            jsonObject.put("isSyncConfig", "1");
            // Android's JSONObject.put removes the key for a null value, so when the intent has no
            // invitationCode extra, the key is left out.
            jsonObject.put("invitationCode", invitationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //登陆接口url
        String loginUrl = ApiConfig.getExperienceLoginUrl();
        Logger.info(logTag, StringResources.getString(R.string.tiyanbandengluyanzheng_ur) + loginUrl);

        //发送登陆请求
        AppHttpClient client = SOSApplication.getAppDataHelper();
        RequestParams params = new RequestParams();
        // The whole JSON object travels as a single form field named userLoginReqStr.
        params.put("userLoginReqStr", jsonObject.toString());
        // The response handler is given this activity so it can act on the page when the reply
        // arrives.
        client.post(this, loginUrl, params, new ExperienceResponseHandler(ExperienceStartPage.this));
    }

    //登录回调 处理登录结果解析、账号保存、页面切换等
    protected void handleLoginResponse(String result) {
        try {
            // Expects result and data.account on success, and result and desc otherwise; a missing
            // key throws JSONException, which is printed and leaves the page as it is.
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("result");
            // Only a result of "0" counts as success; any other value shows the server's desc as a
            // toast.
            if (status.equals("0")) {

                //——————获取账号—————
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("account")) {
                    // This local account from the reply shadows the field that was sent; a missing
                    // or empty value stops here without switching.
                    String account = data.getString("account");

                    if (!TextUtils.isEmpty(account)) {

                        // Only experience mode clears the current session first; both branches
                        // then store the same account and the same last-account flag.
                        if (ApiConfig.isExperienceMode()) {
                            //当前模式为体验模式

                            //清空体验模式的信息
                            LogoutUtil.forceLogout(getApplicationContext(), true);

                            AppPreferences.setCurrentAccount(account);
                            AppPreferences.setLastAccountIsV40(false);

                        } else {
                            AppPreferences.setCurrentAccount(account);
                            AppPreferences.setLastAccountIsV40(false);

                        }

                        //按当前环境设置账号状态
                        if (ApiConfig.isPublicTestServer()) {
                            //	切换为公测账户
                            AppPreferences.setAccountState(5);
                        } else if (ApiConfig.isExperienceServer()) {
                            //	切换为体验账户
                            AppPreferences.setAccountState(4);
                        } else if (ApiConfig.isOfficialServer()) {
                            //	切到正式环境了
                            AppPreferences.setAccountState(1);
                        }

                        // 设置手势密码
                        GesturePasswordUtil password = new GesturePasswordUtil();
                        // The account state above comes from the first server check that matches,
                        // in the order public test, experience, official; if none matches, the
                        // stored state is unchanged. Gesture lock is then turned off, and the
                        // industry is saved as code:name, for example industry_type_kx:<name>, or
                        // null:null when nothing was ever picked.
                        password.setGestureEnabled(ExperienceStartPage.this, false);

                        //——————保存上一次选择的行业—————
                        AppPreferences.setExperienceHangyeValue(industryCode + ":" + industryName);

                        // Config is applied from the refreshed UserInfo when one exists; without
                        // it, config, login logging and the IM account are skipped, but the jump
                        // to LoadingActivity still happens.
                        UserInfo userInfo = UserInfo.getUserInfo();
                        if(userInfo != null){
                            ConfigHandler configHandler = new ConfigHandler(getApplicationContext());
                            configHandler.applyConfig(userInfo.getConfData());
                        }

                        // userInfo is used here with the same null check as the config step just
                        // above.
                        if (userInfo != null) {
                            // Logs the login under the same qhtyb tag as the class's NickName,
                            // together with the saved demo phone number.
                            UserTrack.logLoginIn(userInfo.getEntCode(), userInfo.getAccount(), "qhtyb", AppPreferences.getSavedDemoPhoneNum());

                            UserInfo.getUserInfo().setIsOwner(userInfo.getIsOwner());
                            UserInfo.getUserInfo().setOrgCode(userInfo.getOrgCode());

                            saveImAccount(account);
                        }
                        goToLoading();
                    }
                }

            } else {
                String desc = jsonObject.getString("desc");
                ToastUtil.showShortToast(ExperienceStartPage.this, desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //跳转到LoadingActivity
    private void goToLoading() {
        Intent intent = new Intent(this, LoadingActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 保存im对应帐号信息
     */
    private void saveImAccount(String account) {
        // Points the shared UserInfo's IM login id at the account from the reply.
        UserInfo.getUserInfo().setImLoginId(account);
        UserInfo userInfo = UserInfo.getUserInfo();
        IMFriend imAccount = new IMFriend();
        imAccount.setLoginId(UserInfo.getUserInfo().getAccount());
        imAccount.setDepartment(userInfo.getOrgName());
        imAccount.setName(userInfo.getName());
        imAccount.setHeadUrl(userInfo.getHeaderUrl());
    }

    @Override
    protected void onDestroy() {
        // Drops the industry lists and releases the player before the base teardown; the null
        // checks cover a page destroyed before those were set.
        if (industryNames != null) {
            industryNames.clear();
            industryNames = null;
        }
        if (industryCodes != null) {
            industryCodes.clear();
            industryCodes = null;
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }

        super.onDestroy();

    }


    public void showProgress(String text, boolean cancelable) {
        Activity activity = this;
        // When this page is embedded in another activity, the dialog is shown through the parent;
        // hideProgress resolves the same activity so it dismisses the same dialog.
        if (this.getParent() != null) {
            activity = this.getParent();
        }

        DialogManager.getInstance(activity)
                .showProgressDialog(StringResources.getString(R.string.qingshaohou___), text);
        DialogManager.getInstance(activity).setCancelable(cancelable);
    }

    public void hideProgress() {
        Activity activity = this;
        if (this.getParent() != null) {
            activity = this.getParent();
        }

        DialogManager.getInstance(activity).dismissProgressDialog();
    }
}
