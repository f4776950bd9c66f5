/*
 * Supplies the product filter screen with a single category group and keeps the chosen categories.
 * The group lists a select-category action, followed by recently used categories read as JSON from
 * AppPreferences. Any option equal by type and value to a held item is marked checked.
 * saveRecentItems writes back the same "recently" shape that buildCategoryItems reads, so the two
 * must agree on it. startProductSelect sends the checked values to the category picker with
 * request code 121, and loadSelectedItems and applySelection turn a comma-separated code string
 * into checked items by looking up each code in ProductRepo.
 */
package com.talnodex.sifting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.product.activity.ProductTypeSelectActivity;
import com.talnodex.sifting.fragment.FilterDataSource;
import com.talnodex.sifting.model.SiftGroup;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSiftProvider implements FilterDataSource{
    // 筛选条件项
    private List<SiftItem> items = new ArrayList<SiftItem>();

    @Override
    public List<SiftGroup> getGroups() {
        // Calls buildGroups each time, so the check marks reflect items as they are at the moment
        // of the call.
        return buildGroups();
    }

    public void setItems(List<SiftItem> items) {
        // Stores the reference itself, so later changes to the caller's list show up in
        // getSelectedItems and in the next buildGroups.
        this.items = items;
    }

    @Override
    public List<SiftItem> getSelectedItems() {
        return items;
    }

    public List<SiftGroup> buildGroups() {
        List<SiftGroup> siftGroups = new ArrayList<SiftGroup>();

        // 产品分类
        SiftGroup group = new SiftGroup();
        group.setName(StringResources.getString(R.string.chanpinfenlei));
        // The select-category action has value "0", so it is checked only if a held item of type
        // classic also has value "0".
        List<SiftItem> siftItems = buildCategoryItems();
        for (SiftItem item : siftItems) {
            // items holds SiftItem objects, matched by SiftItem.equals (type and value).
            if (items.contains(item)) {
                item.setCheck(true);
            }
        }
        group.setSiftItems(siftItems);
        siftGroups.add(group);

        return siftGroups;
    }

    /**
     * Always returns at least the select-category entry at index 0, with recent entries following
     * in stored order.
     */
    public List<SiftItem> buildCategoryItems(){
        List<SiftItem> list = new ArrayList<SiftItem>();

        // 全部选项
        SiftItem item = new SiftItem();
        item.setType("classic");
        item.setIcon(R.drawable.product_filter_select);
        item.setCheck(false);
        item.setName(StringResources.getString(R.string.xuanzefenlei));
        item.setValue("0");
        item.setLabel(StringResources.getString(R.string.fenlei));
        list.add(item);

        // 最近使用的分类
        String jsonStr = AppPreferences.getProductFilterRecentClassic();
        // With no stored string, only the action entry is returned.
        if (!TextUtils.isEmpty(jsonStr)){
            try {
                Gson gson = new Gson();
                // Expects an object holding a "recently" array. A missing key or malformed text
                // throws JSONException, which is logged and leaves the list with whatever entries
                // were added before the failure.
                JSONObject object = new JSONObject(jsonStr);
                JSONArray array = object.getJSONArray("recently");
                RecentProductEntry entry;
                SiftItem siftItem;

                for (int i = 0; i < array.length(); i++){
                    // Each element is re-serialised and parsed by Gson into a RecentProductEntry.
                    // Only code and name are used; the label comes from the fenlei string rather
                    // than the stored label.
                    entry = gson.fromJson(array.get(i).toString(), RecentProductEntry.class);
                    siftItem = new SiftItem();
                    siftItem.setType("classic");
                    siftItem.setCheck(false);
                    siftItem.setName(entry.getName());
                    siftItem.setValue(entry.getCode());
                    siftItem.setLabel(StringResources.getString(R.string.fenlei));
                    list.add(siftItem);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public void saveRecentItems(List<SiftItem> items){
        // A null or empty list stores nothing and keeps what was stored before.
        if (items != null && items.size() != 0){
            // The stored list is replaced, not merged: saving [A, B] after [C] leaves only [A, B].
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                for (SiftItem item : items) {
                    if (!item.getValue().equals("0")){ //"0"是全部选项，不设置在最近访问中
                        RecentProductEntry entry = new RecentProductEntry(this);
                        entry.setName(item.getName());
                        entry.setCode(item.getValue());
                        entry.setLabel(item.getLabel());
                        String jsonStr = gson.toJson(entry);
                        // The Gson text is turned back into a JSONObject so that it sits in the
                        // array as an object rather than as a quoted string.
                        JSONObject jsonObject1 = new JSONObject(jsonStr);
                        jsonArray.put(jsonObject1);
                    }
                }
                jsonObject.put("recently", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Written even if a JSONException was caught. The object may then lack the "recently"
            // key, which buildCategoryItems treats as a parse failure.
            AppPreferences.setProductFilterRecentClassic(jsonObject.toString());
        }
    }

    // 选择产品分类
    public void startProductSelect(Activity context, List<SiftItem> items){
        // Only checked items contribute codes, so checked values 12 and 15 are sent as "12,15";
        // isMult is set to true, and the result returns under request code 121.
        Intent intent = new Intent();
        intent.setClass(context, ProductTypeSelectActivity.class);
        String names = joinSelectedValues(items);
        intent.putExtra("flag_select_filter_items", names);
        intent.putExtra("isMult",true);
        context.startActivityForResult(intent, 121);
    }

    /**
     * Returns "" for a null or empty list, or when nothing is checked.
     */
    private String joinSelectedValues(List<SiftItem> selectedList){
        String filterValues = "";
        if (selectedList != null && selectedList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SiftItem selectItem : selectedList) {
                if(selectItem.isCheck()) {
                    builder.append(selectItem.getValue() + ",");
                }
            }
            filterValues = builder.toString();
            // Strips the trailing comma. A builder holding only "," (one checked item with an
            // empty value) has length 1 and yields "".
            if(!TextUtils.isEmpty(filterValues)&&filterValues.length()>1) {
                return filterValues.substring(0, filterValues.length() - 1);
            }
        }

        return "";
    }

    /**
     * Codes with no matching product are dropped, so "A,B" where only A exists gives one item; a
     * null or empty string gives an empty list.
     */
    public List<SiftItem> loadSelectedItems(String codes){
        List<SiftItem> list = new ArrayList<SiftItem>();
        ProductRepo productDao = new ProductRepo();
        ProductEntity product;
        if (!TextUtils.isEmpty(codes)){
            String[] cArr = codes.split(",");
            for (String code : cArr){
                product = productDao.findByCode(code);
                if (product != null) {
                    SiftItem siftItem = new SiftItem();
                    siftItem.setCheck(true);
                    siftItem.setType("classic");
                    siftItem.setValue(product.getCode());
                    siftItem.setLabel(StringResources.getString(R.string.fenlei));
                    siftItem.setName(product.getName());
                    list.add(siftItem);
                }
            }
        }
        return list;
    }

    /**
     * Clears every check in items, then adds or replaces one checked item per known code; items
     * whose code is not in the string stay in the list unchecked. items must be non-null whenever
     * codes is non-empty, because addOrReplace iterates it.
     */
    public void applySelection(List<SiftItem> items,String codes){
        ProductRepo productDao = new ProductRepo();
        ProductEntity product;
        if (items != null && items.size() > 0){
            for (SiftItem item : items){
                item.setCheck(false);
            }
        }
        if (!TextUtils.isEmpty(codes)){
            String[] cArr = codes.split(",");
            for (String code : cArr){
                product = productDao.findByCode(code);
                if (product != null){
                    SiftItem siftItem = new SiftItem();
                    siftItem.setCheck(true);
                    siftItem.setType("classic");
                    siftItem.setValue(product.getCode());
                    siftItem.setLabel(StringResources.getString(R.string.fenlei));
                    siftItem.setName(product.getName());
                    addOrReplace(items,siftItem);
                }
            }

        }
    }

    /**
     * Replaces the first entry equal by type and value, so the fresh name and label win; otherwise
     * it appends. At most one entry is touched per call.
     */
    private void addOrReplace(List<SiftItem> items,SiftItem item){
        boolean found = false;
        for (int i = 0; i < items.size(); i++){
            if (items.get(i).equals(item)){
                items.set(i,item);
                found = true;
                break;
            }
        }
        if (!found){
            items.add(item);
        }
    }
}
