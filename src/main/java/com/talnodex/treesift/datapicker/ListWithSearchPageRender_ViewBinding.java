/*
 * Binds the views of a list-with-search page layout to the fields of a target object and routes
 * their click and text events to the target's handler methods, using ButterKnife's Utils and
 * DebouncingOnClickListener. The constructor looks up each view by id in the source view, casts it
 * and stores it on the target. For each view that gets a listener it also keeps a private
 * reference. unbind then clears the target's fields, detaches every listener through those
 * references and drops the target, so it must follow the constructor and can run only once.
 */
package com.talnodex.treesift.datapicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.SideBar;

public class ListWithSearchPageRender_ViewBinding<T extends ListWithSearchPageRender> implements Unbinder {
  /**
   * Receives the views and the events; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these private view fields holds a view that carries a listener, so unbind can still
   * reach it after the target's matching field has been cleared.
   */
  private View topLeftImgBtnView;

  private View topRightView;

  private View btnSiftConfirmView;

  private View etSearchView;

  /**
   * Kept as a field because removeTextChangedListener in unbind needs the same watcher instance
   * that was added here.
   */
  private TextWatcher etSearchTextWatcher;

  private View flSelectOrgView;

  private View selectGroupView;

  private View selectCustomerView;

  private View selectCustomerContactView;

  private View selectPhoneContactView;

  @UiThread
  public ListWithSearchPageRender_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is absent from the source view,
    // and the description string naming the field and method goes into that message.
    view = Utils.findRequiredView(source, AppResources.IdRes.top_left_imgBtn, "field 'topLeftImgBtn' and method 'onClick'");
    target.topLeftImgBtn = Utils.castView(view, AppResources.IdRes.top_left_imgBtn, "field 'topLeftImgBtn'", TextView.class);
    topLeftImgBtnView = view;
    // The debouncing listener drops further clicks until it re-enables itself after the current
    // frame, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a handler are looked up and cast in one step, and no private reference is kept
    // for them because there is no listener to detach.
    target.topActivityName = Utils.findRequiredViewAsType(source, AppResources.IdRes.top_activity_name, "field 'topActivityName'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.top_right, "field 'topRight' and method 'onClick'");
    target.topRight = Utils.castView(view, AppResources.IdRes.top_right, "field 'topRight'", TextView.class);
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.btn_sift_confirm, "field 'btnSiftConfirm' and method 'onClick'");
    target.btnSiftConfirm = Utils.castView(view, AppResources.IdRes.btn_sift_confirm, "field 'btnSiftConfirm'", Button.class);
    btnSiftConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvChoosed = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_choosed, "field 'rvChoosed'", RecyclerView.class);
    target.lvVertical = Utils.findRequiredViewAsType(source, AppResources.IdRes.lv_vertical, "field 'lvVertical'", ListView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, AppResources.IdRes.sidrbar, "field 'sidrbar'", SideBar.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.et_search, "field 'mEtSearch' and method 'onTextChanged'");
    target.mEtSearch = Utils.castView(view, AppResources.IdRes.et_search, "field 'mEtSearch'", ClearEditText.class);
    etSearchView = view;
    // Only afterTextChanged forwards anything, so the target gets the finished Editable after
    // every change to the search field, including changes made in code.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.flSearchContent = Utils.findRequiredViewAsType(source, AppResources.IdRes.fl_search_content, "field 'flSearchContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.fl_selectorg, "field 'flSelectOrg' and method 'flSelectOrgClick'");
    target.flSelectOrg = Utils.castView(view, AppResources.IdRes.fl_selectorg, "field 'flSelectOrg'", RelativeLayout.class);
    flSelectOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flSelectOrgClick(v);
      }
    });
    target.rlSiftConfirm = Utils.findRequiredViewAsType(source, AppResources.IdRes.rl_sift_confirm, "field 'rlSiftConfirm'", RelativeLayout.class);
    // This click handler takes no argument, unlike onClick, so the clicked view is not passed on
    // to the target.
    view = Utils.findRequiredView(source, AppResources.IdRes.select_group, "field 'selectGroup' and method 'onSelectGroupChatClick'");
    target.selectGroup = Utils.castView(view, AppResources.IdRes.select_group, "field 'selectGroup'", TextView.class);
    selectGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectGroupChatClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.select_customer, "field 'selectCustomer' and method 'onSelectCustomerClick'");
    // This view and the next two are stored as plain View with no cast, so any view type at these
    // ids is accepted.
    target.selectCustomer = view;
    selectCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCustomerClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.fl_selectcustomercontact, "field 'selectCustomerContact' and method 'flSelectCustomerContactClick'");
    target.selectCustomerContact = view;
    selectCustomerContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flSelectCustomerContactClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.fl_selectphonecontact, "field 'selectPhoneContact' and method 'flSelectPhoneContactClick'");
    target.selectPhoneContact = view;
    selectPhoneContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flSelectPhoneContactClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy lets the guard run before anything is touched, so a second call throws and
    // clears nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are nulled first, then the listeners are detached through the private
    // references. this.target is cleared last, so the guard only trips after a complete pass.
    target.topLeftImgBtn = null;
    target.topActivityName = null;
    target.topRight = null;
    target.btnSiftConfirm = null;
    target.rvChoosed = null;
    target.lvVertical = null;
    target.sidrbar = null;
    target.tvCenter = null;
    target.mEtSearch = null;
    target.flSearchContent = null;
    target.flSelectOrg = null;
    target.rlSiftConfirm = null;
    target.selectGroup = null;
    target.selectCustomer = null;
    target.selectCustomerContact = null;
    target.selectPhoneContact = null;

    topLeftImgBtnView.setOnClickListener(null);
    topLeftImgBtnView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
    btnSiftConfirmView.setOnClickListener(null);
    btnSiftConfirmView = null;
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    // The watcher is removed from the search view first and only then dropped, because removal
    // needs the same instance.
    etSearchTextWatcher = null;
    etSearchView = null;
    flSelectOrgView.setOnClickListener(null);
    flSelectOrgView = null;
    selectGroupView.setOnClickListener(null);
    selectGroupView = null;
    selectCustomerView.setOnClickListener(null);
    selectCustomerView = null;
    selectCustomerContactView.setOnClickListener(null);
    selectCustomerContactView = null;
    selectPhoneContactView.setOnClickListener(null);
    selectPhoneContactView = null;

    // With the target cleared, any further unbind call fails at the guard above.
    this.target = null;
  }
}
