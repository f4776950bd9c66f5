/*
 * Keeps the gallery adapter's highlighted index in step with the gallery's selected position.
 */
package com.talnodex.userdefined.myachievement;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GallerySelectListener implements AdapterView.OnItemSelectedListener {
	final AchievementActivity activity;

	GallerySelectListener(final AchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onItemSelected(AdapterView<?> parent, View view, int position, long idget) {
        VdsAgent.onItemSelected(this,parent, view, position, idget);
		// Passes the raw position, not reduced modulo the list size; onNothingSelected leaves the
		// last highlight in place.
		activity.galleryAdapter.setSelectedIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
