/*
 * Screen where the user enters a phone number, an image code and a received code, and is then sent
 * on to a next screen through UserNavigator according to what the server answers. onClick sends
 * each click either to requestVerifyCode or to validateForNextStep. requestVerifyCode checks the
 * input and sends the code off the UI thread. validateForNextStep checks the input, verifies the
 * code with the server and, once verified, checks the account. The fields phoneNumber, verifyCode,
 * imgVerifyCode and imgCodeKey are filled at click time and read later inside the network
 * callbacks. initData must run before any send or save because it creates the session and the
 * sender used there.
 */
package com.talnodex.user.view.guide;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ActionCallback;
import com.talnodex.mgm.AppResources;
import com.talnodex.net.user.api.AccountCheckApi;
import com.talnodex.net.user.api.UserNetApi;
import com.talnodex.user.navigation.UserNavigator;
import com.talnodex.user.data.verify.SmsSender;
import com.talnodex.user.data.verify.VerifyChannel;
import com.talnodex.user.data.verify.VerifyScene;
import com.talnodex.user.loader.ImgCodeLoader;
import com.talnodex.user.util.DialogListeners;
import com.talnodex.user.util.PhoneValidator;
import com.talnodex.user.util.RequestButtonStyler;
import com.talnodex.user.entity.UserSession;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.util.RandomUtils;
import com.talnodex.util.timer.SecondCountDown;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.AlertDialogBuilder;
import com.talnodex.widget.dialog.ItemPickerDialog;

/**
 * 检测手机号页面
 */

public class CheckPhoneNumberActivity extends UserBaseActivity {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_request_verify_code)
    TextView tvRequestVerifyCode;
    /**
     * Set from the trimmed input on every send or Next click; the async callbacks read this field
     * rather than the text box.
     */
    private String phoneNumber;     //手机号
    @BindView(R.id.et_img_verify_code)
    EditText etImgVerifyCode;
    @BindView(R.id.iv_img_verify_code)
    ImageView ivImgVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;

    /**
     * Picker labels in index order: index 0 maps to VerifyChannel.SMS and any other index to VOICE
     * in sendVerifyCodeInBackground, so reordering this array changes which channel is used.
     */
    private int[] verifyTypeLabels = new int[]{AppResources.StringIds.tongguoduanxinjieshou, AppResources.StringIds.tongguodianhuajieshou};
    /**
     * Current entry of verifyTypeLabels, starting at 0, the SMS entry; it is read on the
     * background thread when sending.
     */
    private int verifyTypeIndex = 0;

    /**
     * Filled by validateForNextStep and read by the server callbacks, so it holds the code as it
     * was typed when Next was pressed.
     */
    private String verifyCode;      //手机验证码

    @Override
    protected void initData() {
        // The session is initialised before getInstance() reads it; the session and sender created
        // here are later used by saveUserAndNavigate and sendVerifyCodeInBackground.
        UserSession.init();
        userSession = UserSession.getInstance();
        smsSender = new SmsSender();
    }

    @Override
    protected void initView() {
        setContentView(AppResources.LayoutRes2.activity_fast_join_ent_register);
        // Binding must follow setContentView because the bound views are looked up in that layout;
        // refreshImgVerifyCode then needs ivImgVerifyCode to be set.
        ButterKnife.bind(this);

        refreshImgVerifyCode();
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy keeps the countdown listener from updating
        // tvRequestVerifyCode after the screen is gone.
        stopCountDown();
        super.onDestroy();
    }

    /**
     * True from each image refresh until a code send succeeds; after a successful send the next
     * channel change fetches a new image.
     */
    private boolean imgCodeValid;
    /**
     * Random key the image is loaded for; the same key is passed to smsSender.send together with
     * the typed image code.
     */
    private String imgCodeKey;

    /**
     * Clearing the input first keeps an answer to the old image from being sent with the new
     * 15-character key.
     */
    private void refreshImgVerifyCode() {
        etImgVerifyCode.setText("");

        imgCodeKey = RandomUtils.randomString(15);
        ImgCodeLoader.load(this, imgCodeKey, ivImgVerifyCode);

        imgCodeValid = true;
    }

    /**
     * Snapshot of the image code taken in requestVerifyCode and read by the background send.
     */
    private String imgVerifyCode;

    private String getImgVerifyCode() {
        return etImgVerifyCode.getText().toString().trim();
    }

    String getPhoneNumber() {
        return etPhoneNumber.getText().toString().trim();
    }

    String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }


    /**
     * Routes each bound click to one handler by view id; an id not listed here does nothing.
     */
    @OnClick({R.id.tv_back, R.id.tv_request_verify_code, R.id.bt_next, R.id.iv_img_verify_code,
        R.id.tv_verify_code})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == AppResources.IdRes.tv_back) {
            goBack();
        } else if (id == AppResources.IdRes.tv_request_verify_code) {
            requestVerifyCode();
        } else if (id == AppResources.IdRes.bt_next) {
            validateForNextStep();
        } else if (id == AppResources.IdRes.iv_img_verify_code) {
            refreshImgVerifyCode();
        } else if (id == AppResources.IdRes.tv_verify_code) {
            showVerifyTypeDialog();
        }
    }

    /**
     * Picking the current entry again changes nothing, while a new pick updates the label and
     * replaces the image code only if a successful send has already used it.
     */
    private void showVerifyTypeDialog() {
        ItemPickerDialog dialog = new ItemPickerDialog(context);

        dialog.setItems(verifyTypeLabels).setOnItemPickListener(new ItemPickerDialog.OnItemPickListener() {
            @Override
            public void onMenuClick(String text, int which) {
                if (which != verifyTypeIndex) {
                    verifyTypeIndex = which;
                    tvVerifyCode.setText(verifyTypeLabels[verifyTypeIndex]);

                    refreshImgVerifyCodeIfInvalid();
                }
            }
        });

        dialog.show();
    }

    /**
     * Called after a channel switch so that a send on the new channel does not reuse an image code
     * that is already spent.
     */
    private void refreshImgVerifyCodeIfInvalid() {
        if (!imgCodeValid) {
            refreshImgVerifyCode();
        }
    }


    /**
     * 返回上一页
     */
    private void goBack() {
        finish();
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // Checks run in this order: empty phone, then empty image code (shown as a toast, not with
        // showMessage), then phone format. So an empty image code with a malformed phone reports
        // the image code first.
        phoneNumber = getPhoneNumber();

        if (TextUtils.isEmpty(phoneNumber)) {
            showMessage(AppResources.StringIds.qingshurushoujihao);
        } else {
            imgVerifyCode = getImgVerifyCode();
            if (TextUtils.isEmpty(imgVerifyCode)) {
                ToastUtil.showShortToastRes(context, AppResources.StringIds.qingshurutupianyanzhengma);
            } else if (!PhoneValidator.isValid(phoneNumber)) {
                showMessage(AppResources.StringIds.qingshuruzhengquedeshoujihao);
            } else {
                sendVerifyCodeInBackground();
            }
        }
    }

    private void sendVerifyCodeInBackground() {
        // The send runs on the shared background executor; the callbacks switch back with
        // runOnUiThread before they touch any view.
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                VerifyChannel channel;

                // Index 0 picks SMS; any other index, and only 1 exists, picks voice.
                if (verifyTypeIndex == 0) {
                    channel = VerifyChannel.SMS;
                } else {
                    channel = VerifyChannel.VOICE;
                }
                // Copied to a final local so that the anonymous callbacks can read it.
                final VerifyChannel finalChannel = channel;

                smsSender.send(phoneNumber, VerifyScene.REGISTER, channel, imgVerifyCode, imgCodeKey, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        // Set before posting to the UI thread; it marks this image code as spent
                        // so that a later channel switch refreshes it.
                        imgCodeValid = false;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each success restarts the same countdown, and the success
                                // message depends on the channel.
                                startCountDown();

                                showMessage(finalChannel == VerifyChannel.SMS ? AppResources.StringIds.yanzhengmayifasong_qingchashou : AppResources.StringIds.qingjietingshoujilaidian);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure message from the sender is shown as it is.
                                ToastUtil.showShortToast(context, msg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 验证手机号和手机验证码
     */
    private void validateForNextStep() {
        // Phone format is checked before the code: a valid phone with an empty code asks for the
        // code, and only input that passes both checks reaches the server.
        phoneNumber = getPhoneNumber();

        if (PhoneValidator.isValid(phoneNumber)) {
            verifyCode = getVerifyCode();

            if (TextUtils.isEmpty(verifyCode)) {
                showMessage(AppResources.StringIds.qingshuruyanzhengma);
            } else {
                verifyCodeWithServer();
            }
        } else {
            showMessage(AppResources.StringIds.qingshuruzhengquedeshoujihao);
        }
    }

    /**
     * 验证验证码
     */
    private void verifyCodeWithServer() {
        // Verified goes on to the account check and a new user is saved as new. The invite case
        // asks before opening the apply screen with phone and code. The other cases show an error
        // or a dialog.
        UserNetApi.verifyPhoneCode(this, phoneNumber, verifyCode, new UserNetApi.UserNetCallback() {
            @Override
            public void onVerified() {
                checkRegisteredAccount(phoneNumber, verifyCode);
            }

            @Override
            public void onNewUser() {
                saveUserAndNavigate(true, verifyCode, phoneNumber);
            }

            @Override
            public void onRedPacketAccount() {
                showError(ResourceUtils.getString(AppResources.StringIds.cizhanghuyicunzaihongquanyingxiao));
            }

            @Override
            public void onWrongCode() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is skipped when isAlive() is false by the time this runs on
                        // the UI thread.
                        if (isAlive()) {
                            new AlertDialogBuilder(context).setMessage(AppResources.StringIds.yanzhengmacuowu).setPositiveButton(AppResources.StringIds.queding).show();
                        }
                    }
                });
            }

            @Override
            public void onNeedInvite() {
                DialogListeners.ConfirmListener listener = new DialogListeners.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UserNavigator.openApplyJoin(context, phoneNumber, verifyCode);
                    }

                    @Override
                    public void onCancel() {

                    }
                };

                showConfirmDialog(ResourceUtils.getString(AppResources.StringIds.ninyijingbeiguanliyuanyaoqing_), ResourceUtils.getString(AppResources.StringIds.quxiao), ResourceUtils.getString(AppResources.StringIds.denglu1),
                        listener);
            }

            @Override
            public void onError(String msg) {
                showError(msg);
            }
        });
    }

    /**
     * Created by the first startCountDown and reused afterwards; it stays null until a send
     * succeeds.
     */
    private SecondCountDown countDown;
    private UserSession userSession;
    private SmsSender smsSender;

    /**
     * Writes the new-user flag and the code into the shared session before navigating; callers
     * pass the code before the phone number.
     */
    private void saveUserAndNavigate(boolean newUser, String verifyCode, String phoneNumber) {
        userSession.setNewUser(newUser);
        userSession.setVerifyCode(verifyCode);
        UserNavigator.navigateAfterLogin(context, phoneNumber);
    }

    /**
     * 检测此手机号是否已经注册
     */
    private void checkRegisteredAccount(final String phoneNumber, final String verifyCode) {
        // The final parameters are captured by the callbacks. Already registered (by either
        // callback) offers login, and not registered saves as a new user. Needing login, requiring
        // an admin invite or merged each save as an existing user. An admin invite asks before
        // opening invited login.
        AccountCheckApi.checkAccount(this, phoneNumber, new AccountCheckApi.AccountCheckCallback() {
            @Override
            public void onAlreadyRegistered() {
                showAlreadyRegisteredDialog(phoneNumber);
            }

            @Override
            public void onUnknownAccount(String msg) {
            }

            @Override
            public void onNotRegistered() {
                saveUserAndNavigate(true, verifyCode, phoneNumber);
            }

            @Override
            public void onRedPacketRegistered() {
                showError(ResourceUtils.getString(AppResources.StringIds.cizhanghaoyijingzhucehongquanying));
            }

            @Override
            public void onNeedLogin() {
                saveUserAndNavigate(false, verifyCode, phoneNumber);
            }

            @Override
            public void onRequireAdminInvite() {
                saveUserAndNavigate(false, verifyCode, phoneNumber);
            }

            @Override
            public void onMerged() {
                saveUserAndNavigate(false, verifyCode, phoneNumber);
            }

            @Override
            public void onAdminInvite() {
                DialogListeners.ConfirmListener listener = new DialogListeners.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UserNavigator.openInvitedLogin(context, phoneNumber);
                    }

                    @Override
                    public void onCancel() {

                    }
                };

                showConfirmDialog(ResourceUtils.getString(AppResources.StringIds.ninyijingbeiguanliyuanyaoqing_1), ResourceUtils.getString(AppResources.StringIds.quxiao), ResourceUtils.getString(AppResources.StringIds.denglu1),
                        listener);
            }

            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onAlreadyRegisteredAgain() {
                showAlreadyRegisteredDialog(phoneNumber);
            }
        });
    }

    /**
     * Confirming opens the login screen with this phone number; cancelling only closes the dialog.
     */
    private void showAlreadyRegisteredDialog(final String phoneNumber) {
        DialogListeners.ConfirmListener listener = new DialogListeners.ConfirmListener() {
            @Override
            public void onConfirm() {
                UserNavigator.openLogin(context, phoneNumber);
            }

            @Override
            public void onCancel() {

            }
        };

        showConfirmDialog(ResourceUtils.getString(AppResources.StringIds.dangqianshoujihaoyizhuce), ResourceUtils.getString(AppResources.StringIds.quxiao), ResourceUtils.getString(AppResources.StringIds.lijidenglu),
                listener);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // The timer is built once with total 60, start value 0, step 1 and interval 1000, and each
        // later call only restarts it.
        if (countDown == null) {
            countDown = new SecondCountDown()
                    .setTotal(60)
                    .setStartValue(0)
                    .setStep(1)
                    .setInterval(1000)
                    .setListener(new SecondCountDown.CountDownListener() {
                        @Override
                        public void onTick(long millisInFuture, boolean counting) {
                            // While counting the button shows the remaining time, and when
                            // counting ends it returns to its idle look.
                            if (counting) {
                                RequestButtonStyler.showCountDown(tvRequestVerifyCode, millisInFuture);
                            } else {
                                RequestButtonStyler.showIdle(tvRequestVerifyCode);
                            }
                        }
                    });
        }
        countDown.start();
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        // Does nothing when no countdown was ever created.
        if (countDown != null) {
            countDown.stop();
        }
    }
}
