/*
 * Relays organization sync events to OrganizationTreeBuilder. At sync start it builds and posts
 * the tree with what 2. At finish it posts a message with what 2, arg1 1 and no tree.
 */
package com.talnodex.exreport.tree;

import android.os.Message;

import com.talnodex.sync.SyncCallback;

class TreeBuildCallback implements SyncCallback {

	final OrganizationTreeBuilder owner;
	
	TreeBuildCallback(OrganizationTreeBuilder owner)
	{
		this.owner = owner;
	}
    @Override
    public void onSyncStart() {
    	owner.sendResult(true);
    }

    @Override
    public void onSyncFinish() {
    	Message message = this.owner.handler.obtainMessage();
		message.what = 2;
		message.arg1 = 1;
		this.owner.handler.sendMessage(message);
    }
}
