/*
 * Binds contacts into rows of PhoneContactImportActivity, with a letter header for each
 * first-character group, plus photo, name and number. One of three invite widgets is chosen by the
 * contact's invite state. Each row's invite button carries its position as a tag and gets an
 * InviteClickListener. That listener reads the tag, sets the contact to "ing" and refreshes this
 * adapter, so the row switches to a progress bar. setContacts replaces the list and redraws it.
 */
package com.talnodex.activity;

import android.content.Context;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

import java.util.List;

class PhoneContactImportAdapter extends BaseListAdapter<InviteContact> {
    private ViewHolder holder;
    final PhoneContactImportActivity activity;

    public PhoneContactImportAdapter(PhoneContactImportActivity activity, Context context, List<InviteContact> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.activity = activity;
    }

    //传入摸个ViewHolder进行convert处理
    @Override
    public void convert(ViewHolder holder, InviteContact item) {
        //初始化
        this.holder = holder;
        // Resets every optional view first because rows are reused. Afterwards at most one invite
        // widget, and the header, are turned back on.
        hideAll();
        if (isFirstOfGroup()) {
            showCatalog(item.getFirstChar());
        } else {
            holder.setVisible(R.id.top_divider, false);
        }

        ImageView badgeIv = (ImageView) holder.getView(R.id.iv_icon);

        SOSApplication.getGlobalImageLoader().displayImage(item.getPhotoUri(), badgeIv, com.talnodex.util.ImageOptions.create(com.talnodex.util.DensityUtil2.dip2px(context, 48.0F), ImTools.getChatHeadIcon(item.getContactName())));

        holder.setText(R.id.name, item.getContactName()).setText(R.id.tel, item.getPhoneNumber());

        // A state other than able, ed or ing leaves all three invite widgets hidden. A null state
        // throws on the string switch.
        switch (item.getInviteState()) {
            case "able":
                showInviteButton();
                break;
            case "ed":
                showAlreadyInvited();
                break;
            case "ing":
                showInviteProgress();
                break;
            default:
                break;
        }
        // The tag must hold the row position because InviteClickListener casts it to Integer to
        // find the contact.
        holder.setTag(R.id.tv_invite, holder.getPosition());
        holder.setOnClickListener(R.id.tv_invite,new InviteClickListener(this));
    }


    /**
     * Returns the first row whose first character equals id, or -1. For first characters [A, B,
     * B], 'B' gives 1.
     */
    public int positionOfId(int id) {
        int pos = -1;
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).getFirstChar() == id) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Replaces the backing list and redraws. The new list should already be sorted by first
     * character for the headers to group correctly.
     */
    public void setContacts(List<InviteContact> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    private boolean isFirstOfGroup() {
        if (currentPosition == 0) return true;
        return getItem(currentPosition - 1).getFirstChar() != getItem(currentPosition).getFirstChar();
    }

    private void hideAll() {
        holder.setVisible(R.id.tv_invite, false);
        holder.setVisible(R.id.tv_already_invited, false);
        holder.setVisible(R.id.pb_invite, false);
        holder.setVisible(R.id.catalog, false);
        holder.setVisible(R.id.top_divider, false);
    }

    private void showInviteButton() {
        holder.setVisible(R.id.tv_invite, true);
    }

    private void showAlreadyInvited() {
        holder.setVisible(R.id.tv_already_invited, true);
    }

    private void showInviteProgress() {
        holder.setVisible(R.id.pb_invite, true);
    }

    private void showCatalog(char c) {
        holder.setVisible(R.id.catalog, true).setVisible(R.id.top_divider, true).setText(R.id.catalog, String.valueOf(c));
    }


}
