package com.talnodex.report.empmap;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;
import com.talnodex.widget.IndexViewPager;

/**
 * Binds the activity's views and click handlers by id; a missing required view fails in bind.
 */
public class EmpMapActivity$$ViewBinder<T extends com.talnodex.report.empmap.EmpMapActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // The sheet views serve both as fields and as onClick targets, so each is looked up once and
    // reused.
    View sheet1View = (View)finder.findRequiredView(source, R.id.ll_sheet1, "field 'llSheet1' and method 'onClick'");
    target.llSheet1 = ((LinearLayout)finder.castView(sheet1View, R.id.ll_sheet1, "field 'llSheet1'"));
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    sheet1View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    View sheet2View = (View)finder.findRequiredView(source, R.id.ll_sheet2, "field 'llSheet2' and method 'onClick'");
    target.llSheet2 = ((LinearLayout)finder.castView(sheet2View, R.id.ll_sheet2, "field 'llSheet2'"));
    sheet2View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    View sheet3View = (View)finder.findRequiredView(source, R.id.ll_sheet3, "field 'llSheet3' and method 'onClick'");
    target.llSheet3 = ((LinearLayout)finder.castView(sheet3View, R.id.ll_sheet3, "field 'llSheet3'"));
    sheet3View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.etSearch = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'"));
    target.searchBar = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'"), R.id.search_bar, "field 'searchBar'"));
    // top_right_text is the search button; clicks open the employee search.
    View searchView = (View)finder.findRequiredView(source, R.id.top_right_text, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = ((ImageButton)finder.castView(searchView, R.id.top_right_text, "field 'btnSearch'"));
    searchView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.tvSheet1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sheet1, "field 'tvSheet1'"), R.id.tv_sheet1, "field 'tvSheet1'"));
    target.tvSheet2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sheet2, "field 'tvSheet2'"), R.id.tv_sheet2, "field 'tvSheet2'"));
    target.tvSheet3 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sheet3, "field 'tvSheet3'"), R.id.tv_sheet3, "field 'tvSheet3'"));
    target.tvSheet1Text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sheet1_text, "field 'tvSheet1Text'"), R.id.tv_sheet1_text, "field 'tvSheet1Text'"));
    target.tvSheet2Text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sheet2_text, "field 'tvSheet2Text'"), R.id.tv_sheet2_text, "field 'tvSheet2Text'"));
    target.tvSheet3Text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sheet3_text, "field 'tvSheet3Text'"), R.id.tv_sheet3_text, "field 'tvSheet3Text'"));
    target.viewPager = ((IndexViewPager)finder.castView((View)finder.findRequiredView(source, R.id.fragment, "field 'viewPager'"), R.id.fragment, "field 'viewPager'"));
    ((View)finder.findRequiredView(source, R.id.top_left_text, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    ((View)finder.findRequiredView(source, R.id.btn_clear_search, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    // Clearing the fields on unbind drops the activity's references to the views; click listeners
    // stay on the views.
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
  }
}
