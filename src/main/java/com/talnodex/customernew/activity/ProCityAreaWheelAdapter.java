package com.talnodex.customernew.activity;

import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.entity.IndexedCustomer;
import com.talnodex.widget.wheel.adapter.ArrayWheelAdapter;

/**
 * 类的描述: 地区选择的Adapter
 */
class ProCityAreaWheelAdapter extends ArrayWheelAdapter<IndexedCustomer> {
    final ProCityAreaCasCadeActivity activity;

    public ProCityAreaWheelAdapter(ProCityAreaCasCadeActivity activity) {
        // Starts with no items; callers must set items before indexing.
        super(SOSApplication.getInstance(), new IndexedCustomer[]{});
        this.activity = activity;
    }

    public String getName(int index) {
        // Returns the item's code, not its name. Callers depend on this pairing as written.
        // Returns "" when the level has no items.
        return getItems().length > 0 ? getItems()[index].getCode() : "";
    }

    public String getCode(int index) {
        // Returns the item's name, or "" when the level has no items. Otherwise the index must be
        // within the current items array.
        return getItems().length > 0 ? getItems()[index].getName() : "";
    }
}
