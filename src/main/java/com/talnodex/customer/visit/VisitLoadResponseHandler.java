/*
 * Relays the result of the visit request to the loader's Handler. A failure sends what 565 with no
 * payload. A success parses and sorts the body through the owner, then sends what 564 with the
 * ArrayList of VisitInfo as obj, so handler code tells the two cases apart by these values.
 */
package com.talnodex.customer.visit;

import android.os.Message;

import com.talnodex.customer.dao.VisitInfo;
import com.talnodex.net.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class VisitLoadResponseHandler extends JsonResponseHandler {
	final VisitInfoLoader owner;
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		Message message = owner.handler.obtainMessage();
		message.what = 565;
		owner.handler.sendMessage(message);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String data) {

			// A body that fails to parse still leads to message 564, carrying a partial or empty
			// list.
			ArrayList<VisitInfo> visitInfos = new ArrayList<VisitInfo>();
			owner.parseVisitInfos(data, visitInfos);
			owner.sortByServiceTime(visitInfos);

			// 发消息通知Handler更新UI
			Message message = owner.handler.obtainMessage();
			message.what = 564;
			message.obj = visitInfos;
			owner.handler.sendMessage(message);


	}

	VisitLoadResponseHandler(VisitInfoLoader owner) {
        this.owner = owner;
	}
}
