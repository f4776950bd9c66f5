/*
 * Stores agenda filter groups in app preferences as a JSON array whose entries are group objects
 * serialized to strings, not nested objects. There is one array for model type 1 (sub-agendas) and
 * one for type 2 (customer visits). Each group carries code, name, isDefault and isFixed as
 * "1"/"0" strings, plus items, a list of organization or employee codes. Reads go through
 * loadGroupsJson and parseGroupAt, which expands items into employee codes using the organization
 * repository. Every method that saves writes the type 1 array and then calls
 * UserSettingSync.uploadSubagendaFilters.
 */
package com.talnodex.visit.filter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.GsonUtil;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.UserSettingSync;
import com.talnodex.visit.activity.AgendaFilter;
import com.talnodex.visit.schedule3.AgendaFilterRepository;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterGroupStore implements AgendaFilterRepository {

    /**
     * Builds the built-in groups for a model type and returns array text in the stored format.
     * Type 1 gets one fixed, default group with code "1" listing the user's child organization
     * codes. Type 2 gets that group, not marked default, plus a fixed group with code "3" listing
     * top-level codes. Any other type yields "[]".
     */
    public static String buildFilterGroupsJson(final int modelType) {
        JSONArray jsonArray = new JSONArray();
        if (modelType == 1) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("code", "1");
                jsonObject.putOpt("name", StringResources.getString(R.string.zhixixiashu));
                jsonObject.putOpt("isDefault", "1");
                jsonObject.putOpt("isFixed", "1");
                JSONArray arr = buildOrgItemsArray();
                jsonObject.putOpt("items", arr);
                jsonArray.put(jsonObject.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (modelType == 2) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject();
                JSONArray arr = new JSONArray();
                jsonObject.putOpt("code", "1");
                jsonObject.putOpt("name", StringResources.getString(R.string.zhixixiashu));
                jsonObject.putOpt("isDefault", "0");
                jsonObject.putOpt("isFixed", "1");
                arr = buildOrgItemsArray();
                jsonObject.putOpt("items", arr);
                jsonArray.put(jsonObject.toString());
                jsonObject = new JSONObject();
                jsonObject.putOpt("code", "3");
                jsonObject.putOpt("name", StringResources.getString(R.string.quanbu));
                jsonObject.putOpt("isDefault", "0");
                jsonObject.putOpt("isFixed", "1");
                arr = buildAllItemsArray();
                jsonObject.putOpt("items", arr);
                jsonArray.put(jsonObject.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * Returns the first group whose isDefault is "1". If none is marked, result keeps the last
     * group that parsed, which is the case for the type 2 built-ins. Returns null when nothing
     * stored parses.
     */
    public static JSONObject findDefaultGroup(final int modelType) {
        JSONArray array = loadGroupsJson(modelType);
        JSONObject result = null;
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String groupJson = array.optString(i);
                try {
                    result = new JSONObject(groupJson);
                    if ("1".equals(result.optString("isDefault"))) {
                        break;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The returned strings are employee codes. Group code "1" expands items with resolveNames and
     * any other code with resolveNamesExpanded; a null group or missing items gives an empty list.
     */
    public static List<String> extractNames(JSONObject group) {
        if (group != null) {
            JSONArray itemsArray = group.optJSONArray("items");
            if (itemsArray != null) {
                return "1".equals(group.optString("code")) ?
                        resolveNames(itemsArray) : resolveNamesExpanded(itemsArray);
            }
        }
        return new ArrayList<String>();
    }

    private static JSONArray buildAllItemsArray() {
        JSONArray arr = new JSONArray();
        AllOrganizationRepository allOrganizationRepository = new AllOrganizationRepository();
        // Entries whose parent id is "-1" are the top level of the organization table.
        List<EmployeeInfo> rootList = allOrganizationRepository.findByParentId("-1");
        for (EmployeeInfo o : rootList) {
            arr.put(o.getCode());
        }
        return arr;
    }

    private static JSONArray buildOrgItemsArray() {
        JSONArray arr = new JSONArray();
        List<EmployeeInfo> activeList = new AllOrganizationRepository().findActiveByParentId(UserInfo.getUserInfo().getOrgCode());
        for (EmployeeInfo o : activeList) {
            arr.put(o.getCode());
        }
        // Inactive children are appended after the active ones, so items lists active codes first.
        List<EmployeeInfo> inactiveList = new AllOrganizationRepository().findInactiveByParentId(UserInfo.getUserInfo().getOrgCode());
        for (EmployeeInfo o : inactiveList) {
            arr.put(o.getCode());
        }
        return arr;
    }

    /**
     * Turns item codes into employee codes. An employee code passes through, and an organization
     * code is replaced by the employees among PopMenuUtils.listChildren. Empty codes and codes
     * missing from the enabled organization list are skipped. Duplicates are kept.
     */
    public static List<String> resolveNames(final JSONArray arr) {
        List<String> names = new ArrayList<String>();
        AllOrganizationRepository allOrganizationRepository = new AllOrganizationRepository();
        List<EmployeeInfo> all = allOrganizationRepository.findEnabledOrganizations();
        if (arr != null) {
            int size = arr.length();
            for (int i = 0; i < size; i++) {
                String code = arr.optString(i);
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                EmployeeInfo employeeInfo = PopMenuUtils.findEntityIfPresent(code, all);
                if (employeeInfo == null) {
                    continue;
                }
                if ("1".equals(employeeInfo.getIsEmployee())) {
                    names.add(employeeInfo.getCode());
                } else {
                    List<EmployeeInfo> activeList = PopMenuUtils.listChildren(employeeInfo.getCode(), all);
                    for (EmployeeInfo employee : activeList) {
                        if (employee == null) {
                            continue;
                        }
                        if ("1".equals(employee.getIsEmployee())) {
                            names.add(employee.getCode());
                        }
                    }
                }
            }
        }
        return names;
    }

    /**
     * Same walk as resolveNames, except that an organization expands to every entry
     * collectDescendants adds to the list, with no isEmployee check on those entries.
     */
    public static List<String> resolveNamesExpanded(final JSONArray arr) {
        List<String> names = new ArrayList<String>();
        AllOrganizationRepository allOrganizationRepository = new AllOrganizationRepository();
        List<EmployeeInfo> all = allOrganizationRepository.findEnabledOrganizations();
        if (arr != null) {
            int size = arr.length();
            for (int i = 0; i < size; i++) {
                String code = arr.optString(i);
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                EmployeeInfo employeeInfo = PopMenuUtils.findEntityIfPresent(code, all);
                if (employeeInfo == null) {
                    continue;
                }

                if ("1".equals(employeeInfo.getIsEmployee())) {
                    names.add(employeeInfo.getCode());
                } else {
                    ArrayList<EmployeeInfo> descendants = new ArrayList<EmployeeInfo>();
                    PopMenuUtils.collectDescendants(employeeInfo.getCode(), descendants, all);
                    for (EmployeeInfo employee : descendants) {
                        if (employee == null) {
                            continue;
                        }
                        names.add(employee.getCode());
                    }
                }
            }
        }
        return names;
    }

    /**
     * Groups whose items resolve to no employee codes are left out, so a group made only of empty
     * organizations never reaches getGroups.
     */
    private static List<AgendaFilter> parseGroups(final JSONArray array) {
        List<AgendaFilter> groups = new ArrayList<AgendaFilter>();
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String groupJson = array.optString(i);
                JSONObject group = null;
                try {
                    group = new JSONObject(groupJson);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                AgendaFilter filter = parseGroupAt(i, group);
                if (filter.getUserItems().size() > 0) {
                    groups.add(filter);
                }
            }
        }
        return groups;
    }

    /**
     * Parsing at index 0 means a group without a positive code gets code 1.
     */
    public static AgendaFilter parseGroup(JSONObject group) {
        return parseGroupAt(0, group);
    }

    @NonNull
    private static AgendaFilter parseGroupAt(final int index, JSONObject group) {
        AgendaFilter filter = new AgendaFilter();
        int code = group.optInt("code");
        if (code <= 0) {
            filter.setCode(index + 1);
        } else {
            filter.setCode(code);
        }
        filter.setName(group.optString("name"));
        filter.setDefault("1".equals(group.optString("isDefault")));
        filter.setFixed("1".equals(group.optString("isFixed")));
        JSONArray itemArr = group.optJSONArray("items");
        if (itemArr != null) {
            List<String> items = new ArrayList<String>();
            int itemSize = itemArr.length();
            for (int j = 0; j < itemSize; j++) {
                String item = itemArr.optString(j);
                items.add(item);
            }
            filter.setItems(items);
            if (code == 1) {
                filter.setUserItems(resolveNames(itemArr));
            } else {
                filter.setUserItems(resolveNamesExpanded(itemArr));
            }
        } else {
            filter.setItems(new ArrayList<String>(0));
            filter.setUserItems(new ArrayList<String>(0));
        }
        return filter;
    }

    @Override
    public List<AgendaFilter> getGroups(final int modelType) {
        JSONArray array = loadGroupsJson(modelType);
        return parseGroups(array);
    }

    /**
     * Any type other than 1 or 2 leaves the string empty, so parsing fails and null is returned.
     * Stored text that is not a JSON array also gives null, which every caller treats as nothing
     * stored.
     */
    public static JSONArray loadGroupsJson(final int modelType) {
        String jsonStr = "";
        if (modelType == 1) {// 子日程
            jsonStr = AppPreferences.getSubagendaFilters();
        } else if (modelType == 2) {// 客户拜访
            jsonStr = AppPreferences.getCustomerFilters();
        }
        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONArray(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArr;
    }

    /**
     * Does nothing when no array is stored. The new code is one above the largest stored code, so
     * stored codes 1, 2 and 5 give 6. It is written as a string, like the built-in groups.
     */
    @Override
    public void addGroup(String name, List<String> userCodes) {
        JSONArray array = loadGroupsJson(1);
        if (array != null) {
            int code = nextGroupCode();
            JSONObject group = new JSONObject();
            try {
                group.put("name", name);
                group.put("code", "" + (code + 1));/* 序号 */
                group.put("isDefault", "0");/* 是否默认项 */
                group.put("isFixed", "0");/* 是否固定项 */
                JSONArray userCodesArr = new JSONArray();
                for (String userCode : userCodes) {
                    userCodesArr.put(userCode);
                }
                group.put("items", userCodesArr);/* 列表项 */
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(group.toString());
            AppPreferences.setSubagendaFilters(array.toString());
            UserSettingSync.uploadSubagendaFilters();
        }
    }

    @Override
    public void updateGroupItems(int code, List<PopMenuItem> items) {
        JSONArray array = loadGroupsJson(1);
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String groupJson = array.optString(i);
                JSONObject group;
                try {
                    group = new JSONObject(groupJson);
                    if (code == group.optInt("code")) {
                        JSONArray itemsArr = new JSONArray();
                        for (PopMenuItem item : items) {
                            itemsArr.put(item.getCode());
                        }
                        group.put("items", itemsArr);
                        // Entries are stored as strings, so the edited object is written back into
                        // the same slot as text.
                        array.put(i, group.toString());
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AppPreferences.setSubagendaFilters(array.toString());
            UserSettingSync.uploadSubagendaFilters();
        }
    }

    @Override
    public void setDefaultGroup(int code) {
        JSONArray array = loadGroupsJson(1);
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String groupJson = array.optString(i);
                JSONObject group;
                try {
                    group = new JSONObject(groupJson);
                    if (code == group.optInt("code")) {
                        group.put("isDefault", "1");
                    } else if ("1".equals(group.optString("isDefault"))) {
                        group.put("isDefault", "0");
                    }
                    array.put(i, group.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AppPreferences.setSubagendaFilters(array.toString());
            UserSettingSync.uploadSubagendaFilters();
        }
    }

    @Override
    public boolean hasGroupName(final String name) {
        // Uses an exact, case-sensitive comparison; an empty or null name counts as absent.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        boolean has = false;
        JSONArray array = loadGroupsJson(1);
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String groupJson = array.optString(i);
                JSONObject group;
                try {
                    group = new JSONObject(groupJson);
                    if (name.equals(group.optString("name"))) {
                        has = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return has;
    }

    @Override
    public int nextGroupCode() {
        int next = 1;
        JSONArray array = loadGroupsJson(1);
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String groupJson = array.optString(i);
                JSONObject group;
                try {
                    group = new JSONObject(groupJson);
                    int code = group.optInt("code");
                    next = Math.max(code, next);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return next;
    }

    @Override
    public void saveGroups(final List<AgendaFilter> groups) {
        AppPreferences.setSubagendaFilters(groupStrings(groups));
        UserSettingSync.uploadSubagendaFilters();
    }

    /**
     * Each group goes through Gson, then is stored as the other writers store it: a group
     * string whose isDefault/isFixed are "1"/"0", the form every reader checks.
     */
    protected static String groupStrings(final List<AgendaFilter> groups) {
        JSONArray array = new JSONArray();
        try {
            for (AgendaFilter filter : groups) {
                JSONObject group = new JSONObject(GsonUtil.getGson().toJson(filter));
                group.put("isDefault", filter.isDefault() ? "1" : "0");
                group.put("isFixed", filter.isFixed() ? "1" : "0");
                array.put(group.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Looks up the stored group by code and parses it with parseGroup, so a group without a
     * positive code gets code 1.
     */
    public AgendaFilter findGroup(int code) {
        JSONObject group = getGroupJson(code);
        return parseGroup(group);
    }

    @Override
    public JSONObject getGroupJson(int code) {
        if (code > 0) {
            JSONArray array = loadGroupsJson(1);
            if (array != null) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    String groupJson = array.optString(i);
                    try {
                        JSONObject group = new JSONObject(groupJson);
                        if (code == group.optInt("code")) {
                            return group;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void deleteGroup(int code) {
        JSONArray array = loadGroupsJson(1);
        if (array != null) {
            int size = array.length();
            boolean fixDefault = false;
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                String groupJson = array.optString(i);
                try {
                    JSONObject group = new JSONObject(groupJson);
                    if (code == group.optInt("code")) {
                        if ("1".equals(group.optString("isDefault"))) {
                            fixDefault = true;
                        }
                    } else {
                        newArray.put(groupJson);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            if (fixDefault) {
                String firstJson = newArray.optString(0);
                try {
                    JSONObject first = new JSONObject(firstJson);
                    first.put("isDefault", "1");
                    newArray.put(0, first.toString());
                } catch (JSONException e) {
                }
            }
            AppPreferences.setSubagendaFilters(newArray.toString());
            UserSettingSync.uploadSubagendaFilters();
        }
    }

}
