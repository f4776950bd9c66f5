/*
 * Heartbeat loop that runs on the ObdHeartbeat thread and wakes every 2000 ms until
 * OBDManager.mNeedStopped is set. On each pass it compares the time since the broadcast receiver
 * last stored data against mDataUpdateInterval and steps a connected flag. It posts one of the
 * Event codes 1 (connected), 2 (realtime data) or 4 (disconnected) to OBDManager.mHandler.
 * Realtime data is copied under the mRealtimeData lock, so the listener gets a snapshot the
 * receiver cannot change. Alarm data queued by the receiver is drained under its own lock on every
 * pass.
 */
package com.ellaza.mapdal;

import android.os.Message;

/** 心跳线程：根据数据更新时间判断连接状态，并分发实时数据和报警数据事件 */
class OBDManager$1 implements Runnable {
  final OBDManager obdManager;
  
  OBDManager$1(OBDManager obdManager) {
    this.obdManager = obdManager;
  }
  
  @Override
  public void run() {
    while (!OBDManager.mNeedStopped) {
      long curTimestamp = System.currentTimeMillis();
      OBDManager$RealtimeData realtimeData;
      synchronized (OBDManager.mRealtimeData) {
        // Snapshot taken under the same lock that the receiver holds while writing. The listener
        // receives a consistent copy rather than the live shared object.
        realtimeData = new OBDManager$RealtimeData(OBDManager.mRealtimeData); 
      } 
      int event = 0;
      // mLastDataUpdatedTimestamp starts at 0, so no event fires until the first broadcast
      // arrives. Example: with the default interval of 10000 ms, data last stored 12000 ms ago
      // gives disconnected if the flag was set, and nothing otherwise.
      if (curTimestamp - OBDManager.mLastDataUpdatedTimestamp > OBDManager.mDataUpdateInterval) {
        if (OBDManager.mIsConnected) {
          OBDManager.mIsConnected = false;
          event = 4;
        } 
      } else if (OBDManager.mIsConnected) {
        event = 2;
      } else {
        OBDManager.mIsConnected = true;
        event = 1;
      } 
      Message message = OBDManager.mHandler.obtainMessage();
      if (event != 0) {
        message.what = event;
        if (event == 2) {
          message.obj = realtimeData;
        } else {
          // Connected and disconnected events carry an empty string, not null.
          message.obj = "";
        } 
        message.sendToTarget();
      } 
      synchronized (OBDManager.mAlarmDataList) {
        if (OBDManager.mAlarmDataList.size() > 0) {
          for (OBDManager$AlarmData alarmData : OBDManager.mAlarmDataList) {
            Message alarmDataMsg = OBDManager.mHandler.obtainMessage();
            alarmDataMsg.what = 3;
            alarmDataMsg.obj = alarmData;
            alarmDataMsg.sendToTarget();
          } 
          // Clearing inside the lock, after every item has been posted, keeps an alarm that the
          // receiver adds concurrently from being lost or sent twice.
          OBDManager.mAlarmDataList.clear();
        } 
      } 
      try {
        Thread.sleep(2000L);
      } catch (InterruptedException interruptedException) {}
    } 
  }
}
