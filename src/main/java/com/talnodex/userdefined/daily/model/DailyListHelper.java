/*
 * Sorts template records by wrapping each one in a Comparable helper, sorting the helpers, and
 * unwrapping them. Records with an empty detailId come first; within each group, newer createTime
 * comes before older. sortInPlace chains wrapRecords and sortAndUnwrap, then writes the result
 * back into the caller's list, which must be mutable.
 */
package com.talnodex.userdefined.daily.model;

import android.text.TextUtils;

import com.talnodex.plugin.template.model.TemplateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyListHelper implements Comparable {

    private TemplateData mTemplateRecord;

    public DailyListHelper(TemplateData recordIn) {
        mTemplateRecord = recordIn;
    }

    private TemplateData getTemplateRecord() {
        return mTemplateRecord;
    }

    /**
     * Equal only when both sides agree on whether detailId is empty; they then compare by
     * detailId, or by id when detailId is empty.
     */
    @Override
    public boolean equals(Object viewIn) {
        boolean flag = false;
        if (viewIn instanceof DailyListHelper && hasNoDetailId() == ((DailyListHelper) viewIn).hasNoDetailId()) {
            if (hasNoDetailId()) {
                flag = ((DailyListHelper) viewIn).mTemplateRecord.id.equals(mTemplateRecord.id);
            } else {
                flag = ((DailyListHelper) viewIn).mTemplateRecord.detailId.equals(mTemplateRecord.detailId);
            }
        }
        return flag;
    }

    @Override
    public int compareTo(Object another) {
        return compareWith((DailyListHelper) another);
    }

    /**
     * Returns -1 when this record sorts first. Across groups, the record with an empty detailId
     * goes first. Within a group, createTime strings are parsed as longs and compared in
     * descending order: 200 vs 100 gives -1, so the newer record leads. A non-numeric time throws
     * NumberFormatException.
     */
    public int compareWith(DailyListHelper another) {
        int result = 0;
        if (hasNoDetailId() == another.hasNoDetailId()) {
            long thisTimeLong = Long.parseLong(mTemplateRecord.createTime);
            long anotherTimeLong = Long.parseLong(another.mTemplateRecord.createTime);
            if (thisTimeLong > anotherTimeLong) {
                result = -1;
            } else if (thisTimeLong < anotherTimeLong) {
                result = 1;
            } else {
                result = 0;
            }
        } else {
            if (hasNoDetailId()) {
                result = -1;
            } else {
                result = 1;
            }
        }
        return result;
    }

    public boolean hasNoDetailId() {
        return TextUtils.isEmpty(mTemplateRecord.detailId);
    }

    public static List<DailyListHelper> wrapRecords(List<TemplateData> list) {
        List<DailyListHelper> result = new ArrayList<DailyListHelper>();
        for (TemplateData record : list) {
            result.add(new DailyListHelper(record));
        }
        return result;
    }

    public static List<TemplateData> sortAndUnwrap(List<DailyListHelper> list) {
        List<TemplateData> result = new ArrayList<TemplateData>();
        // Collections.sort is stable, so records that compare equal keep their input order; it
        // also reorders the helper list that was passed in.
        Collections.sort(list);
        for (DailyListHelper record : list) {
            result.add(record.getTemplateRecord());
        }
        return result;
    }

    public static void sortInPlace(List<TemplateData> list) {
        List<DailyListHelper> helperList = wrapRecords(list);
        List<TemplateData> sortedList = sortAndUnwrap(helperList);
        list.clear();
        list.addAll(sortedList);
    }
}
