/*
 * Binds the folder list screen's views to the activity's fields by id and attaches the back
 * button's click listener; unbind clears those fields.
 */
package com.talnodex.picselect;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.talnodex.waiqin.R;

public class ImageFolderListActivity$$ViewBinder<T extends ImageFolderListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_activity_name, "field 'topActivityName'");
    target.topActivityName = finder.castView(view, R.id.top_activity_name, "field 'topActivityName'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.top_right_text, "field 'topRightText'");
    target.topRightText = finder.castView(view, R.id.top_right_text, "field 'topRightText'");
    // The back button is looked up only to attach a listener, so no field holds it.
    view = finder.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
    view.setOnClickListener(
      new ImageFolderListClickListener(this, target));
  }

  /**
   * Only the three field references are cleared; the listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.topActivityName = null;
    target.listView = null;
    target.topRightText = null;
  }
}
