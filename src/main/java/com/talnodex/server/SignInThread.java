/*
 * Runs one attendance sign-in or sign-out in the background. It saves the record locally, uploads
 * it with the manager's location and an optional photo, and sends today's attendance list to the
 * listener as message 111. It then updates the IM status and, once the day is fully checked,
 * awards attendance points. It reads the location, check type, key, context and listener from the
 * shared AttendanceManager.
 */
package com.talnodex.server;

import android.os.Message;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.enums.IntegralReward;
import com.talnodex.log.Logger;
import com.talnodex.net.RequestParams;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.waiqin.R;

/***
 * 签到线程
 */
class SignInThread extends Thread {
	final AttendanceManager manager;

	final int signType;
	final String address;
	final String tag;
	final String imagePath;
	final long renderTime;

	SignInThread(AttendanceManager manager, int signType, String address, String tag, String imagePath, long renderTime) {
		this.manager = manager;
		this.signType = signType;
		this.address = address;
		this.tag = tag;
		this.imagePath = imagePath;
		this.renderTime = renderTime;
	}

	@Override
	public void run() {
		// The record is saved before the upload and the list query, so the list sent below already
		// contains it.
		manager.saveRecord(signType, address, tag, imagePath, renderTime);
		RequestBuilder indexBuilder=RequestBuilder.create();
		// 0 is sign-in and 1 is sign-out. Any other type is uploaded without a flag or check type.
		if (signType == 0) {
			indexBuilder.put("flag","0");
			indexBuilder.put("sign_in_place_acq",manager.checkType);
		} else if (signType == 1) {
			indexBuilder.put("flag","1");
			indexBuilder.put("sign_out_place_acq",manager.checkType);
		}
		// Keeps the part after the last slash, for example "/a/b/photo.jpg" gives "photo.jpg". A
		// path with no slash is used whole.
		String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
		indexBuilder.put("lat", manager.latitude).put("lng", manager.longitude)
			.put("renderTime", renderTime)
			.put("imageName", imageName)
			.put("address", address);
		RequestParams params=indexBuilder.buildUserStr();
		// With a photo, the request is sent as multipart with the file attached. Otherwise it is
		// sent as plain fields.
		if (!TextUtils.isEmpty(imagePath)) {
            params.setMultipart(true);
			params.setFiles(new String[]{ imagePath  });
		}

		AsyncUploader uploader = new AsyncUploader(manager.context);
		// The manager receives the upload's result. The upload is asynchronous, so message 111
		// below can arrive before it finishes.
		uploader.setListener(manager);
		uploader.uploadAsync(ApiConfig.uploadAttendanceUrl(), "33", params);

		Message msg = new Message();
		msg.obj = manager.listTodayAttendance();
		msg.what = 111;
		if (manager.listener != null) {
			manager.listener.onResult(msg);
		}
		manager.updateImStatus(manager.key, signType, address);

		// 考勤回调
		if (ApiConfig.isRoleAllowed() && manager.isFullyChecked()) {
			Logger.info("IntegralHelper", StringResources.getString(R.string.yiwanchengdangtianqiandaoqiantuide));
			AnalyticsHelper.recordIntegral(manager.context, 10, IntegralReward.ATTENDANCE.getCode(), IntegralReward.ATTENDANCE.getDesc());
		}
	}
}
