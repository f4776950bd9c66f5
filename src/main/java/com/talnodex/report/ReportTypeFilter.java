/*
 * Cleans the first-page report list. Duplicates are removed first, keeping each first occurrence
 * in place; then work-analysis and location entries are dropped, and project-report entries are
 * dropped too when BuildFlavor.isWaiqinFlavor() is true.
 */
package com.talnodex.report;

import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.util.BuildFlavor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ReportTypeFilter {
    public static ArrayList<FirstPageItem> filterReportTypes(
            ArrayList<FirstPageItem> types) {
        if (types != null && types.size() > 0) {
            // For a non-empty input, the result is a new list from deduplicate, so the caller's
            // list is left untouched. A null or empty input is returned as it came.
            types=deduplicate(types);
            // Walking backwards keeps the indices of items not yet visited valid as entries are
            // removed.
            for (int i = types.size() - 1; i >= 0; i--) {
                String type = types.get(i).getType();
                if (type.equals(FirstPageItem.TYPE_WORK_ANALYSIS)) {
                    types.remove(i);
                }
                if (type.equals(FirstPageItem.TYPE_LOCATION)) {
                    types.remove(i);
                }
                if (BuildFlavor.isWaiqinFlavor()&&type.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE)) {
                    types.remove(i);
                }
            }
        }
        return types;
    }

    public static ArrayList<FirstPageItem> deduplicate(ArrayList<FirstPageItem> types){
        // Equality here follows FirstPageItem's equals and hashCode, and LinkedHashSet keeps the
        // order in which items were first seen.
        Set<FirstPageItem> set = new LinkedHashSet<>();
        ArrayList<FirstPageItem> datas = new ArrayList<>();
        for (FirstPageItem item : types) {
            set.add(item);
        }
        for (FirstPageItem item : set) {
            datas.add(item);
        }
        return  datas;
    }
}
