/*
 * Screen where the user types a phone number, requests an SMS code and submits it, for either
 * password reset or sign-up depending on SKIP_ACTIVITY_FLAG. The code request replies to mHandler
 * (VerifyCodeHandler), which also runs the resend countdown and is handed to the SmsReceiver. The
 * check replies to mHandler1 (NextStepHandler). Those handlers call back into dealWithResponse and
 * dealWithVerifyCodeResponse. A passed check saves the account and opens RegisterActivity or
 * ExperienceStartPage. A looping intro video and a banner flow sit above the form.
 */
package com.talnodex.user.absolete;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.util.DensityUtil2;
import com.talnodex.pref.RegisterPrefs;
import com.talnodex.activity.InvitationCodeDescActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.splash.LoginApi;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.user.receiver.SmsReceiver;
import com.talnodex.user.view.register.RegisterActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MyVideoView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

@ContentView(R.layout.splash_register)
@NickName(value = "hqyzm")
public class GetVerifyCodeActivity extends UserTrackActivity {

    @ViewInject(R.id.playimg)
    ImageView playimg;
    @ViewInject(R.id.videoPlayer)
    MyVideoView videoPlayer;
    @ViewInject(R.id.splash_next)
    Button nextStepBtn;
    @ViewInject(R.id.register_identifying_tv)
    private TextView timeView;
    @ViewInject(R.id.top_left_Btn)
    private ImageView topLeftBtn;
    @ViewInject(R.id.top_right_btn)
    private Button topRightBtn;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.top_activity_name)
    private TextView activityName;
    @ViewInject(R.id.top_activity_call_back)
    private TextView leftBack;
    @ViewInject(R.id.titlelayout)
    private RelativeLayout titlelayout;
    @ViewInject(R.id.invitation_code_layout)
    private RelativeLayout invitation_code_layout;
    @ViewInject(R.id.viewpagerlayout)
    private RelativeLayout viewpagerlayout;
    @ViewInject(R.id.register_get_identifying)
    Button getVerifyCodeBtn;
    @ViewInject(R.id.register_tel_numbers)
    EditText telNumber;
    @ViewInject(R.id.register_input_numbers)
    EditText verifyCodeInput;
    @ViewInject(R.id.register_invitation_code_tv)
    private EditText registerInvitationCode;
    @ViewInject(R.id.viewflow)
    private ViewFlow mViewFlow;
    @ViewInject(R.id.scrollView1)
    private ScrollView scrollView;
    @ViewInject(R.id.invitation_code_img)
    private ImageView invitationCodeImg;

    private SmsReceiver mReceiver;
    private String invitationCode;
    public static final String INTENT_NUMBER = "intentNumber";
    /**
     * Prefix for the countdown button text, filled in syncIdentifying before the first tick runs.
     */
    String mIdentityInfo;
    /**
     * Set to "1" by dealWithResponse when a send succeeds. The next countdown tick in
     * VerifyCodeHandler sees it, resets it to "-1" and stops reposting.
     */
    String getVerifyCodeResult = "-1";
    /**
     * Seconds left before the get-code button is enabled again. syncIdentifying resets it to
     * WATI_SEONCDS, and each VerifyCodeHandler tick lowers it by one.
     */
    int mLeftSecond = 60;
    private String user_track_page_id;

    SmsCodeExtractor mSmsContentFetcher;
    /**
     * Value 1 selects the password-reset flow, 2 requests an isExp code, and anything else a
     * register code. Only 1 changes the layout and the screen opened after verification.
     */
    private int mSrcFlag = 0; //默认跳转到体验版注册页面

    private static final int IDENTIFYING_WAIT_FOR_NEXT_TIME = 0x60010;
    private static final int WATI_SEONCDS = 60;
    private static final int DELAYMILLIS = 1000;

    /**
     * One handler shared by the countdown, the SmsReceiver and the code request; the helper
     * classes reach it through this field.
     */
    Handler mHandler = new VerifyCodeHandler(this);

    /**
     * Used only for the verification reply, so its handler can re-enable nextStepBtn.
     */
    private Handler mHandler1 = new NextStepHandler(this);


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any view access: every @ViewInject field is null until injection.
        ViewUtils.inject(GetVerifyCodeActivity.this);
        //获取账号
        telNumber.setText(RegisterPrefs.getAccount());

        topRightBtn.setVisibility(View.INVISIBLE);

        // A missing extra yields 0, which takes the non-reset branch.
        mSrcFlag = getIntent().getIntExtra("SKIP_ACTIVITY_FLAG", 0);

        // Reset mode hides the banner, the back image and the invitation row, and tracks the page
        // as wjmm; other modes track it as tydl.
        if (mSrcFlag == 1) {
            activityName.setText(getResources().getString(R.string.log_in_find_password));
            leftBack.setText(getResources().getString(R.string.splash_login_nospace));
            viewpagerlayout.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            invitation_code_layout.setVisibility(View.GONE);

            user_track_page_id = "wjmm";
        } else {
            user_track_page_id = "tydl";
            activityName.setText(getResources().getString(R.string.splash_experience));
            leftBack.setText(getResources().getString(R.string.splash_back));
        }

        // The title bar stays visible only in reset mode.
        if (mSrcFlag != 1) {
            titlelayout.setVisibility(View.GONE);
        }

        //设置viewpager适配器
        mViewFlow.setAdapter(new BannerAdapter(this, this), 0);
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        mViewFlow.setFlowIndicator(indic);

        videoPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        videoPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        //加载本地视频文件
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.talnodex_introduction;
        // The intro clip is read from the app's raw resources through an android.resource URI
        // built from the package name and resource id.
        videoPlayer.setVideoURI(Uri.parse(uri));
        videoPlayer.setMode(1);
        videoPlayer.setOnErrorListener(new VideoErrorListener(this));

        // The receiver gets mHandler, the same handler whose SMS cases fill the code field.
        mReceiver = new SmsReceiver(mHandler);
        IntentFilter filter = new IntentFilter();

        // A high priority lets this receiver get the SMS broadcast ahead of lower-priority
        // receivers.
        filter.setPriority(999);
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Paired with the unregister in onDestroy; dropping either side leaves the receiver leaked
        // or missing.
        registerReceiver(mReceiver, filter);

        telNumber.setFocusable(true);
        telNumber.setFocusableInTouchMode(true);
        telNumber.requestFocus();

        // Shows the keyboard 300 ms later from a Timer thread, after the focus request above.
        Timer time = new Timer();
        time.schedule(new ShowKeyboardTask(GetVerifyCodeActivity.this), 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here resumes the video each time the screen returns to the foreground.
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public String getUserTrackPageName() {
        return user_track_page_id;
    }

    @Override
    protected boolean canShowDuangDialog() {
        return false;
    }

    /**
     * All three back views act alike: each logs the fh click and closes the screen.
     */
    @OnClick(R.id.back)
    public void backBtnClick(View view) {
        UserTrack.trackClick("fh");
        finish();
    }

    @OnClick(R.id.top_activity_call_back)
    public void backBtnClick1(View view) {
        UserTrack.trackClick("fh");
        finish();
    }

    @OnClick(R.id.top_left_Btn)
    public void backBtnClick2(View view) {
        UserTrack.trackClick("fh");
        finish();
    }

    @OnClick(R.id.splash_next)
    public void nextBtnClick(View view) {
        UserTrack.trackClick("xyb");
        checkInputData();
    }

    @OnClick(R.id.register_get_identifying)
    public void verifyCodeBtnClick(View view) {
        UserTrack.trackClick("hqyzm");
        // Requests a code and starts the countdown only for a non-empty number that
        // DensityUtil2.isValidPhone accepts.
        if (checkAccountInput()) {
            syncIdentifying();
        }
    }

    @OnClick(R.id.invitation_code_img)
    public void invitationCodeImgClick(View view) {
        UserTrack.trackClick("bz");
        Intent i = new Intent(this, InvitationCodeDescActivity.class);
        i.putExtra("class", 1);
        this.startActivity(i);
    }

    /**
     * Returns true only for a non-empty number that DensityUtil2.isValidPhone accepts. Each
     * failure shows its own toast and returns false.
     */
    private boolean checkAccountInput() {
        String number = telNumber.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToastInfo(getResources().getString(R.string.splash_tel_number));
        } else if (!DensityUtil2.isValidPhone(number)) {
            showToastInfo(getResources().getString(R.string.splash_tel_number_error));
        } else {
            return true;
        }
        return false;
    }

    final void showToastInfo(String toastStr) {
        Toast toast = Toast.makeText(this, toastStr, Toast.LENGTH_SHORT);
        // makeText returns a Toast, so the toast is shown through VdsAgent.showToast.
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }
    }

    private void syncIdentifying() {
        // The countdown starts before the request goes out. The button stays disabled until
        // VerifyCodeHandler counts down to 0 or dealWithResponse sees result 1.
        mLeftSecond = WATI_SEONCDS;
        mHandler.sendEmptyMessage(IDENTIFYING_WAIT_FOR_NEXT_TIME);

        getVerifyCodeBtn.setEnabled(false);
        mIdentityInfo = getResources().getString(R.string.splash_reget_identifying);

        LoginApi loginApi = new LoginApi(this, mHandler);

        // 验证码发送目的类型（resetpw：重置密码，register：注册，isExp：体验版）
        String purpose = mSrcFlag == 1 ? "resetpw" : ((mSrcFlag == 2) ? "isExp" : "register");

        // Flag 1 sends resetpw, flag 2 sends isExp and any other value sends register; the reply
        // arrives on mHandler.
        loginApi.requestSmsCode(telNumber.getText().toString(), purpose);
    }

    private void checkInputData() {
        if (checkAccountInput()) {
            String idt = verifyCodeInput.getText().toString();

            // An empty code shows an inline message in timeView instead of a toast, and no request
            // is sent.
            if (TextUtils.isEmpty(idt)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(getResources().getString(R.string.log_in_identify_no_null));
            } else {
                timeView.setVisibility(View.INVISIBLE);

                // Disabled to stop repeat submits; NextStepHandler enables it again on any reply.
                nextStepBtn.setEnabled(false);
                LoginApi loginApi = new LoginApi(this, mHandler1);
                invitationCode = registerInvitationCode.getText().toString();
                loginApi.verifySmsCode(telNumber.getText().toString(), verifyCodeInput.getText().toString(), invitationCode);
            }
        }
    }

    /**
     * Reads result and desc from the code-request reply; a missing field stays an empty string.
     * Only result 1 sets the stop flag for the countdown, restores the button text, enables it and
     * toasts desc. Other results change nothing, so the countdown keeps going. Empty or unparsable
     * bodies only print a stack trace.
     */
    final void dealWithResponse(String responseString) {

        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject responseJson = new JSONObject(responseString);

                String msg = "";
                String result = "";

                if (responseJson.has("result")) {
                    result = responseJson.get("result").toString();
                }

                if (responseJson.has("desc")) {
                    msg = responseJson.get("desc").toString();
                }

                if ("1".equals(result)) {
                    getVerifyCodeResult = result;

                    getVerifyCodeBtn.setText(getResources().getString(R.string.splash_identifying));
                    getVerifyCodeBtn.setEnabled(true);

                    showToastInfo(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result 0 moves on through checkSmsCodeSuccessAndSkipTo. Any other value, including a missing
     * result, toasts desc, which may be empty. Empty or unparsable bodies do nothing;
     * NextStepHandler has already enabled the next button by then.
     */
    final void dealWithVerifyCodeResponse(String responseString) {

        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject responseJson = new JSONObject(responseString);

                String msg = "";
                String result = "";

                if (responseJson.has("result")) {
                    result = responseJson.get("result").toString();
                }

                if (responseJson.has("desc")) {
                    msg = responseJson.get("desc").toString();
                }

                if ("0".equals(result)) {
                    checkSmsCodeSuccessAndSkipTo();
                } else {
                    showToastInfo(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkSmsCodeSuccessAndSkipTo() {
        // Saved before either branch, so RegisterPrefs.getAccount prefills this number the next
        // time the screen opens.
        RegisterPrefs.setAccount(telNumber.getText().toString());//保存账号

        if (mSrcFlag == 1) { // 跳转到修改密码页

            startSettingPwdActivity();

        }
        else // 跳转到下载试用页
        {
            startExperiencePage();
        }
    }

    /**
     * Taken for every flag except 1, including 2. This screen is not finished, so it stays under
     * ExperienceStartPage.
     */
    private void startExperiencePage() {
        AppPreferences.setSavedDemoPhoneNum(telNumber.getText().toString()); // 保存用于体验的手机号码

        // 跳转到开始体验页
        Intent intent = new Intent(this, ExperienceStartPage.class);
        intent.putExtra("invitationCode", registerInvitationCode.getText().toString());
        startActivity(intent);
    }

    /**
     * Passes RegisterActivity the number twice, under INTENT_NUMBER and ACCOUNT_NUMBER, plus the
     * flag and the code as typed.
     */
    private void startSettingPwdActivity() {
        Intent insertIntent = new Intent(this, RegisterActivity.class);
        insertIntent.putExtra(INTENT_NUMBER, telNumber.getText().toString());
        insertIntent.putExtra("SKIP_ACTIVITY_FLAG", mSrcFlag);
        insertIntent.putExtra("ACCOUNT_NUMBER", telNumber.getText().toString());
        insertIntent.putExtra("IDENTIFY_CODE", verifyCodeInput.getText().toString());
        startActivity(insertIntent);
    }


}
