/*
 * Stores and loads RewardSummary rows in the same database as IntegralRewardDao, opened through
 * DaoConfigFactory with ApiConfig.getImDbName. A save uses saveOrUpdate and reports a failure as
 * false after logging; a failed read is logged and yields null.
 */
package com.talnodex.entity;

import android.content.Context;
import android.util.Log;

import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.util.database.DaoConfigFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class RewardSummaryDao {

	private Context mContext;
	private final static String TAG="RewardSummaryDao";
	private DbUtils mDbUtils;

	public RewardSummaryDao(Context context) {
		this.mContext = context.getApplicationContext();
		mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(mContext,
				ApiConfig.getImDbName()));
	}

	public boolean saveRewardSummary(RewardSummary rewardSummary){
		try {
			mDbUtils.saveOrUpdate(rewardSummary);
			return true;
		}catch(DbException ex){
			Logger.info(TAG,"save rewardSummary exception: " + Log.getStackTraceString(ex));
			return false;
		}
	}

	/**
	 * Returns whichever row the library yields first, with no ordering applied, or null when the
	 * read fails.
	 */
	public RewardSummary getFirstRewardSummary(){
		RewardSummary rewardSummary = null;
		try {
			rewardSummary = mDbUtils.findFirst(RewardSummary.class);
		} catch (DbException e) {
			Logger.error("RewardSummary", "getFirstRewardSummary: "
					+ Log.getStackTraceString(e));
		}
		return rewardSummary;
	}
}
