package com.talnodex.visit.widget.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A frame holding one ListView for a sectioned {@link HeaderListAdapter}. An adapter that is also
 * an AdapterView.OnItemClickListener receives the row taps.
 */
public class HeaderListView extends FrameLayout {
    private ListView listView;
    private boolean hasMore;

    public HeaderListView(Context context) {
        this(context, null);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(HeaderListAdapter adapter) {
        listView.setAdapter(adapter);
        if (adapter instanceof AdapterView.OnItemClickListener) {
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Whether more rows can be loaded after the last one; this list loads no pages itself.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
