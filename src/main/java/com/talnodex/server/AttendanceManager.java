/*
 * Records and reads daily sign-in and sign-out rows in the v40_bd_attendance table, keyed by the
 * day's start millis (milliscond) and type (0 sign-in, 1 sign-out). checkIn converts the
 * coordinates, stores the location fields and starts a SignInThread. saveRecord inserts or updates
 * today's row for a type. It classifies the row with getMinuteOffset and fillCheckValues,
 * measuring the minutes from the configured start or end time. It carries the streak count over
 * from the previous workday's row, found through getRecentDays and findAttendance. getStatusText
 * turns the latest row into a resource text, and updateImStatus marks today's cards with the new
 * status and time.
 */
package com.talnodex.server;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.session.SessionRestorer;
import com.talnodex.dao.Attendance;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.im.utils.CardModelFactory;
import com.talnodex.upload.UploadListener;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.ixnofen.soslocation.CoordinateConverter;
import com.ixnofen.soslocation.SosLocationInfo;
import com.ixnofen.soslocation.TimedLocationFactory;
import com.ixnofen.worktime.WorkTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceManager extends BaseServerTask implements UploadListener {
	private int taskId;//签到还是签退（0签到1签退）
	private String poiName;   //地址
	private String note;
	String key;
	/**
	 * Supplies the work-time text that getMinuteOffset cuts into start and end times.
	 */
	private SosLocationInfo locator = TimedLocationFactory.create(context);//位置信息相关

	public void setKey(String key) {
		this.key = key;
	}

	public AttendanceManager(Context context) {
		super(context);
	}

	/**
	 * The system-time response goes straight to responseHandler; nothing here keeps it.
	 */
	public void sendRequest(ResultResponseHandler responseHandler) {//向后台发送请求
		SOSApplication.getAppDataHelper().request(ApiConfig.getSystemTimeUrl(), responseHandler);
	}

	/**
	 * Method description 得到签到状态
	 */
	public String getStatusText() {
		// findByMillis sorts by check_time descending, so when today has both a sign-in and a
		// sign-out row, the later check_time decides the text.
		Attendance attendance = findByMillis(DateFormatHelper.getTodayStartMillis());//取出今天的签到记录
		String text = "";
		if (attendance == null) {
			text = StringResources.getString(R.string.ninhaimeiyouqiandaoe);//今天没有签到
		} else {
			// check_type -1 means the offset fell in neither band of fillCheckValues, so the row's
			// type picks a plain sign-in or sign-out text; a value outside -1 to 3 leaves the text
			// empty.
			switch (attendance.getCheck_type()) {
				case -1:
					if (attendance.getType() == 0) {
						text = StringResources.getString(R.string.shangbanqiandao_yitiangongzuohao);
					} else {
						text = StringResources.getString(R.string.xiabanqiantui_mingtianqingjixu);
					}
					break;
				case 0:
					text = StringResources.getString(R.string.shangbanqiandao_yitiangongzuohao1);
					break;
				case 1:
					// count is the streak from fillCheckValues: 1 and 2 have fixed texts, and any
					// other count is put between two resource pieces, e.g. count 5 gives prefix +
					// "5" + suffix.
					switch (attendance.getCount()) {
						case 1:
							text = StringResources.getString(R.string.shangbanhenzao_yitianzhijizai);
							break;
						case 2:
							text = StringResources.getString(R.string.lianxuzaodao2tian_jianchibu);
							break;
						default:
							text = StringResources.getString(R.string.lianxuzaodao) + attendance.getCount() + StringResources.getString
									(R.string.tian_qinfenshiwodezuoyouming);
							break;
					}
					break;
				case 2:
					text = StringResources.getString(R.string.xiabanqiantui_mingtianqingjixu);
					break;
				case 3:
					switch (attendance.getCount()) {
						case 1:
							text = StringResources.getString(R.string.jiabanhenwan_congbutingxiede);
							break;
						case 2:
							text = StringResources.getString(R.string.lianxujiaban2tian_jianchibu);
							break;
						default:
							text = StringResources.getString(R.string.lianxujiaban) + attendance.getCount() + StringResources.getString(R.string
									.tian_qinfenshiwodezuoyouming);
							break;
					}
					break;
			}
		}
		return text;
	}

	public boolean isWorkday(Date date) {
		return SessionRestorer.isWorkdayAt(date.getTime());
	}

	/**
	 * Joins the stored start and end work times with a hyphen.
	 */
	public String getCurrentDateKey() {
		WorkTime workTime = SessionRestorer.loadEmployeeInfo();
		String currentInfo = workTime.getStartWorkTime() + "-" + workTime.getEndWorkTime();
		return currentInfo;
	}

	public Attendance findByMillis(long millis) {
		Attendance attendance = null;
		// Only the first row is read, so the row with the greatest check_time wins; the result is
		// null when nothing matches or the cursor is null.
		Cursor cursor = database.query("v40_bd_attendance", null, "milliscond=?", new String[]{
				String.valueOf(millis)}, null, null, "check_time desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				attendance = fromCursor(cursor);
			}
			cursor.close();
		}
		return attendance;
	}

	/**
	 * 获取今天的签到或签退记录
	 *
	 * @param type:0 签到;1 签退
	 */
	public Attendance findTodayAttendance(int type) {
		return findAttendance(DateFormatHelper.getTodayStartMillis(), type);
	}

	public Attendance findAttendance(long millis, int type) {
		Attendance attendance = null;
		Cursor cursor = database.query("v40_bd_attendance", null, "milliscond=? and type=?", new String[]{"" + millis, "" + type}, null, null, null);
		if (cursor != null) {
			// No order is requested, so with several matching rows the last one the cursor returns
			// is kept.
			while (cursor.moveToNext()) {
				attendance = fromCursor(cursor);
			}
			cursor.close();
		}
		return attendance;
	}

	/**
	 * 取出今天所有的签到记录
	 *
	 * @return List<Attendance>
	 */
	public List<Attendance> listTodayAttendance() {
		List<Attendance> list = new ArrayList<Attendance>();
		Cursor cursor = database.query("v40_bd_attendance", null, "milliscond=?", new String[]{"" + DateFormatHelper.getTodayStartMillis
				()}, null, null, "type ,check_time desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(fromCursor(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 从Cursor生成Attendance对象
	 */
	private Attendance fromCursor(Cursor cursor) {
		Attendance attendance = new Attendance();
		// Needs every column named here, and the callers in this class query with a null
		// projection, which selects all columns.
		attendance.setId(cursor.getInt(cursor.getColumnIndex("id")));
		attendance.setMilliscond(cursor.getString(cursor.getColumnIndex("milliscond")));
		attendance.setType(cursor.getInt(cursor.getColumnIndex("type")));
		attendance.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
		attendance.setPoi_name(cursor.getString(cursor.getColumnIndex("poi_name")));
		attendance.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		attendance.setPhoto_path(cursor.getString(cursor.getColumnIndex("photo_path")));
		attendance.setCheck_type(cursor.getInt(cursor.getColumnIndex("check_type")));
		attendance.setCount(cursor.getInt(cursor.getColumnIndex("count")));
		return attendance;
	}

	/**
	 * 签到
	 *
	 * @param isGPS:gps/cell
	 * @param latitude      纬度
	 * @param longitude     经度
	 * @param type：0签到；1签退
	 * @param poiName       地址（位置信息反馈的poiName)
	 * @param remark        地址（用户根据位置信息反馈输入的地址）
	 * @param photoPath     签到图片地址
	 * @param timeInMillis  签到时间
	 */
	public void checkIn(String isGPS, double latitude, double longitude,
						int type, String poiName, String remark,
						String photoPath, long timeInMillis) {
		// The result holds latitude at index 0 and longitude at index 1, as stored below.
		double[] geoDouble = CoordinateConverter.convert(latitude,
				longitude);
		// Any source other than "cell" or "gps", null included, becomes "2".
		if ("cell".equals(isGPS)) {
			this.checkType = "1";
		} else if ("gps".equals(isGPS)) {
			this.checkType = "0";
		} else {
			this.checkType = "2";
		}
		this.latitude = geoDouble[0];
		this.longitude = geoDouble[1];
		// onResult reads these fields back when the upload finishes, so they always hold the
		// values of the latest checkIn.
		this.taskId = type;
		this.poiName = poiName;
		this.note = remark;
		// checkIn returns as soon as the thread is started.
		new SignInThread(this, type, poiName, remark, photoPath, timeInMillis)
				.start();
	}

	/**
	 * Package-private, so classes in this package can read the converted location and the source
	 * code set by checkIn.
	 */
	String checkType;
	double latitude;
	double longitude;

	void updateImStatus(String currentDate, int type, String
			checkingTime) {
		// With no card key, every card of today is checked, and only titles matching the type get
		// the new time and are saved.
		if (!TextUtils.isEmpty(currentDate)) {
			PushMessage message = CardManager.getMessage(currentDate);
			if (message != null) {
				ImCard mCard = CardModelFactory.toModel(message).getCard();
				if (type == 0) {
					mCard.getContent()
							.setStatus(StringResources.getString(R.string.yiqiandao));
				} else {
					mCard.getContent().setStatus(
							StringResources.getString(R.string.yiqiantui));
				}
				mCard.getContent().getDetail().setTime(checkingTime);
				mCard.save();
			}
		} else {
			List<PushMessage> cards = CardManager.listTodayCards();
			if (cards != null && cards.size() > 0) {
				for (int i = 0; i < cards.size(); i++) {
					PushMessage message = cards.get(i);
					// Null entries are skipped so that the remaining cards are still updated.
					if (message == null) {
						continue;
					}
					ImCard mCard = CardModelFactory.toModel(message).getCard();
					if (type == 0 && StringResources.getString(R.string.kaoqinqiandao).equals(
							mCard.getContent().getTitle())) {
						mCard.getContent().setStatus(
								StringResources.getString(R.string.yiqiandao));
					} else if (type == 1 && StringResources.getString(R.string.kaoqinqiantui).equals(
							mCard.getContent().getTitle())) {
						mCard.getContent().setStatus(
								StringResources.getString(R.string.yiqiantui));
					} else {
						continue;
					}
					mCard.getContent().getDetail().setTime(checkingTime);
					mCard.save();
				}
			}

		}

	}

	/**
	 * 将签到记录写入数据库
	 */
	void saveRecord(int checkType, String address, String addressNote,
							String photoStr, long times) {
		ContentValues values = new ContentValues();
		values.put("photo_path", photoStr);//签到图片
		values.put("address", address);
		values.put("poi_name", addressNote);
		// Today's row of the same type decides between an update and an insert.
		Cursor cursor = database.query("v40_bd_attendance", null, "milliscond=? " +
				"and type=?", new String[]{"" + DateFormatHelper
				.getTodayStartMillis(), String.valueOf(checkType)}, null, null, null);
		if (cursor != null) {
			// The previous workday's row of the same type holds the streak that fillCheckValues
			// continues.
			long[] recentDays = getRecentDays(1);
			Attendance attendance = findAttendance(recentDays[0], checkType);
			// Minutes from the configured start (sign-in) or end (sign-out); see getMinuteOffset.
			int betweenTime = getMinuteOffset(times, checkType);
			if (cursor.moveToFirst()) {
				String dbTime = cursor.getString(cursor
						.getColumnIndex("check_time"));
				if (attendance == null) {
					values = fillCheckValues(values, betweenTime, -1, 0, checkType);
				} else {
					values = fillCheckValues(values, betweenTime, attendance.getCheck_type(), attendance.getCount(), checkType);
				}
				// A sign-in always overwrites today's row, while a sign-out replaces it only when
				// the new time is later, so the row keeps the latest sign-out.
				if (checkType == 0) {
					values.put("check_time", times);
					database.update("v40_bd_attendance", values, "milliscond=?" +
									" and type=?",
							new String[]{"" + DateFormatHelper
									.getTodayStartMillis(), String.valueOf
									(checkType)});
				} else {
					// check_time must be a numeric millis string, as this method writes it;
					// anything else makes parseLong throw.
					if (Long.parseLong(dbTime) < times) {
						values.put("check_time", times);
						database.update("v40_bd_attendance", values, "milliscond=?" +
										" and type=?",
								new String[]{"" + DateFormatHelper
										.getTodayStartMillis(), String.valueOf
										(checkType)});
					}
				}
			} else {
				if (attendance == null) {
					values.put("milliscond", DateFormatHelper
							.getTodayStartMillis());
					values.put("check_time", times);
					values.put("type", checkType);
					values = fillCheckValues(values, betweenTime, -1, 0, checkType);
				} else {
					values.put("milliscond", DateFormatHelper
							.getTodayStartMillis());
					values.put("check_time", times);
					values.put("type", checkType);
					values = fillCheckValues(values, betweenTime, attendance.getCheck_type(), attendance.getCount(), checkType);
				}
				// New rows get milliscond, check_time and type, so the lookups above find them on
				// the next save.
				database.insert("v40_bd_attendance", null, values);
			}
			cursor.close();
		}
	}

	/**
	 * Starts from count 0 and check_type -1, which covers offsets 0 to 29. For a sign-in, 30 or
	 * more minutes before the start gives 1, and after the start gives 0. For a sign-out, 30 or
	 * more minutes after the end gives 3, and before the end gives 2. count continues when the
	 * previous check_type (type) matches, else it restarts at 1. Example: yesterday check_type 1
	 * and count 2, today a sign-in at 08:20 against 09:00:00 gives offset 40, so check_type 1 and
	 * count 3.
	 */
	private ContentValues fillCheckValues(ContentValues contentValues,
										  int between, int type, int count,
										  int checkType) {
		contentValues.put("count", 0);
		contentValues.put("check_type", -1);
		if (checkType == 0) {
			if (between >= 30) {
				if (1 == type) {
					contentValues.put("count", count + 1);
				} else {
					contentValues.put("count", 1);
				}
				contentValues.put("check_type", 1);
			} else if (between < 0) {
				if (type == 0) {
					contentValues.put("count", count + 1);
				} else {
					contentValues.put("count", 1);
				}
				contentValues.put("check_type", 0);
			}
		} else {
			if (between >= 30) {
				if (3 == type) {
					contentValues.put("count", count + 1);
				} else {
					contentValues.put("count", 1);
				}
				contentValues.put("check_type", 3);
			} else if (between < 0) {
				if (2 == type) {
					contentValues.put("count", count + 1);
				} else {
					contentValues.put("count", 1);
				}
				contentValues.put("check_type", 2);
			}
		}
		return contentValues;
	}

	/**
	 * 得到最近几个工作日
	 *
	 * @param num 最近天数
	 */
	private long[] getRecentDays(int num) {
		long[] workDays = new long[num];
		// Begins at yesterday's midnight, so today is never returned; e.g. on a Monday after a
		// weekend with no workdays, num 1 yields Friday.
		long currentDays =
				DateFormatHelper.getTodayStartMillis() - (24 * 60 * 60 * 1000);//前一天
		for (int i = 0; i < num; i++) {
			if (i == 0) {
				workDays[i] = getWorkdayBefore(currentDays);
			} else {
				// Each later entry searches from the day before the previous workday found.
				long temp = workDays[i - 1] - (24 * 60 * 60 * 1000);//前一天
				workDays[i] = getWorkdayBefore(temp);
			}
		}
		return workDays;
	}

	private long getWorkdayBefore(long currentDays) {//从指定日期往前找到最近的工作日
		Date current = new Date(currentDays);
		// Steps back one day at a time until SessionRestorer reports a workday.
		while (!isWorkday(current)) {
			current.setTime(current.getTime() - (24 * 60 * 60 * 1000));
		}
		return current.getTime();
	}

	public int getMinuteOffset(long localTime, int type) {//与上下班时间的分钟差
		int betweenTime = 0;
		String fromDatabase = locator.getWorkTimeText();
		// Expects two-digit fields at fixed positions, e.g. 09:00:00-18:00:00, with the start at
		// 0-8 and the end at 9-17; any other length returns 0, which fillCheckValues puts in
		// neither band.
		if (fromDatabase.length() == 17) {
			if (type == 0){
				String hour = fromDatabase.substring(0, 2);
				String minute = fromDatabase.substring(3, 5);
				String second = fromDatabase.substring(6, 8);
				// The Calendar keeps the current date and milliseconds, so the target is the start
				// time on the day the method runs, whatever day localTime falls on.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
				calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
				calendar.set(Calendar.SECOND, Integer.parseInt(second));
				long dbMillis = calendar.getTimeInMillis();
				// Positive when localTime is before the start: 08:20 against 09:00:00 gives 40.
				int minuteOffset = (int) (dbMillis - localTime) / 60000;
				betweenTime = minuteOffset;
			} else{
				String hour1 = fromDatabase.substring(9, 11);
				String minute1 = fromDatabase.substring(12, 14);
				String second1 = fromDatabase.substring(15, 17);
				Calendar calendar1 = Calendar.getInstance();
				calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour1));
				calendar1.set(Calendar.MINUTE, Integer.parseInt(minute1));
				calendar1.set(Calendar.SECOND, Integer.parseInt(second1));
				long dbMillis1 = calendar1.getTimeInMillis();
				// Positive when localTime is after the end: 18:45 against 18:00:00 gives 45.
				int minuteOffset1 = (int) (localTime - dbMillis1) / 60000;
				betweenTime = minuteOffset1;
			}
		}
		return betweenTime;
	}

	/**
	 * Upload callback: passes the taskId, poiName and note stored by checkIn along with the second
	 * url.
	 */
	@Override
	public void onResult(int finish, String url1, String url2) {
		//文件上传完成回调
		verifyArgs(this.taskId, finish, this.poiName, url2, this.note);
	}

	private void verifyArgs(int taskId, long finish, String poiName, String
			url, String note) {
		if (poiName != null && "".equals(poiName)) {
		}
		if (note != null && "".equals(note)) {
		}
	}

	/**
	 * 判断是否已经完全签到（上下班都已签到）
	 */
	public boolean isFullyChecked() {
		// True only when today has at least one type 0 row and one type 1 row; the id order does
		// not change the result.
		boolean hasSign = false;
		boolean hasSignBack = false;
		Cursor cursor = database.query("v40_bd_attendance", null, "milliscond=?",
				new String[]{"" + DateFormatHelper.getTodayStartMillis()},
				null, null, "id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (cursor.getInt(cursor.getColumnIndex("type")) == 0) {
					hasSign = true;
				}
				if (cursor.getInt(cursor.getColumnIndex("type")) == 1) {
					hasSignBack = true;
				}
			}
			cursor.close();
		}
		return hasSign && hasSignBack;
	}

}
