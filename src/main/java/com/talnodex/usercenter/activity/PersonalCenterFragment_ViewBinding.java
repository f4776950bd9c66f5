/*
 * Binds PersonalCenterFragment's eighteen view fields to views under source and wires sixteen
 * clickable views to the fragment's single onClick handler. Seven clickable views are also stored
 * on fragment fields. The other nine are bound only for their click and are reachable afterwards
 * only through this class's private fields. unbind clears the fields, detaches all sixteen
 * listeners and drops the target, and it may be called only once.
 */
package com.talnodex.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

/**
 * T allows a subclass of the fragment to use this binding with typed access to the bound fields
 * and onClick.
 */
public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  protected T target;

  /**
   * Sixteen private references, one for each clickable view, filled in the constructor and cleared
   * in unbind. They let unbind detach listeners even from views the fragment has no field for.
   */
  private View viewRolesAndAuthoritySettingLayout;

  private View viewEntSettingLayout;

  private View viewUserLogo;

  private View viewPersonLevel;

  private View viewRank;

  private View viewPersonIntegral;

  private View viewGoBack;

  private View viewOnlineBuy;

  private View viewPersonLayout;

  private View viewAchievement;

  private View viewIntegralTaskLayout;

  private View viewSettingLayout;

  private View viewExperienceStationLayout;

  private View viewInviteFriendLayout;

  private View viewUserHelp;

  private View viewServiceManager;

  /**
   * Each required lookup throws if its id is missing under source, and the message names the field
   * or method. A layout without any one of these views, including the roles or ent rows, fails
   * while binding rather than later.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rolesAndAuthoritySettingLayout, "field 'rolesAndAuthoritySettingLayout' and method 'onClick'");
    target.rolesAndAuthoritySettingLayout = Utils.castView(view, R.id.rolesAndAuthoritySettingLayout, "field 'rolesAndAuthoritySettingLayout'", RelativeLayout.class);
    viewRolesAndAuthoritySettingLayout = view;
    // All sixteen listeners forward to the same onClick, so the fragment tells the views apart
    // only through v. Changing an id here changes which view onClick receives for that row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entSettingLayout, "field 'entSettingLayout' and method 'onClick'");
    target.entSettingLayout = Utils.castView(view, R.id.entSettingLayout, "field 'entSettingLayout'", RelativeLayout.class);
    viewEntSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vEntLine stays a plain View: findRequiredView does no cast, so any view class in the layout
    // fits it.
    target.vEntLine = Utils.findRequiredView(source, R.id.v_ent_line, "field 'vEntLine'");
    target.mIntegralTaskView = Utils.findRequiredViewAsType(source, R.id.un_complete_task_text, "field 'mIntegralTaskView'", TextView.class);
    // The id user_logo feeds the field infoPhotoImage, so the id and the field name differ. The
    // message string names the field.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'infoPhotoImage' and method 'onClick'");
    target.infoPhotoImage = Utils.castView(view, R.id.user_logo, "field 'infoPhotoImage'", ImageView.class);
    viewUserLogo = view;
    // DebouncingOnClickListener shares one enabled flag across instances. A tap on any of these
    // views is ignored if it comes before the main thread has run the reset posted by the previous
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mNameView'", TextView.class);
    target.mHeaderLevelView = Utils.findRequiredViewAsType(source, R.id.person_level_head, "field 'mHeaderLevelView'", TextView.class);
    target.mEditUserInfoTipView = Utils.findRequiredViewAsType(source, R.id.person_name_edit, "field 'mEditUserInfoTipView'", TextView.class);
    target.ivUpdateNew = Utils.findRequiredViewAsType(source, R.id.iv_update_new, "field 'ivUpdateNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.person_level, "field 'mLevelView' and method 'onClick'");
    target.mLevelView = Utils.castView(view, R.id.person_level, "field 'mLevelView'", TextView.class);
    viewPersonLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank, "field 'tvRank' and method 'onClick'");
    target.tvRank = Utils.castView(view, R.id.rank, "field 'tvRank'", TextView.class);
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_integral, "field 'mIntegralView' and method 'onClick'");
    target.mIntegralView = Utils.castView(view, R.id.person_integral, "field 'mIntegralView'", TextView.class);
    viewPersonIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", TextView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserHelp = Utils.findRequiredViewAsType(source, R.id.tv_userhelp, "field 'tvUserHelp'", TextView.class);
    // lvEntApps, tblmainManager and their containers get no listeners from this binding; they are
    // only looked up and stored.
    target.lvEntApps = Utils.findRequiredViewAsType(source, R.id.lv_ent_apps, "field 'lvEntApps'", ListView.class);
    target.tblmainManager = Utils.findRequiredViewAsType(source, R.id.tblmain_manager, "field 'tblmainManager'", RecyclerView.class);
    target.lvEntAppsLayout = Utils.findRequiredViewAsType(source, R.id.lv_ent_apps_layout, "field 'lvEntAppsLayout'", LinearLayout.class);
    target.llWorkItems = Utils.findRequiredViewAsType(source, R.id.ll_work_items, "field 'llWorkItems'", LinearLayout.class);
    // From here on, views are bound only for their click. The target has no field for them, so
    // each private field is the single reference unbind can use.
    view = Utils.findRequiredView(source, R.id.online_buy, "method 'onClick'");
    viewOnlineBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_Layout, "method 'onClick'");
    viewPersonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.achievement, "method 'onClick'");
    viewAchievement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.integralTaskLayout, "method 'onClick'");
    viewIntegralTaskLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingLayout, "method 'onClick'");
    viewSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.experienceStationLayout, "method 'onClick'");
    viewExperienceStationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitefriendLayout, "method 'onClick'");
    viewInviteFriendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userhelp, "method 'onClick'");
    viewUserHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_manager_rl, "method 'onClick'");
    viewServiceManager = view;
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

    target.rolesAndAuthoritySettingLayout = null;
    target.entSettingLayout = null;
    target.vEntLine = null;
    target.mIntegralTaskView = null;
    target.infoPhotoImage = null;
    target.mNameView = null;
    target.mHeaderLevelView = null;
    target.mEditUserInfoTipView = null;
    target.ivUpdateNew = null;
    target.mLevelView = null;
    target.tvRank = null;
    target.mIntegralView = null;
    target.goBack = null;
    target.tvUserHelp = null;
    target.lvEntApps = null;
    target.tblmainManager = null;
    target.lvEntAppsLayout = null;
    target.llWorkItems = null;

    // Listeners are removed through the private references because nine of these views were never
    // on the fragment, and the other seven were just nulled there.
    viewRolesAndAuthoritySettingLayout.setOnClickListener(null);
    viewRolesAndAuthoritySettingLayout = null;
    viewEntSettingLayout.setOnClickListener(null);
    viewEntSettingLayout = null;
    viewUserLogo.setOnClickListener(null);
    viewUserLogo = null;
    viewPersonLevel.setOnClickListener(null);
    viewPersonLevel = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewPersonIntegral.setOnClickListener(null);
    viewPersonIntegral = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    // online_buy is the first of the nine click-only views. Skipping these removals would leave
    // anonymous listeners holding the fragment for as long as the views live.
    viewOnlineBuy.setOnClickListener(null);
    viewOnlineBuy = null;
    viewPersonLayout.setOnClickListener(null);
    viewPersonLayout = null;
    viewAchievement.setOnClickListener(null);
    viewAchievement = null;
    viewIntegralTaskLayout.setOnClickListener(null);
    viewIntegralTaskLayout = null;
    viewSettingLayout.setOnClickListener(null);
    viewSettingLayout = null;
    viewExperienceStationLayout.setOnClickListener(null);
    viewExperienceStationLayout = null;
    viewInviteFriendLayout.setOnClickListener(null);
    viewInviteFriendLayout = null;
    viewUserHelp.setOnClickListener(null);
    viewUserHelp = null;
    viewServiceManager.setOnClickListener(null);
    viewServiceManager = null;

    // Cleared last, so any later unbind call hits the null check and throws.
    this.target = null;
  }
}
