/*
 * Binds CreateEntInputNameEntNameActivity: the et_name and et_ent_name inputs go into fields, and
 * the cancel, complete and join-existing-enterprise views send debounced clicks to one onClick.
 * unbind clears the fields, removes the listeners and nulls the target, after which it cannot run
 * again.
 */
package com.talnodex.user.view.createEnt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class CreateEntInputNameEntNameActivity_ViewBinding<T extends CreateEntInputNameEntNameActivity> implements Unbinder {
  protected T target;

  private View viewTvCancel;

  private View viewBtComplete;

  private View viewBtJoinExistEnterprise;

  @UiThread
  public CreateEntInputNameEntNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout missing either id makes the constructor throw before
    // any listener is set.
    target.etName = Utils.findRequiredViewAsType(source, AppResources.id.et_name, "field 'etName'", EditText.class);
    target.etEntName = Utils.findRequiredViewAsType(source, AppResources.id.et_ent_name, "field 'etEntName'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    // A tap that arrives too soon after another debounced click is dropped, so one gesture does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.bt_complete, "method 'onClick'");
    viewBtComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.bt_join_exist_enterprise, "method 'onClick'");
    viewBtJoinExistEnterprise = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etEntName = null;

    // The anonymous listeners hold target, so they are removed before target is dropped.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewBtComplete.setOnClickListener(null);
    viewBtComplete = null;
    viewBtJoinExistEnterprise.setOnClickListener(null);
    viewBtJoinExistEnterprise = null;

    this.target = null;
  }
}
