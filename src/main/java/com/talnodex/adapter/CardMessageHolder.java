/*
 * Keeps the looked-up views of one conversation row, so that CustomerConversationAdapter can reuse
 * them through the row's tag.
 */
package com.talnodex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardMessageHolder {
    TextView timestamp;

    LinearLayout receiveCard;
    ViewGroup cardContainer;

    ImageView avatar;

    LinearLayout sendCardContainer;

    /**
     * The card or memo view built for this row on its last bind. The builders receive it back so
     * they can reuse it.
     */
    View cardView;
}
