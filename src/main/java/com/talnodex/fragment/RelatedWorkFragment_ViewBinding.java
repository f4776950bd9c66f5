package com.talnodex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

/**
 * Binds the fragment's views and routes clicks on the five
 * project/CRM/approve/diary/attendance/history entries to target.onClick. Keeps each clicked view
 * so unbind can detach its listener.
 */
public class RelatedWorkFragment_ViewBinding<T extends RelatedWorkFragment> implements Unbinder {
  protected T target;

  private View viewLlProject;

  private View viewCrmProject;

  private View viewLlApprove;

  private View viewLlDiary;

  private View viewLlAttendance;

  private View viewLlHistoryLocation;

  @UiThread
  public RelatedWorkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text if the id is not in the inflated layout, so
    // every bound id must exist in the fragment layout.
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_project, "field 'll_project' and method 'onClick'");
    target.ll_project = Utils.castView(view, AppResources.IdRes.ll_project, "field 'll_project'", TextView.class);
    viewLlProject = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The separator lines are bound as plain views with no click handler, so no reference is kept
    // for them.
    target.project_line = Utils.findRequiredView(source, AppResources.IdRes.project_line, "field 'project_line'");
    view = Utils.findRequiredView(source, AppResources.IdRes.crm_project, "field 'llCrmProject' and method 'onClick'");
    target.llCrmProject = Utils.castView(view, AppResources.IdRes.crm_project, "field 'llCrmProject'", LinearLayout.class);
    viewCrmProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_approve, "field 'll_approve' and method 'onClick'");
    target.ll_approve = Utils.castView(view, AppResources.IdRes.ll_approve, "field 'll_approve'", TextView.class);
    viewLlApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.approve_line = Utils.findRequiredView(source, AppResources.IdRes.approve_line, "field 'approve_line'");
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_diary, "field 'll_diary' and method 'onClick'");
    target.ll_diary = Utils.castView(view, AppResources.IdRes.ll_diary, "field 'll_diary'", TextView.class);
    viewLlDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.diary_line = Utils.findRequiredView(source, AppResources.IdRes.diary_line, "field 'diary_line'");
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_attendance, "field 'll_attendance' and method 'onClick'");
    target.ll_attendance = Utils.castView(view, AppResources.IdRes.ll_attendance, "field 'll_attendance'", TextView.class);
    viewLlAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.attendance_line = Utils.findRequiredView(source, AppResources.IdRes.attendance_line, "field 'attendance_line'");
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_history_location, "field 'll_history_location' and method 'onClick'");
    target.ll_history_location = Utils.castView(view, AppResources.IdRes.ll_history_location, "field 'll_history_location'", TextView.class);
    viewLlHistoryLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because target is cleared to null at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_project = null;
    target.project_line = null;
    target.llCrmProject = null;
    target.ll_approve = null;
    target.approve_line = null;
    target.ll_diary = null;
    target.diary_line = null;
    target.ll_attendance = null;
    target.attendance_line = null;
    target.ll_history_location = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // fragment through target.onClick.
    viewLlProject.setOnClickListener(null);
    viewLlProject = null;
    viewCrmProject.setOnClickListener(null);
    viewCrmProject = null;
    viewLlApprove.setOnClickListener(null);
    viewLlApprove = null;
    viewLlDiary.setOnClickListener(null);
    viewLlDiary = null;
    viewLlAttendance.setOnClickListener(null);
    viewLlAttendance = null;
    viewLlHistoryLocation.setOnClickListener(null);
    viewLlHistoryLocation = null;

    // Clearing target last marks the bindings as released for the check above.
    this.target = null;
  }
}
