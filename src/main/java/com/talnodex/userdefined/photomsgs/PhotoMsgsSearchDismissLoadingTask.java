/*
 * Runnable whose only action is to call autoRefresh on the search activity's refreshLayout.
 */
package com.talnodex.userdefined.photomsgs;

class PhotoMsgsSearchDismissLoadingTask
	implements Runnable
{

	PhotoMsgsSearchDismissLoadingTask(PhotoMsgsSearchListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.refreshLayout.autoRefresh();
	}

	final PhotoMsgsSearchListActivity activity;
}
