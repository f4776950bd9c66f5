/*
 * Supplies the customer filter screen with its option groups and holds the current selection.
 * buildGroups always yields a customer-level group, read from the dictionary table with a
 * catch-all option at its head. It adds an employee group only when ApiConfig.isAdminOrOwner() is
 * true and the employee filter has been unhidden. Employee options come from saved groups in
 * FilterGroupStore, each turned into one item whose value is its comma-joined code list. The
 * public helpers build checked employee items from a code list or from pop-menu picks, and launch
 * the person-search screen with request code 100.
 */
package com.talnodex.sifting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.server.DictDao;
import com.talnodex.sifting.fragment.FilterDataSource;
import com.talnodex.sifting.model.SiftGroup;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.visit.activity.SubAgendaFiltersActivity;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSiftProvider implements FilterDataSource {
    /**
     * Selection returned by getSelectedItems. setItems replaces it with the caller's own list
     * reference, so later changes to that list show through here.
     */
    private List<SiftItem> items = new ArrayList<SiftItem>();
    /**
     * Starts true, so the employee group stays out until setEmployeeFilterHidden(false) is called,
     * and even then it appears only for admin or owner accounts.
     */
    private boolean employeeFilterHidden = true;
    private DictDao dataQuery = null;
    public CustomerSiftProvider() {
        // One DictDao, built with a null argument, is reused for every buildGroups call.
        dataQuery = new DictDao(null);
    }

    public void setEmployeeFilterHidden(boolean hidden){
        this.employeeFilterHidden = hidden;
    }
    @Override
    public List<SiftGroup> getGroups() {
        // Rebuilt on every call, so each caller gets fresh SiftItem objects. The options added
        // here start unchecked, and matching them to the selection is left to the caller, as
        // SiftLoadCallable does.
        return buildGroups();
    }

    public void setItems(List<SiftItem> items) {
        this.items = items;
    }

    @Override
    public List<SiftItem> getSelectedItems() {
        return items;
    }

    private List<SiftGroup> buildGroups() {
        List<SiftGroup> siftGroups = new ArrayList<SiftGroup>();
        SiftGroup group = new SiftGroup();
        group.setName(StringResources.getString(R.string.kehufenlei));
        group.setType("cust_levels");
        List<SiftItem> siftItems=buildCustomerLevels();

        group.setSiftItems(siftItems);
        siftGroups.add(group);

        // Both conditions must hold: a non-admin never sees the employee group, and an admin sees
        // it only after setEmployeeFilterHidden(false).
        if (ApiConfig.isAdminOrOwner()&&!employeeFilterHidden) {
            group = new SiftGroup();
            group.setName(StringResources.getString(R.string.xuanzeyuangong));
            group.setType("employeeCode");
            siftItems = buildEmployeeItems();
            group.setSiftItems(siftItems);
            siftGroups.add(group);
        }
        return siftGroups;
    }

    /**
     * 客户等级项列表准备
     */
    private List<SiftItem> buildCustomerLevels() {
        // Dictionary rows of type cust_levels, sorted by order_num and then text. The returned
        // list must be mutable, because the catch-all option is inserted at its head.
        List<SiftItem> siftItems = dataQuery.loadSiftingItems("cust_levels","order_num asc,text asc");

        //添加‘不限’选项
        SiftItem siftItem = new SiftItem();
        siftItem.setType("cust_levels");
        siftItem.setCheck(false);
        siftItem.setName(StringResources.getString(R.string.buxiandengji));
        siftItem.setValue("0");
        siftItem.setLabel(StringResources.getString(R.string.kehudengji));
        // Index 0 keeps the catch-all first, with value "0", ahead of the real levels.
        siftItems.add(0, siftItem);
        return siftItems;
    }



    private List<SiftItem> buildEmployeeItems(){
        List<SiftItem> items = new ArrayList<SiftItem>();

        //添加‘查找人员’选项
        SiftItem siftItem = new SiftItem();
        // The search entry always comes first, with value "0" and a search icon, ahead of any
        // saved group.
        siftItem.setType("employeeCode");
        siftItem.setIcon(R.drawable.work_icon_search);
        siftItem.setCheck(false);
        siftItem.setName(StringResources.getString(R.string.chazhaorenyuan));
        siftItem.setValue("0");
        siftItem.setLabel(StringResources.getString(R.string.renyuan));
        items.add(siftItem);

        //已保存的组
        JSONArray groups = FilterGroupStore.loadGroupsJson(2);
        JSONObject groupJson;
        // Each array element is read as a string and parsed on its own, so a malformed entry is
        // logged and skipped while the rest still become items.
        for(int i=0, len=groups.length(); i<len; i++) {
            // Reset on each pass, so a failed parse cannot reuse the previous group's object.
            groupJson=null;
            String jsonstr = groups.optString(i);

            try {
                groupJson = new JSONObject(jsonstr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(groupJson!=null) {
                siftItem = new SiftItem();
                siftItem.setType("employeeCode");
                siftItem.setCheck(false);

                String isDefault = groupJson.optString("isDefault");
                // Only an isDefault value of exactly "1" adds the fixed suffix to the name; a
                // missing key reads as an empty string and leaves the plain name.
                if ("1".equals(isDefault)) {
                    siftItem.setName(groupJson.optString("name") + " (\u9ed8\u8ba4)");
                } else {
                    siftItem.setName(groupJson.optString("name"));
                }
                List<String> codes = FilterGroupStore.extractNames(groupJson);
                String filterValues = "";
                for (int j = 0; j < codes.size(); j++) {
                    filterValues += codes.get(j) + ",";
                }
                // Codes ["a","b"] build "a,b," and are trimmed here to "a,b"; an empty code list
                // leaves an empty value.
                if (filterValues.length() > 0) {
                    filterValues = filterValues.substring(0, filterValues.length() - 1);
                }
                siftItem.setValue(filterValues);
                siftItem.setLabel(StringResources.getString(R.string.renyuan));
                items.add(siftItem);
            }
        }

        return items;
    }

    /**
     * Builds one checked employee item whose value is the codes joined by commas: ["E1","E2"]
     * gives "E1,E2", and an empty list gives "". equals then matches it against a saved-group item
     * only if the joined string is identical, order included.
     */
    public SiftItem createSelectedEmployeeItem(List<String> codes, String defaultName){
        SiftItem item;
        String filterValues = "";
        for (int j = 0; j < codes.size(); j++) {
            filterValues += codes.get(j) + ",";
        }
        if (filterValues.length() > 0) {
            filterValues = filterValues.substring(0, filterValues.length() - 1);
        }

        item = new SiftItem();
        item.setType("employeeCode");
        item.setCheck(true);
        item.setName(defaultName);
        item.setValue(filterValues);
        item.setLabel(StringResources.getString(R.string.renyuan));
        return item;
    }


    /**
     * Maps each pop-menu pick to a checked employee item with its code as the value. Entries that
     * have children get the bumen label, and the rest get the renyuan label.
     */
    public List<SiftItem> toSiftItems(List<PopMenuItem> popItems){
        List<SiftItem> siftItems = new ArrayList<SiftItem>();
        for(PopMenuItem item:popItems){
            SiftItem siftItem = new SiftItem();
            siftItem.setType("employeeCode");
            siftItem.setCheck(true);
            siftItem.setName(item.getName());
            siftItem.setValue(item.getCode());
            if(item.isHasChild()){
                siftItem.setLabel(StringResources.getString(R.string.bumen));
            }else{
                siftItem.setLabel(StringResources.getString(R.string.renyuan));
            }
            siftItems.add(siftItem);
        }
        return siftItems;
    }

    /**
     * 查找人员
     */
    public void startSubAgendaFilters(Activity context){
        // The result arrives in the activity's onActivityResult under request code 100, and the
        // target screen receives PARAM_USEDIN set to 2.
        Intent intent = new Intent();
        intent.setClass(context,
                SubAgendaFiltersActivity.class);
        intent.putExtra("PARAM_USEDIN", 2);
        context.startActivityForResult(intent, 100);
    }
}
