/*
 * Supplies chat animation assets: emoji frame names built from a counter, and the voice-recording
 * animation frames looked up in the app's drawable resources.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAnimationResources {
	/**
	 * Builds a new list on each call holding the 35 names ee_1 through ee_35 in ascending order,
	 * so index i holds "ee_" + (i + 1).
	 */
	public List<String> getEmojiFrameNames() {
		List<String> frameNames = new ArrayList<String>();
		for (int i = 1; i <= 35; i++) {
			frameNames.add("ee_" + i);
		}
		return frameNames;
	}

	/**
	 * Returns the 14 recording frames in order, record_animate_01 to record_animate_14, loaded
	 * again from the given context's resources on every call.
	 */
	public Drawable[] getRecordAnimateDrawables(Context context) {
		return new Drawable[] {
				getResources(context).getDrawable(R.drawable.record_animate_01),
				getResources(context).getDrawable(R.drawable.record_animate_02),
				getResources(context).getDrawable(R.drawable.record_animate_03),
				getResources(context).getDrawable(R.drawable.record_animate_04),
				getResources(context).getDrawable(R.drawable.record_animate_05),
				getResources(context).getDrawable(R.drawable.record_animate_06),
				getResources(context).getDrawable(R.drawable.record_animate_07),
				getResources(context).getDrawable(R.drawable.record_animate_08),
				getResources(context).getDrawable(R.drawable.record_animate_09),
				getResources(context).getDrawable(R.drawable.record_animate_10),
				getResources(context).getDrawable(R.drawable.record_animate_11),
				getResources(context).getDrawable(R.drawable.record_animate_12),
				getResources(context).getDrawable(R.drawable.record_animate_13),
				getResources(context).getDrawable(R.drawable.record_animate_14) };
	}

	private Resources getResources(Context context) {
		return context.getResources();
	}

}
