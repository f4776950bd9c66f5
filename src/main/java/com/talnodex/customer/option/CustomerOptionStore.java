/*
 * Stores customer filter groups in app preferences and requests an upload through UserSettingSync
 * after every change. Each method that reads the data gets the array from loadGroupsJson(2). Every
 * element is a group serialized as a JSON string, with a name, a code kept as a string, isDefault
 * and isFixed flags of "0" or "1", and an items array of codes. Writers replace the whole stored
 * array with AppPreferences.setCustomerFilters and then call
 * UserSettingSync.uploadCustomerFilters. When the loaded array is null, each method stops early
 * and returns false, 1 or null where a value is due.
 */
package com.talnodex.customer.option;

import android.text.TextUtils;

import com.talnodex.util.AppPreferences;
import com.talnodex.util.GsonUtil;
import com.talnodex.util.UserSettingSync;
import com.talnodex.visit.activity.AgendaFilter;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOptionStore extends FilterGroupStore {
    @Override
    public void addGroup(String name, List<String> codes) {

        JSONArray optionArray = loadGroupsJson(2);

        if (optionArray == null) return;


        // The new code is one above the highest stored code and is never below 2. Codes 3 and 5
        // give "6", and an empty array gives "2".
        int maxCode = nextGroupCode();

        JSONObject option = new JSONObject();
        try {
            option.put("name", name);
            // The expression is evaluated left to right, so the number is added first: 5 + 1 + ""
            // gives "6", not "51".
            option.put("code", maxCode + 1 + "");
            option.put("isDefault", "0");
            option.put("isFixed", "0");

            JSONArray items = new JSONArray();

            for (String code : codes) {
                items.put(code);
            }
            option.put("items", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Groups are appended as strings, which matches how readers parse each element with new
        // JSONObject(optString(i)).
        optionArray.put(option.toString());

        AppPreferences.setCustomerFilters(optionArray.toString());
        UserSettingSync.uploadCustomerFilters();
    }

    @Override
    public void updateGroupItems(int optionCode, List<PopMenuItem> items) {
        // Only the first group whose code matches gets its items replaced with the menu items'
        // codes. When no group matches, the unchanged array is still saved and uploaded.
        JSONArray optionArray = loadGroupsJson(2);
        if (optionArray == null) return;
        int count = optionArray.length();
        for (int i = 0; i < count; i++) {
            String option = optionArray.optString(i);
            try {
                JSONObject group = new JSONObject(option);
                // optInt also parses codes stored as strings, such as "6", and a missing code
                // reads as 0.
                int code = group.optInt("code");
                if (optionCode == code) {
                    JSONArray newItems = new JSONArray();
                    for (PopMenuItem item : items) {
                        newItems.put(item.getCode());
                    }

                    group.put("items", newItems);

                    optionArray.put(i, group.toString());
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        AppPreferences.setCustomerFilters(optionArray.toString());
        UserSettingSync.uploadCustomerFilters();
    }

    @Override
    public void setDefaultGroup(int optionCode) {

        JSONArray optionArray = loadGroupsJson(2);
        if (optionArray == null) return;
        int count = optionArray.length();
        for (int i = 0; i < count; i++) {
            String option = optionArray.optString(i);
            try {
                JSONObject group = new JSONObject(option);
                int code = group.optInt("code");
                // Every group with the matching code is set to "1" and every other "1" is cleared.
                // If no code matches, the call leaves no default at all.
                if (optionCode == code) {
                    group.put("isDefault", "1");
                } else {
                    if ("1".equals(group.optString("isDefault"))) {
                        group.put("isDefault", "0");
                    }
                }

                // Each element is written back, even one that did not change.
                optionArray.put(i, group.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        AppPreferences.setCustomerFilters(optionArray.toString());
        UserSettingSync.uploadCustomerFilters();
    }

    @Override
    public boolean hasGroupName(String name) {
        boolean has = false;
        // Names are compared exactly with equals, so case and spaces count; a null or empty name
        // is never found.
        if (TextUtils.isEmpty(name)) return has;

        JSONArray optionArray = loadGroupsJson(2);
        if (optionArray == null) return has;
        int count = optionArray.length();
        for (int i = 0; i < count; i++) {
            String option = optionArray.optString(i);
            try {
                JSONObject group = new JSONObject(option);
                String groupName = group.optString("name");
                if (name.equals(groupName)) {
                    has = true;
                    break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return has;
    }

    @Override
    public int nextGroupCode() {
        // The result starts at 1, so it is at least 1 even when stored codes are lower or absent.
        int maxCode = 1;
        JSONArray optionArray = loadGroupsJson(2);
        if (optionArray == null) return maxCode;
        int count = optionArray.length();
        for (int i = 0; i < count; i++) {
            String option = optionArray.optString(i);
            try {
                JSONObject group = new JSONObject(option);
                int code = group.optInt("code");
                maxCode = (code > maxCode) ? code : maxCode;


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return maxCode;
    }

    @Override
    public void saveGroups(List<AgendaFilter> customerFilters) {
        // Replaces the stored array wholesale with the group strings of the list.
        AppPreferences.setCustomerFilters(groupStrings(customerFilters));
        UserSettingSync.uploadCustomerFilters();
    }

    @Override
    public AgendaFilter findGroup(int groupCode) {
        // An unknown or non-positive code yields null, which is passed on to parseGroup unchanged.
        JSONObject group = getGroupJson(groupCode);
        return parseGroup(group);
    }

    @Override
    public JSONObject getGroupJson(int code) {

        JSONObject optionResult = null;

        // Codes of 0 or below never match, so a group without a code, which reads as 0, cannot be
        // fetched.
        if (code > 0) {
            JSONArray optionArray = loadGroupsJson(2);
            if (optionArray == null) return optionResult;
            int count = optionArray.length();
            for (int i = 0; i < count; i++) {
                String option = optionArray.optString(i);
                try {
                    JSONObject group = new JSONObject(option);

                    int curCode = group.optInt("code");
                    if (code == curCode) {
                        optionResult = group;
                        break;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return optionResult;

    }

    @Override
    public void deleteGroup(int code) {
        JSONArray optionArray = loadGroupsJson(2);

        if (optionArray == null) return;


        JSONArray newOptionArray = new JSONArray();
        int count = optionArray.length();

        boolean isDefault = false;

        // Every group with the matching code is dropped, and the rest are copied as their original
        // strings in order. An element that fails to parse is not copied either.
        for (int i = 0; i < count; i++) {
            String option = optionArray.optString(i);
            try {
                JSONObject group = new JSONObject(option);
                int curCode = group.optInt("code");
                if (code == curCode) {
                    if ("1".equals(group.optString("isDefault"))) {
                        isDefault = true;

                    }

                    continue;
                }

                newOptionArray.put(option);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // the first remaining option becomes the default when the removed one was
        if (isDefault) {
            // If no groups remain, there is no first element to parse; the parse throws, and the
            // empty array is saved with no default.
            String first = newOptionArray.optString(0);


            try {
                JSONObject firstObj = new JSONObject(first);

                firstObj.put("isDefault", "1");

                newOptionArray.put(0, firstObj.toString());

            } catch (JSONException e) {

            }
        }


        AppPreferences.setCustomerFilters(newOptionArray.toString());

        UserSettingSync.uploadCustomerFilters();
    }
}
