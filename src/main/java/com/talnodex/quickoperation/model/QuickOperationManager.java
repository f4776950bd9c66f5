/*
 * Builds the catalogue of quick operations and saves or restores the user's chosen subset in
 * session preferences. Items are rebuilt on every call from fixed type codes, and the build flavor
 * decides which entries exist. A selection is stored as its priorities joined by "==". On reading,
 * each stored id is matched back against a fresh catalogue, and the preset list is the fallback
 * when nothing matches. The unselected list is the full catalogue minus the current selection,
 * matched through the items' priority-based equality.
 */
package com.talnodex.quickoperation.model;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：模块管理
 */

public class QuickOperationManager {

    /**
     * A format marker written next to the selection. It is read back but never changes the
     * outcome.
     */
    private static final String PREF_QUICK_OPERATION_VERSION_KEY = "QUICK_OPERATION_VERSION";
    private static final String PREF_QUICK_OPERATION_VERSION_VALUE = "v1";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile QuickOperationManager mInstance;

    private static final String PREF_QUICK_OPERATION = "quick_operation";
    private static final String PREF_ITEM_SEPARATOR = "==";

    /**
     * These codes are used as each item's priority, which is both its stored id and its equality
     * key. Changing one makes any previously saved selection that holds the old value stop
     * matching.
     */
    public static final int TYPE_XINJIANBAIFANG = 1001;
    public static final int TYPE_XINJIANRENWU = 1002;
    public static final int TYPE_XINJIANKEHU = 1003;
    public static final int TYPE_KAOQINDAKA = 1004;
    public static final int TYPE_FAQISHENPI = 1005;
    public static final int TYPE_FAQIRIBAO = 1006;
    public static final int TYPE_CHAZHAOKEHU = 1007;
    public static final int TYPE_CHAZHAOTONGSHI = 1008;
    public static final int TYPE_FAQILIAOTIAN = 1009;
    public static final int TYPE_XINJIANPEIXUN = 1010;
    public static final int TYPE_XINJIANHUIYI = 1011;

    private static final String TAG = QuickOperationManager.class.getSimpleName();

    private QuickOperationManager() {

    }

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static QuickOperationManager getInstance() {
        if(null == mInstance) {
            synchronized (QuickOperationManager.class) {
                if(null == mInstance) {
                    mInstance = new QuickOperationManager();
                }
            }
        }

        return mInstance;
    }

    // 检查版本号（目前任何版本都视为有效）
    private boolean isVersionValid(String version) {
        boolean isVersionValid = true;
        return isVersionValid;
    }
    // 存储用户选择的快捷操作
    public void saveSelectedOperations(List<QuickOperationItem> operations) {
        // A null or empty list writes nothing, so the previous selection stays in preferences.
        if (operations != null && operations.size() > 0) {
            AppPreferences.setSessionString(PREF_QUICK_OPERATION_VERSION_KEY, PREF_QUICK_OPERATION_VERSION_VALUE);
            StringBuilder sb = new StringBuilder();
            int size = operations.size();
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    sb.append(PREF_ITEM_SEPARATOR);
                }
                // Only the priority is stored. For example, items 1001, 1004 and 1009 are saved as
                // "1001==1004==1009".
                sb.append(operations.get(i).getPriority());
            }

            AppPreferences.setSessionString(PREF_QUICK_OPERATION, sb.toString());
        }
    }

    // 获取用户选择的快捷操作
    public List<QuickOperationItem> getSelectedOperations() {
        List<QuickOperationItem> selected = new ArrayList<>();
        String idsString = AppPreferences.getSessionString(PREF_QUICK_OPERATION, "");
        String version = AppPreferences.getSessionString(PREF_QUICK_OPERATION_VERSION_KEY, "v1");
        if (!TextUtils.isEmpty(idsString) && isVersionValid(version)) {
            List<QuickOperationItem> all = getAllOperations();
            // Each id is compared by value against the freshly built catalogue. An id with no
            // match is skipped, and the stored order becomes the order of the result. A
            // non-numeric piece makes Integer.valueOf throw NumberFormatException.
            String[] ids = idsString.split(PREF_ITEM_SEPARATOR);
            for (String idStr : ids) {
                for (QuickOperationItem toggle : all) {
                    if (toggle.getPriority() == Integer.valueOf(idStr)) {
                        selected.add(toggle);
                        break;
                    }
                }
            }
        }

        // An empty or unmatched stored value falls back to the preset list, so callers always get
        // a non-empty list.
        if (selected == null || selected.size() == 0) {
            Log.w(TAG, StringResources.getString(R.string.weiduqudaokuaijiecaozuopeizhi));
            selected = getPresetOperations();
        } else {
            // In the waiqin flavor, task, training and meeting entries are removed from a stored
            // selection.
            if (BuildFlavor.isWaiqinFlavor()) {
                List<QuickOperationItem> filter = new ArrayList<>();
                for (QuickOperationItem item : selected) {
                    int priority = item.getPriority();
                    if (priority != TYPE_XINJIANRENWU && priority != TYPE_XINJIANPEIXUN && priority != TYPE_XINJIANHUIYI) {
                        filter.add(item);
                    }
                }
                
                selected = filter;
            }
        }

        return selected;
    }
    // 获取用户未选择的快捷操作
    public List<QuickOperationItem> getUnselectedOperations() {
        // Both lists are rebuilt independently. remove works because equals compares priorities,
        // and the result keeps catalogue order.
        List<QuickOperationItem> all = getAllOperations();
        List<QuickOperationItem> selected = getSelectedOperations();
        for (QuickOperationItem s : selected) {
            all.remove(s);
        }
        return all;
    }

    // 获取所有的快捷操作
    private List<QuickOperationItem> getAllOperations() {
        // The presets come first, followed by training and meeting in non-waiqin flavors only.
        // This order is the order of the unselected group.
        List<QuickOperationItem> result = new ArrayList<>();
        result.addAll(getPresetOperations());
        
        if (!BuildFlavor.isWaiqinFlavor()) {
            QuickOperationItem xingjianpeixun4Eng = new QuickOperationItem();
            xingjianpeixun4Eng.setName(StringResources.getString(R.string.xinzengpeixun));
            xingjianpeixun4Eng.setIcon(R.drawable.quick_operation_new_peixun);
            xingjianpeixun4Eng.setPriority(TYPE_XINJIANPEIXUN);
            xingjianpeixun4Eng.setUserTrackName("xzpx");
            
            QuickOperationItem xingjianhuiyi = new QuickOperationItem();
            xingjianhuiyi.setName(StringResources.getString(R.string.xinzenghuiyi));
            xingjianhuiyi.setIcon(R.drawable.quick_operation_new_huiyi);
            xingjianhuiyi.setPriority(TYPE_XINJIANHUIYI);
            xingjianhuiyi.setUserTrackName("xzhy");
            
            result.add(xingjianpeixun4Eng);
            result.add(xingjianhuiyi);
        }

        return result;
    }
    
    /**
     * Creates nine items but adds the task item only outside the waiqin flavor, so that flavor
     * gets eight. Names are resolved from string resources on each call.
     */
    private List<QuickOperationItem> getPresetOperations() {
        List<QuickOperationItem> presetItems = new ArrayList<>();
        QuickOperationItem xingjianbaifang = new QuickOperationItem();
        xingjianbaifang.setName(StringResources.getString(R.string.xinzengbaifang));
        xingjianbaifang.setIcon(R.drawable.quick_operation_temp_visit);
        xingjianbaifang.setPriority(TYPE_XINJIANBAIFANG);
        xingjianbaifang.setUserTrackName("lsbf");

        QuickOperationItem xingjianrenwu = new QuickOperationItem();
        xingjianrenwu.setName(StringResources.getString(R.string.xinzengrenwu));
        xingjianrenwu.setIcon(R.drawable.quick_operation_new_task);
        xingjianrenwu.setPriority(TYPE_XINJIANRENWU);
        xingjianrenwu.setUserTrackName("xzrw");
        
        QuickOperationItem xingjiankehu = new QuickOperationItem();
        xingjiankehu.setName(StringResources.getString(R.string.xinzengkehu));
        xingjiankehu.setIcon(R.drawable.quick_operation_new_customer);
        xingjiankehu.setPriority(TYPE_XINJIANKEHU);
        xingjiankehu.setUserTrackName("xzkh");
        
        QuickOperationItem kaoqindaka = new QuickOperationItem();
        kaoqindaka.setName(StringResources.getString(R.string.kaoqindaka));
        kaoqindaka.setIcon(R.drawable.quick_operation_kaoqin);
        kaoqindaka.setPriority(TYPE_KAOQINDAKA);
        kaoqindaka.setUserTrackName("kqdk");
        
        QuickOperationItem faqishenpi = new QuickOperationItem();
        faqishenpi.setName(StringResources.getString(R.string.faqishenpi));
        faqishenpi.setIcon(R.drawable.quick_operation_shenpi);
        faqishenpi.setPriority(TYPE_FAQISHENPI);
        faqishenpi.setUserTrackName("fqsp");
        
        QuickOperationItem faqiribao = new QuickOperationItem();
        faqiribao.setName(StringResources.getString(R.string.faqiribao));
        faqiribao.setIcon(R.drawable.quick_operation_work_daily);
        faqiribao.setPriority(TYPE_FAQIRIBAO);
        faqiribao.setUserTrackName("fqrb");
        
        QuickOperationItem chazhaokehu = new QuickOperationItem();
        chazhaokehu.setName(StringResources.getString(R.string.chazhaokehu));
        chazhaokehu.setIcon(R.drawable.quick_operation_find_customer);
        chazhaokehu.setPriority(TYPE_CHAZHAOKEHU);
        chazhaokehu.setUserTrackName("czkh");
        
        QuickOperationItem chazhaotongshi = new QuickOperationItem();
        chazhaotongshi.setName(StringResources.getString(R.string.chazhaotongshi));
        chazhaotongshi.setIcon(R.drawable.quick_operation_colleague);
        chazhaotongshi.setPriority(TYPE_CHAZHAOTONGSHI);
        chazhaotongshi.setUserTrackName("czts");
        
        QuickOperationItem faqiliaotian = new QuickOperationItem();
        faqiliaotian.setName(StringResources.getString(R.string.faqiliaotian));
        faqiliaotian.setIcon(R.drawable.quick_operation_chat);
        faqiliaotian.setPriority(TYPE_FAQILIAOTIAN);
        faqiliaotian.setUserTrackName("fqlt");
        
        presetItems.add(xingjianbaifang);
        if (!BuildFlavor.isWaiqinFlavor()) {
            presetItems.add(xingjianrenwu);
        }
        presetItems.add(xingjiankehu);
        presetItems.add(kaoqindaka);
        presetItems.add(faqishenpi);
        presetItems.add(faqiribao);
        presetItems.add(chazhaokehu);
        presetItems.add(chazhaotongshi);
        presetItems.add(faqiliaotian);
        return presetItems;
    }
    
}
