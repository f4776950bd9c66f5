/*
 * List of contacts shown through a ContactAdapter that reads the view's own recents list. setDatas
 * copies new contacts into that list, notifies the adapter, and hides the whole container when the
 * list is empty, so no empty message appears. Row clicks go to a RecentItemClickListener holding
 * this view.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.talnodex.im.model.message.ContactItem;
import com.talnodex.im.view.adapter.ContactAdapter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class ContactRecentView extends FrameLayout {
    private Context context;
    private View container;
    private ListView listView;
    private ContactAdapter adapter;
    RecentContactListener listener;
    private AdapterView.OnItemClickListener itemClickListener = new RecentItemClickListener(this);
    List<ContactItem> recents = new ArrayList();

    public ContactRecentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactRecentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(RecentContactListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input leaves the list empty and the section hidden; calling setDatas(null)
     * after three contacts were shown clears all three and hides the container.
     */
    public void setDatas(List<ContactItem> datas) {
        this.recents.clear();
        if (datas != null && datas.size() > 0) {
            this.recents.addAll(datas);
        }
        this.adapter.notifyDataSetChanged();
        if (this.recents.size() == 0) {
            // The whole section is hidden when there are no recents.
            this.container.setVisibility(View.GONE);
        } else {
            this.container.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The container keeps the visibility given in the layout until the first setDatas call
        // sets it.
        inflate(this.context, R.layout.view_contact_recent, this);
        this.container = findViewById(R.id.container);
        this.listView = (ListView) findViewById(R.id.listView);
        this.adapter = new ContactAdapter(this.context, this.recents);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }
}
