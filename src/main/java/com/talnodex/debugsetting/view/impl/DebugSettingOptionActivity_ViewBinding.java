package com.talnodex.debugsetting.view.impl;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Wires the option page's fields and click handlers; bind and unbind must cover the same fields.
 */
public class DebugSettingOptionActivity_ViewBinding<T extends DebugSettingOptionActivity> implements Unbinder {
    protected T target;

    public DebugSettingOptionActivity_ViewBinding(final T activity, View source) {
        this.target = activity;
        // A missing or wrongly typed view makes findRequiredView or castView fail here rather than
        // at first use.
        activity.lvOptions = Utils.castView(Utils.findRequiredView(source, R.id.lv_options,
                "field 'lvOptions'"), R.id.lv_options, "field 'lvOptions'", ListView.class);
        Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'")
                .setOnClickListener(new OptionClickListener(this, activity));
    }

    @Override public void unbind() {
        T activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the field is cleared; the back listener stays on the view.
        activity.lvOptions = null;

        this.target = null;
    }
}
