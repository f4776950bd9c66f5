/*
 * Responds to a tap on an employee by resolving its employee code to an IM friend and opening
 * ContactInfoActivity with that friend's login id as "im_contact_id". The body matches
 * WorkExecuteBarGridContactClickListener.
 */
package com.talnodex.report.module.work;

import android.content.Intent;
import android.view.View;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;

 class WorkExecuteBarGridContactSelectListener implements WorkExecuteItemClickListener {

     final WorkExecuteBarGridFragment fragment;

     WorkExecuteBarGridContactSelectListener(WorkExecuteBarGridFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onItemClick(View view, int position, WorkStatistics workStatistics) {
         Intent intent = new Intent(fragment.getActivity(), ContactInfoActivity.class);
         IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, workStatistics.getEmployeeCode());
         // An unknown employee code gives a null friend, and then the tap starts nothing.
         if (imFriend != null) {
             intent.putExtra("im_contact_id", imFriend.getLoginId());
             fragment.startActivity(intent);
         }

     }
 }
