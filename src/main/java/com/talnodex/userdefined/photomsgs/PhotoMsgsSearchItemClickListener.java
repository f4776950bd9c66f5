/*
 * Attached by PhotoMsgsSearchListAdapter to every result grid; reports each tap to VdsAgent, then
 * starts ImagePagerActivity through the adapter's context.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.camera.ImagePagerActivity;

import java.util.List;

/**
 * Opens the tapped image of a grid in the image pager.
 */
class PhotoMsgsSearchItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoMsgsSearchListAdapter adapter;

	PhotoMsgsSearchItemClickListener(PhotoMsgsSearchListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		VdsAgent.onItemClick(this, parent, v, position, id);
		Intent intent = new Intent();
		intent.setClass(adapter.context, ImagePagerActivity.class);
		// The grid tag, set by the adapter to the row's URL list, is copied to an array: tapping
		// the third of five images sends five URLs with image_index 2.
		List<String> imgs = (List<String>) parent.getTag();
		String[] tmps = new String[imgs.size()];
		for (int i = 0; i < tmps.length; i++) {
			tmps[i] = imgs.get(i);
		}
		intent.putExtra("image_urls", tmps);
		intent.putExtra("image_index", position);
		adapter.context.startActivity(intent);
	}

}
