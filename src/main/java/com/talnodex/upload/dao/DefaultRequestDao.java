/*
 * Keeps queued upload requests in an xUtils SQLite database whose name is built from an account,
 * stamping that account on every record it saves or loads. Database errors are caught, logged and
 * reported as false, or as null from loadAll, so callers never see a DbException.
 */
package com.talnodex.upload.dao;

import android.content.Context;
import android.util.Log;

import com.talnodex.config.ApiConfig;
import com.talnodex.entity.RequestInfo;
import com.talnodex.log.Logger;
import com.talnodex.util.database.DaoConfigFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DefaultRequestDao implements RequestDao {
	private DbUtils db;
	private String account;
	public DefaultRequestDao(Context context) {
		// Without an account argument the current account from ApiConfig is used, fixed at
		// construction.
		this(context, ApiConfig.getCurrentAccount());
	}
	public DefaultRequestDao(Context context, String account) {
		this.account = account;
		DbUtils.DaoConfig config = DaoConfigFactory.getConfig(context,
                ApiConfig.buildHttpOfflineDbName(account));
		db = DbUtils.create(config);
	}

	@Override
	public boolean save(RequestInfo requestInfo) {
		boolean isSaved = false;
		try {
			requestInfo.setAccount(account);
			// saveBindingId inserts the row and writes the generated id back into the request,
			// which submit then returns.
			isSaved = db.saveBindingId(requestInfo);
		} catch (DbException e) {
			Logger.info("DefaultRequestDao", "save request info exception: " + e.getCause());
		}
		return isSaved;
	}

	/**
	 * 加载所有的未同步数据
	 */
	@Override
	public List<RequestInfo> loadAll() {
		List<RequestInfo> result = null;
		try {
			result = db.findAll(Selector
					.from(RequestInfo.class));
			if (result != null) {
				for (RequestInfo info : result) {
					info.setAccount(account);
				}
			}
		} catch (DbException e) {
			result = null;
		}
		return result;
	}

	@Override
	public boolean markOffline(RequestInfo requestInfo) {
		boolean result;
		try {
			requestInfo.setOffline(1);
			Logger.debug("DefaultRequestDao", "requestInfo: " + requestInfo);
			// Only the offline column is written; the flag is set on the object first, so it stays
			// 1 in memory even if the write fails.
			db.update(requestInfo, "offline");
			result = true;
		} catch (DbException e) {
			Logger.debug("DefaultRequestDao", "update requestInfo fail: " + Log.getStackTraceString(e));
			result = false;
		}
		return result;
	}

	@Override
	public boolean delete(RequestInfo request) {
		boolean result = false;
		// A null request returns false without touching the database.
		if (request != null) {
			try {
				db.delete(request);
				result = true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
