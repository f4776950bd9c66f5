package com.talnodex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds the five header and time views and attaches click listeners to the back text and both time
 * rows.
 */
public class AttendanceSetTimeActivity_ViewBinding<T extends AttendanceSetTimeActivity> implements Unbinder {
    protected T target;

    public AttendanceSetTimeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.top_left_text, "field 'leftText' and method 'onClick'");
        target.leftText = Utils.castView(view, R.id.top_left_text, "field 'leftText'", TextView.class);
        view.setOnClickListener(new SetTimeBackClickListener(this,target));
        view = Utils.findRequiredView(source, R.id.top_activity_name, "field 'midText'");
        target.midText = Utils.castView(view, R.id.top_activity_name, "field 'midText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_right_text, "field 'rightText'");
        target.rightText = Utils.castView(view, R.id.top_right_text, "field 'rightText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_begin, "field 'tv_begin'");
        target.tv_begin = Utils.castView(view, R.id.tv_begin, "field 'tv_begin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
        target.tv_end = Utils.castView(view, R.id.tv_end, "field 'tv_end'", TextView.class);
        Utils.findRequiredView(source, R.id.rl_begin, "method 'onClick'").setOnClickListener(new SetBeginTimeClickListener(this,target));
        Utils.findRequiredView(source, R.id.rl_end, "method 'onClick'").setOnClickListener(new SetEndTimeClickListener(this,target));
    }

    /**
     * Clears only the view fields; the click listeners stay on the views.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.leftText = null;
        target.midText = null;
        target.rightText = null;
        target.tv_begin = null;
        target.tv_end = null;

        this.target = null;
    }
}
