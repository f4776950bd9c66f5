/*
 * Reads and writes IntegralReward rows through an xUtils DbUtils handle opened on the database
 * named by ApiConfig.getImDbName. Each save and query method catches DbException, logs it and
 * returns a fallback: false for the save, null for the list queries and 0 for the count and sum.
 * Date filters compare create_date as yyyy-MM-dd text, the form IntegralReward stores.
 */
package com.talnodex.entity;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.database.DaoConfigFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.IOUtils;

import java.util.Date;
import java.util.List;

public class IntegralRewardDao {

	private Context mContext;
	private final static String TAG="IntegralRewardDao";
	private DbUtils mDbUtils;

	/**
	 * Holds the application context instead of the caller's, so the DAO does not keep a
	 * shorter-lived context alive.
	 */
	public IntegralRewardDao(Context context) {
		this.mContext = context.getApplicationContext();
		mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(mContext,
				ApiConfig.getImDbName()));
	}

	/**
	 * Returns the library's result, or false after logging when the insert throws.
	 */
	public boolean saveIntegralReward(IntegralReward integralReward){
		try {
			return mDbUtils.saveBindingId(integralReward);
		}catch(DbException ex){
			Logger.info(TAG,"save integralReward exception: " + Log.getStackTraceString(ex));
			return false;
		}
	}

	/**
	 * Returns at most seven continuous-use rows dated today or earlier, ordered by create_date
	 * with the descending flag set; <= works on text because zero-padded yyyy-MM-dd strings sort
	 * in date order.
	 */
	public List<IntegralReward> findRecentContinuousUse(){
		List<IntegralReward> integralRewards = null;
		try {
			String createDate = DateFormatHelper.formatMillis(new Date().getTime(),"yyyy-MM-dd");
			integralRewards = mDbUtils.findAll(Selector.from(IntegralReward.class)
					.where("type","=", com.talnodex.enums.IntegralReward.CONTINUOUS_USE.getCode())
					.and("create_date","<=",createDate)
					.orderBy("create_date",true)
					.limit(7));
		} catch (DbException e) {
			Logger.info("IntegralReward", "getAllIntegralReward: "
					+ Log.getStackTraceString(e));
		}
		return integralRewards;
	}

	/**
	 * Counts every continuous-use row regardless of date, narrowing the long count to int.
	 */
	public int countContinuousUse(){
		int total = 0;
		try {
			total = (int)mDbUtils.count(Selector.from(IntegralReward.class).where("type","=", com.talnodex.enums.IntegralReward.CONTINUOUS_USE.getCode()));
		} catch (DbException e) {
			Logger.info("IntegralReward", "getAllIntegralReward: "
					+ Log.getStackTraceString(e));
		}
		return total;
	}

	/**
	 * SUM yields one row, so the loop reads it once and breaks; the cursor is closed in finally
	 * even when reading throws, and that error is rewrapped as DbException, logged below, and
	 * leaves total at 0.
	 */
	public int sumIntegralNumber(){
		int total = 0;
		try {
			Cursor cursor = mDbUtils.execQuery("SELECT sum(integral_number) as sum_ FROM integral_reward ");
			if(cursor != null){
				try {
					while(cursor.moveToNext()){
						total = cursor.getInt(cursor.getColumnIndex("sum_"));
						break;
					}
				}catch(Throwable throwable){
					throw new DbException(throwable);
				}finally{
					IOUtils.closeQuietly(cursor);
				}
			}

		} catch (DbException e) {
			Logger.info("IntegralReward", "getAllIntegralReward: "
					+ Log.getStackTraceString(e));
		}
		return total;
	}

	/**
	 * Exact string match, so createDate must use the same yyyy-MM-dd form the entity stores.
	 */
	public List<IntegralReward> findByCreateDate(String createDate){
		List<IntegralReward> integralRewards = null;
		try {
			integralRewards = mDbUtils.findAll(Selector.from(IntegralReward.class)
					.where("create_date","=",createDate));
		} catch (DbException e) {
			Logger.info("IntegralReward", "getAllIntegralReward: "
					+ Log.getStackTraceString(e));
		}
		return integralRewards;
	}

	/**
	 * Same as findByCreateDate, narrowed to one reward type.
	 */
	public List<IntegralReward> findByCreateDateAndType(String createDate,int type){
		List<IntegralReward> integralRewards = null;
		try {
			integralRewards = mDbUtils.findAll(Selector.from(IntegralReward.class)
					.where("create_date","=",createDate)
					.and("type","=",type));
		} catch (DbException e) {
			Logger.info("IntegralReward", "getAllIntegralReward: "
					+ Log.getStackTraceString(e));
		}
		return integralRewards;
	}
}
