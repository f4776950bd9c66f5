/*
 * Hosts the customer list fragment declared in its layout and keeps a reference to it, so activity
 * results can be passed on to it.
 */
package com.talnodex.deprecated._customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.mgm.AppResources;

/**
 * use to show the customer list fragment
 */
public class CustomerListActivity extends UserTrackActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes2.customer_list_activity);
		listFragment = getSupportFragmentManager().findFragmentById(AppResources.IdRes.customer_fragment);
	}
	
	private Fragment listFragment;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Each result the activity receives is forwarded to the fragment; the null check covers a
		// layout in which findFragmentById finds no fragment.
		if (listFragment != null)
		{
			listFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
