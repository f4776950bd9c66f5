/*
 * Binds the edit screen's views for ButterKnife. It finds each required view, casts it into the
 * activity's field, and attaches debounced click listeners that both call the activity's onClick.
 */
package com.talnodex.visit.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class SubAgendaFiltersEditActivity$$ViewBinder<T extends com.talnodex.visit.activity.SubAgendaFiltersEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right_text, "field 'topRightText' and method 'onClick'");
    target.topRightText = finder.castView(view, R.id.top_right_text, "field 'topRightText'");
    view.setOnClickListener(new TopRightClickListener(this, target));
    view = finder.findRequiredView(source, R.id.top_activity_name, "field 'topActivityName'");
    target.topActivityName = finder.castView(view, R.id.top_activity_name, "field 'topActivityName'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The left title view gets only a click listener, with no field holding it.
    view = finder.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
    view.setOnClickListener(new TopLeftClickListener(this, target));
  }

  /**
   * Clears the view fields. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.topRightText = null;
    target.topActivityName = null;
    target.recyclerView = null;
  }
}
