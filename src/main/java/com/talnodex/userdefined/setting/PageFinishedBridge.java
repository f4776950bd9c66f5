/*
 * Exposes onPageFinished to page JavaScript. Such calls arrive on a WebView background thread, so
 * the method only sends message code 3 to PurchaseActivity's handler and does no view work itself.
 */
package com.talnodex.userdefined.setting;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class PageFinishedBridge {

    final PurchaseActivity activity;

    PageFinishedBridge(PurchaseActivity activity)
    {
        this.activity = activity;
    }

	@JavascriptInterface
	public void onPageFinished() 
	{
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
