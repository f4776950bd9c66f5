/*
 * Base class for the user-flow screens. onCreate registers the activity with ActivityCollector and
 * then calls initData, initView and fetchIntent in that order. onNewIntent repeats fetchIntent and
 * initView when an existing instance receives a new intent. fetchIntent reads the "operation"
 * extra and logs the user out with the "message" extra when it equals AppConstants.defaultMode.
 * The other methods wrap DialogUtils and the toast runnables so subclasses can show feedback with
 * one call.
 */
package com.talnodex.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.AppConstants;
import com.talnodex.log.Logger;
import com.talnodex.StringResources;
import com.talnodex.user.avatar.ActivityCollector;
import com.talnodex.user.avatar.ButtonCallback;
import com.talnodex.user.avatar.DialogUtils;
import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.waiqin.R;

/**
 * 用户功能相关的Activity基类
 */
public abstract class UserBaseActivity extends UserTrackActivity {

    /**
     * Both fields point at this activity once onCreate has run and are null before that. The toast
     * runnables and dialog helpers read them, so they must not be used earlier.
     */
    public Context context;
    public Activity activity;

    @Override
    protected boolean canShowDuangDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Assigned before initData and initView so that subclass setup can already use context and
        // activity.
        this.context = this;
        activity = this;
        ActivityCollector.add(this);

        // Subclasses rely on this order: data first, then views, then intent handling.
        initData();
        initView();

        fetchIntent();


    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which fetchIntent and isComeFromPage
        // both read. Without it they would still see the intent that first started the activity.
        setIntent(intent);
        fetchIntent();
        initView();
    }

    protected void fetchIntent() {
        Intent startIntent = getIntent();
        // A missing extra reads as 0, which triggers the logout only when defaultMode is also 0.
        int operation = startIntent.getIntExtra("operation", 0);
        Logger.info("Test", "login start operation: " + operation);

        if (operation == AppConstants.defaultMode) {
            String message = startIntent.getStringExtra("message");
            Logger.info("Test", "to kick out: " + message);

            LogoutUtil.kickOut(this, message);
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Compares the given class's simple name with the previous page that PrePageHelper reads from
     * the current intent. Returns false for a null class or a mismatch. Example:
     * WelcomeActivity.class matches a recorded "WelcomeActivity".
     */
    protected boolean isComeFromPage(Class<? extends Activity> pageClass) {
        boolean result = false;
        if (pageClass == null) {
            return result;
        }
        Intent currentInten = activity.getIntent();
        String lastPage = PrePageHelper.getPrePage(currentInten);
        result = pageClass.getSimpleName().equals(lastPage);
        return result;
    }

    /**
     * Can be called from any thread, because the toast is posted to the UI thread.
     */
    public void showToastShort(String msg) {
        runOnUiThread(new ShortToastRunnable(this, msg));
    }

    public void showToastLong(String msg) {
        runOnUiThread(new LongToastRunnable(this, msg));
    }


    public Dialog showProgressDialog(String text, String title) {
        return DialogUtils.showDialog(context, text, title);

    }

    public Dialog showProgressDialog(boolean cancelable) {
        return DialogUtils.showQuitDialog(context, cancelable);
    }


    /**
     * Passes false as the cancelable argument.
     */
    public Dialog showProgressDialog() {
        return showProgressDialog(false);
    }

    public void showSingleButtonDialog(String text, String positiveText, ButtonCallback callback) {
        DialogUtils.showSingleDialog(activity, text, positiveText, callback);
    }

    public void showSingleButtonDialogWithDismissListener(String text, String positiveText, DialogInterface.OnDismissListener dismissListener) {
        DialogUtils.showDismissDialog(activity, text, positiveText, dismissListener);
    }

    /**
     * Shows a single-button dialog with the R.string.queding label and a null callback.
     */
    public void showAlertDialog(String message) {
        DialogUtils.showSingleDialog(activity, message, StringResources.getString(R.string.queding), null);
    }

    public void showDoubleButtonDialog(String content, String positiveText, String negativeText, DoubleButtonCallback callback) {
        DialogUtils.showDoubleDialog(activity, content, positiveText, negativeText, callback);
    }

    public void showSingleButtonWithTitleDialog(String title, String content, String positiveText, @Nullable ButtonCallback callback) {
        DialogUtils.showTitleDialog(activity, title, content, positiveText, callback);
    }

    /**
     * Shows a titled dialog with the R.string.queding button label and a null callback.
     */
    public void showAlertWithTitleDialog(String title, String content) {
        DialogUtils.showTitleDialog(activity, title, content, StringResources.getString(R.string.queding), null);
    }

}
