/*
 * Connects EmpTrajDetailActivity's annotated fields to views in the source: bind looks up each id
 * with findRequiredView, casts the view to the field's type and assigns it, and for the two top
 * text views also installs click listeners built from this binder and the target. unbind clears
 * the same seven fields so the activity stops referencing the views; the listeners set in bind
 * stay in place.
 */
package com.talnodex.report.module.location;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class EmpTrajDetailActivity$$ViewBinder<T extends EmpTrajDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what the finder reports when the id is absent or the cast
        // fails, so it names both the field and the onClick method tied to that view.
        view = finder.findRequiredView(source, R.id.top_left_text, "field 'top_left_text' and method 'onClick'");
        target.top_left_text = finder.castView(view, R.id.top_left_text, "field 'top_left_text'");
        view.setOnClickListener(new LeftTextClickListener(this, target));
        target.top_activity_name = finder.castView(finder.findRequiredView(source, R.id.top_activity_name, "field 'top_activity_name'"), R.id.top_activity_name, "field 'top_activity_name'");
        view = finder.findRequiredView(source, R.id.top_right_text, "field 'top_right_text' and method 'onClick'");
        target.top_right_text = finder.castView(view, R.id.top_right_text, "field 'top_right_text'");
        view.setOnClickListener(new RightTextClickListener(this, target));
        target.tv_trajstatus = finder.castView(finder.findRequiredView(source, R.id.tv_trajstatus, "field 'tv_trajstatus'"), R.id.tv_trajstatus, "field 'tv_trajstatus'");
        target.tv_trajsummary = finder.castView(finder.findRequiredView(source, R.id.tv_trajsummary, "field 'tv_trajsummary'"), R.id.tv_trajsummary, "field 'tv_trajsummary'");
        target.ivp_fragments = finder.castView(finder.findRequiredView(source, R.id.ivp_fragments, "field 'ivp_fragments'"), R.id.ivp_fragments, "field 'ivp_fragments'");
        target.tabl_catogary = finder.castView(finder.findRequiredView(source, R.id.tabl_catogary, "field 'tabl_catogary'"), R.id.tabl_catogary, "field 'tabl_catogary'");
    }

    @Override
    public void unbind(T target) {
        target.top_left_text = null;
        target.top_activity_name = null;
        target.top_right_text = null;
        target.tv_trajstatus = null;
        target.tv_trajsummary = null;
        target.ivp_fragments = null;
        target.tabl_catogary = null;
    }
}
