package com.talnodex.debugsetting.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class TestServerUrlSettingActivity$$ViewBinder<T extends TestServerUrlSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        // The same view is looked up once and used both as the field and as the click source, so
        // both error messages name the field and the method.
        View server178View = (View) finder.findRequiredView(source, R.id.bt_server_178,
                "field 'btServer178' and method 'onClick'");
        activity.btServer178 = (Button) finder.castView(server178View, R.id.bt_server_178, "field 'btServer178'");
        server178View.setOnClickListener(new Server178Listener(this, activity));
        View server91View = (View) finder.findRequiredView(source, R.id.bt_server_91,
                "field 'btServer91' and method 'onClick'");
        activity.btServer91 = (Button) finder.castView(server91View, R.id.bt_server_91, "field 'btServer91'");
        server91View.setOnClickListener(new Server91Listener(this, activity));
        View serverOfficialView = (View) finder.findRequiredView(source, R.id.bt_server_official,
                "field 'btServerOfficial' and method 'onClick'");
        activity.btServerOfficial = (Button) finder.castView(serverOfficialView, R.id.bt_server_official,
                "field 'btServerOfficial'");
        serverOfficialView.setOnClickListener(new ServerOfficialListener(this, activity));
        activity.etServerUrl = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_server_url,
                "field 'etServerUrl'"), R.id.et_server_url, "field 'etServerUrl'");
        View h5Server178View = (View) finder.findRequiredView(source, R.id.bt_h5_server_178,
                "field 'btH5Server178' and method 'onClick'");
        activity.btH5Server178 = (Button) finder.castView(h5Server178View, R.id.bt_h5_server_178,
                "field 'btH5Server178'");
        h5Server178View.setOnClickListener(new H5Server178Listener(this, activity));
        View h5Server91View = (View) finder.findRequiredView(source, R.id.bt_h5_server_91,
                "field 'btH5Server91' and method 'onClick'");
        activity.btH5Server91 = (Button) finder.castView(h5Server91View, R.id.bt_h5_server_91,
                "field 'btH5Server91'");
        h5Server91View.setOnClickListener(new H5Server91Listener(this, activity));
        View h5ServerOfficialView = (View) finder.findRequiredView(source, R.id.bt_h5_server_official,
                "field 'btH5ServerOfficial' and method 'onClick'");
        activity.btH5ServerOfficial = (Button) finder.castView(h5ServerOfficialView, R.id.bt_h5_server_official,
                "field 'btH5ServerOfficial'");
        h5ServerOfficialView.setOnClickListener(new H5ServerOfficialListener(this, activity));
        activity.etH5ServerUrl = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_h5_server_url, "field 'etH5ServerUrl'"), R.id.et_h5_server_url, "field 'etH5ServerUrl'");
        activity.ivImAccount = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_im_account,
                "field 'ivImAccount'"), R.id.iv_im_account, "field 'ivImAccount'");
        activity.ivTarSwitch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tar_switch,
                "field 'ivTarSwitch'"), R.id.iv_tar_switch, "field 'ivTarSwitch'");
        ((View) finder.findRequiredView(source, R.id.tv_back, "method 'onClick'"))
                .setOnClickListener(new BackListener(this, activity));
        ((View) finder.findRequiredView(source, R.id.tv_complete, "method 'onClick'"))
                .setOnClickListener(new CompleteListener(this, activity));
        ((View) finder.findRequiredView(source, R.id.fl_im_account_switch, "method 'onClick'"))
                .setOnClickListener(new ImAccountSwitchListener(this, activity));
        ((View) finder.findRequiredView(source, R.id.fl_tar_switch, "method 'onClick'"))
                .setOnClickListener(new TarSwitchListener(this, activity));
    }

    /**
     * Only fields are cleared; listeners on the views are left in place and still hold the
     * activity.
     */
    @Override
    public void unbind(T activity) {
        activity.btServer178 = null;
        activity.btServer91 = null;
        activity.btServerOfficial = null;
        activity.etServerUrl = null;
        activity.btH5Server178 = null;
        activity.btH5Server91 = null;
        activity.btH5ServerOfficial = null;
        activity.etH5ServerUrl = null;
        activity.ivImAccount = null;
        activity.ivTarSwitch = null;
    }
}
