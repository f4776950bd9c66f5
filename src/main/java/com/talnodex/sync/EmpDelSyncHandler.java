/*
 * Stores the deleted employees returned by SyncManager's deleted-employee request. It then moves
 * the session value syncEmpDelTime to the response's last update time, which the next request
 * sends. A failure is only logged and leaves the stored time unchanged.
 */
package com.talnodex.sync;

import android.util.Log;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.dao.DBEmpDelDao;
import com.talnodex.db.entity.UserAccount;
import com.talnodex.db.repo.EmployeeDeletionRepository;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;

import java.util.List;

class EmpDelSyncHandler extends ResultResponseHandler<List<UserAccount>> {
	final SyncManager manager;
	EmpDelSyncHandler(SyncManager manager) {
		this.manager = manager;
	}
	@Override
	protected void onSuccess(ResponseResult<List<UserAccount>> object,
			String extraMsg) {
		handleEmpDelResult((ResponseResult) object, extraMsg);
	}
	protected void handleEmpDelResult(ResponseResult<List<UserAccount>> result,
			String extraMsg) {
		
		Logger.info("AutoSynczation", "同步已删除的联系人成功");
		if(result.isSuccess()){
			List<UserAccount> userAccounts = result.getConvertedData();
			if(userAccounts != null){
				DBEmpDelDao empDelDao = new EmployeeDeletionRepository().openDao();
				for (UserAccount userAccount : userAccounts) {
					// Each row is written in its own try, so one account that fails is logged and
					// the remaining rows are still written.
					try {
						empDelDao.insertOrReplace(userAccount);
					} catch (Exception e) {
						Logger.error("AutoSynczation", Log.getStackTraceString(e));
					}
				}
			}
			// Runs whenever the result reports success, even when the converted list is null.
			AppPreferences.setSessionText("syncEmpDelTime",
					result.getLastUpdateTime()+"");
			
		}
	}
	@Override
	protected void onFailure(int statusCode, boolean requestResult,
			String errorMsg) {
		Logger.error("AutoSynczation", "onFailure:getSyncEmpDel,statusCode="+statusCode);
	}

}
