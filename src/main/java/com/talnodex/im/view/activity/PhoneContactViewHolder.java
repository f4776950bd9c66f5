/*
 * Caches the views of one search result row. The three invite views stay null unless the adapter
 * built the row while the activity's isMode flag was on.
 */
package com.talnodex.im.view.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PhoneContactViewHolder {
    final PhoneContactSearchActivity activity;
    ImageView avatar;
   TextView nameText;
   TextView descText;
   TextView inviteButton;
   TextView alreadyInvitedText;
   ProgressBar inviteProgress;

   protected PhoneContactViewHolder(PhoneContactSearchActivity phonecontactsearchactivity) {
        this.activity = phonecontactsearchactivity;

    }
}
