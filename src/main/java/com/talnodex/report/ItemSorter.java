package com.talnodex.report;

import com.talnodex.report.firstpage.FirstPageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Puts report dashboard items in their display order (ascending order number; items with the same
 * number keep their places).
 */
public class ItemSorter {

    /**
     * A new list holding the items in display order.
     */
    public static ArrayList<FirstPageItem> sort(ArrayList<FirstPageItem> items) {
        ArrayList<FirstPageItem> sorted = new ArrayList<FirstPageItem>();
        if (items != null) {
            sorted.addAll(items);
        }
        Collections.sort(sorted, new Comparator<FirstPageItem>() {
            @Override
            public int compare(FirstPageItem lhs, FirstPageItem rhs) {
                return lhs.getOrder() < rhs.getOrder() ? -1 : (lhs.getOrder() == rhs.getOrder() ? 0 : 1);
            }
        });
        return sorted;
    }
}
