package com.talnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link FlowLayout} filled from a {@link TagAdapter}: one view per item, in order. A tap on a tag
 * goes to the {@link TagItemClickListener} with the tag's position.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private TagItemClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(TagItemClickListener listener) {
        onTagClickListener = listener;
    }
}
