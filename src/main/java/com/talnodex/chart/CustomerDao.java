/*
 * Reads customer rows from the local database into MarketItem objects, either from SQL the caller
 * supplies or from every row of v30_md_customer. Both public queries walk a cursor and pass each
 * row to readCustomer, which copies columns onto MarketItem setters and splits the coordinate
 * string. For "dis" rows it also adds dealer totals and dictionary texts. Any exception stops the
 * walk, and the items collected so far are returned; the outer cursor is closed in finally
 * whenever one was obtained.
 */
package com.talnodex.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;

import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.List;

@TargetApi(9)
public class CustomerDao {
    private Context context;
    private DbOperator dbManager;

    public CustomerDao(Context context) {
        this.context = context;
        this.dbManager = DbOperator.getInstance(this.context);
    }

    /**
     * The sql string is run unchanged through rawQuery. The returned list is never null; it is
     * empty when the query yields no rows.
     */
    public List<MarketItem> queryCustomers(String sql) {
        List<MarketItem> pointsList = new ArrayList<MarketItem>();
        Cursor cursor = null;
        try {
            cursor = this.dbManager.rawQuery(sql);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    MarketItem customer = readCustomer(cursor);
                    pointsList.add(customer);
                    cursor.moveToNext();
                }
            }
        } catch (NumberFormatException ex) {
            // A NumberFormatException from a count or coordinate column ends the loop. Rows
            // already added stay in the result.
            ex.printStackTrace();
            return pointsList;
        } catch (Exception e) {
            // Other failures are handled the same way; for example, a coordinate without a comma
            // throws here.
            e.printStackTrace();
            return pointsList;
        } finally {
            // The per-row cursors opened in readCustomer and lookupDictionaryText are closed
            // there; this closes only the outer query cursor.
            if (cursor != null)
                cursor.close();
        }
        return pointsList;

    }

    /**
     * The same loop as queryCustomers, run over a fixed SELECT of every row in v30_md_customer.
     */
    public List<MarketItem> loadAllCustomers() {
        List<MarketItem> pointsList = new ArrayList<MarketItem>();
        Cursor cursor = null;
        try {
            cursor = this.dbManager.rawQuery("SELECT * FROM v30_md_customer");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    MarketItem customer = readCustomer(cursor);
                    pointsList.add(customer);
                    cursor.moveToNext();
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return pointsList;
        } catch (Exception e) {
            e.printStackTrace();
            return pointsList;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pointsList;
    }

    /**
     * The columns map onto setters whose names differ: type goes to deptName, address to
     * shortName, sowAmount to growCount, fatAmount to reduceCount and customerStatus to areaName.
     * The two parts of coordinate go to netValue and revenue.
     */
    private MarketItem readCustomer(Cursor cursor) {
        MarketItem customer = new MarketItem();
        customer.setName(cursor.getString(cursor.getColumnIndex("name")));
        customer.setCode(cursor.getString(cursor.getColumnIndex("code")));
        customer.setDeptName(cursor.getString(cursor.getColumnIndex("type")));
        customer.setShortName(cursor.getString(cursor.getColumnIndex("address")));
        String sownum = cursor.getString(cursor.getColumnIndex("sowAmount"));
        // An empty count string leaves the count unset. A non-numeric one throws
        // NumberFormatException to the caller's catch.
        if (!sownum.isEmpty()) {
            customer.setGrowCount(Integer.parseInt(sownum));
        }
        String fatnum = cursor.getString(cursor.getColumnIndex("fatAmount"));
        if (!fatnum.isEmpty()) {
            customer.setReduceCount(Integer.parseInt(fatnum));
        }
        // For dealers, the sums replace the counts parsed just above. For example, two rows with
        // this disCode and sowAmount 10 and 5 give growCount 15 and count 2.
        if (customer.getDeptName().equals("dis")) {
            // Totals over all customers that belong to this dealer
            Cursor bossCursor = this.dbManager.query("v30_md_customer",
                    new String[]{"sum(sowAmount)", "sum(fatAmount)", "count(*)"}, "disCode=?",
                    new String[]{String.valueOf(customer.getCode())}, null, null, null);
            if (bossCursor != null && bossCursor.moveToFirst()) {
                customer.setGrowCount(bossCursor.getInt(0));
                customer.setReduceCount(bossCursor.getInt(1));
                customer.setCount(bossCursor.getInt(2));
            }
            // Both codes are turned into display text through the dictionary table. Each becomes
            // "" when its column is null or no dictionary row matches.
            customer.setTitle(lookupDictionaryText(cursor.getString(cursor.getColumnIndex("isUniqueSale"))));
            customer.setUnit(lookupDictionaryText(cursor.getString(cursor.getColumnIndex("fundAbility"))));
            bossCursor.close();
        }
        customer.setAreaName(cursor.getString(cursor.getColumnIndex("customerStatus")));
        String lonlat = cursor.getString(cursor.getColumnIndex("coordinate"));
        // coordinate must be "first,second". For example, "116.4,39.9" gives netValue 116.4 and
        // revenue 39.9, which CustomerMarkerManager later scales into a map point.
        String[] temp = lonlat.split(",");
        double[] lnglat = new double[]{Double.parseDouble(temp[0]), Double.parseDouble(temp[1])};
        customer.setNetValue(lnglat[0]);
        customer.setRevenue(lnglat[1]);
        return customer;
    }

    /**
     * Returns the text column of the first dictionary row whose code matches. A null code returns
     * "" without running a query.
     */
    private String lookupDictionaryText(String code) {
        String result = "";
        if (code == null)
            return result;
        Cursor cursor = this.dbManager.query("v30_md_ent_dictionary",
                null, "code=?", new String[]{code}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex("text"));
            }
            cursor.close();
        }
        return result;
    }
}
