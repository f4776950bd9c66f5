/*
 * Opens a schedule from a saved draft. It parses the JSON string held by a PluginParam and finds
 * the stored ScheduleTemplate whose schedule id is the suffixed customer code. It then asks
 * VisitScheduleManager to fetch that template's records, and a DraftSubmitCallback finishes the
 * work. If no template matches, it only dismisses the progress dialog.
 */
package com.talnodex.visit.schedule2;

import android.app.Activity;
import android.text.TextUtils;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ScheduleDraftDao;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.plugin.PluginParam;
import com.talnodex.visit.VisitNavigator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DraftOpenRunnable implements Runnable {
    final VisitScheduleManager presenter;
    final PluginParam draft;
    /**
     * DraftSubmitCallback reads this activity through its runnable reference to dismiss the dialog
     * and show toasts.
     */
    final Activity activity;

    DraftOpenRunnable(final VisitScheduleManager presenter, final PluginParam draft, final Activity activity) {
        this.presenter = presenter;
        this.draft = draft;
        this.activity = activity;
    }

    @Override
    public void run() {
        String paramJson = draft.value;
        if (!TextUtils.isEmpty(paramJson)) {
            JSONObject paramsObj = null;
            try {
                paramsObj = new JSONObject(paramJson);
            } catch (JSONException e) {
                // A parse error is only logged; paramsObj stays null and run ends without further
                // action.
                e.printStackTrace();
            }
            if (paramsObj != null) {
                String customerKey = paramsObj.optString("customCode");
                ScheduleDraftDao scheduleDraftDao = DatabaseManager.getSession().getScheduleDraftDao();
                // The suffixed key is the schedule id VisitNavigator.createAndSubmitVisit gave the
                // draft (its customer code column holds the plain code).
                customerKey = VisitNavigator.appendSuffix(customerKey);
                List<ScheduleTemplate> scheduleDrafts = scheduleDraftDao.queryBuilder()
                        .where(ScheduleDraftDao.Properties.scheduleId.eq(customerKey))
                        .list();
                if (scheduleDrafts == null || scheduleDrafts.size() <= 0) {
                    DialogManager.getInstance(activity).dismissProgressDialog();
                } else {
                    // If several templates share the id, only the first one from the query is
                    // used.
                    final ScheduleTemplate draft = scheduleDrafts.get(0);
                    // Passes this runnable so the callback can reach the activity.
                    presenter.fetchRecords(draft, new DraftSubmitCallback(this, draft));
                }
            }
        }
    }
}
