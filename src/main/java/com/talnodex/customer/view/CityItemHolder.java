/*
 * Holds a visit list row's layout and its title, subtitle and visit text views, together with the
 * adapter that created it.
 */
package com.talnodex.customer.view;

import android.widget.LinearLayout;
import android.widget.TextView;

public class CityItemHolder {
	
	final VisitListAdapter adapter;



	public LinearLayout layout;
	public TextView titleText;
	public TextView subtitleText;
	public TextView visitText;

	public CityItemHolder(VisitListAdapter visitListAdapter) {
		this.adapter = visitListAdapter;
	}
	
}
