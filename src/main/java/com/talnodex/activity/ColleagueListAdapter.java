/*
 * Binds each InviteContact to a list row, showing its name and phone number and hiding the divider
 * line on the last row.
 */
package com.talnodex.activity;

import android.content.Context;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.waiqin.R;

import java.util.List;

class ColleagueListAdapter extends BaseListAdapter<InviteContact> {

    final AddColleagueActivity outerActivity;

    public ColleagueListAdapter(AddColleagueActivity outerActivity, Context mContext, List<InviteContact> items, int mLayoutId) {
        super(mContext, items, mLayoutId);
        this.outerActivity = outerActivity;
    }

    @Override
    public void convert(ViewHolder holder, InviteContact item) {
        holder.setText(R.id.name, item.getContactName()).setText(R.id.tel, item.getPhoneNumber());
        // The divider shows on every row except the last. With three items, rows 0 and 1 show it
        // and row 2 hides it.
        holder.setVisible(R.id.line, holder.getPosition() != getItems().size() - 1);
    }
}
