/*
 * Reads administrative areas from the local table v30_md_area. Each load method hands a callable
 * bound to this object to executeWithMessage together with a message number. getAreaIndexList
 * builds an alphabetically indexed list of level-2 areas. getChildAreas returns the children of a
 * parent code in id order.
 */
package com.talnodex.customernew.customer;

import android.database.Cursor;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.customernew.entity.IndexedCustomer;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.Collections;

public class CustomerAreaBiz extends AsyncTaskRunner {

    /**
     * This DbOperator is opened with the application's databaseFileName as well as the context,
     * unlike the other managers here, which pass only the context.
     */
    private DbOperator database;

    public CustomerAreaBiz(SafeHandler handler) {
        super(handler);

        database = DbOperator.getInstance(SOSApplication.getAppContext(), SOSApplication.getInstance().databaseFileName);
    }

    public void loadAreas() {

        executeWithMessage(new RootAreasCallable(this), 11);
    }

    public void loadSubAreas(String parentCode) {

        executeWithMessage(new SubAreasCallable(this, parentCode), 12);
    }

    public void loadAreaIndex() {
        // Shares message number 12 with loadSubAreas.
        executeWithMessage(new AreaIndexCallable(this), 12);
    }

    /**
     * 二级区域列表，按拼音首字母排序，非字母归入 "#"
     */
    final ArrayList<IndexedCustomer> getAreaIndexList() {

        ArrayList<IndexedCustomer> list = new ArrayList<IndexedCustomer>();

        PinyinHelper mHelper = PinyinHelper.getInstance();

        // Selects only rows with levels=2, pre-ordered by name. A null cursor skips the loop and
        // yields an empty list rather than null.
        Cursor cursor = database
                .query("v30_md_area",
                        null,
                        "levels=2",
                        null,
                        null,
                        null,
                        "name");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                IndexedCustomer area = new IndexedCustomer();
                area.setCode(cursor.getString(cursor.getColumnIndex("code")));
                area.setName(cursor.getString(cursor.getColumnIndex("name")));
                // Only the first pinyin character is kept, upper-cased. For example, pinyin
                // "beijing" gives sort letter "B". A leading digit or symbol fails the [A-Z] test,
                // and an empty pinyin skips the test entirely; both end up under "#".
                String pinyin = mHelper.toPinyin(area.getName());
                if (!TextUtils.isEmpty(pinyin)) {
                    pinyin = pinyin.substring(0, 1).toUpperCase();
                    if (pinyin.matches("[A-Z]")) {
                        area.setSortLetter(pinyin);
                        area.setFirstChar(pinyin.charAt(0));
                    } else {
                        area.setSortLetter("#");
                        area.setFirstChar('#');
                    }
                } else {
                    area.setSortLetter("#");
                    area.setFirstChar('#');
                }
                list.add(area);
            }
            cursor.close();
        }

        // The SQL name order is only the starting order; the final order is decided by
        // SortLetterComparator.
        Collections.sort(list, new SortLetterComparator());
        return list;
    }

    public void loadAreaDetail(String cityName) {

        executeWithMessage(new ChildAreasCallable(this, cityName), 13);
    }

    /**
     * 按父级编码查询下级区域
     */
    final IndexedCustomer[] getChildAreas(String cityName) {

        // Stays null when the cursor is null, so callers must handle null as well as an empty
        // array.
        IndexedCustomer[] areas = null;
        // The cityName argument is matched against parent_code, so callers pass the parent area's
        // code. Rows come back in id order.
        Cursor cursor = database
                .query("v30_md_area",
                        null,
                        "parent_code=?",
                        new String[]{cityName},
                        null,
                        null,
                        "id");
        if (cursor != null) {
            // The array is sized from getCount before iterating, so every slot is filled exactly
            // once.
            areas = new IndexedCustomer[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                IndexedCustomer area = new IndexedCustomer();
                area.setCode(cursor.getString(cursor.getColumnIndex("code")));
                area.setName(cursor.getString(cursor.getColumnIndex("name")));

                areas[i++] = area;
            }
            cursor.close();
        }

        return areas;
    }

}
