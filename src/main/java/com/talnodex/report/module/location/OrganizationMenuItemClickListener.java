/*
 * Hands the tapped organization to the menu fragment's target fragment as if it were an activity
 * result, then calls hideDelayed on the menu fragment.
 */
package com.talnodex.report.module.location;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.exreport.dao.Organization;

class OrganizationMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ReportLocationMenuListFragment fragment;

    OrganizationMenuItemClickListener(ReportLocationMenuListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        VdsAgent.onItemClick(this, parent, view, which, id);
        // The row position indexes fragment.organizations directly, so that list must keep the
        // same order as the list's adapter.
        Organization org = this.fragment.organizations.get(which);
        Intent intent = new Intent();
        intent.putExtra("MenuListFragment", (Parcelable) org);
        // -1 is the value of Activity.RESULT_OK; a target fragment must be set, and Organization
        // must implement Parcelable or the cast above throws.
        this.fragment.getTargetFragment().onActivityResult(this.fragment.getTargetRequestCode(), -1, intent);
        this.fragment.hideDelayed();
    }
}
