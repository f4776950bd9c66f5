/*
 * Shows where an exported file can be downloaded: the file name, a blue underlined address and the
 * password, all passed in as intent extras. Tapping the address opens it through ACTION_VIEW. The
 * copy button puts address and password on the clipboard. The share button sends file name,
 * address and password as plain text through a chooser.
 */
package com.talnodex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

@NickName("opd")
public class OutportDataActivity extends UserTrackActivity implements android.view.View.OnClickListener {
    /**
     * These hold empty strings until onCreate reads the extras. If the intent has extras but lacks
     * one of the keys, getStringExtra returns null, and concatenations such as the password line
     * then show the text null.
     */
    private String fileName = "";
    private String webAddress = "";
    private String password = "";

    /**
     * Extra keys a caller must use when starting this screen with the file name, address and
     * password.
     */
    public static String fileNameKey = "FILE_NAME";//文件名
    public static String webAddressKey = "WEB_ADDRESS";//网页地址
    public static String passwordKey = "PASSWORD";//提取码


    private TextView linkWebView;//网页连接
    private TextView fileNameView;
    private TextView backText;
    private Button copyButton;
    private Button shareButton;
    private TextView passwordView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outport_data);

        Intent receiveIntent = getIntent();
        if (receiveIntent.getExtras() != null) {
            fileName = receiveIntent.getStringExtra(fileNameKey);
            webAddress = receiveIntent.getStringExtra(webAddressKey);
            password = receiveIntent.getStringExtra(passwordKey);

        }

        backText = (TextView) findViewById(R.id.top_left_text);
        backText.setOnClickListener(this);

        linkWebView = (TextView) findViewById(R.id.link_web);
        fileNameView = (TextView) findViewById(R.id.file_name);
        passwordView = (TextView) findViewById(R.id.tv_pwd);
        shareButton = (Button) findViewById(R.id.btn_share);
        copyButton = (Button) findViewById(R.id.btn_copy);

        linkWebView.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        fileNameView.setText(fileName);

        // The address is wrapped in font and u tags and parsed as HTML, so it shows blue and
        // underlined like a link.
        linkWebView.setText(Html.fromHtml("<font color=\"#0000ff\"><u>" + webAddress + "</u></font>"));

        passwordView.setText(StringResources.getString(R.string.mima_) + password);


    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.link_web:
                UserTrack.trackClick("web");
                openLink();
                break;
            case R.id.btn_copy:
                UserTrack.trackClick("copy");
                copyInfo();
                break;
            case R.id.btn_share:
                UserTrack.trackClick("share");
                shareInfo();
                break;
            case R.id.top_left_text:
                UserTrack.trackClick("quit");
                finish();
                break;
            default:
                break;
        }
    }

    public void openLink() {
        Uri uri = Uri.parse(webAddress);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void copyInfo() {

        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the address and the password joined by two spaces, through the older
        // android.text ClipboardManager.
        cm.setText(webAddress + "  " + password);
        ToastUtil.showShortToast(this, StringResources.getString(R.string.fuzhichenggong));
    }

    public void shareInfo() {
        // The shared text is three lines: the file name, then the address and the password, each
        // after a fixed label.
        String info = fileName + "\n下载链接:" + webAddress + "\n密码:" + password;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, info);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, StringResources.getString(R.string.fenxiangdao)));
    }
}
