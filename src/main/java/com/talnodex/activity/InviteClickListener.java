/*
 * Handles a tap on an invite button in a PhoneContactImportAdapter row. It reads and writes the
 * import activity's shared selectedIndex and contacts list, then calls sendInvite.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResUtil;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * Starts one invite at a time; selectedIndex stays -1 while idle.
 */
class InviteClickListener implements View.OnClickListener {

    final PhoneContactImportAdapter adapter;

    InviteClickListener(PhoneContactImportAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Any value other than -1 means an invite is already running, so the tap only shows a
        // please-wait toast.
        if(adapter.activity.selectedIndex != -1){
            ToastUtil.showToastOnUiThread(adapter.activity, ResUtil.getString(R.string.caozuojinxingzhong_qingshaohou_));
        }else {
            boolean isNetworkAvailable = MessageUtils.isNetworkAvailable(adapter.activity);
            // 点击按钮判断是否有网，再做进一步操作。
            if (isNetworkAvailable) {
                // The row position comes from the view tag set in the adapter's convert. Marking
                // that contact "ing" and refreshing makes the row show its progress bar before the
                // send starts.
                adapter.activity.selectedIndex = (Integer) v.getTag();
                adapter.activity.contacts.get(adapter.activity.selectedIndex).setInviteState("ing");
                adapter.notifyDataSetChanged();
                adapter.activity.sendInvite();
            } else {
                ToastUtil.showToastOnUiThread(adapter.activity, adapter.activity.getString(R.string.net_error));
            }
        }
    }
}
