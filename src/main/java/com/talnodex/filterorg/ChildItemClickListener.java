/*
 * Handles taps on rows of OrgFragment's main list. A row with children opens that organization in
 * a new fragment through the host callback. A leaf toggles its own checked flag and redraws its
 * checkbox, then the current organization's summary is recomputed and redrawn.
 */
package com.talnodex.filterorg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.dao.Organization;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class ChildItemClickListener implements AdapterView.OnItemClickListener {

    final OrgFragment fragment;

    ChildItemClickListener(OrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        UserTrack.trackClick("lb");
        // Subtracting one skips the header row that OrgFragment adds to this ListView, so list
        // position 1 maps to child index 0.
        Organization org = fragment.orgAdapter.getOrganizations().get(position - 1);

        if (org.isHasChild()) {
            fragment.callback.onOrgExpand(org);
        } else {
            org.setHasChecked(!org.getHasChecked());
            ImageView checkImg = ((ImageView) view.findViewById(R.id.cb_sift_org_select));
            if (org.getHasChecked()) {
                checkImg.setImageResource(R.drawable.checkbox_org);
            } else {
                checkImg.setImageResource(R.drawable.checkbox__org_hl);
            }
            fragment.updateParentState(fragment.currentOrg);
            fragment.refreshChecks();
        }
    }
}
