/*
 * Keeps the user's new-message notification preferences in memory as a single process-wide
 * instance. The constructor loads them once from UserSettingCache. Each setter writes the store
 * first, then the field, then triggers UserSettingSync.uploadDownloadSetting. Flags are stored as
 * the strings "0" for on and "-1" for off. The quiet period is one "HH:mm-HH:mm" string that
 * parseTimePair and formatTimePair convert to and from a NotDisturbTime pair. isInNotDisturbPeriod
 * and isNonWorkingDay check the current time and day against these settings.
 */
package com.talnodex.usercenter.notify;

import android.text.TextUtils;

import com.talnodex.session.SessionRestorer;
import com.talnodex.util.UserSettingSync;
import com.talnodex.data.settings.UserSettingCache;
import com.talnodex.data.settings.UserSettingStore;

import java.util.Calendar;

public class NotificationSettingsManager {

    private static NotificationSettingsManager instance;

    private boolean isNewMsgRecvNotificationEnable;

    private boolean isNotDisturbModeEnable;
    NotDisturbTime notDisturbStartTime;
    NotDisturbTime notDisturbEndTime;

    private boolean isNotDisturbInNonWorkingDayModeEnable;

    private boolean isVoiceEnable;

    private boolean isVibrateEnable;


    /**
     * Fallback pair of 22:00 to 08:00, used whenever the stored time string is empty or malformed.
     * This range wraps past midnight.
     */
    final NotDisturbTime[] defaultNotDisturbTimePair = new NotDisturbTime[]{new NotDisturbTime(22,0),new NotDisturbTime(8,0)};

    private NotificationSettingsManager(){
        loadSettings();
    }

    private void loadSettings() {
        UserSettingStore store = UserSettingCache.getInstance();

        // The flags parse differently. New-message, voice and vibrate are on unless the value is
        // exactly "-1", so null or anything else means on. Not-disturb and non-working-day
        // not-disturb are on only for exactly "0", so null means off.
        isNewMsgRecvNotificationEnable = !"-1".equals(store.getReceiveNewMessageNotification());
        isNotDisturbModeEnable = "0".equals(store.getNotDisturb());
        NotDisturbTime[] times = parseTimePair(store.getTime());
        notDisturbStartTime = times[0];
        notDisturbEndTime = times[1];
        isNotDisturbInNonWorkingDayModeEnable = "0".equals(store.getNotWorkDisturb());
        isVoiceEnable = !"-1".equals(store.getVoice());
        isVibrateEnable = !"-1".equals(store.getVibrate());
    }

    /**
     * Created on first use under a class lock with a second null check. Settings load only in the
     * constructor, so store changes made outside these setters are not seen by this instance.
     */
    public static NotificationSettingsManager getInstance(){
        if(instance == null){
            synchronized (NotificationSettingsManager.class){
                if(instance == null){
                    instance = new NotificationSettingsManager();
                }
            }
        }

        return instance;
    }

    public boolean isNewMsgRecvNotificationEnable() {
        return isNewMsgRecvNotificationEnable;
    }

    public void setNewMsgRecvNotificationEnable(boolean newMsgRecvNotificationEnable) {
        UserSettingStore store = UserSettingCache.getInstance();
        if(newMsgRecvNotificationEnable){
            store.setReceiveNewMessageNotification("0");
        }else{
            store.setReceiveNewMessageNotification("-1");
        }
        isNewMsgRecvNotificationEnable = newMsgRecvNotificationEnable;
        notifySettingsChanged();
    }

    public boolean isNotDisturbModeEnable() {
        return isNotDisturbModeEnable;
    }

    public void setNotDisturbModeEnable(boolean notDisturbModeEnable) {
        UserSettingStore store = UserSettingCache.getInstance();
        if(notDisturbModeEnable){
            store.setNotDisturb("0");
        }else{
            store.setNotDisturb("-1");
        }
        isNotDisturbModeEnable = notDisturbModeEnable;
        notifySettingsChanged();
    }

    public NotDisturbTime getNotDisturbStartTime() {
        return notDisturbStartTime;
    }

    public void setNotDisturbStartTime(NotDisturbTime startTime) {
        UserSettingStore store = UserSettingCache.getInstance();
        // Re-parses the stored pair instead of using the fields, so the stored end time is kept.
        // For example, stored "22:00-08:00" with a start of 23:30 is saved as "23:30-08:00". An
        // empty or malformed stored string saves the default end of 08:00.
        NotDisturbTime[] times = parseTimePair(store.getTime());
        times[0] = startTime;
        store.setTime(formatTimePair(times));
        notDisturbStartTime = startTime;
        notifySettingsChanged();
    }

    public NotDisturbTime getNotDisturbEndTime() {
        return notDisturbEndTime;
    }

    public void setNotDisturbEndTime(NotDisturbTime endTime) {
        UserSettingStore store = UserSettingCache.getInstance();
        NotDisturbTime[] times = parseTimePair(store.getTime());
        // Same as setNotDisturbStartTime, but index 1 is replaced.
        times[1] = endTime;
        store.setTime(formatTimePair(times));
        notDisturbEndTime = endTime;
        notifySettingsChanged();
    }

    /**
     * Today at the start of the quiet period.
     */
    public Calendar getStartTime() {
        return today(notDisturbStartTime);
    }

    /**
     * Today at the end of the quiet period.
     */
    public Calendar getEndTime() {
        return today(notDisturbEndTime);
    }

    private Calendar today(NotDisturbTime time) {
        // Uses today's date with seconds and milliseconds set to zero. For an overnight pair such
        // as 22:00-08:00, getEndTime is therefore earlier than getStartTime.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, time.getHour());
        c.set(Calendar.MINUTE, time.getMinute());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Expects "H:m-H:m" with integer parts; for example, "22:30-7:05" gives 22:30 and 07:05. An
     * empty string, a wrong count of "-" or ":" parts, or a non-integer part returns
     * defaultNotDisturbTimePair itself.
     */
    private NotDisturbTime[] parseTimePair(String timeString) {
        NotDisturbTime[] result = new NotDisturbTime[2];
        if(TextUtils.isEmpty(timeString)){
            result = defaultNotDisturbTimePair;
        }else {
            String[] timePair = timeString.split("-");
            if(timePair.length != 2){
                result = defaultNotDisturbTimePair;
            }else{
                for (int i= 0 ;i < 2;i++){
                    String[] hourAndMinute = timePair[i].split(":");
                    if(hourAndMinute.length != 2){
                        // Returns at once, so a valid first half is dropped when the second half
                        // is bad.
                        return defaultNotDisturbTimePair;
                    }else{
                        try{
                            int hour = Integer.parseInt(hourAndMinute[0]);
                            int minute = Integer.parseInt(hourAndMinute[1]);
                            result[i] = new NotDisturbTime(hour, minute);
                        }catch (Exception e){
                            return defaultNotDisturbTimePair;
                        }
                    }
                }
            }
        }
        return result;
    }

    String formatTimePair(NotDisturbTime[] timeArray){
        if(timeArray != null && timeArray.length == 2){
            // Depends on NotDisturbTime.toString padding each part to two digits, so 9:5 and 18:30
            // give "09:05-18:30". A null array or any length other than 2 gives "00:00-00:00".
            return timeArray[0].toString() + "-" + timeArray[1].toString();
        }

        return "00:00-00:00";
    }

    public boolean isNotDisturbInNonWorkingDayModeEnable() {
        return isNotDisturbInNonWorkingDayModeEnable;
    }

    public void setNotDisturbInNonWorkingDayModeEnable(boolean notDisturbInNonWorkingDayModeEnable) {
        UserSettingStore store = UserSettingCache.getInstance();
        if (notDisturbInNonWorkingDayModeEnable){
            store.setNotWorkDisturb("0");
        }else{
            store.setNotWorkDisturb("-1");
        }
        isNotDisturbInNonWorkingDayModeEnable = notDisturbInNonWorkingDayModeEnable;
        notifySettingsChanged();
    }

    public boolean isVoiceEnable() {
        return isVoiceEnable;
    }

    public void setVoiceEnable(boolean voiceEnable) {
        UserSettingStore store = UserSettingCache.getInstance();
        if (voiceEnable){
            store.setVoice("0");
        }else{
            store.setVoice("-1");
        }
        isVoiceEnable = voiceEnable;
        notifySettingsChanged();
    }

    public boolean isVibrateEnable() {
        return isVibrateEnable;
    }

    public void setVibrateEnable(boolean vibrateEnable) {
        UserSettingStore store = UserSettingCache.getInstance();
        if (vibrateEnable){
            store.setVibrate("0");
        }else{
            store.setVibrate("-1");
        }
        isVibrateEnable = vibrateEnable;
        notifySettingsChanged();
    }

    private void notifySettingsChanged(){
        // Every setter ends here, so each single change triggers its own sync.
        UserSettingSync.uploadDownloadSetting();
    }

    @Override
    public String toString() {
        return "UserCenterDataManagerImpl{" +
                "isNewMsgRecvNotificationEnable=" + isNewMsgRecvNotificationEnable +
                ", isNotDisturbModeEnable=" + isNotDisturbModeEnable +
                ", isNotDisturbInNonWorkingDayModeEnable=" + isNotDisturbInNonWorkingDayModeEnable +
                ", isVoiceEnable=" + isVoiceEnable +
                ", isVibrateEnable=" + isVibrateEnable +
                ", startTime="+notDisturbStartTime+
                ", endTime="+notDisturbEndTime+
                '}';
    }

    /**
     * 是否处于免打扰状态
     */
    public boolean isInNotDisturbPeriod(){
        // Both ends are inclusive, compared to the minute. If start is at or before end, the
        // window stays within one day: 12:00-14:00 includes 14:00 but not 14:01, and equal start
        // and end cover just that minute. If start is after end, the window wraps midnight: with
        // 22:00-08:00, 23:15 passes the second test and 07:59 the first, while 12:00 passes
        // neither.
        if(notDisturbStartTime == null || notDisturbEndTime == null){
            return false;
        }

        //获取当前系统时间
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        NotDisturbTime currentTime = new NotDisturbTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        NotDisturbTime zeroNotDisturbTime = new NotDisturbTime(0,0);
        NotDisturbTime tweentyFourDisturbTime = new NotDisturbTime(24,0);
        if(notDisturbStartTime.compareToTime(notDisturbEndTime) <=0){
            //小于等于
            if(currentTime.compareToTime(notDisturbStartTime)>=0
                    && currentTime.compareToTime(notDisturbEndTime)<=0){
                return true;
            }
        }else{
            if((currentTime.compareToTime(zeroNotDisturbTime) >= 0 && currentTime.compareToTime(notDisturbEndTime) <=0 )
                    || (currentTime.compareToTime(tweentyFourDisturbTime)<=0 && currentTime.compareToTime(notDisturbStartTime) >=0 ) ){
                return true;
            }
        }
        return false;
    }

    /**
     * 今天是否非工作日
     */
    public boolean isNonWorkingDay(){
        // Returns the negation of SessionRestorer.isWorkdayToday.
        return !SessionRestorer.isWorkdayToday();
    }
}
