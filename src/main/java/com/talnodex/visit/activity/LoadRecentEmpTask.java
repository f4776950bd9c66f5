/*
 * Off the UI thread, rebuilds the recent-employee list from the stored schedule filter history and
 * the enabled organizations. On the UI thread, installs that list into ScheduleRecentEmpActivity
 * and syncs its selection, its chosen list and its confirm text. When history exists, the current
 * user is put first and left checked.
 */
package com.talnodex.visit.activity;

import android.os.AsyncTask;

import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadRecentEmpTask extends AsyncTask<Void, Void, List<PopMenuItem>>
{
    final ScheduleRecentEmpActivity activity;

    @Override
    protected List<PopMenuItem> doInBackground(Void... params) {
       return loadRecentEmps(params);
    }

    @Override
    protected void onPostExecute(List<PopMenuItem> data) {
       applyRecentEmps(data);
    }

    LoadRecentEmpTask(ScheduleRecentEmpActivity activity)
    {
        this.activity = activity;
    }

	protected List<PopMenuItem> loadRecentEmps(Void... none)
	{
        List<String> codes = AppPreferences.getScheduleFilterHistory();
        Collections.reverse(codes);

        ArrayList<PopMenuItem> history = null;

        if (codes != null && codes.size() > 0)
        {
            history = PopMenuUtils.toMenuItemsByIds(codes, new AllOrganizationRepository().findEnabledOrganizations());
        
            // Because this uses indexOf, any entry equal to this item under PopMenuItem.equals is
            // removed before the item is inserted at 0, which keeps a single copy at the head.
            PopMenuItem thiz = new PopMenuItem<PopMenuItem>();
            thiz.setCode(UserInfo.getUserInfo().getEmpCode());
            thiz.setName(UserInfo.getUserInfo().getName());
            thiz.setUid(UserInfo.getUserInfo().getUid());
            thiz.setChildCount(1);
            thiz.setHasChecked(true);
            int index = history.indexOf(thiz);
            if (index >= 0)
            {
                history.remove(index);
            }
                        
            history.add(0, thiz);

            // Walks backward down to index 1, so removals don't shift unvisited entries and the
            // current user at 0 is never removed or unchecked; e.g. [U, A, B(has child), C] ends
            // as [U, A, C] with A and C unchecked.
            for (int i = history.size() - 1; i > 0; i--)
            {
                PopMenuItem item = history.get(i);
                if (item.isHasChild())
                {
                    history.remove(i);
                }
                else{
                   item.setHasChecked(false);
                }
            }
        }
           
        // Stays null when there is no history, and applyRecentEmps treats null as nothing to
        // apply.
        return history;
    
	}

    protected void applyRecentEmps(List<PopMenuItem> results)
    {
        if (results != null)
        {
            activity.emps = results;
            activity.adapter.setItems(activity.emps);

            // Each item's checked flag decides whether it is added to or removed from the
            // activity's selection, before the chosen list and the confirm text are refreshed.
            for(PopMenuItem item : activity.emps)
            {
                if(item.isHasChecked())
                {
                    activity.updateSelection(item, true);
                }
                else {
                    activity.updateSelection(item, false);
                }
            }
            activity.choosedAdapter.refresh();
            activity.refreshConfirmText();
        }
    }

};
