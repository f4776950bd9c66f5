/*
 * Queries enterprise information by phone number and enterprise code and passes the answer to two
 * receivers. send stores an optional EntCodeCallback on the request, sets an EntCodeInfoCallback
 * as the network listener and executes. On code "0" the parsed GetEntCodeInfoResultData goes to
 * the listener first. Then, if the extra callback is set, matchEntCode maps the first examine
 * record's state to a case number, and the switch calls the matching step method. Codes "4" and
 * "-2" go to onNotFound and onFailure.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.user.entity.ExamineRecord;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.net.user.entity.LoginResultData;

import java.util.ArrayList;

/**
 * 企业编号信息查询
 */
public class EntCodeInfoRequest extends NetRequest {

	/**
	 * Optional second receiver. When it is null, the examine-state dispatch is skipped entirely.
	 */
	EntCodeCallback callback;

	/**
	 * send sets this before execute, so the field is in place whenever dispatchResult reads it.
	 */
	public EntCodeInfoRequest setCallback(EntCodeCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		// The cast throws ClassCastException unless the listener is an EntCodeInfoCallback.
		EntCodeInfoCallback infoCallback = (EntCodeInfoCallback) listener;

		if ("0".equals(code)) {
			GetEntCodeInfoResultData resultData = new Gson().fromJson(response, GetEntCodeInfoResultData.class);
			infoCallback.onEntCodeInfo(resultData);

			// The info callback has already run, so the step dispatch always comes second and only
			// happens when a callback was supplied.
			if (callback != null) {
				EntCodeMatch match = matchEntCode(resultData.getExamineArr());
				// matchEntCode returns null for an unrecognised state, and then no step method is
				// called.
				if (match != null) {
					int type = match.getType();
					String tmpMsg = match.getText();
					// Case numbers come from matchEntCode: an empty or null record list gives 0,
					// state "0" gives 1, "1" gives 2, "2" gives 3 and "-2" gives 4. For example,
					// state "2" yields 3, which calls onSecondStep with the record's examine
					// reason.
					switch (type) {
						case 0:
							callback.onNone();
							break;
						case 1:
							// Only the found-user case reads empInfo. The match text is not used
							// in this branch.
							LoginResultData tmpData = resultData.getEmpInfo();
							callback.onUserFound(tmpData);
							break;
						case 2:
							callback.onFirstStep(tmpMsg);
							break;
						case 3:
							callback.onSecondStep(tmpMsg);
							break;
						case 4:
							callback.onThirdStep(tmpMsg);
							break;
					}
				}
			}
		} else if ("4".equals(code)) {
			infoCallback.onNotFound();
		} else if ("-2".equals(code)) {
			infoCallback.onFailure();
		}
	}

	/**
	 * Only the first record is examined, so later records never affect the result.
	 */
	private EntCodeMatch matchEntCode(ArrayList<ExamineRecord> examineRecordList) {
		// A null or empty list yields case 0 with null text, so onNone fires.
		if (examineRecordList == null || examineRecordList.size() == 0) {
			return new EntCodeMatch(EntCodeInfoRequest.this, 0, null);
		}
		ExamineRecord tmp = examineRecordList.get(0);

		String status = tmp.getState();
		String tmpMsg = tmp.getExamineReason();
		// Stays null when the state matches none of the four values, for example "3" or a null
		// state.
		EntCodeMatch match = null;

		if ("0".equals(status)) {
			match = new EntCodeMatch(EntCodeInfoRequest.this, 1, tmpMsg);
		} else if ("1".equals(status)) {
			match = new EntCodeMatch(EntCodeInfoRequest.this, 2, tmpMsg);
		} else if ("2".equals(status)) {
			match = new EntCodeMatch(EntCodeInfoRequest.this, 3, tmpMsg);
		} else if ("-2".equals(status)) {
			match = new EntCodeMatch(EntCodeInfoRequest.this,  4, tmpMsg);
		}
		return match;
	}

	public static void send(Activity activity, String telPhone, String userEntCode,
							EntCodeInfoCallback callback, EntCodeCallback entCodeCallback) {
		EntCodeInfoRequest request = new EntCodeInfoRequest();
		request.setCallback(entCodeCallback);
		request.setActivity(activity)
				.setUrl(ApiConfig.getEntInfoUrl())
				.setListener(callback)
				.addParam("telPhone", telPhone)
				.addParam("userEntCode", userEntCode)
				.execute();
	}
}
