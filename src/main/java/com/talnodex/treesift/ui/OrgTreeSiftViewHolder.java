/*
 * Employee row holder that adds the tv_render text view, which OrgTreeSiftAdapter fills from its
 * TextProvider or hides, and keeps a reference to that adapter.
 */
package com.talnodex.treesift.ui;

import android.view.View;
import android.widget.TextView;

import com.talnodex.treesift.adapter.EmplViewHolder;
import com.talnodex.waiqin.R;

public class OrgTreeSiftViewHolder extends EmplViewHolder {
    final OrgTreeSiftAdapter adapter;
    final TextView renderView;

    public OrgTreeSiftViewHolder(OrgTreeSiftAdapter orgTreeSiftAdapter, View itemView) {
        super(itemView);
        this.adapter = orgTreeSiftAdapter;
        renderView = (TextView) itemView.findViewById(R.id.tv_render);
    }
}
