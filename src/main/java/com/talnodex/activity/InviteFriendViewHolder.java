/*
 * Holds a friend row's avatar and name views, so a recycled row skips findViewById.
 */
package com.talnodex.activity;

import android.widget.ImageView;
import android.widget.TextView;

class InviteFriendViewHolder {
    ImageView headImage;
    TextView nameText;
}
