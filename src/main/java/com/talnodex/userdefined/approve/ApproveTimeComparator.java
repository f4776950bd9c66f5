/*
 * Sorts TemplateData with entries lacking a detailId first, then by createTime newest first within
 * each group, and ignores status. createTime must parse as a long, or the comparison throws.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.plugin.template.model.TemplateData;

import java.util.Comparator;

public class ApproveTimeComparator implements Comparator {
    @Override
    public int compare(Object lhsObject, Object rhsObject) {
        TemplateData lhs = (TemplateData) lhsObject;
        TemplateData rhs = (TemplateData) rhsObject;
        if (lhs.isDetailIdEmpty() == rhs.isDetailIdEmpty()) {
            long lhsTime = Long.parseLong(lhs.createTime);
            long rhsTime = Long.parseLong(rhs.createTime);
            return lhsTime > rhsTime ? -1 : (lhsTime < rhsTime ? 1 : 0);
        } else {
            return lhs.isDetailIdEmpty() ? -1 : 1;
        }
    }
}
