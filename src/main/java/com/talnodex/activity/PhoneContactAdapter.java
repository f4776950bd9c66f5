/*
 * Binds phone contacts, sorted by first character, into list rows for PhoneContactActivity. Each
 * row shows name, number and photo. The first row of each character group gets a letter header,
 * and a colleague mark appears when the activity's contactNames holds the number. The dial button
 * is handled by PhoneContactDialClickListener. positionOfId lets the side-bar index jump to the
 * first row for a letter.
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

class PhoneContactAdapter extends BaseListAdapter<InviteContact> {

    /**
     * The row being bound, set at the start of convert so that the private show and hide helpers
     * act on it.
     */
    private ViewHolder holder;

    final PhoneContactActivity activity;

    public PhoneContactAdapter(PhoneContactActivity activity,Context context, List<InviteContact> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.activity = activity;
    }

    //传入摸个ViewHolder进行convert处理
    @Override
    public void convert(ViewHolder holder, InviteContact item) {
        //初始化
        this.holder = holder;
        // Rows are reused, so the header views are hidden first and re-shown only for a group's
        // first row.
        hideCatalog();

        if (isFirstOfGroup()) {
            showCatalog(item.getFirstChar());
        }

        try {
            holder.setVisible(R.id.colleage,activity.contactNames.contains(item.getPhoneNumber()));
        }catch (Exception e){

        }

        holder.setText(R.id.name, item.getContactName()).setText(R.id.tel,item.getPhoneNumber());

        ImageView badgeIv = (ImageView) holder.getView(R.id.iv_icon);

        SOSApplication.getGlobalImageLoader().displayImage(item.getPhotoUri(), badgeIv, com.talnodex.util.ImageOptions.create(com.talnodex.util.DensityUtil2.dip2px(context, 48.0F), ImTools.getChatHeadIcon(item.getContactName())));

        holder.setOnClickListener(R.id.iv_call, new PhoneContactDialClickListener(this,item));
        // Only the last row, at position getCount()-1, shows the bottom line.
        if(holder.getPosition() == getCount()-1){
            holder.setVisible(R.id.bt_line,true);
        }else{
            holder.setVisible(R.id.bt_line,false);
        }

        if(activity.hideCallButton){
            holder.setVisible(R.id.iv_call,false);
        }
    }


    /**
     * Compares with the previous item's first character, using currentPosition from the base
     * adapter. A header per letter therefore needs the list sorted by first character.
     */
    private boolean isFirstOfGroup() {
        if (currentPosition == 0) return true;
        return  getItem(currentPosition-1).getFirstChar() != getItem(currentPosition).getFirstChar();
    }

    private void hideCatalog(){
        holder.setVisible(R.id.catalog, false);
        holder.setVisible(R.id.top_divider, false);
    }

    private void showCatalog(char c){
        holder.setVisible(R.id.catalog, true).setVisible(R.id.top_divider, true).setText(R.id.catalog, String.valueOf(c));
    }

    /**
     * Linear scan that returns the first index whose first character equals id, or -1 if there is
     * none. For example, id 'B' in [A, A, B] returns 2.
     */
    public int positionOfId(int id){
        int pos = -1;
        for (int i = 0; i < getCount(); i++){
            if (items.get(i).getFirstChar() == id){
                pos = i;
                break;
            }
        }
        return pos;
    }
}
