/*
 * Receives the OBD broadcasts that OBDManager registers for, and feeds the shared static state in
 * OBDManager. Realtime intents update mRealtimeData and the last-update timestamp under its lock,
 * which the heartbeat thread reads. They also push a fixed-point speed to the native layer. Alarm
 * intents are posted at once while connected, or queued in mAlarmDataList for the heartbeat thread
 * to flush. Failure intents become events 6 or 7 carrying the error code.
 */
package com.ellaza.mapdal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class OBDManager$OBD2BroadcastReceiver extends BroadcastReceiver {
	final OBDManager obdManager;
	
	OBDManager$OBD2BroadcastReceiver(OBDManager obdManager) {
		this.obdManager = obdManager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String brdAction = intent.getAction();
		
		if ("com.ellaza.obd.realtimedata.updated".equals(brdAction)) {
			// A sender that sends no version counts as version 1, the local protocol version. Only
			// versions below 1 are rejected.
			int peerVersion = intent.getIntExtra("protocolVersion", 1);
			if (peerVersion < 1) {
				// Calls listeners directly on the receiving thread rather than through mHandler,
				// and does not touch the stored data.
				obdManager.callback(OBDManager$Event.protocolIncompatible, "Local: 1; " + "Remote: " + peerVersion);
			} else {
				synchronized (OBDManager.mRealtimeData) {
					OBDManager.mRealtimeData.speed = intent.getIntExtra("speed", 0);
					OBDManager.mRealtimeData.rpm = intent.getIntExtra("rpm", 0);
					OBDManager.mRealtimeData.gasConsum = intent.getFloatExtra("gasConsum", 0);
					OBDManager.mRealtimeData.gasConsumInLPerHour = intent.getFloatExtra("gasConsumInLPerHour", 0);
					OBDManager.mRealtimeData.driveCost = intent.getFloatExtra("driveCost", 0);
					// Stamping the time inside the lock keeps it in step with the values. The
					// heartbeat thread uses this timestamp to decide whether the device is
					// connected.
					OBDManager.mLastDataUpdatedTimestamp = System.currentTimeMillis();
				}
				
				// 千米/小时转换为米/秒，并乘以定点系数128
				int speedForMap = (OBDManager.mRealtimeData.speed * 128 * 10 + 18) / 36;
				// The +18 is half of 36, so the division rounds to the nearest integer. Example:
				// 36 km/h gives (36*1280+18)/36 = 1280, which is 10 m/s times 128.
				OBDManager.nativeCallback(true, new int[] {speedForMap});
			}
		} else if ("com.ellaza.obd.alarmdata.updated".equals(brdAction)) {
			int type = intent.getIntExtra("type", OBDManager$AlarmType.unknown);
			// An intent with no type extra is dropped.
			if (type != OBDManager$AlarmType.unknown) {
				int dataType = intent.getIntExtra("dataType", OBDManager$AlarmDataType.Integer);
				byte[] data = intent.getByteArrayExtra("data");
				if (OBDManager.mIsConnected) {
					Message alarmDataMsg = OBDManager.mHandler.obtainMessage();
					alarmDataMsg.what = OBDManager$Event.alarmDataUpdated;
					alarmDataMsg.obj = new OBDManager$AlarmData(type, dataType, data);
					OBDManager.mHandler.sendMessage(alarmDataMsg);
				} else {
					synchronized (OBDManager.mAlarmDataList) {
						// While disconnected, alarms wait here until the heartbeat thread's next
						// pass posts them.
						OBDManager.mAlarmDataList.add(new OBDManager$AlarmData(type, dataType, data));
					}
				}
			}
		} else if ("com.ellaza.obd.startserver.failed".equals(brdAction)) {
			int errorCode = intent.getIntExtra("reasonIndex", OBDManager$ErrorCode.none);
			// A missing or zero reasonIndex produces no event.
			if (errorCode != OBDManager$ErrorCode.none)
			{
				Message message = OBDManager.mHandler.obtainMessage();
				message.what = OBDManager$Event.startServiceFailed;
				message.obj = new Integer(errorCode);
				OBDManager.mHandler.sendMessage(message);
			}
		} else if ("com.ellaza.obd.connect.failed".equals(brdAction)) {
			int errorCode = intent.getIntExtra("reasonIndex", OBDManager$ErrorCode.none);
			if (errorCode != OBDManager$ErrorCode.none)
			{
				Message message = OBDManager.mHandler.obtainMessage();
				message.what = OBDManager$Event.connectFailed;
				message.obj = new Integer(errorCode);
				OBDManager.mHandler.sendMessage(message);
			}
		}
	}
}
