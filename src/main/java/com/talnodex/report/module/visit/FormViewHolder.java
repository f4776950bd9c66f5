/*
 * Caches the two TextViews of one form list row.
 */
package com.talnodex.report.module.visit;

import android.widget.TextView;

class FormViewHolder {
	TextView titleView;
	TextView contentView;
}
