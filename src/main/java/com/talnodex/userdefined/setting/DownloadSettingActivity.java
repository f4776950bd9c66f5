/*
 * Lets the user choose whether software downloads may run on any network or only on Wi-Fi, and
 * stores that choice as a string in PreferenceStore. onCreate inflates the layout and wires up the
 * title bar and the two option rows. The stored value decides which row shows its check image.
 * Clicking an option updates the images, saves "1" or "2" and calls
 * UserSettingSync.uploadReportForms, and other code can read the choice through the static
 * getDownloadSetting.
 */
package com.talnodex.userdefined.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.UserSettingSync;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

/**
 * 软件下载在Wifi和任意网络连接时都可以下载
 */
@NickName("rjxz")
public class DownloadSettingActivity extends UserTrackActivity implements View.OnClickListener {
    private TextView backText, rightText, titleText;

    private RelativeLayout wifi3gLayout;
    private RelativeLayout wifiLayout;

    /**
     * Check images for the two rows; selectOption keeps exactly one of them visible at a time.
     */
    private ImageView wifi3gOpen;
    private ImageView wifiOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadsetting);

        initView();
    }

    private void initView() {
        initTitleBar();
        initWifiOptions();
    }

    /**
     * 初始化Wifi选项
     */
    private void initWifiOptions() {
        wifi3gLayout = (RelativeLayout) findViewById(R.id.wifi_3g_layout);
        wifiLayout = (RelativeLayout) findViewById(R.id.wifi_layout);

        wifi3gLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);

        wifi3gOpen = (ImageView) findViewById(R.id.wifi_3g_open);
        wifiOpen = (ImageView) findViewById(R.id.wifi_open);
        // Any stored value other than "1" selects the Wi-Fi-only row, including the "2" default
        // that is returned when nothing has been saved yet.
        String downloadSetting = getDownloadSetting(this);
        if ("1".equals(downloadSetting)) {
            selectOption(wifi3gOpen);
        } else {
            selectOption(wifiOpen);
        }
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        backText = (TextView) this.findViewById(R.id.top_left_text);
        rightText = (TextView) this.findViewById(R.id.top_right_text);
        titleText = (TextView) this.findViewById(R.id.top_activity_name);

        titleText.setText(StringResources.getString(R.string.ruanjianxiazai));
        // The right slot of the shared title bar is hidden but still takes up its space, because
        // INVISIBLE is used rather than GONE.
        rightText.setVisibility(View.INVISIBLE);
        backText.setText(StringResources.getString(R.string.shezhi));

        backText.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == wifi3gLayout) {
            UserTrack.trackClick("all");

            selectOption(wifi3gOpen);
            // The value is saved right after the images change, so the screen and the stored
            // setting stay in step; getDownloadSetting reads the same key back.
            saveDownloadSetting("1");
            UserSettingSync.uploadReportForms();
        } else if(v == wifiLayout) {
            UserTrack.trackClick("wifi");

            selectOption(wifiOpen);
            saveDownloadSetting("2");
            UserSettingSync.uploadReportForms();
        } else if(v == backText) {
            UserTrack.trackClick("fh");

            goBack();
        }
    }

    private void selectOption(View v) {
        // Both images are hidden first, so the one passed in ends up as the only visible mark.
        wifi3gOpen.setVisibility(View.INVISIBLE);
        wifiOpen.setVisibility(View.INVISIBLE);

        v.setVisibility(View.VISIBLE);
    }

    /**
     * 保存设置
     */
    private void saveDownloadSetting(String downloadSetting) {
        // The key must match the one in getDownloadSetting; changing it in only one place would
        // make the saved choice unreadable.
        PreferenceStore.getInstance(this).putString("download_wift_3g_setting", downloadSetting);
    }

    /**
     * @return "1": 任意网络连接都可以下载
     * "2": 只有在wifi环境才能下载
     */
    public static String getDownloadSetting(Context context) {
        return PreferenceStore.getInstance(context).getStringOrDefault("download_wift_3g_setting", "2");
    }

    /**
     * 返回设置界面
     */
    private void goBack() {
        this.finish();
    }

}
