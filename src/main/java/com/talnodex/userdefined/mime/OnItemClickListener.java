/*
 * Receives a clicked item view and its adapter position from MyHorizontalScrollView.
 */
package com.talnodex.userdefined.mime;

import android.view.View;

public interface OnItemClickListener {
	void onClick(View v, int position);
}
