/*
 * Handles taps on the customer message list. It reads the tapped CustomerSchedule from the
 * fragment's visit list adapter and routes by its type. Type "7" opens the fragment's own visit
 * detail. Type "28" opens the photo message detail screen with the schedule's detail id. Every
 * other type opens a schedule detail by its executed schedule id through VisitNavigator.
 */
package com.talnodex.customernew.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.entity.CustomerSchedule;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.userdefined.photomsgs.PhotoMsgsDetailListActivity;
import com.talnodex.visit.VisitNavigator;

class CustomerMsgItemClickListener implements AdapterView.OnItemClickListener {

    final CustomerMsgFragment fragment;

    CustomerMsgItemClickListener(CustomerMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        CustomerSchedule cSchedule = (CustomerSchedule) fragment.visitListView.getAdapter().getItem(position);
        String scheduleType = cSchedule.getType();
        if (scheduleType.equals("7")) {
            fragment.openVisitDetail(cSchedule);
        } else if ("28".equals(scheduleType)) {
            // For type "28", a null or empty detail id means the tap does nothing; no screen is
            // opened.
            if (!TextUtils.isEmpty(cSchedule.getDetailId())) {
                Intent intent = new Intent();
                intent.putExtra("detailId", cSchedule.getDetailId());
                PrePageHelper.startActivityWithPrePage(fragment.mActivity, PhotoMsgsDetailListActivity.class, intent);
            }
        } else {
            VisitNavigator.startDetailById(fragment.mActivity, cSchedule.getExeScheduleId(), 1, null);
        }
    }
}
