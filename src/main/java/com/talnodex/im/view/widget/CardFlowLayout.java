/*
 * Flow layout that fills itself at construction with twenty empty TextViews, each with the tag
 * background and 8dp right and bottom margins so wrapped tags keep even gaps.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.FlowLayout;

public class CardFlowLayout extends FlowLayout {
    private ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public CardFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTags();
    }

    public CardFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTags();
    }

    /**
     * Called from both constructors after super has run, because getContext is needed for the dp
     * conversion and for creating the children.
     */
    private void initTags() {
        this.layoutParams.rightMargin = DensityUtil2.dpToPx(getContext(), 8.0f);
        this.layoutParams.bottomMargin = DensityUtil2.dpToPx(getContext(), 8.0f);
        // The views are created without text, so whatever fills them must set it on these children
        // later.
        for (int i = 0; i < 20; i++) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundResource(R.drawable.card_tag_bg);
            tv.setLayoutParams(this.layoutParams);
            addView(tv);
        }
    }
}
