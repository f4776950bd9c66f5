/*
 * Builds the summary line shown above the day's schedule list and hands it to the fragment's
 * updateEmptyState. The text is a prefix saying whose schedules are shown, followed by a count
 * that is the size of the list passed in. In visit mode 1 the prefix is R.string.wode_. Otherwise
 * it is the fragment's filter name if set, R.string.quanbu_1 when no organizations are selected,
 * or up to three selected organization names. Cancellation is checked inside the loops, and a
 * cancelled or fragment-less run returns null.
 */
package com.talnodex.visit.schedule2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.fragment.VisitFragment;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SummaryTextTask extends AsyncTask<List<VisitSchedule>, Void, String> {
    final SchedulePresenter owner;
    private WeakReference<VisitFragment> fragmentRef;

    public SummaryTextTask(SchedulePresenter presenter, VisitFragment fragment) {
        owner = presenter;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected String doInBackground(List<VisitSchedule>... args) {
        // These functions get the top summary text which tells the current filter settings ex. name_日程_3项
        String desc = "";
        String desc2 = "";
        // args[0] is the list from startSummary; null is replaced with an empty list.
        List<VisitSchedule> data = args[0];
        if (data == null || data.size() < 0) {
            data = new ArrayList<>();
        }
        VisitFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return null;
        } else if (isCancelled()) {
            return null;
        }
        int size = data.size();
        if (size >= 0) {
            if (VisitFragment.visitMode == 1) {
                desc = StringResources.getString(R.string.wode_);
                desc2 = StringResources.getString(R.string.richeng) + size + StringResources.getString(R.string.xiang);
            } else if (!TextUtils.isEmpty(fragment.getFilterName())) {
                desc = fragment.getFilterName() + " ";
                desc2 = StringResources.getString(R.string.richeng) + size + StringResources.getString(R.string.xiang);
            } else {
                if (fragment.getSelectedOrgs() == null || fragment.getSelectedOrgs().size() <= 0) {
                    desc = StringResources.getString(R.string.quanbu_1);
                    desc2 = StringResources.getString(R.string.richeng) + size + StringResources.getString(R.string.xiang);
                } else {
                    int userSize = fragment.getSelectedOrgs().size();
                    // allGray stays true only when none of the selected entries has children.
                    boolean allGray = true;
                    for (int i = 0; i < userSize; i++) {
                        if (isCancelled()) {
                            return null;
                        }
                        if (fragment.getSelectedOrgs().get(i).isHasChild()) {
                            allGray = false;
                            break;
                        }
                    }
                    // At most three names are joined. endIndex is 2 for three or more entries and
                    // otherwise the last index; for example, one selection gives endIndex 0, a
                    // single name and no separator.
                    int endIndex = userSize >= 3 ? 2 : userSize - 1;
                    for (int i = 0; i <= endIndex; i++) {
                        if (isCancelled()) {
                            return null;
                        }
                        desc += fragment.getSelectedOrgs().get(i).getName();
                        if (i != endIndex) {
                            desc += "、";
                        }
                    }
                    // With more than three entries, a selection without children appends deng, the
                    // total and ren, for example deng 5 ren for five. If any entry has children,
                    // only deng is appended.
                    if (allGray) {
                        if (userSize > 3) {
                            desc += StringResources.getString(R.string.deng) + userSize + StringResources.getString(R.string.ren);
                        }
                    } else {
                        if (userSize > 3) {
                            desc += StringResources.getString(R.string.deng);
                        }
                    }
                    // Organization-based summaries put R.string.daiban before the count instead of
                    // R.string.richeng.
                    desc2 = StringResources.getString(R.string.daiban) + size + StringResources.getString(R.string.xiang);
                }
            }
        }
        desc = desc + desc2;
        return desc;
    }

    @Override
    protected void onPostExecute(String desc) {
        super.onPostExecute(desc);

        VisitFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // Runs on the UI thread and is skipped once the fragment has been collected.
            fragment.updateEmptyState(desc);
        }
    }
}
