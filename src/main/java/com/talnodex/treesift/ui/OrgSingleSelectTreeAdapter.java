/*
 * Builder for the org tree adapter: it passes the context and items to SiftAdapterBuilder, and
 * build returns a new OrgTreeSiftAdapter created from this builder.
 */
package com.talnodex.treesift.ui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talnodex.treesift.adapter.SiftAdapter;
import com.talnodex.treesift.adapter.SiftAdapterBuilder;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

public class OrgSingleSelectTreeAdapter extends SiftAdapterBuilder {

    public OrgSingleSelectTreeAdapter(@NonNull Context context, @NonNull List<PopMenuItem> items) {
        super(context, items);
    }

    @Override
    public SiftAdapter build() {
        return new OrgTreeSiftAdapter(this);
    }
}
