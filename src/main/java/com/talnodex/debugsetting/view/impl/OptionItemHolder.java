/*
 * List row holder for one option title. BaseHolder gets the layout through getLayoutId, initViews
 * looks up the title TextView, and bind writes the title into it.
 */
package com.talnodex.debugsetting.view.impl;

import android.content.Context;
import android.widget.TextView;

import com.talnodex.debugsetting.base.BaseHolder;
import com.talnodex.waiqin.R;

class OptionItemHolder extends BaseHolder<String> {

    private TextView titleView;
    final DebugSettingOptionActivity activity;

    public OptionItemHolder(DebugSettingOptionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview_item_debug_setting_option;
    }

    @Override
    public void bind(String optionTitle) {
        // titleView stays null until initViews runs, so bind must be called after it.
        titleView.setText(optionTitle);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.tv_option);
    }
}
