/*
 * Base adapter that holds a LinearLayout container and a layout type value for subclasses.
 */
package com.talnodex.widget;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class LinearLayoutAdapter extends BaseAdapter {
    private static final String TAG = LinearLayoutAdapter.class.getSimpleName();
	private LinearLayout container;
	private int layoutType;

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	protected LinearLayout getContainer() {
		return container;
	}

	final View getChildView(boolean isLeft) {
		if (container == null) {
			return null;
		}
		// Left maps to the container's first child and right to its second; with no container the
		// result is null.
		return container.getChildAt(isLeft ? 0 : 1);
	}
}
