/*
 * Holds the views of one memo card, with parallel sent and received parts: a text, plus a voice
 * block made of a layout, an icon and a length label. buildMemoView keeps one holder in each memo
 * view's tag.
 */
package com.talnodex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MemoCardHolder {

    LinearLayout sendContainer;
    TextView sendText;
    RelativeLayout sendVoiceLayout;
    ImageView sendVoiceIcon;
    TextView sendLength;

    LinearLayout recvContainer;
    TextView recvText;
    RelativeLayout recvVoiceLayout;
    ImageView recvVoiceIcon;
    TextView recvLength;

    /**
     * Called before each bind so that only the side and part chosen afterwards are visible.
     * Otherwise recycled views keep the previous row's visibility.
     */
    public void resetViews() {
        sendContainer.setVisibility(View.GONE);
        sendText.setVisibility(View.GONE);
        sendVoiceLayout.setVisibility(View.GONE);

        recvContainer.setVisibility(View.GONE);
        recvText.setVisibility(View.GONE);
        recvVoiceLayout.setVisibility(View.GONE);
    }
}
