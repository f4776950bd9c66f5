/*
 * Controls the floating upgrade prompt on the looper of the thread that constructs it. It inflates
 * the tips view at construction, fills it with the stored title and summary, and shows it only
 * while the stored upgrade state is 1. If the network is down or tips are not due, it reposts
 * message 0 to itself every five minutes. The buttons and HomeKeyReceiver call back into
 * cancelTips or installDownloadedApk; hideUpdateTips tears everything down.
 */
package com.talnodex.userdefined.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.log.Logger;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.FloatingViewManager;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.waiqin.R;

import java.io.File;

public class UpgradeHandler extends Handler {
    String tag="UpgradeHandler";
    Context context=null;
    private FloatingViewManager tipsWindow = null;
    private View tipsView = null;

    private TextView titleView;
    private TextView contentView;
    private String summary = "";
    private String title = "";
    private HomeKeyReceiver homeKeyReceiver;

    /**
     * Must be constructed on a thread that has a Looper, because super() binds to it. It also
     * registers a receiver that only hideUpdateTips unregisters.
     */
    public UpgradeHandler(Context context,String tag) {
        super();
        this.context=context.getApplicationContext();
        initTipsWindow(this.context);
        registerHomeKeyReceiver();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 0 is handled: it is the delayed retry that showUpdateTips posts and
        // cancelTips removes.
        switch (msg.what){
            case 0:
                showUpdateTips();
                break;
        }
    }

    // 悬浮窗初始化
    private void initTipsWindow(Context context) {
        tipsWindow = new FloatingViewManager(context);
        initViews(context, summary);
    }

    /**
     * 更新tips初始化
     */
    private void initViews(Context context, String summary) {
        if (tipsView == null) {
            tipsView = LayoutInflater.from(context).inflate(
                    R.layout.upgrade_window, null);
        }
        titleView = (TextView) tipsView.findViewById(R.id.title);
        // Gives the title a fixed id so the scroll view below can be placed with the BELOW rule;
        // that rule refers to 1000, not to the id from the layout resource.
        titleView.setId(1000);
        ScrollView topLayout = (ScrollView) tipsView.findViewById(R.id.toplayout);
        // The scrollable content area is fixed at one third of getScreenSize(...)[1] using integer
        // division; for example, 1920 gives 640 pixels.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                1 * DensityUtil2.getScreenSize(this.context)[1] / 3);
        relParams.addRule(RelativeLayout.BELOW, 1000);
        topLayout.setLayoutParams(relParams);
        TextView delayView = (TextView) tipsView.findViewById(R.id.delay);
        contentView = (TextView) tipsView.findViewById(R.id.content);
        TextView installView = (TextView) tipsView.findViewById(R.id.install);
        installView.setOnClickListener(new InstallClickListener(this,context));
        delayView.setOnClickListener(new DelayClickListener(this));
    }
    /**
     * 显示更新提示信息
     */
    public void showUpdateTips() {
        Logger.info(tag, "showUpdateTips");
        // If the stored state is not 1, nothing is shown and no retry is scheduled, so the repeat
        // cycle stops here.
        if (UpgradeService.getUpgradeState(context) == 1) {
            if (DensityUtil2.isNetworkConnected(context) && UpgradeService.isShowTips(context)) {
                /** 取出版本描述信息 **/
                summary = UpgradeService.getUpgradeSummay(context);
                contentView.setText(summary);
                /** 取出版本信息标题头 **/
                title = UpgradeService.getUpgradeTitle(context);
                titleView.setText(title);
                showTipsView(tipsView);
                UpgradeService.setShowTipsTime();
            } else {
                // Retries after 5 * 60 * 1000 = 300000 ms; cancelTips and hideUpdateTips remove
                // this pending message.
                sendEmptyMessageDelayed(0, 5 * 60 * 1000);
            }
        }
    }

    /**
     * 隐藏更新提示信息
     */
    public void hideUpdateTips() {
        dismissTipsWindow();
        removeCallbacksAndMessages(null);
        // Once unregistered, the receiver is never registered again by this handler, so later tips
        // are not hidden by the Home key.
        unregisterHomeKeyReceiver();
    }

    /**
     * 以tipsWindow(悬浮框)形式显示更新、提示信息。
     *
     * @param tipsView 更新、提示信息view
     */
    private void showTipsView(View tipsView) {
        if (tipsWindow != null) {
            tipsWindow.show(tipsView, null);
        }
    }

    /**
     * 隐藏更新、提示信息
     */
    private void dismissTipsWindow() {
        if (tipsWindow != null) {
            tipsWindow.hide();
        }
    }


    final void installDownloadedApk(Context context) {
        String apkfile = UpgradeService.mApkDir
                + ApiConfig.kernelApkName;
        installIfValid(context, new File(apkfile));
    }
    private void installIfValid(Context context, File file) {

        // Installs only when the file exists and its MD5 matches the server value; otherwise a
        // toast is shown and the prompt is torn down completely.
        if (file.exists() && UpgradeService.isLocalAndServerMd5Same(context, file)) {
            Logger.info(tag,StringResources.getString(R.string.anzhuangzuixinbanben));
            UpgradeService.installAPKFile(file, context);
        } else {
            Toast toast = Toast.makeText(context,
                    StringResources.getString(R.string.wenjianbucunzaihuocuowu), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            hideUpdateTips();
        }
    }

    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeKeyReceiver, intentFilter);
    }

    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            // Setting the field to null makes a second hideUpdateTips call skip
            // unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
            // registered.
            context.unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    /**
     * Lighter than hideUpdateTips: it hides the window and drops the retry, but keeps the home-key
     * receiver and other messages, so a later showUpdateTips can display the window again.
     */
    final void cancelTips() {
        dismissTipsWindow();
        removeMessages(0);
    }
}
