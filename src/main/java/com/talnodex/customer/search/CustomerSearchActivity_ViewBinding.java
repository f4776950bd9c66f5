/*
 * Connects CustomerSearchActivity's annotated fields to the views found under the given root view,
 * and routes clicks on the delete, back and search views to the activity's onClick through
 * debouncing listeners. The constructor looks up and casts each required view. unbind reverses
 * this by clearing the fields and listeners, and it may run only once per binding.
 */
package com.talnodex.customer.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;

public class CustomerSearchActivity_ViewBinding<T extends CustomerSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View deleteView;
  private View backView;
  private View searchView;

  @UiThread
  public CustomerSearchActivity_ViewBinding(T target, View findRequiredView) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.etKeyword = Utils.findRequiredViewAsType(findRequiredView, AppResources.id.et_keyword, "field 'etKeyword'", EditText.class);
    View view = Utils.findRequiredView(findRequiredView, AppResources.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, AppResources.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    // The debouncing listener ignores a click that follows another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    target.flResultContainer = Utils.findRequiredViewAsType(findRequiredView, AppResources.id.fl_result_container, "field 'flResultContainer'", PtrClassicDefaultFrameLayout.class);
    target.lvSearchResults = Utils.findRequiredViewAsType(findRequiredView, AppResources.id.lv_search_results, "field 'lvSearchResults'", ClassicLoadMoreListView.class);
    target.llStartLayout = Utils.findRequiredViewAsType(findRequiredView, AppResources.id.ll_start_layout, "field 'llStartLayout'", LinearLayout.class);
    target.flEmptyView = Utils.findRequiredViewAsType(findRequiredView, AppResources.id.fl_empty_view, "field 'flEmptyView'", FrameLayout.class);

    View view2 = Utils.findRequiredView(findRequiredView, AppResources.id.iv_back, "method 'onClick'");
    backView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    View view3 = Utils.findRequiredView(findRequiredView, AppResources.id.tv_search, "method 'onClick'");
    searchView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is nulled at the end of unbind, so a second call throws here.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.etKeyword = null;
    target.ivDelete = null;
    target.flResultContainer = null;
    target.lvSearchResults = null;
    target.llStartLayout = null;
    target.flEmptyView = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
