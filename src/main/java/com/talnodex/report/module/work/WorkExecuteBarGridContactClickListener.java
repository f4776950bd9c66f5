/*
 * Opens ContactInfoActivity for a tapped employee. The employee code of the clicked WorkStatistics
 * is looked up as an IM friend through EntMemberManager, and that friend's login id is sent as the
 * "im_contact_id" extra.
 */
package com.talnodex.report.module.work;

import android.content.Intent;
import android.view.View;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;

 class WorkExecuteBarGridContactClickListener implements WorkExecuteItemClickListener{
    final WorkExecuteBarGridFragment fragment;

    WorkExecuteBarGridContactClickListener(WorkExecuteBarGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, WorkStatistics workStatistics) {
        Intent intent = new Intent(fragment.getActivity(), ContactInfoActivity.class);
        IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, workStatistics.getEmployeeCode());
        // When no friend matches the employee code, no activity starts and the tap does nothing.
        if (imFriend != null) {
            intent.putExtra("im_contact_id", imFriend.getLoginId());
            fragment.startActivity(intent);
        }

    }
}
