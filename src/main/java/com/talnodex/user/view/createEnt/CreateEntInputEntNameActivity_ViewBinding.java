/*
 * Binds CreateEntInputEntNameActivity: the user icon, user name and enterprise-name input go into
 * fields. The back, complete and join-existing-enterprise views all route debounced clicks to one
 * onClick. Views bound only for clicks are held in private members so unbind can remove their
 * listeners.
 */
package com.talnodex.user.view.createEnt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class CreateEntInputEntNameActivity_ViewBinding<T extends CreateEntInputEntNameActivity> implements Unbinder {
  protected T target;

  private View viewTvBack;

  private View viewBtComplete;

  private View viewBtJoinExistEnterprise;

  @UiThread
  public CreateEntInputEntNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, AppResources.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, AppResources.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.etEntName = Utils.findRequiredViewAsType(source, AppResources.id.et_ent_name, "field 'etEntName'", EditText.class);
    // The quoted description appears in the exception if tv_back is missing, naming the onClick
    // binding that required it.
    view = Utils.findRequiredView(source, AppResources.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bt_complete and bt_join_exist_enterprise share onClick with tv_back, so the handler must
    // branch on the View it is passed.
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
    // unbind works only once: after its last step target is null, and this line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.etEntName = null;

    // Each listener captured target, so removing it stops these views from calling onClick after
    // the activity is released.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewBtComplete.setOnClickListener(null);
    viewBtComplete = null;
    viewBtJoinExistEnterprise.setOnClickListener(null);
    viewBtJoinExistEnterprise = null;

    this.target = null;
  }
}
