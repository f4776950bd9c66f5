/*
 * Callback through which a nested organization picker removes its fragment and returns its
 * organization.
 */
package com.talnodex.filter.filteritem;

import android.support.v4.app.Fragment;

import com.talnodex.dao.Organization;

public interface FilterCallback {

	void removeFragment(Fragment fragment);

	void updateOrganization(Organization org);
}
