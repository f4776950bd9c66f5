/*
 * Returns the tapped organization to the target fragment as if it came from an activity result,
 * then hides the menu.
 */
package com.talnodex.report.module.visit;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.exreport.dao.Organization;

class MenuListItemClickListener implements AdapterView.OnItemClickListener {

    final ReportVisitMenuListFragment fragment;
    MenuListItemClickListener(ReportVisitMenuListFragment fragment) {
        this.fragment = fragment;
    }
    @SuppressWarnings("deprecation")
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes fragment.organizations directly, so that list must match the rows
        // on screen.
        Organization org = fragment.organizations.get(position);
        Intent intent = new Intent();
        // The cast throws ClassCastException if the Organization is not Parcelable; the value is
        // stored under the extra key MenuListFragment.
        intent.putExtra("MenuListFragment", (Parcelable) org);
        // A target fragment must have been set, since the result goes straight to its
        // onActivityResult with the stored request code and RESULT_OK.
        fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(),
                Activity.RESULT_OK, intent);
        fragment.hideDelayed();
    }
}
