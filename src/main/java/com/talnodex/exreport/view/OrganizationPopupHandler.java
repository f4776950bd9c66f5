/*
 * Receives the organization tree that OrganizationTreeBuilder posts to the popup's handler and
 * binds it into the popup. Only after that does the popup have lists, adapters and buttons to
 * show.
 */
package com.talnodex.exreport.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.exreport.dao.OrganizationTree;
import com.talnodex.waiqin.R;

class OrganizationPopupHandler extends Handler {
	final OrganizationPopupWindow popup;

	OrganizationPopupHandler(final OrganizationPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message with what 1 always binds msg.obj. A message with what 2 binds it only when
		// arg1 is 0; otherwise it shows a short toast and leaves the popup unbound. Other codes
		// are ignored.
		switch (msg.what) {
		case 1:// 读取层级关系成功
			popup.orgResult = (OrganizationTree) msg.obj;
			popup.bindData(popup.orgResult);
			break;
		case 2:// 读取层级关系网络请求返回
			if (msg.arg1 != 0) {
				Toast toast = Toast.makeText(
						popup.context, StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai),
						Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
			} else {
				popup.orgResult = (OrganizationTree) msg.obj;
				popup.bindData(popup.orgResult);
			}
			break;
		}
	}
}
