/*
 * Binds four view fields of DirectLeaderActivity to views found by id in source and puts a click
 * listener on the top_left_text view. unbind clears those fields.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class DirectLeaderActivity$$ViewBinder<T extends com.talnodex.treesift.ui.DirectLeaderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // without any of these views breaks binding.
        view = finder.findRequiredView(source, R.id.top_activity_name, "field 'top_activity_name'");
        target.top_activity_name = finder.castView(view, R.id.top_activity_name, "field 'top_activity_name'");
        view = finder.findRequiredView(source, R.id.top_right_text, "field 'top_right_text'");
        target.top_right_text = finder.castView(view, R.id.top_right_text, "field 'top_right_text'");
        view = finder.findRequiredView(source, R.id.rv_emplist, "field 'rv_emplist'");
        target.rv_emplist = finder.castView(view, R.id.rv_emplist, "field 'rv_emplist'");
        view = finder.findRequiredView(source, R.id.et_keyword, "field 'et_keyword'");
        target.et_keyword = finder.castView(view, R.id.et_keyword, "field 'et_keyword'");
        view = finder.findRequiredView(source, R.id.top_left_text, "method 'onLeftClick'");
        // The listener is handed both this binder and the target activity.
        view.setOnClickListener(
                new com.talnodex.treesift.ui.DirectLeaderClickListener(this, target));
    }

    /**
     * Only the four fields are cleared; the click listener set in bind stays on its view.
     */
    @Override public void unbind(T target) {
        target.top_activity_name = null;
        target.top_right_text = null;
        target.rv_emplist = null;
        target.et_keyword = null;
    }
}
