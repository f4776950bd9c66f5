/*
 * Handles a tap on a row of the fragment's member list. It reports the click to VdsAgent, reads
 * the tapped MemberItem from the fragment's adapter and, only for members flagged as requesting
 * location, looks up the friend record by login ID and starts EmpTrajDetailActivity with that
 * friend's user code.
 */
package com.talnodex.report;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.model.MemberItem;
import com.talnodex.report.module.location.EmpTrajDetailActivity;

class SearchEmpItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ReportSearchAllEmpFragment fragment;

    SearchEmpItemClickListener(ReportSearchAllEmpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // VdsAgent is called before any early return, so every tap is recorded even when nothing
        // opens.
        VdsAgent.onItemClick(this, adapterView, view, pos, id);
        MemberItem memberItem = (MemberItem) fragment.adapter.getItem(pos);
        if (memberItem == null) {
            return;
        }
        // A member without the location flag, or one with no friend record for its ID, ends the
        // click without doing anything.
        if (memberItem.isRequestLocation()) {
            IMFriend friendByLoginID = EntMemberManager.getInstance()
                                                       .getFriend(EntMemberSelectType.LOGIN_ID,
                                                                  memberItem.getId());
            if (friendByLoginID == null) {
                return;
            }
            EmpTrajDetailActivity.start(fragment.getActivity(), friendByLoginID.getUserCode());
        }
    }

}
