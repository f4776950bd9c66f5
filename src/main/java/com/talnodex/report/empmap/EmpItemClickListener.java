/*
 * Handles the buttons of an employee contact dialog, acting on whichever employee was last set.
 * Chat opens ChatActivity for the employee code, phone dials the number of the matching member
 * entry, the leader button launches DirectLeaderActivity, and cancel closes the fragment's
 * contactDialog.
 */
package com.talnodex.report.empmap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.treesift.ui.DirectLeaderActivity;
import com.talnodex.waiqin.R;

class EmpItemClickListener implements View.OnClickListener {

    /**
     * Must be set through setEmployee before the chat, phone or leader buttons are clicked, since
     * those cases read its employee code.
     */
    EmployeeLocation employee;
    final EmpMapFragment fragment;

    EmpItemClickListener(EmpMapFragment fragment) {
        this.fragment = fragment;
    }

    public void setEmployee(EmployeeLocation employee) {
        this.employee = employee;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.tv_chat:
                Intent i = new Intent(fragment.mActivity, ChatActivity.class);
                i.putExtra("userId", employee.getEmployeeCode());
                i.putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT);
                fragment.startActivity(i);
                break;
            case R.id.tv_phone:
                // The employee code is looked up as a UID; when no entry matches, no call is
                // started.
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, employee.getEmployeeCode());
                if(friend != null){
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+friend.getTelephone()));
                    fragment.startActivity(intent);
                }
                break;
            case R.id.tv_phone_boss:
                DirectLeaderActivity.launch(fragment.mActivity,employee.getEmployeeCode());
                break;
            case R.id.tv_cancel:
                // Dismisses only a dialog that exists and is showing; allowing state loss lets
                // this run even after the fragment's state has been saved.
                if(fragment.contactDialog != null && fragment.contactDialog.isVisible()){
                    fragment.contactDialog.dismissAllowingStateLoss();
                }
                break;
        }
    }
}
