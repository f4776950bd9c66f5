/*
 * Builds and stores the category filter used by the product list. loadClasses hands
 * ClassGroupLoader to executeWithCallback, and ClassLoadCallback posts the resulting groups to the
 * handler as message 109. The filter items are a fixed head item followed by recently used
 * categories kept as JSON in AppPreferences, which saveRecentClasses rewrites and loadClassList
 * reads back. markSelectedClasses works on a list the caller already holds, merging in checked
 * items for categories found in the local database.
 */
package com.talnodex.product.logic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductClassManager extends AsyncTaskRunner {

    /**
     * Used only by markSelectedClasses, to turn category codes into local rows.
     */
    private ProductRepo productDao = new ProductRepo();

    public ProductClassManager(SafeHandler handler) {
        super(handler);
    }

    public void loadClasses(ArrayList<String> classicIds) {
        executeWithCallback(new ClassGroupLoader(this, classicIds), new ClassLoadCallback(this));
    }

    /**
     * Returns a list with a single group whose items are loadClassList's items, each checked when
     * its value is in classicIds. For example, ids ["A12"] with recent codes A12 and B7 check only
     * the A12 item; passing "0" would also check the head item, because that is its value.
     */
    final List<FilterGroup> buildClassGroups(ArrayList<String> classicIds) {
        List<FilterGroup> list = new ArrayList<FilterGroup>();
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setName(StringResources.getString(R.string.chanpinfenlei));
        List<FilterItem> filterItemList = loadClassList();
        for (FilterItem item : filterItemList) {
            if (classicIds.contains(item.getValue())) {
                item.setCheck(true);
            }
        }

        filterGroup.setFilterItems(filterItemList);
        list.add(filterGroup);
        return list;
    }

    /**
     * 首项为"选择分类"，其后为最近使用的分类
     *
     * @return 分类筛选项列表
     */
    public List<FilterItem> loadClassList() {
        List<FilterItem> list = new ArrayList<FilterItem>();
        //headView
        FilterItem headItem = new FilterItem();
        headItem.setType("classic");
        headItem.setIcon(R.drawable.product_filter_select);
        headItem.setCheck(false);
        headItem.setName(StringResources.getString(R.string.xuanzefenlei));
        // Value "0" marks the head item; saveRecentClasses skips items with this value, so it is
        // never stored as a recent category.
        headItem.setValue("0");
        headItem.setLabel(StringResources.getString(R.string.fenlei));
        list.add(headItem);

        // The stored text has the shape {"recently":[{"name":…,"code":…,"lable":…}]} as written by
        // saveRecentClasses; the stored label is not read back here, and every item gets its label
        // from resources instead.
        String jsonStr = AppPreferences.getProductFilterRecentClassic();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.getJSONArray("recently");
                // Each array element is turned back into a string and parsed by Gson, so its keys
                // are matched to RecentClassEntry fields by name.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object jsonobj = jsonArray.get(i);
                    String jsonStr2 = jsonobj.toString();
                    RecentClassEntry recent = gson.fromJson(jsonStr2, RecentClassEntry.class);

                    FilterItem item = new FilterItem();
                    item.setType("classic");
                    item.setCheck(false);
                    item.setName(recent.getName());
                    item.setValue(recent.getCode());
                    item.setLabel(StringResources.getString(R.string.fenlei));
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Replaces the stored recent list with every non-head item of filterItemList, in order; a null
     * or empty list leaves the stored value untouched. For example, items with values 0, A12 and
     * B7 store two entries, A12 then B7.
     */
    public void saveRecentClasses(List<FilterItem> filterItemList) {
        if (null != filterItemList && filterItemList.size() != 0) {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                for (FilterItem item : filterItemList) {
                    if(!item.getValue().equals("0")) {
                        RecentClassEntry recent = new RecentClassEntry();
                        recent.setName(item.getName());
                        recent.setCode(item.getValue());
                        recent.setLabel(item.getLabel());
                        String jsonStr = gson.toJson(recent);
                        JSONObject jobj = new JSONObject(jsonStr);
                        jsonArray.put(jobj);
                    }
                }
                jsonObject.put("recently", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppPreferences.setProductFilterRecentClassic(jsonObject.toString());
        }
    }

    /**
     * 标示选中项
     *
     * @param classes
     * @param classIds
     */
    public List<FilterItem> markSelectedClasses(List<FilterItem> classes, String classIds) {

        if (classes != null && classes.size() > 0) {
            for (FilterItem item : classes) {
                item.setCheck(false);
            }
        }

        if (!TextUtils.isEmpty(classIds)) {
            String[] codes = classIds.split(",");
            for (String code : codes) {
                ProductEntity productEntity = productDao.findByCode(code);
                if (productEntity == null) continue;

                FilterItem classicItem = new FilterItem();
                classicItem.setCheck(true);
                classicItem.setType("classic");
                classicItem.setValue(productEntity.getCode());
                classicItem.setLabel(StringResources.getString(R.string.fenlei));
                classicItem.setName(productEntity.getName());
                addOrReplaceItem(classes, classicItem);
            }
        }
        return classes;

    }

    /**
     * Matching uses FilterItem.equals and replaces only the first equal item; when nothing
     * matches, the new item is appended at the end.
     */
    private void addOrReplaceItem(List<FilterItem> classes, FilterItem classicItem) {
        boolean isFound = false;
        for (int i = 0; i < classes.size(); i++) {
            FilterItem x = classes.get(i);
            if (x.equals(classicItem)) {
                classes.set(i, classicItem);
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            classes.add(classicItem);
        }
    }

}
