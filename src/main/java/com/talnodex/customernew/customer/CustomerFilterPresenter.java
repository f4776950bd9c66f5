/*
 * Builds the groups shown in the customer filter menu and remembers recently chosen employees.
 * loadCategories hands CategoryLoadTask and CategoryResultCallback to executeWithCallback, and
 * those two call back into buildCategories and post the result as message 11. The recent-employee
 * list round-trips through AppPreferences as {"recently":[...]}: saveRecent writes it and
 * buildEmployeeList reads it back.
 */
package com.talnodex.customernew.customer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.server.DictDao;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerFilterPresenter extends AsyncTaskRunner {
    /**
     * The dictionary source for customer levels; it is created with the same handler the presenter
     * was given.
     */
    private DictDao remote = null;

    public CustomerFilterPresenter(SafeHandler handler) {
        super(handler);
        remote = new DictDao(handler);
    }

    public void loadCategories() {
        super.executeWithCallback(new CategoryLoadTask(this), new CategoryResultCallback(this));
    }

    /**
     * Always returns the level group first; the employee group is added second, and only when
     * ApiConfig.isAdminOrOwner is true, so other users get a one-element list.
     */
    final List<FilterGroup> buildCategories() {
        List<FilterGroup> allMenus = new ArrayList<FilterGroup>();
        FilterGroup group = new FilterGroup();
        group.setTitle(StringResources.getString(R.string.kehufenlei));
        group.setItems(this.buildLevels());
        allMenus.add(group);

        if(ApiConfig.isAdminOrOwner()) {
            FilterGroup group3 = new FilterGroup();
            group3.setTitle(StringResources.getString(R.string.xuanzeyuangong));
            group3.setItems(this.buildEmployeeList());
            allMenus.add(group3);
        }

        return allMenus;
    }

    /**
     * Puts an "unrestricted level" entry with code "0" at index 0, so it is listed before every
     * level loaded for key "cust_levels" in ascending order.
     */
    private List<FilterItem> buildLevels() {
        List<FilterItem> levels = remote.loadCustomerLevels("cust_levels", "asc");
        FilterItem level = new FilterItem();
        level.setFilterKey("cust_levels");
        level.setChecked(false);
        level.setName(StringResources.getString(R.string.buxiandengji));
        level.setCode("0");
        level.setLabel(StringResources.getString(R.string.kehudengji));
        levels.add(0, level);
        return levels;
    }

    /**
     * The first item is always the search entry with code "0" and a search icon; stored recent
     * employees follow in their saved order, each keyed "employeeCode".
     */
    public List<FilterItem> buildEmployeeList() {
        List<FilterItem> employees = new ArrayList<FilterItem>();
        FilterItem employee = new FilterItem();
        employee.setFilterKey("employeeCode");
        employee.setIconRes(R.drawable.work_icon_search);
        employee.setChecked(false);
        employee.setName(StringResources.getString(R.string.chazhaorenyuan));
        employee.setCode("0");
        employee.setLabel(StringResources.getString(R.string.renyuan));
        employees.add(employee);

        String recentlyJSON = AppPreferences.getCustomerFilterRecentEmployees();

        // A missing or empty preference gives a list that holds only the search entry.
        if(!TextUtils.isEmpty(recentlyJSON)){
            try {
                Gson gson = new Gson();
                JSONObject recentlyObj = new JSONObject(recentlyJSON);
                // If the stored JSON lacks "recently" or a parse fails, the exception is caught
                // and printed, and the items added before the failure are kept.
                JSONArray recentlyArray = recentlyObj.getJSONArray("recently");
                for(int i=0; i<recentlyArray.length(); i++){
                    String recentEmployeeJSON = recentlyArray.get(i).toString();
                    RecentEmployee recentlyEmployee = gson.fromJson(recentEmployeeJSON, RecentEmployee.class);
                    FilterItem item = new FilterItem();
                    item.setFilterKey("employeeCode");
                    item.setChecked(false);
                    item.setName(recentlyEmployee.getName());
                    item.setCode(recentlyEmployee.getCode());
                    item.setLabel(recentlyEmployee.getLabel());
                    employees.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return employees;
    }

    /**
     * Replaces the stored list rather than merging with it: for checked = [search entry "0",
     * employee "E1"], the stored value becomes {"recently":[{"code":"E1",...}]}. A null or empty
     * list returns early and leaves the old value in place.
     */
    public void saveRecent(List<FilterItem> checked){
        if(checked==null || checked.size()==0) {
            return;
        }
        Gson gson = new Gson();
        JSONObject resultObj =new JSONObject();
        JSONArray recentlyArray = new JSONArray();
        RecentEmployee recentEmployee;
        try {
            for(FilterItem item : checked){
                // This skips the code "0" search placeholder and any item without a code, so only
                // real employees are remembered; if every item is skipped, {"recently":[]} is
                // written and the old list is cleared.
                if(!TextUtils.isEmpty(item.getCode()) && !"0".equals(item.getCode())){
                    recentEmployee = new RecentEmployee(this);
                    recentEmployee.setName(item.getName());
                    recentEmployee.setCode(item.getCode());
                    recentEmployee.setLabel(item.getLabel());

                    // Gson leaves out the transient presenter field, so each entry holds only
                    // code, name and label.
                    String recentEmployeeJSON = gson.toJson(recentEmployee);
                    JSONObject rJSON = new JSONObject(recentEmployeeJSON);
                    recentlyArray.put(rJSON);
                }
            }


            resultObj.put("recently", recentlyArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppPreferences.setCustomerFilterRecentEmployees(resultObj.toString());
    }

}
