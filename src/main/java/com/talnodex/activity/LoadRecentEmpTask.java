/*
 * Loads the recent-contacts list for CommonRecentEmpActivity in the background, then applies it on
 * the UI thread. doInBackground reads the stored history for the activity's type and reverses its
 * order. It builds an entry for the logged-in user from the organisation repository, removes any
 * duplicate of that entry and puts it first when hasMe is set. It then marks checked items from
 * the activity's codes. onPostExecute either falls back to the organisation picker when the list
 * is empty, or installs the items and pushes each checked one into the selection.
 */
package com.talnodex.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.Collections;
import java.util.List;

class LoadRecentEmpTask extends AsyncTask<Void, Void, List<PopMenuItem>> {
    final CommonRecentEmpActivity activity;

    LoadRecentEmpTask(CommonRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<PopMenuItem> doInBackground(Void... params) {
        List<PopMenuItem> recentPerson = AppPreferences.getCommonRecentHistory(this.activity.type);
        Collections.reverse(recentPerson);
        if (recentPerson != null && recentPerson.size() > 0) {
            PopMenuItem meItem = new PopMenuItem();
            // The current user's entry takes its code and name from UserInfo, and its data and uid
            // from the matching repository record.
            meItem.setCode(UserInfo.getUserInfo().getEmpCode());
            meItem.setName(UserInfo.getUserInfo().getName());
            List<EmployeeInfo> allEntities = new AllOrganizationRepository().loadAll();
            EmployeeInfo meInfo = PopMenuUtils.findEntityIfPresent(UserInfo.getUserInfo().getEmpCode(), allEntities);
            meItem.setData(meInfo);
            meItem.setUid(meInfo.getUid());
            // When isEmployee is "0", the child count comes from countLeaves starting at 0.
            // Otherwise the entry counts as one person.
            if ("0".equals(meInfo.getIsEmployee())) {
                meItem.setChildCount(PopMenuUtils.countLeaves(meInfo.getCode(), allEntities, 0));
            } else {
                meItem.setChildCount(1);
            }
            // Removal relies on PopMenuItem's own equality, so a stored copy of the current user
            // is dropped before the fresh one is inserted. This prevents the user from appearing
            // twice.
            int recentIndex = recentPerson.indexOf(meItem);
            if (recentIndex >= 0) {
                recentPerson.remove(recentIndex);
            }
            if (this.activity.hasMe) {
                recentPerson.add(0, meItem);
            }
            for (PopMenuItem item : recentPerson) {
                item.setHasChecked(false);
                // With no preset codes, only the current user starts checked; every other item is
                // cleared. For example, an empty codes list plus history [A, me] checks only "me".
                if ((this.activity.codes == null || this.activity.codes.size() <= 0) && item.getCode().equals(UserInfo.getUserInfo().getEmpCode())) {
                    item.setHasChecked(true);
                }
            }
            // With preset codes, exactly the items whose code appears in codes are checked. Blank
            // codes are skipped.
            if (this.activity.codes != null && this.activity.codes.size() > 0) {
                for (String code : this.activity.codes) {
                    for (PopMenuItem item2 : recentPerson) {
                        if (!TextUtils.isEmpty(code) && code.equals(item2.getCode())) {
                            item2.setHasChecked(true);
                        }
                    }
                }
            }
        }
        return recentPerson;
    }

    @Override
    protected void onPostExecute(List<PopMenuItem> recents) {
        // An empty or null result sets pendingFinish and opens the organisation picker instead of
        // showing an empty list.
        if (recents == null || recents.size() <= 0) {
            this.activity.pendingFinish = true;
            this.activity.openOrgPicker();
            return;
        }
        this.activity.recentItems = recents;
        this.activity.recentAdapter.setItems(this.activity.recentItems);
        // Each pre-checked item is added to the selection with updateSelection(item, true) before
        // the adapters are refreshed.
        for (PopMenuItem item : this.activity.recentItems) {
            if (item.isHasChecked()) {
                this.activity.updateSelection(item, true);
            }
        }
        this.activity.siftAdapter.refresh();
        this.activity.refreshCount();
        // pendingFinish is cleared only on this path, once a list has been shown.
        this.activity.pendingFinish = false;
    }
}
