package com.talnodex.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * Template for screens that set themselves up in steps. onCreate calls, in this order,
 * {@link #initData(Bundle)} (which by default calls {@link #initData()}), {@link #initPresenter()},
 * {@link #initViews()} (where the screen sets its content view), {@link #loadData()} and
 * {@link #afterInit()}; each does nothing here. Screens that do their own work in onCreate after
 * calling super simply leave the steps empty. It also gives the screens a short toast and one
 * progress dialog at a time.
 */
public abstract class BaseActivity extends UserTrackActivity {

    /**
     * This screen, set before the first step runs.
     */
    public Context context;

    /**
     * This screen, set before the first step runs.
     */
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        initData(savedInstanceState);
        initPresenter();
        initViews();
        loadData();
        afterInit();
    }

    /**
     * Reads the intent and the saved state; by default hands on to {@link #initData()}.
     */
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * Reads the intent and prepares the screen's data holders.
     */
    public void initData() {
    }

    /**
     * Creates the presenters the screen talks to.
     */
    public void initPresenter() {
    }

    /**
     * Sets the content view and finds the views.
     */
    public void initViews() {
    }

    /**
     * Starts the first load of what the screen shows.
     */
    public void loadData() {
    }

    /**
     * Runs once the screen is set up, e.g. to register for events.
     */
    public void afterInit() {
    }

    /**
     * Finds a view in the content view.
     */
    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Finds a view inside the given view.
     */
    public View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * Shows a short toast.
     */
    public void showToast(String message) {
        ToastUtil.showShortToast(this, message);
    }

    /**
     * Shows the progress dialog with the "please wait" text.
     */
    public void showLoading() {
        showLoading(null, getString(R.string.qingshaohou___));
    }

    /**
     * Shows the progress dialog with the given text (the title names it in the behaviour log);
     * while a dialog is showing, that one is kept. Embedded screens show it on their parent.
     */
    public Dialog showLoading(String title, String message) {
        return DialogManager.getInstance(getDialogHost()).showProgressDialog(title, message);
    }

    /**
     * Closes the progress dialog.
     */
    public void hideLoading() {
        DialogManager.getInstance(getDialogHost()).dismissProgressDialog();
    }

    /**
     * Closes the progress dialog, as {@link #hideLoading()}.
     */
    public void dismissLoading() {
        hideLoading();
    }

    private Activity getDialogHost() {
        return getParent() != null ? getParent() : this;
    }
}
