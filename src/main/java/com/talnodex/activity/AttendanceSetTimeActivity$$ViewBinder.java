package com.talnodex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * Binds the five header and time views and attaches click listeners to the back text and both time
 * rows.
 */
public class AttendanceSetTimeActivity$$ViewBinder<T extends AttendanceSetTimeActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_left_text, "field 'leftText' and method 'onClick'");
        target.leftText = finder.castView(view, R.id.top_left_text, "field 'leftText'");
        view.setOnClickListener(new SetTimeClickListener(this,target));
        view = finder.findRequiredView(source, R.id.top_activity_name, "field 'midText'");
        target.midText = finder.castView(view, R.id.top_activity_name, "field 'midText'");
        view = finder.findRequiredView(source, R.id.top_right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.top_right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.tv_begin, "field 'tv_begin'");
        target.tv_begin = finder.castView(view, R.id.tv_begin, "field 'tv_begin'");
        view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
        target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
        ((View) finder.findRequiredView(source, R.id.rl_begin, "method 'onClick'")).setOnClickListener(new SetTimeClickListener2(this,target));
        ((View) finder.findRequiredView(source, R.id.rl_end, "method 'onClick'")).setOnClickListener(new SetTimeClickListener3(this,target));
    }

    /**
     * Clears only the view fields; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.leftText = null;
        target.midText = null;
        target.rightText = null;
        target.tv_begin = null;
        target.tv_end = null;
    }
}
