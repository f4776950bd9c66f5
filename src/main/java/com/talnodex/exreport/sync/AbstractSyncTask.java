/*
 * Wraps a SyncController so subclasses can start a table sync with a callback and cancel it later.
 */
package com.talnodex.exreport.sync;

import android.content.Context;

import com.talnodex.sync.SyncCallback;
import com.talnodex.sync.SyncController;

public abstract class AbstractSyncTask{
	
	private SyncController m_Sync;
	
	/**
	 * 开始同步
	 */
	public void startSync(String type,SyncCallback callback,Context context)
	{
		// Each call replaces the stored controller, so stopSync cancels only the most recent one.
		m_Sync = new SyncController(context);
		m_Sync.syncTable(type, callback);
	}
	
	/**
	 * 停止同步
	 */
	public void stopSync(){
		if(m_Sync != null){
			m_Sync.cancel();
			m_Sync = null;
		}
	}
	
}
