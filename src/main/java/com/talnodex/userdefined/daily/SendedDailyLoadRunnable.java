/*
 * On the fragment's handler thread, merges a freshly loaded page into the fragment's sent-daily
 * records, keeping only records whose templateType is "log". It re-sorts the list in place and
 * wraps each non-null record in a DailyItem. SendedDailyUpdateRunnable then applies the wrapped
 * list on that same thread.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.userdefined.daily.model.DailyListHelper;

import java.util.ArrayList;
import java.util.List;

class SendedDailyLoadRunnable implements Runnable {
    final SendedDailyFragment fragment;
    final List list;
    final boolean hasMore;

    SendedDailyLoadRunnable(SendedDailyFragment fragment, List list, boolean hasMore) {
        this.fragment = fragment;
        this.list = list;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                mergeOnHandlerThread();
            }
        });
    }

    private void mergeOnHandlerThread() {
        for (TemplateData item : (List<TemplateData>) list) {
            if (item.templateType.equals("log")) {
                fragment.mergeRecord(fragment.sentDailies, item);
            }
        }
        DailyListHelper.sortInPlace(fragment.sentDailies);
        final List<DailyItem> newList = new ArrayList<>();
        for (TemplateData data : fragment.sentDailies) {
            if (data == null) {
                continue;
            }
            newList.add(new DailyItem(data));
        }
        // run is called directly rather than posted, so the adapter update happens in the same
        // handler pass as the merge.
        new SendedDailyUpdateRunnable(this, newList).run();
    }
}
