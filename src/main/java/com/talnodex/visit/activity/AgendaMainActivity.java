/*
 * Hosts the agenda fragment declared in its layout and passes every activity result this activity
 * receives on to that fragment.
 */
package com.talnodex.visit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.waiqin.R;

public class AgendaMainActivity extends UserTrackActivity {
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.agenda_main_activity);

		fragment = getSupportFragmentManager().findFragmentById(R.id.agenda_fragment);

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// If the layout has no fragment with that id, findFragmentById gave null and the result is
		// not forwarded.
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
