/*
 * Adapter for the debug options list that gives each row an OptionItemHolder, while the list data
 * and row reuse are handled by BaseListAdapter.
 */
package com.talnodex.debugsetting.view.impl;

import android.content.Context;

import com.talnodex.debugsetting.base.BaseHolder;
import com.talnodex.debugsetting.base.BaseListAdapter;

import java.util.List;

class OptionListAdapter extends BaseListAdapter {
    final DebugSettingOptionActivity activity;

    public OptionListAdapter(DebugSettingOptionActivity activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    protected OptionItemHolder newOptionHolder(Context context) {
        return new OptionItemHolder(activity, context);
    }

    @Override
    protected BaseHolder createHolder(Context context) {
        return newOptionHolder(context);
    }
}
