/*
 * Binds the views of the EmpMapActivity layout to the activity's fields and wires its clickable
 * views to the activity's single onClick method. The constructor looks up each view in the given
 * source tree by resource id, casts it to the field's type, stores it on the target, and attaches
 * a debouncing click listener where a click handler is bound. unbind later nulls those fields on
 * the same target and marks the binding as used, so it must run after the constructor and at most
 * once.
 */
package com.talnodex.report.empmap;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;
import com.talnodex.widget.IndexViewPager;

/**
 * Generic over the activity type so subclasses of EmpMapActivity can reuse the same binding
 * against their own inherited fields.
 */
public class EmpMapActivity_ViewBinding<T extends com.talnodex.report.empmap.EmpMapActivity> implements Unbinder
{
  /**
   * Non-null from construction until unbind; unbind uses null here as the sign that bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Utils.findRequiredView throws when the id is absent from source, and the quoted description is
   * put into that exception's message, so a layout missing any of these ids fails here rather than
   * later with a null field.
   */
  public EmpMapActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // Each sheet view is both stored as a LinearLayout field and made clickable; castView throws
    // if the view under that id is not a LinearLayout.
    View sheet1View = Utils.findRequiredView(source, R.id.ll_sheet1, "field 'llSheet1' and method 'onClick'");
    target.llSheet1 = Utils.castView(sheet1View, R.id.ll_sheet1, "field 'llSheet1'", LinearLayout.class);
    // ButterKnife's DebouncingOnClickListener lets one click through and ignores further clicks
    // until a reset it posts to the view has run, which guards against double taps firing onClick
    // twice.
    sheet1View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // All click listeners in this binding call the same target.onClick, so the activity must
        // tell the sources apart by the clicked view's id.
        target.onClick(clickedView);
      }
    });
    View sheet2View = Utils.findRequiredView(source, R.id.ll_sheet2, "field 'llSheet2' and method 'onClick'");
    target.llSheet2 = Utils.castView(sheet2View, R.id.ll_sheet2, "field 'llSheet2'", LinearLayout.class);
    sheet2View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    View sheet3View = Utils.findRequiredView(source, R.id.ll_sheet3, "field 'llSheet3' and method 'onClick'");
    target.llSheet3 = Utils.castView(sheet3View, R.id.ll_sheet3, "field 'llSheet3'", LinearLayout.class);
    sheet3View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // The search field is typed as TextView, so an EditText in the layout also satisfies the cast.
    target.etSearch = Utils.castView(Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'", TextView.class);
    target.searchBar = Utils.castView(Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'"), R.id.search_bar, "field 'searchBar'", LinearLayout.class);
    // The view under R.id.top_right_text is stored as btnSearch and must be an ImageButton for the
    // cast to succeed.
    View searchView = Utils.findRequiredView(source, R.id.top_right_text, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(searchView, R.id.top_right_text, "field 'btnSearch'", ImageButton.class);
    searchView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.tvSheet1 = Utils.castView(Utils.findRequiredView(source, R.id.tv_sheet1, "field 'tvSheet1'"), R.id.tv_sheet1, "field 'tvSheet1'", TextView.class);
    target.tvSheet2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_sheet2, "field 'tvSheet2'"), R.id.tv_sheet2, "field 'tvSheet2'", TextView.class);
    target.tvSheet3 = Utils.castView(Utils.findRequiredView(source, R.id.tv_sheet3, "field 'tvSheet3'"), R.id.tv_sheet3, "field 'tvSheet3'", TextView.class);
    target.tvSheet1Text = Utils.castView(Utils.findRequiredView(source, R.id.tv_sheet1_text, "field 'tvSheet1Text'"), R.id.tv_sheet1_text, "field 'tvSheet1Text'", TextView.class);
    target.tvSheet2Text = Utils.castView(Utils.findRequiredView(source, R.id.tv_sheet2_text, "field 'tvSheet2Text'"), R.id.tv_sheet2_text, "field 'tvSheet2Text'", TextView.class);
    target.tvSheet3Text = Utils.castView(Utils.findRequiredView(source, R.id.tv_sheet3_text, "field 'tvSheet3Text'"), R.id.tv_sheet3_text, "field 'tvSheet3Text'", TextView.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.fragment, "field 'viewPager'"), R.id.fragment, "field 'viewPager'", IndexViewPager.class);
    // The back and clear-search views get click listeners only; no field keeps a reference to
    // them.
    Utils.findRequiredView(source, R.id.top_left_text, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    Utils.findRequiredView(source, R.id.btn_clear_search, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }
  
  /**
   * Only the stored view fields are nulled; the click listeners set in the constructor stay
   * attached to their views.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llSheet1 = null;
    target.llSheet2 = null;
    target.llSheet3 = null;
    target.etSearch = null;
    target.searchBar = null;
    target.btnSearch = null;
    target.tvSheet1 = null;
    target.tvSheet2 = null;
    target.tvSheet3 = null;
    target.tvSheet1Text = null;
    target.tvSheet2Text = null;
    target.tvSheet3Text = null;
    target.viewPager = null;

    // Clearing target makes any second unbind call throw instead of silently passing.
    this.target = null;
  }
}
