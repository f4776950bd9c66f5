/*
 * List adapter over strings for SignedByMeApproveFragment whose binding never reads the string. It
 * only controls the top_line divider.
 */
package com.talnodex.userdefined.approve;

import android.content.Context;
import android.view.View;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.waiqin.R;

import java.util.List;

class SignedByMeTopLineAdapter extends BaseListAdapter<String> {
    final SignedByMeApproveFragment fragment;

    public SignedByMeTopLineAdapter(SignedByMeApproveFragment fragment, Context context, List list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        // Both branches set visibility explicitly, so a reused row view cannot keep the divider
        // shown for position 0.
        if (holder.getPosition() == 0) {
            holder.getConvertView().findViewById(R.id.top_line).setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().findViewById(R.id.top_line).setVisibility(View.GONE);
        }
    }
}
