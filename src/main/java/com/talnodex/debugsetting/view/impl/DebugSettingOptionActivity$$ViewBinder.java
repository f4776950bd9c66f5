package com.talnodex.debugsetting.view.impl;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Wires the option page's fields and click handlers; bind and unbind must cover the same fields.
 */
public class DebugSettingOptionActivity$$ViewBinder<T extends DebugSettingOptionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        // A missing or wrongly typed view makes findRequiredView or castView fail here rather than
        // at first use.
        activity.lvOptions = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_options,
                "field 'lvOptions'"), R.id.lv_options, "field 'lvOptions'");
        ((View) finder.findRequiredView(source, R.id.tv_back, "method 'onClick'"))
                .setOnClickListener(new OptionClickListener(this, activity));
    }

    @Override
    public void unbind(T activity) {
        // Only the field is cleared; the back listener stays on the view.
        activity.lvOptions = null;
    }
}
