/*
 * Binds PersonTracHistoryActivity's annotated fields to views and its onClick handler to five
 * clickable views, through ButterKnife's Finder. bind must run after the layout exists: each
 * lookup is by resource id inside source, and each found view is cast to its field's type and
 * stored on target. unbind later nulls each stored field, so the activity holds no view references
 * after teardown.
 */
package com.talnodex.report.module.location;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

/**
 * The bound type must be PersonTracHistoryActivity or a subclass, because bind assigns its
 * package-visible fields directly.
 */
public class PersonTracHistoryActivity$$ViewBinder<T extends com.talnodex.report.module.location.PersonTracHistoryActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id fails the whole bind with an error naming
   * the field or method in the description string. A view of the wrong type fails in castView the
   * same way.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // lookup, while the variable still refers to that view.
    View view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.fl_zhezhao, "field 'fl_zhezhao'");
    // No castView here, because the field's declared type is plain View.
    target.fl_zhezhao = view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // The description mentions both the field and the method, since this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.top_left_imgBtn, "field 'top_left_imgBtn' and method 'onClick'");
    target.top_left_imgBtn = finder.castView(view, R.id.top_left_imgBtn, "field 'top_left_imgBtn'");
    // DebouncingOnClickListener debounces repeated clicks before forwarding to target.onClick. All
    // five listeners call the same method, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_toolbar, "field 'll_toolbar'");
    target.ll_toolbar = finder.castView(view, R.id.ll_toolbar, "field 'll_toolbar'");
    // Like the back button, this view is both stored in a field and given a listener.
    view = finder.findRequiredView(source, R.id.bida, "field 'bida' and method 'onClick'");
    target.bida = finder.castView(view, R.id.bida, "field 'bida'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.headimage, "field 'headimage'");
    target.headimage = finder.castView(view, R.id.headimage, "field 'headimage'");
    view = finder.findRequiredView(source, R.id.top_activity_name, "field 'top_activity_name'");
    target.top_activity_name = finder.castView(view, R.id.top_activity_name, "field 'top_activity_name'");
    view = finder.findRequiredView(source, R.id.count_day1, "field 'count_day1'");
    target.count_day1 = finder.castView(view, R.id.count_day1, "field 'count_day1'");
    view = finder.findRequiredView(source, R.id.count_day2, "field 'count_day2'");
    target.count_day2 = finder.castView(view, R.id.count_day2, "field 'count_day2'");
    view = finder.findRequiredView(source, R.id.count_day3, "field 'count_day3'");
    target.count_day3 = finder.castView(view, R.id.count_day3, "field 'count_day3'");
    view = finder.findRequiredView(source, R.id.count_day4, "field 'count_day4'");
    target.count_day4 = finder.castView(view, R.id.count_day4, "field 'count_day4'");
    // Stored as a RecyclerView; the activity later sets its adapter and layout manager.
    view = finder.findRequiredView(source, R.id.bottom_recycler, "field 'bottom_recycler'");
    target.bottom_recycler = finder.castView(view, R.id.bottom_recycler, "field 'bottom_recycler'");
    view = finder.findRequiredView(source, R.id.main_content_work_analysis, "field 'main_content_work_analysis'");
    target.main_content_work_analysis = finder.castView(view, R.id.main_content_work_analysis, "field 'main_content_work_analysis'");
    // Stored as an AppBarLayout; the activity registers itself on it for offset changes.
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    // The daytext, status_title and count_day views come in four numbered sets that the activity
    // recolors together as the header collapses.
    view = finder.findRequiredView(source, R.id.daytext1, "field 'daytext1'");
    target.daytext1 = finder.castView(view, R.id.daytext1, "field 'daytext1'");
    view = finder.findRequiredView(source, R.id.status_title1, "field 'status_title1'");
    target.status_title1 = finder.castView(view, R.id.status_title1, "field 'status_title1'");
    view = finder.findRequiredView(source, R.id.daytext2, "field 'daytext2'");
    target.daytext2 = finder.castView(view, R.id.daytext2, "field 'daytext2'");
    view = finder.findRequiredView(source, R.id.status_title2, "field 'status_title2'");
    target.status_title2 = finder.castView(view, R.id.status_title2, "field 'status_title2'");
    view = finder.findRequiredView(source, R.id.daytext3, "field 'daytext3'");
    target.daytext3 = finder.castView(view, R.id.daytext3, "field 'daytext3'");
    view = finder.findRequiredView(source, R.id.status_title3, "field 'status_title3'");
    target.status_title3 = finder.castView(view, R.id.status_title3, "field 'status_title3'");
    view = finder.findRequiredView(source, R.id.daytext4, "field 'daytext4'");
    target.daytext4 = finder.castView(view, R.id.daytext4, "field 'daytext4'");
    view = finder.findRequiredView(source, R.id.status_title4, "field 'status_title4'");
    target.status_title4 = finder.castView(view, R.id.status_title4, "field 'status_title4'");
    // Name and department labels, which the activity fills when the employee details arrive.
    view = finder.findRequiredView(source, R.id.tv_pname, "field 'tv_pname'");
    target.tv_pname = finder.castView(view, R.id.tv_pname, "field 'tv_pname'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'tv_dept'");
    target.tv_dept = finder.castView(view, R.id.tv_dept, "field 'tv_dept'");
    // The three month-navigation views get listeners only. No field holds them, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_premonth, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_choosemonth, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nextmonth, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field that bind assigned. The click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.ll_container = null;
    target.fl_zhezhao = null;
    target.rl_title = null;
    target.top_left_imgBtn = null;
    target.ll_toolbar = null;
    target.bida = null;
    target.headimage = null;
    target.top_activity_name = null;
    target.count_day1 = null;
    target.count_day2 = null;
    target.count_day3 = null;
    target.count_day4 = null;
    target.bottom_recycler = null;
    target.main_content_work_analysis = null;
    target.appBarLayout = null;
    target.daytext1 = null;
    target.status_title1 = null;
    target.daytext2 = null;
    target.status_title2 = null;
    target.daytext3 = null;
    target.status_title3 = null;
    target.daytext4 = null;
    target.status_title4 = null;
    target.tv_pname = null;
    target.tv_dept = null;
  }
}
