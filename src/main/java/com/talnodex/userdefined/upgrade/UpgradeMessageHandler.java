/*
 * Handler for UpgradeService that turns message 0 into a short toast showing the bundle's
 * "content" string, and message 1 into a version request that first checks the network.
 */
package com.talnodex.userdefined.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talnodex.util.ToastUtil;

class UpgradeMessageHandler extends Handler{
    private final UpgradeService service;

    UpgradeMessageHandler(UpgradeService service) {
        this.service=service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Senders of message 0 must attach a data Bundle with a "content" entry; without
                // one, getData returns an empty bundle and content is null.
                Bundle b = msg.getData();
                String content = b.getString("content");
                ToastUtil.showShortToast(service.mContext, content);
                break;

            case 1:
                /**启动更新*/
                service.requestVersionIfNetworkAvailable();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
