/*
 * Carries the chosen report filter values (time range, department, customer level, history month
 * or day, and flags) between report screens, and is Serializable so it can be passed or stored as
 * a whole. The time-range constants are localized labels, and time is compared against them with
 * equals, so time must hold one of these exact strings. findPathIndices walks a PopMenuItem tree
 * to turn a department code into the child positions that lead to it. timeTypeToParam maps a time
 * label to its request parameter value.
 */
package com.talnodex.report.module;

import com.talnodex.StringResources;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ReportFilter implements Serializable{

	private static final long serialVersionUID = 2221736695842704880L;

    /**
     * These labels are read from string resources when the class is first loaded, so they follow
     * the locale active at that moment.
     */
    public static final String BAR = StringResources.getString(R.string.tongjitu);

    public static final String FORM = StringResources.getString(R.string.tongjibiao);

    public static final String YEST = StringResources.getString(R.string.zuori);

    public static final String TODAY = StringResources.getString(R.string.jinri);

    public static final String WEEK = StringResources.getString(R.string.benzhou);

    public static final String MONTH = StringResources.getString(R.string.benyue);

    public static final String LAST_MONTH = StringResources.getString(R.string.shangyue);

    public static final String HISTORY_MONTH = StringResources.getString(R.string.lishishuju);

    public static final String SELECT_DAY = StringResources.getString(R.string.xuanzeriqi);
	
    /**
     * Holds one of the label constants above, e.g. WEEK.
     */
    public String time;

    public String department; //所选部门

    public PopMenuItem departmentMenuItem; //所选部门MenuItem对象

    public String type;
    public String code;
    public boolean isOwner;
    public boolean isDept;

    public String history_month;
    public String history_day;

    public String customerVisitConut; //拜访频次

    public String customerlevel; //客户等级

    public ArrayList<CustomerLevel> customerlevels;

    public HashMap<String, String> customerlevelsMap;

    //登录人所在部门
    public Organization selfOrganization;

    public ReportFilter() {
    }

    public ReportFilter(String type, String time, String department, String code, boolean isOwner, boolean isDept) {
        this.type = type;
        this.time = time;
        this.department = department;
        this.code = code;
        this.isOwner = isOwner;
        this.isDept = isDept;
    }

    /**
     * 查找路径
     */
    public ArrayList<Integer> findPathIndices(String code,PopMenuItem menuItem) {
        ArrayList<Integer> indices = new ArrayList<Integer>();
        collectPath(code, menuItem,indices);
        Collections.reverse(indices);
        return indices;
    }

    /**
     * Depth-first search that returns the first item whose code matches, or null. code must not be
     * null, since equals is called on it. When indices is null a new local list is used, so the
     * caller gets only the returned item.
     */
    public PopMenuItem collectPath(String code, PopMenuItem menuItem, ArrayList<Integer> indices) {
        PopMenuItem item = null;
        if (indices == null) {
            indices = new ArrayList<Integer>();
        }
        if (menuItem == null) {
            return item;
        }
        if (code.equals(menuItem.getCode())) {
            item = menuItem;
            // A match on an item with no parent records index 0, so matching the root alone gives
            // [0].
            if (!menuItem.isHasParent()) {
                indices.add(0);
            }
            return menuItem;
        }
        if ((!menuItem.isHasChild())) {
            return item;
        }
        ArrayList<PopMenuItem> dataList = menuItem.getChildMenuItems();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                PopMenuItem data = dataList.get(i);
                item = collectPath(code, data, indices);
                if (item != null) {
                    // The index is added only after the child's subtree returns a match, which
                    // places parent positions after child positions before the reverse.
                    indices.add(i);
                    return item;
                }
            }
        }
        return item;
    }

    /**
     * 时间类型转请求参数
     */
    public String timeTypeToParam(String keyStr) {
        if (YEST.equals(keyStr)) {
            return "yesterday";
        } else if (TODAY.equals(keyStr)) {
            return "today";
        } else if (WEEK.equals(keyStr)) {
            return "week";
        } else if (MONTH.equals(keyStr)) {
            return "month";
        } else if (LAST_MONTH.equals(keyStr)) {
            return "historyMonth";
        } else {
            return "historyDay";
        }
    }
}
