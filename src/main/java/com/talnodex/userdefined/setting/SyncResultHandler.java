/*
 * Turns a finished sync request into a new MoreFragment syncState and calls onSyncStateChanged. A
 * reply with code 417793 is parsed by parseSyncResult, and any other code counts as SYNC_FAIL.
 */
package com.talnodex.userdefined.setting;

import android.os.Handler;
import android.os.Message;

class SyncResultHandler extends Handler{

    final MoreFragment fragment;

    SyncResultHandler(MoreFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg)
	{
		// If either sync state is SYNC_CANCELED, the message is dropped, so a reply that arrives
		// after a cancel does not change the state.
		if ((fragment.syncState != SyncState.SYNC_CANCELED && fragment.autoSyncState != SyncState.SYNC_CANCELED))
		{
			switch (msg.what)
			{
			case 417793:
				fragment.syncState = fragment.parseSyncResult((String) msg.obj);
				break;
			default:
				fragment.syncState = SyncState.SYNC_FAIL;
				break;
			}
			fragment.onSyncStateChanged();
		}
	}

}
