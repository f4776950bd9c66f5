/*
 * List of contacts shown through a ContactAdapter that reads the view's own favorites list, with
 * an empty placeholder. setDatas copies the given contacts into that list, notifies the adapter,
 * then shows either the list or the placeholder. Row clicks go to a FavoriteItemClickListener
 * holding this view, which can reach the package-visible favorites and listener fields.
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

public class ContactFavoriteView extends FrameLayout {
    private Context context;
    private View container;
    private ListView listView;
    private ContactAdapter adapter;
    FavoriteContactListener listener;
    private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);
    List<ContactItem> favorites = new ArrayList();
    private View emptyContainer;

    public ContactFavoriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactFavoriteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(FavoriteContactListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input just leaves the list empty; the caller's list itself is not kept, so its
     * later changes are not shown until setDatas runs again.
     */
    public void setDatas(List<ContactItem> datas) {
        this.favorites.clear();
        if (datas != null && datas.size() > 0) {
            this.favorites.addAll(datas);
        }
        // Notifies before switching visibility so the adapter already matches the new contents
        // whichever view ends up shown.
        this.adapter.notifyDataSetChanged();
        if (this.favorites.size() == 0) {
            // The empty placeholder is shown instead of the list.
            this.listView.setVisibility(View.GONE);
            this.emptyContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.listView.setVisibility(View.VISIBLE);
        this.emptyContainer.setVisibility(View.GONE);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(this.context, R.layout.view_contact_favorite, this);
        this.container = findViewById(R.id.container);
        this.emptyContainer = findViewById(R.id.empty_container);
        this.listView = (ListView) findViewById(R.id.listView);
        this.adapter = new ContactAdapter(this.context, this.favorites);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        // The placeholder starts hidden until a setDatas call finds no contacts, so before the
        // first call neither the placeholder nor any rows appear.
        this.emptyContainer.setVisibility(View.GONE);
    }
}
