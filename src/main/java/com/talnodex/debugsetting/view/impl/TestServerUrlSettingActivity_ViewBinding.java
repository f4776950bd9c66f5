package com.talnodex.debugsetting.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class TestServerUrlSettingActivity_ViewBinding<T extends TestServerUrlSettingActivity> implements Unbinder {
    protected T target;

    public TestServerUrlSettingActivity_ViewBinding(final T activity, View source) {
        this.target = activity;
        // The same view is looked up once and used both as the field and as the click source, so
        // both error messages name the field and the method.
        View server178View = Utils.findRequiredView(source, R.id.bt_server_178,
                "field 'btServer178' and method 'onClick'");
        activity.btServer178 = Utils.castView(server178View, R.id.bt_server_178, "field 'btServer178'", Button.class);
        server178View.setOnClickListener(new Server178Listener(this, activity));
        View server91View = Utils.findRequiredView(source, R.id.bt_server_91,
                "field 'btServer91' and method 'onClick'");
        activity.btServer91 = Utils.castView(server91View, R.id.bt_server_91, "field 'btServer91'", Button.class);
        server91View.setOnClickListener(new Server91Listener(this, activity));
        View serverOfficialView = Utils.findRequiredView(source, R.id.bt_server_official,
                "field 'btServerOfficial' and method 'onClick'");
        activity.btServerOfficial = Utils.castView(serverOfficialView, R.id.bt_server_official,
                "field 'btServerOfficial'", Button.class);
        serverOfficialView.setOnClickListener(new ServerOfficialListener(this, activity));
        activity.etServerUrl = Utils.castView(Utils.findRequiredView(source, R.id.et_server_url,
                "field 'etServerUrl'"), R.id.et_server_url, "field 'etServerUrl'", EditText.class);
        View h5Server178View = Utils.findRequiredView(source, R.id.bt_h5_server_178,
                "field 'btH5Server178' and method 'onClick'");
        activity.btH5Server178 = Utils.castView(h5Server178View, R.id.bt_h5_server_178,
                "field 'btH5Server178'", Button.class);
        h5Server178View.setOnClickListener(new H5Server178Listener(this, activity));
        View h5Server91View = Utils.findRequiredView(source, R.id.bt_h5_server_91,
                "field 'btH5Server91' and method 'onClick'");
        activity.btH5Server91 = Utils.castView(h5Server91View, R.id.bt_h5_server_91,
                "field 'btH5Server91'", Button.class);
        h5Server91View.setOnClickListener(new H5Server91Listener(this, activity));
        View h5ServerOfficialView = Utils.findRequiredView(source, R.id.bt_h5_server_official,
                "field 'btH5ServerOfficial' and method 'onClick'");
        activity.btH5ServerOfficial = Utils.castView(h5ServerOfficialView, R.id.bt_h5_server_official,
                "field 'btH5ServerOfficial'", Button.class);
        h5ServerOfficialView.setOnClickListener(new H5ServerOfficialListener(this, activity));
        activity.etH5ServerUrl = Utils.castView(Utils.findRequiredView(source,
                R.id.et_h5_server_url, "field 'etH5ServerUrl'"), R.id.et_h5_server_url, "field 'etH5ServerUrl'", EditText.class);
        activity.ivImAccount = Utils.castView(Utils.findRequiredView(source, R.id.iv_im_account,
                "field 'ivImAccount'"), R.id.iv_im_account, "field 'ivImAccount'", ImageView.class);
        activity.ivTarSwitch = Utils.castView(Utils.findRequiredView(source, R.id.iv_tar_switch,
                "field 'ivTarSwitch'"), R.id.iv_tar_switch, "field 'ivTarSwitch'", ImageView.class);
        Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'")
                .setOnClickListener(new BackListener(this, activity));
        Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'")
                .setOnClickListener(new CompleteListener(this, activity));
        Utils.findRequiredView(source, R.id.fl_im_account_switch, "method 'onClick'")
                .setOnClickListener(new ImAccountSwitchListener(this, activity));
        Utils.findRequiredView(source, R.id.fl_tar_switch, "method 'onClick'")
                .setOnClickListener(new TarSwitchListener(this, activity));
    }

    /**
     * Only fields are cleared; listeners on the views are left in place and still hold the
     * activity.
     */
    @Override public void unbind() {
        T activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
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

        this.target = null;
    }
}
