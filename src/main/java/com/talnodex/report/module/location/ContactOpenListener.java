/*
 * Opens the contact page for an employee tapped in the location grid. The employee code is
 * resolved to an IM friend through the enterprise member manager, and that friend's login id goes
 * to the contact activity, which is started from the grid adapter's activity.
 */
package com.talnodex.report.module.location;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.entity.EmployeeLocation;

class ContactOpenListener implements View.OnClickListener {
    final LocationGridAdapter adapter;
    final EmployeeLocation item;

    ContactOpenListener(LocationGridAdapter gridAdapter, EmployeeLocation employee) {
        adapter = gridAdapter;
        item = employee;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getEmployeeCode());
        // An employee code with no matching friend leaves the click without any effect.
        if(friend != null) {
            ContactInfoActivity.startWithContactId(adapter.activity, friend.getLoginId());
        }
    }
}
