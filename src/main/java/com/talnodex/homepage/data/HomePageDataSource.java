package com.talnodex.homepage.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.waiqin.R;
import com.talnodex.work.logic.WorkMenuManager;
import com.talnodex.work.model.WorkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home page shows, by kind: 0 reports (the report carousel), 1 modules (the work grid),
 * 2 cards (the subscription cards). The code names no server path for the home page settings, so
 * they are kept on the device: each user's chosen items, in their order, are saved as JSON in the
 * preferences file "homepage_settings_&lt;uid&gt;". A user who has saved nothing sees every item
 * of the kind. The items that can be chosen are the report types the home report page shows
 * (HomePageReportFragment), the work menu's main entries (WorkMenuManager) and the three cards
 * the home page opens (VIP customers 1002, visit navigation 1003, approvals waiting for me 1004).
 */
public class HomePageDataSource {

    public static final int TYPE_REPORT = 0;
    public static final int TYPE_MODULE = 1;
    public static final int TYPE_CARD = 2;

    private static final String[] REPORT_CODES = {"F_VISITS_STATIS", "F_CUSTOMER_ALL", "F_NEW_CUSTOMER",
            "F_LOCATION", "F_WORK_ANALYSIS", "F_WORK_TRACK", "F_CUSTOMER_VISITED", "F_VISIT_RANKINGS"};
    private static final int[] REPORT_NAMES = {R.string.baifangtongji, R.string.quanbukehu, R.string.xinzengkehu,
            R.string.weizhifenbu, R.string.gongzuofenxi, R.string.gongzuoguiji, R.string.kehubaifangfenxi,
            R.string.baifangpaiming};
    private static final String[] CARD_CODES = {"1002", "1003", "1004"};
    private static final int[] CARD_NAMES = {R.string.vipkehu, R.string.baifangdaohang, R.string.daiwoshenpi};

    private final Gson gson = new Gson();

    /**
     * Every item of the kind that can be chosen, unselected, in the default order.
     */
    public List<SubscriptionItem> getAllItems(int type) {
        List<SubscriptionItem> items = new ArrayList<>();
        if (type == TYPE_REPORT) {
            for (int i = 0; i < REPORT_CODES.length; i++) {
                items.add(new SubscriptionItem(REPORT_CODES[i], StringResources.getString(REPORT_NAMES[i])));
            }
        } else if (type == TYPE_MODULE) {
            for (WorkItem workItem : WorkMenuManager.getInstance().getMainEntries()) {
                items.add(new SubscriptionItem(workItem.getId(), workItem.getName()));
            }
        } else {
            for (int i = 0; i < CARD_CODES.length; i++) {
                items.add(new SubscriptionItem(CARD_CODES[i], StringResources.getString(CARD_NAMES[i])));
            }
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
        }
        return items;
    }

    /**
     * The user's chosen items of the kind, in their saved order (all items before anything is
     * saved). Saved items the kind no longer offers are dropped.
     */
    public List<SubscriptionItem> getSubscribedItems(int type) {
        List<SubscriptionItem> all = getAllItems(type);
        String json = prefs().getString(key(type), null);
        if (json == null) {
            return all;
        }
        List<SubscriptionItem> saved = gson.fromJson(json, new TypeToken<List<SubscriptionItem>>() {
        }.getType());
        List<SubscriptionItem> items = new ArrayList<>();
        for (SubscriptionItem item : saved) {
            int i = all.indexOf(item);
            if (i >= 0) {
                SubscriptionItem known = all.get(i);
                known.setIndex(items.size());
                items.add(known);
            }
        }
        return items;
    }

    /**
     * Saves the user's chosen items of the kind in the given order.
     */
    public void saveSubscribedItems(int type, List<SubscriptionItem> items) {
        List<SubscriptionItem> ordered = SubscriptionItem.copyList(items);
        for (int i = 0; i < ordered.size(); i++) {
            ordered.get(i).setIndex(i);
            ordered.get(i).setSelected(false);
        }
        prefs().edit().putString(key(type), gson.toJson(ordered)).commit();
    }

    private static String key(int type) {
        return "subscribed_" + type;
    }

    private static SharedPreferences prefs() {
        return SOSApplication.getAppContext().getSharedPreferences(
                "homepage_settings_" + UserInfo.getUserInfo().getUid(), Context.MODE_PRIVATE);
    }
}
