/*
 * Receives the position of the organization row whose check icon was tapped.
 */
package com.talnodex.filter.adapter;

public interface OrganizationItemSelectListener {
	public void onItemSelected(int pos);
}
