/*
 * Raises alerts for apply notices, customer conversation messages and work reminders. notifyByType
 * is the entry point: it checks CleanDataChecks.isCleanAllowed() and the user's notification
 * setting, dispatches by type, and logs any exception instead of throwing. In the background the
 * handlers only play sound or vibration through playAlert. In the foreground, apply notices and
 * customer messages become system notifications that open the target screen above a restarted main
 * activity. The singleton holds the application context and its audio and vibrator services.
 */
package com.talnodex.im.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.activity.ApplyNoticeActivity;
import com.talnodex.activity.IMCustomerConversationActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.hxsdk.model.MessageNotifier;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.log.Logger;
import com.talnodex.usercenter.check.CleanDataChecks;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.hyphenate.util.EMLog;

/**
 * 通知提醒
 */
public class ImNotifier {
	public static String TAG = ImNotifier.class.getSimpleName();
	/**
	 * Each id is also used as the PendingIntent request code for its kind, and cancelNotifications
	 * removes all four by id.
	 */
	public static int APPLY_NOTIFY_ID = 1111;
	public static int CUSTOMER_NOTIFY_ID = 1112;
	public static int SCHEDULE_NOTIFY_ID = 1113;
	public static int OTHER_NOTIFY_ID = 1114;

	protected Context context = null;
	protected AudioManager audioManager = null;
	protected Vibrator vibrator = null;
	
	public static ImNotifier instance = null;
	public static ImNotifier getInstance(){
		if(instance == null){
			synchronized (ImNotifier.class) {
				if(instance == null){
					instance = new ImNotifier();
				}
			}
		}
		return instance;
	}
	
	private ImNotifier(){
		context = SOSApplication.getInstance();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * Exceptions from the manager are swallowed, so clearing never fails the caller.
	 */
	public void cancelNotifications(NotificationManager notificationManager){
		if(notificationManager != null){
			try{
				notificationManager.cancel(APPLY_NOTIFY_ID);
				notificationManager.cancel(CUSTOMER_NOTIFY_ID);
				notificationManager.cancel(SCHEDULE_NOTIFY_ID);
				notificationManager.cancel(OTHER_NOTIFY_ID);
			} catch (Exception e) {}
		}
	}
	
	/**
	 * 分类型 通知
	 */
	public void notifyByType(int type, Object value){
		// Type 0 is an apply notice, 1 needs an IMCustomerConversation, 2 and 3 need an ImCard; a
		// wrong value type throws ClassCastException, which the catch logs, and other types do
		// nothing.
		try {
			if (CleanDataChecks.isCleanAllowed()) {
				if(UserInfo.getUserInfo().isNotificationEnable()){
					if(type == 0){
						notifyApplyNotice();
					} else if (type == 1) {
						notifyCustomerConversation((IMCustomerConversation) value);
					} else if(type == 2){
						notifyWorkMessage((ImCard) value);
					} else if(type == 3){
						notifyAlertOnly((ImCard) value);
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, Log.getStackTraceString(e));
		}
		
	}
	
	/**
	 * 播放声音与震动
	 */
	private void playAlert(){
		try {
			if (CleanDataChecks.isCleanAllowed()) {
				if(UserInfo.getUserInfo().isNotificationEnable()){
					// At most one alert per recent window: the time is recorded before the ringer
					// check, so a call in silent mode still counts.
					if(!MessageNotifier.isRecentlyAlerted()){
						MessageNotifier.updateLastAlertTime();
						if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
				            EMLog.e(TAG, "in slient mode now");
				       } else {
				    	   if(CleanDataChecks.isSecondItemDisabled()){
				    		   // Pattern: wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120 ms;
				    		   // -1 means no repeat.
				    		   long[] pattern = new long[] { 0, 180, 80, 120 };
				    		   vibrator.vibrate(pattern, -1);
				    	   }
				    	   // Not silent and not vibrate-only means normal mode, the only mode in
				    	   // which the ringtone can play.
				    	   if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE){
				    		   if(CleanDataChecks.isFirstItemDisabled()){
				    			   MessageNotifier.playRingtone();
				    		   }
				    	   }
				       }
					}
				}
			}
		} catch (Exception e) {
			Logger.error("im_notice", Log.getStackTraceString(e));
		}
	}
	
	/**
	 * A customer with blocked messages gets neither sound nor notification; in the foreground the
	 * notification is posted only if the app's conversation map holds the code, since it supplies
	 * the intent extras.
	 */
	private void notifyCustomerConversation(IMCustomerConversation conv) {
		//是否设置了 屏蔽消息
		boolean isBlockMsg = IMCustomerSettings.get(conv.getCustomerCode()).isBlockMsg();
		if (!isBlockMsg) {
			if (!SOSApplication.getInstance().isInForeground()) {
				playAlert();
			} else {
				String title = StringResources.getString(R.string.ninyouyitiaokehuxiaoxi); //您有一条客户消息	
				String ticker = StringResources.getString(R.string.kehuhuihua); //客户回话
				String desc = conv.getDigest(); //描述
				
				CustomerConversation chat = SOSApplication.getInstance().getCustomerConversations().get(conv.getCustomerCode());
				if (chat != null) {
					Intent intent = new Intent(context, IMCustomerConversationActivity.class);
					intent.putExtra("customerCode", chat.getCustomerCode());
					intent.putExtra("customerName", chat.getCustomerName());

					Intent[] intentArray = new Intent[2];
					// The first intent restarts the main activity as a new task root, so backing
					// out of the opened screen lands there.
					intentArray[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainFragmentActivity.class));
					intentArray[1] = intent;
					PendingIntent pendingIntent = PendingIntent.getActivities(context, CUSTOMER_NOTIFY_ID, intentArray, PendingIntent.FLAG_UPDATE_CURRENT);
					DensityUtil2.showNotification(SOSApplication.getAppContext(), title, ticker, desc, pendingIntent, R.drawable.notify_icon, CUSTOMER_NOTIFY_ID,
							RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), 1);
				}
			}
		}
	}

	/**
	 * 提醒 新的入企申请
	 */
	private void notifyApplyNotice() {
		// Body text comes from getApplyNoticeText, built from the count and name in session
		// preferences.
		if (!SOSApplication.getInstance().isInForeground()) {
			playAlert();
		} else {
			String title = StringResources.getString(R.string.ninyouyitiaoshenqingtongzhi); //您有一条申请通知
			String ticker = StringResources.getString(R.string.shenqingtongzhi); //申请通知	
			String desc = getApplyNoticeText();
			Intent intent = new Intent(context, ApplyNoticeActivity.class);
			
			Intent[] intentArray = new Intent[2];
			intentArray[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainFragmentActivity.class));
			intentArray[1] = intent;
			PendingIntent pendingIntent = PendingIntent.getActivities(context, APPLY_NOTIFY_ID, intentArray, PendingIntent.FLAG_UPDATE_CURRENT);
			DensityUtil2.showNotification(SOSApplication.getAppContext(), title, ticker, desc, pendingIntent, R.drawable.notify_icon, APPLY_NOTIFY_ID,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), 1);
		}
	}
	
	/**
	 * 提醒 工作提醒消息
	 */
	private void notifyWorkMessage(ImCard card){
		boolean isBlockMsg = AppPreferences.isImSecBlockMsg();//是否设置了 屏蔽消息
		// Sound plays only when the app is in the background and work messages are not blocked.
		if (!SOSApplication.getInstance().isInForeground() && !isBlockMsg) {
			playAlert();
		} else {
			int msgType = card.getType();
			if (msgType == 10001 
					|| msgType == 1 
					|| msgType == 2 
					|| msgType == 3
					|| msgType == 4 
					|| msgType == 9 
					|| msgType == 14 
					|| msgType == 15 
					|| msgType == 16 
					|| msgType == 17 
					|| msgType == 18 
					|| msgType == 23) {

				String first = StringResources.getString(R.string.xiaomishutixingla); //小秘书提醒啦
				String ticker = "";
				String desc = "";
				
				// 10001: 考勤, 1: 拜访, 其余: 日程
				if (10001 == msgType) {
					ticker = StringResources.getString(R.string.kaoqintixing); //考勤提醒
					desc = StringResources.getString(R.string.ninyouyitiaokaoqintixing); //您有一条考勤提醒
				}else if(1 == msgType){
					ticker = StringResources.getString(R.string.baifangtixing); //拜访提醒
					desc = StringResources.getString(R.string.ninyouyitiaobaifangtixing); //您有一条拜访提醒
				}else if(2 == msgType || 3 == msgType || 4 == msgType || 9 == msgType || 14 == msgType || 15 == msgType || 16 == msgType || 17 == msgType || 18 == msgType || 23 == msgType){
					ticker = StringResources.getString(R.string.richengtixing); //日程提醒
					desc = StringResources.getString(R.string.ninyouyitiaorichengtixing); //您有一条日程提醒
				}

				// 开启消息屏蔽时不做推送
				if (!isBlockMsg && UserInfo.getUserInfo().isNotificationEnable()) {
					// 此处暂不发送通知
				}
			}
		}
	}
	
	private void notifyAlertOnly(ImCard card){
		// Sound or vibration only, never a notification, and skipped in the foreground or when
		// work messages are blocked.
		if(!SOSApplication.getInstance().isInForeground() && (!AppPreferences.isImWorkMsgBlocked())){
			playAlert();
		}
	}
	
	/**
	 * An empty name always gives the generic text; count 0 or 1 gives name plus the single suffix;
	 * e.g. count 3 gives name, R.string.deng, "3" and the plural suffix.
	 */
	public String getApplyNoticeText() {
		try {
			int count = AppPreferences.getSessionInt("apply_notice_count", 0);
			String name = AppPreferences.getSessionString("apply_notice_name", "");
			if (count <= 1) {
				return TextUtils.isEmpty(name) ? StringResources.getString(R.string.dianjichakanshenqinglishi) : name + StringResources.getString(R.string.shenqingjiaruqiye_)/*(申请加入企业)*/;
			} else if (count > 1) {
				return TextUtils.isEmpty(name) ? StringResources.getString(R.string.dianjichakanshenqinglishi) : name + StringResources.getString(R.string.deng)/*（等*/ + count + StringResources.getString(R.string.renshenqingjiaruqiye_)/*（人申请加入企业)*/;
			}
		} catch (Exception e) {
			Logger.error(TAG, Log.getStackTraceString(e));
		}

		// Reached only when reading preferences or strings throws, since the two branches above
		// cover every count.
		return StringResources.getString(R.string.dianjichakanshenqinglishi);
	}
}
