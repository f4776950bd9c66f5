/*
 * Shows the phone-contact search results in PhoneContactSearchActivity.searchResults, reading that
 * list on every call, so the activity only needs notifyDataSetChanged after changing it. When the
 * activity's isMode flag is set, each row also has an invite area. Whether it shows the button, a
 * progress bar or an "already invited" label depends on the activity's currentPhone and
 * invitedPhones state. Invite taps go to the activity itself, which finds the row from the
 * position stored in the button's tag.
 */
package com.talnodex.im.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.entity.ListItem;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

class PhoneContactSearchAdapter extends BaseAdapter {
    final PhoneContactSearchActivity activity;

    PhoneContactSearchAdapter(PhoneContactSearchActivity phonecontactsearchactivity) {
        this.activity = phonecontactsearchactivity;
    }

    @Override
    public int getCount() {
        return this.activity.searchResults.size();
    }

    @Override
    public Object getItem(int i) {
        return this.activity.searchResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        PhoneContactViewHolder phonecontactviewholder;
        if (view == null) {
            phonecontactviewholder = new PhoneContactViewHolder(activity);
            view = LayoutInflater.from(activity).inflate(R.layout.phone_contact_item_search, viewgroup, false);
            phonecontactviewholder.avatar = (ImageView) view.findViewById(R.id.iv_title);
            phonecontactviewholder.nameText = (TextView) view.findViewById(R.id.tv_name);
            phonecontactviewholder.descText = (TextView) view.findViewById(R.id.tv_desc);
            // The invite views are looked up only when isMode is on, so a holder built while it
            // was off has null invite fields, and isMode must not change while views are being
            // recycled.
            if (this.activity.isMode) {
                phonecontactviewholder.inviteButton = (TextView) view.findViewById(R.id.tv_invite);
                phonecontactviewholder.inviteButton.setOnClickListener(this.activity);
                phonecontactviewholder.alreadyInvitedText = (TextView) view.findViewById(R.id.tv_already_invited);
                phonecontactviewholder.inviteProgress = (ProgressBar) view.findViewById(R.id.pb_invite);
                view.findViewById(R.id.ll_invite).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_01).setBackgroundResource(R.color.white);
            }
            view.setTag(phonecontactviewholder);
        } else {
            phonecontactviewholder = (PhoneContactViewHolder) view.getTag();
        }
        ListItem listitem = this.activity.searchResults.get(position);
        // A non-null spName is shown as the name with the plain desc below it; otherwise the name
        // is shown, and spDesc replaces desc when it is present.
        if (listitem.getSpName() != null) {
            phonecontactviewholder.nameText.setText(listitem.getSpName());
            phonecontactviewholder.descText.setText(listitem.getDesc());
        } else {
            phonecontactviewholder.nameText.setText(listitem.getName());
            if (listitem.getSpDesc() != null) {
                phonecontactviewholder.descText.setText(listitem.getSpDesc());
            } else {
                phonecontactviewholder.descText.setText(listitem.getDesc());
            }
        }
        // The colour index comes from the plain name even when spName is the one displayed.
        int i = ImTools.getAvatarColorIndex(listitem.getName());
        SOSApplication.getGlobalImageLoader().displayImage(listitem.getIcon(), phonecontactviewholder.avatar, ImageOptions.create(DensityUtil2.dip2px(activity, 40f), i));
        if (activity.isMode) {
            // All three invite views are hidden first, so a recycled row keeps none of its
            // previous state; then exactly one of them is shown.
            phonecontactviewholder.inviteButton.setVisibility(View.GONE);
            phonecontactviewholder.alreadyInvitedText.setVisibility(View.GONE);
            phonecontactviewholder.inviteProgress.setVisibility(View.GONE);
            // The position tag lets the shared click handler map the tapped button back to an
            // entry in searchResults.
            phonecontactviewholder.inviteButton.setTag(Integer.valueOf(position));
            // desc is compared with currentPhone first, so a row in progress shows the spinner
            // even if its number is also in invitedPhones. A row in invitedPhones shows the label,
            // and any other row shows the button.
            if (listitem.getDesc().equals(activity.currentPhone)) {
                phonecontactviewholder.inviteProgress.setVisibility(View.VISIBLE);
            } else  if (activity.invitedPhones.contains(listitem.getDesc())){
                phonecontactviewholder.alreadyInvitedText.setVisibility(View.VISIBLE);
            } else  {
                phonecontactviewholder.inviteButton.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
