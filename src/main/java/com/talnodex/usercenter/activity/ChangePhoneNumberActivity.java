/*
 * Lets the user enter a new phone number, request an SMS code for it and submit the change. Both
 * requests reply through handleMessage as code 417793. The verifying flag, cleared by the get-code
 * button and set by submit, picks which handler parses the reply. handleMessage also runs a
 * 60-second countdown on the get-code button by reposting countdownWhat, and sendState lets an
 * early restore of the button end that loop. A change with result "0" writes the new number into
 * the user info and closes the screen.
 */
package com.talnodex.usercenter.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.DensityUtil2;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.user.absolete.SmsCodeExtractor;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.waiqin.R;

import org.json.JSONException;
import org.json.JSONObject;

@NickName("xgshj")
public class ChangePhoneNumberActivity extends UserTrackActivity implements View.OnClickListener {

    private EditText telNumberInput;
    private EditText codeInput;
    private Button getCodeButton;
    private Button finishButton;
    private TextView backText;
    private String telNumber;
    private String verificationCode;
    private String regetText;
    private SmsCodeExtractor codeFormatter;
    /**
     * False after a code request and true after submit, so success replies reach
     * handleCodeResponse or handleChangeResponse. It stays true after a failed change until
     * get-code is tapped again.
     */
    private boolean verifying = false;
    /**
     * Seconds left on the get-code button, reset to countdownTotal on each code request.
     */
    private int countdown = 60;
    private int countdownTotal = 60;
    /**
     * Final with a constant initializer, so it is a compile-time constant and can be a case label
     * in handleMessage.
     */
    private final int countdownWhat = 0x60010;

    /**
     * "-1" lets ticks run. "1", set by onCodeSent or a result-"1" code reply, makes the next tick
     * end the loop and reset this field to "-1".
     */
    private String sendState = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phonen_no);
        getCodeButton = (Button)this.findViewById(R.id.register_get_identifying);
        getCodeButton.setOnClickListener(this);
        finishButton = (Button) this.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
        telNumberInput = (EditText) this.findViewById(R.id.register_tel_numbers);
        codeInput = (EditText) this.findViewById(R.id.register_input_numbers);
        backText = (TextView) this.findViewById(R.id.top_left_text);
        backText.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.register_get_identifying) {
            // checkPhoneNumber shows its own toast on failure, so an invalid number sends nothing
            // and starts no countdown.
            if (checkPhoneNumber()) {
                verifying = false;
                UserTrack.trackClick("hqyzm");
                requestVerificationCode();
            }

        } else if (i == R.id.btn_finish) {
            UserTrack.trackClick("xyb");
            submitChange();

        } else if (i == R.id.top_left_text) {
            UserTrack.trackClick("back");
            this.finish();

        }
    }


    private void requestVerificationCode() {
        this.countdown = countdownTotal;
        // The first tick is sent at once and later ticks reschedule themselves. The button stays
        // disabled until the countdown ends or sendState stops it.
        uiHandler.sendEmptyMessage(countdownWhat);
        getCodeButton.setEnabled(false);
        regetText = getResources().getString(R.string.splash_reget_identifying);
        // Reads the input again; checkPhoneNumber has just stored the same text in telNumber.
        String phone = telNumberInput.getText().toString();
        String url = ApiConfig.sendSmsCodeUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("telPhone", phone);
            object.put("reqType", "register");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppHttpClient httpClient2 = SOSApplication.getAppDataHelper();
        RequestParams params = new RequestParams();
        // The JSON is wrapped by hand under the "userStr" key, with reqType "register".
        params.put("userStr", object.toString());
        httpClient2.post(this, url, params, new ChangePhoneCallback(this, phone));
    }

    /**
     * Sets sendState so the pending tick ends the loop instead of overwriting the restored label.
     */
    public void onCodeSent() {
        sendState = "1";
        getCodeButton.setText(getResources().getString(R.string.splash_identifying));
        getCodeButton.setEnabled(true);
    }

    private boolean checkPhoneNumber() {
        boolean result = false;
        // Stores the input in telNumber as a side effect; requestChangePhone and onPhoneChanged
        // use this value.
        telNumber = telNumberInput.getText().toString();
        if (TextUtils.isEmpty(telNumber)) {
            showToast(getResources().getString(R.string.splash_tel_number));
        } else if (!DensityUtil2.isValidPhone(telNumber)) {
            showToast(getResources().getString(R.string.splash_tel_number_error));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void handleMessage(Message msg) {

        // Runs for every message, countdown ticks included, before dispatch.
        finishButton.setEnabled(true);

        switch (msg.what) {
            // request succeeded
            case 417793:
                String suc = (String)msg.obj;
                Logger.warn("zm", "AccountRequestHandler.GET_DATA_SUCCESS");
                if (!verifying) {
                    handleCodeResponse(suc);

                } else {
                    handleChangeResponse(suc);
                }
                break;
            // timed out
            case 417794:
                showToast(getResources().getString(R.string.log_in_time_out));
                break;
            // network error
            case 417795:
                showToast(getResources().getString(R.string.log_in_net_error));
                break;
            // no network
            case 417796:
                showToast(getResources().getString(R.string.log_in_no_net));
                break;
            // verification code delivered as-is
            case 393313:
                String sms = (String) msg.obj;
                codeInput.setText(sms);
                break;
            case countdownWhat:
                // Starting from 60, the first tick shows "59s" and each later tick, a second
                // apart, counts down. The tick that reaches 0 shows "0s", and the next tick finds
                // 0 and restores the button. A set sendState ends the loop at the next tick
                // without rescheduling.
                if ("1".equals(sendState)) {
                    sendState = "-1";
                } else if (countdown > 0) {
                    countdown--;
                    getCodeButton.setText(countdown + "s" + regetText);
                    uiHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
                } else {
                    getCodeButton.setText(getResources().getString(R.string.splash_identifying));
                    getCodeButton.setEnabled(true);
                }
                break;
            // SMS text from which the code is extracted
            case 393329:
                String smsCode = (String) msg.obj;
                // A new extractor is built for each such message, with this activity and
                // uiHandler.
                codeFormatter = new SmsCodeExtractor(this, uiHandler);
                String verifyCode = codeFormatter.extractCode(smsCode);
                codeInput.setText(verifyCode);
                break;
        }

    }

    private void handleCodeResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        String resultStatus = "";
        String desc = "";
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("result")) {
                resultStatus = object.get("result").toString();
            }
            if (object.has("desc")) {
                desc = object.get("desc").toString();
            }
            // Only result "1" is acted on: the button is restored, sendState stops the countdown
            // and desc is shown. Any other or missing result leaves the countdown running.
            if ("1".equals(resultStatus)) {
                sendState = resultStatus;
                getCodeButton.setText(getResources().getString(R.string.splash_identifying));
                getCodeButton.setEnabled(true);
                showToast(desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitChange() {
        // Validating again refreshes telNumber from the current input, which may differ from the
        // number the code was sent to.
        if (checkPhoneNumber()) {
            verificationCode = codeInput.getText().toString();
            if (TextUtils.isEmpty(verificationCode)) {
                showToast(getResources().getString(R.string.log_in_identify_no_null));
            } else {
                // Routes the next success reply to handleChangeResponse. The finish button stays
                // disabled until handleMessage receives any message.
                verifying = true;
                finishButton.setEnabled(false);
                requestChangePhone();
            }
        }
    }

    public void requestChangePhone() {
        // accType "0" matches the phone type 0 that AccountBindingStatusActivity uses. The user
        // info is not null-checked, so a cached user is needed.
        RequestParams params = RequestBuilder.create()
                .put("uid", UserInfo.getUserInfo().getUid())
                .put("entCode", UserInfo.getUserInfo().getEntCode())
                .put("verificationCode", verificationCode)
                .put("account", telNumber)
                .put("accType", "0")
                .buildUserStr();

        SOSApplication.getAppDataHelper()
                .post(this, ApiConfig.updateAccountBindingUrl(), params, new ChangePhoneRequestCallback(this));
    }

    private void handleChangeResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        String resultStatus = "";
        String desc = "";
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("result")) {
                resultStatus = object.get("result").toString();
            }
            if (object.has("desc")) {
                desc = object.get("desc").toString();
            }
            // Any result other than "0" shows desc, which is "" when the reply has none.
            if ("0".equals(resultStatus)) {
                onPhoneChanged();
            } else {
                showToast(desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPhoneChanged() {
        // Updates the object returned by UserInfo.getUserInfo() before the screen closes.
        UserInfo.getUserInfo().setTelPhone(telNumber);
        showToast(StringResources.getString(R.string.shoujizhanghaoxiugaichenggong));
        this.finish();
    }


    private void showToast(String msg) {
        Toast toast = Toast.makeText(ChangePhoneNumberActivity.this, msg, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
            return;
        }
        toast.show();
    }
}
