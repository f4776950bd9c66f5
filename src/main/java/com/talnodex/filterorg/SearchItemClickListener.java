/*
 * Handles taps on search results in the same way as the main list's handler. Positions need no
 * header offset because the search list has no header.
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

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final OrgFragment fragment;

    SearchItemClickListener(OrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        UserTrack.trackClick("lb");
        Organization org = fragment.searchAdapter.getOrganizations().get(position);

        if (org.isHasChild()) {
            fragment.callback.onOrgExpand(org);
        } else {
            org.setHasChecked(!org.getHasChecked());
            // The row's icon is set directly because refreshChecks below redraws only the main
            // list and the header, not the search adapter.
            ImageView checkImg = ((ImageView) view.findViewById(R.id.cb_sift_org_select));
            if (org.getHasChecked()) {
                checkImg.setImageResource(R.drawable.checkbox_org);
            } else {
                checkImg.setImageResource(R.drawable.checkbox__org_hl);
            }
            // Rebuilds currentOrg from its direct children only.
            fragment.updateParentState(fragment.currentOrg);
            fragment.refreshChecks();
        }
    }
}
