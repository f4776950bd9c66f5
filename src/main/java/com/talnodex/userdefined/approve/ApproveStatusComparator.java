/*
 * Comparator over raw objects, each cast to TemplateData, so any other element type throws
 * ClassCastException. isDetailIdEmpty first splits unsubmitted entries from submitted ones. Among
 * submitted entries, the status "0" check picks the group.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.plugin.template.model.TemplateData;

import java.util.Comparator;

/**
 * 草稿级别优先于待审批级别，待审批级别优优于其它级别，同级别按时间排序（倒序）
 *
 */
public class ApproveStatusComparator implements Comparator {
    @Override
    public int compare(Object lhsObject, Object rhsObject) {
        TemplateData lhs = (TemplateData) lhsObject;
        TemplateData rhs = (TemplateData) rhsObject;
        if (lhs.isDetailIdEmpty() == rhs.isDetailIdEmpty()) {
            if (lhs.isDetailIdEmpty()) {
                long lhsTime = Long.parseLong(lhs.createTime);
                long rhsTime = Long.parseLong(rhs.createTime);
                // Within the same group, ties fall to descending createTime: 200 sorts before 100.
                // Long.parseLong throws on a null or non-numeric createTime.
                return lhsTime > rhsTime ? -1 : (lhsTime < rhsTime ? 1 : 0);
            } else {
                if ("0".equals(lhs.status) != "0".equals(rhs.status)) {
                    return "0".equals(lhs.status) ? -1 : 1;
                } else {
                    long lhsTime = Long.parseLong(lhs.createTime);
                    long rhsTime = Long.parseLong(rhs.createTime);
                    return lhsTime > rhsTime ? -1 : (lhsTime < rhsTime ? 1 : 0);
                }
            }


        } else {
            return lhs.isDetailIdEmpty() ? -1 : 1;
        }
    }
}
