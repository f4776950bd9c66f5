/*
 * Builds the option groups for a filter. The people group is always added, and a work type group
 * follows only when the build is not the Waiqin flavor. The people group starts with a search
 * entry and an all entry. One entry is then added for each saved group read from FilterGroupStore.
 * Every item carries a type, value, label and checked flag.
 */
package com.talnodex.visit.schedule4;

import com.talnodex.StringResources;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.util.BuildFlavor;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterBuilder {
    /**
     * Group order is fixed: people first, then work type when it is present, so index 0 is always
     * the people group.
     */
    public List<FilterGroup> createFilterGroups() {
        List<FilterGroup> groups = new ArrayList<>();

        FilterGroup org = new FilterGroup();
        String orgGroup = StringResources.getString(R.string.xuanzeyuangong);
        org.setName(orgGroup);
        org.setFilterItems(createPersonFilters());
        groups.add(org);

        if (!BuildFlavor.isWaiqinFlavor()) {
            FilterGroup type = new FilterGroup();
            String workType = StringResources.getString(R.string.gongzuoleixing);
            type.setName(workType);
            type.setFilterItems(createWorkTypeFilters());
            groups.add(type);
        }

        return groups;
    }

    private List<FilterItem> createWorkTypeFilters() {
        // Labels and values are paired by index, so both arrays must keep the same length and
        // order; e.g. index 1 gives the baifang label with value "1".
        String[] labels = {
                StringResources.getString(R.string.buxian),
                StringResources.getString(R.string.baifang),
                StringResources.getString(R.string.renwu),
                StringResources.getString(R.string.huiyi),
                StringResources.getString(R.string.peixun),
        };
        String[] values = {"0", "1", "2", "3", "4"};

        List<FilterItem> workTypes = new ArrayList<>();
        int length = labels.length;
        for (int i = 0; i < length; i++) {
            FilterItem workType = new FilterItem();
            String label = labels[i];
            workType.setName(label);
            String value = values[i];
            workType.setValue(value);
            workType.setType("schedule_type");
            // Only the first item, with value "0" and the buxian label, starts checked, which
            // makes it the default selection.
            if (i == 0) {
                workType.setCheck(true);
            } else {
                workType.setCheck(false);
            }
            // Every work type item shares the gongzuoleixing label, the same string used as the
            // group name.
            String name = StringResources.getString(R.string.gongzuoleixing);
            workType.setLabel(name);
            workTypes.add(workType);
        }
        return workTypes;
    }

    public List<FilterItem> createPersonFilters() {
        List<FilterItem> orgs = new ArrayList<>();
        String workType;

        // The search entry uses type employeeCode with value "0" and is the only item in this list
        // with an icon.
        FilterItem fromContact = new FilterItem();
        fromContact.setType("employeeCode");
        fromContact.setIcon(R.drawable.work_icon_search);
        fromContact.setCheck(false);
        workType = StringResources.getString(R.string.chazhaorenyuan);
        fromContact.setName(workType);
        fromContact.setValue("0");
        workType = StringResources.getString(R.string.renyuan);
        fromContact.setLabel(workType);
        orgs.add(fromContact);

        // The all entry uses value "-1" and the same FILTER_LABEL_TYPE type as the saved groups
        // below, so it sits beside them as one more choice.
        FilterItem share = new FilterItem();
        share.setType("FILTER_LABEL_TYPE");
        share.setCheck(false);
        workType = StringResources.getString(R.string.quanbu);
        share.setName(workType);
        share.setValue("-1");
        workType = StringResources.getString(R.string.renyuan);
        share.setLabel(workType);
        orgs.add(share);

        // Saved group configs are read with argument 1, and each array element is expected to be a
        // JSON string for one group.
        JSONArray array = FilterGroupStore.loadGroupsJson(1);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            String groupConfig = array.optString(i);
            JSONObject json = null;
            try {
                // An element that is not valid JSON leaves json null and is skipped, so one bad
                // entry does not stop the rest.
                json = new JSONObject(groupConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                FilterItem item = new FilterItem();
                item.setType("FILTER_LABEL_TYPE");
                item.setCheck(false);
                String isDefault = json.optString("isDefault");
                // A group with isDefault "1" gets " (默认)" appended; e.g. name "Sales" becomes
                // "Sales (默认)". Its code becomes the item value, and missing keys read as empty
                // strings through optString.
                if ("1".equals(isDefault)) {
                    item.setName(json.optString("name") + " (默认)");
                } else {
                    item.setName(json.optString("name"));
                }
                item.setValue(json.optString("code"));
                item.setLabel(StringResources.getString(R.string.renyuan));
                orgs.add(item);
            }
        }
        return orgs;
    }
}
