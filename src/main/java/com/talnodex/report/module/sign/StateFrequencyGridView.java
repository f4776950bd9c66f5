/*
 * GridView that shows attendance counts for five kinds of abnormal status. setMainData builds a
 * ten-item list, five label strings followed by five counts in the same order, and installs a new
 * StateFrequencyGridAdapter on every call.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.talnodex.StringResources;
import com.talnodex.report.entity.AbnormalCount;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class StateFrequencyGridView extends GridView {

    public StateFrequencyGridView(Context context) {
        this(context, null);
    }

    public StateFrequencyGridView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyle to the three-argument constructor.
        this(context, attrs, -1);
    }

    public StateFrequencyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * count must not be null. The label at index i pairs with the count at index i + 5; for
     * example, the fourth label (R.string.qingjia) pairs with getVacation at index 8, and
     * R.string.chucha pairs with getAccommodation at index 9.
     */
    public void setMainData(AbnormalCount count) {
        List<String> data = new ArrayList<String>();
        data.add(StringResources.getString(R.string.chidao));
        data.add(StringResources.getString(R.string.zaotui));
        data.add(StringResources.getString(R.string.queqin));
        data.add(StringResources.getString(R.string.qingjia));
        data.add(StringResources.getString(R.string.chucha));
        data.add((count.getLate() + ""));
        data.add((count.getLeaveEarly() + ""));
        data.add((count.getAbsent() + ""));
        data.add((count.getVacation() + ""));
        data.add((count.getAccommodation() + ""));
        setAdapter(new StateFrequencyGridAdapter(this, getContext(), data, R.layout.signmanage_statefreq_item));
    }
}
