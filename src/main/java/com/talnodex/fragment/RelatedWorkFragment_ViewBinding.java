/*
 * Connects five clickable layouts in RelatedWorkFragment (project, approve, diary, attendance and
 * history location) to its single onClick(View) through debounced listeners, so the fragment tells
 * them apart by the view it receives. Each view is required: if an ID is missing from source,
 * findRequiredView throws, and the text "method 'onClick'" identifies the binding in the error.
 * unbind drops the stored target, and a second unbind throws.
 */
package com.talnodex.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

public class RelatedWorkFragment_ViewBinding<T extends RelatedWorkFragment> implements Unbinder {
  protected T target;

  public RelatedWorkFragment_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Throws rather than returning null if R.id.ll_project is not in source, so a layout change
    // breaks at bind time instead of at click time.
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.ll_approve, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.ll_diary, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.ll_attendance, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.ll_history_location, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
