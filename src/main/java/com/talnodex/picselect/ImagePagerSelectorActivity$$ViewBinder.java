/*
 * Binds the pager screen's views to the activity's fields by id and attaches its listeners.
 * Checked-change listeners go on the original and selected check boxes, and click listeners go on
 * the commit and back buttons. unbind nulls the five view fields but leaves the listeners
 * attached.
 */
package com.talnodex.picselect;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife.Finder;

import com.talnodex.waiqin.R;

public class ImagePagerSelectorActivity$$ViewBinder<T extends ImagePagerSelectorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.original, "field 'mOriginal' and method 'onCheckedChanged'");
    target.mOriginal = finder.castView(view, R.id.original, "field 'mOriginal'");
    ((CompoundButton) view).setOnCheckedChangeListener(new PagerCheckedListener(this, target));
    view = finder.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
    view.setOnClickListener(
      new ImagePagerBinderClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gridGallery, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.gridGallery, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.top_activity_name, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.top_activity_name, "field 'mTitle'");
    // The header's right-side view is a check box that marks whether the current page's image is
    // selected.
    view = finder.findRequiredView(source, R.id.top_right_text, "field 'mSelected' and method 'onCheckedChanged'");
    target.mSelected = finder.castView(view, R.id.top_right_text, "field 'mSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(new ImagePagerCheckedListener(this, target));
    // The back button gets only a listener and no field.
    view = finder.findRequiredView(source, R.id.top_left_text, "method 'onBack'");
    view.setOnClickListener(
      new ImagePagerBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mOriginal = null;
    target.mCommit = null;
    target.viewPager = null;
    target.mTitle = null;
    target.mSelected = null;
  }
}
