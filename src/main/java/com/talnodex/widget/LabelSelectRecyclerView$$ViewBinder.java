/*
 * Binds the five view fields of LabelSelectRecyclerView by resource id with ButterKnife's Finder,
 * and unbind sets them back to null. castView converts each found view to its field's declared
 * type, except mEmptyView, which is kept as a plain View. After unbind the target has to be bound
 * again before those fields are used.
 */
package com.talnodex.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class LabelSelectRecyclerView$$ViewBinder<T extends LabelSelectRecyclerView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from the source, so each of
    // the five ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.label_select_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.label_select_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_label, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.label_select_dialog, "field 'mDialogTv'");
    target.mDialogTv = finder.castView(view, R.id.label_select_dialog, "field 'mDialogTv'");
    view = finder.findRequiredView(source, R.id.label_select_sidebar, "field 'mSidebar'");
    target.mSidebar = finder.castView(view, R.id.label_select_sidebar, "field 'mSidebar'");
    view = finder.findRequiredView(source, R.id.search_empty_container, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTitleTv = null;
    target.mDialogTv = null;
    target.mSidebar = null;
    target.mEmptyView = null;
  }
}
