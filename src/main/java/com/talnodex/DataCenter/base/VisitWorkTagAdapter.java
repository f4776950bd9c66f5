/*
 * Supplies the visit-work strings shown as tags in a visit card's TagFlowLayout. createVisitCard
 * builds a new adapter over the event's list on every bind.
 */
package com.talnodex.DataCenter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.FlowLayout;
import com.talnodex.widget.TagFlowLayout;
import com.talnodex.widget.TagAdapter;

import java.util.List;

final class VisitWorkTagAdapter extends TagAdapter<String> {

    final Context context;
    final TagFlowLayout tagLayout;

    VisitWorkTagAdapter(List datas, Context context, TagFlowLayout tagLayout) {
        super(datas);
        this.context = context;
        this.tagLayout = tagLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String t) {

        // Each tag is a new tagview TextView inflated against the TagFlowLayout with attachToRoot
        // false, so its layout_ attributes are kept but it is not added here.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tagview,
                tagLayout, false);
        tv.setText(t);
        return tv;
    }

}
