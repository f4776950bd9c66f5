/*
 * A parent organization picker creates this and gives it to each nested picker it opens, so the
 * nested picker can close itself and then merge its edited organization into the parent's tree and
 * list. The parent must stay alive while the nested picker is open, because both methods work on
 * its fields.
 */
package com.talnodex.filter.filteritem;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talnodex.StringResources;
import com.talnodex.dao.Organization;
import com.talnodex.waiqin.R;

class FilterOrgCallback implements FilterCallback {
	
	final FilterOrgFragment wr;

	FilterOrgCallback(FilterOrgFragment filterOrgFragment) {
		this.wr = filterOrgFragment;
	}

	@Override
	public void removeFragment(Fragment fragment) {
		// Removal uses the parent's child fragment manager, the same one openChildFragment added
		// the nested picker to. A null fragment is ignored.
		if (fragment != null) {
			FragmentManager childFM = wr.getChildFragmentManager();
			FragmentTransaction ts = childFM.beginTransaction();
			ts.setCustomAnimations(R.anim.push_right_in_1, R.anim.push_right_out_1,
					R.anim.push_right_in_1, R.anim.push_right_out_1);
			ts.remove(fragment);
			ts.commit();
		}
	}

	@Override
	public void updateOrganization(Organization o) {
		for (Organization org : wr.orgItem.getChildOrgItems()) {
			if (org.getCode().equals(o.getCode())) {
				// A fully checked node gets R.string.quanbu as its value. Otherwise its checked
				// state and value are rebuilt from its own children.
				if (o.isHasChecked()) {
					o.setValue(StringResources
							.getString(R.string.quanbu));
					o.setHasChecked(true);
				} else {
					wr.refreshParentState(o);
				}
				break;

			}
		}
		// The list is reloaded and the header icon recomputed even when no child code matches.
		wr.adapter.setOrganizations(wr.orgItem.getChildOrgItems());
		wr.refreshCheckIcon();
	}
}
