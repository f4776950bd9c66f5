/*
 * Connects a CleanDataActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and assigns it to the activity, so a missing or wrongly typed view
 * fails at bind time. The clear-data button and the back view get debounced listeners that both
 * call the activity's single onClick, which must tell them apart by the view it receives. This
 * binding keeps references to those two views so unbind can remove the listeners. unbind nulls
 * every field and can run only once.
 */
package com.talnodex.usercenter.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.PieChartView;

public class CleanDataActivity_ViewBinding<T extends CleanDataActivity> implements Unbinder {
  protected T target;

  /**
   * These are the only views here that carry listeners. Keeping them lets unbind detach the
   * listeners even after the activity's own fields are nulled.
   */
  private View btClearDataView;
  private View tvBackView;

  @UiThread
  public CleanDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pcvScanStorageResult = Utils.findRequiredViewAsType(source, AppResources.id.pcv_scan_storage_result, "field 'pcvScanStorageResult'", PieChartView.class);
    target.ivScanStorageProgressImg = Utils.findRequiredViewAsType(source, AppResources.id.iv_scan_storage_progress_img, "field 'ivScanStorageProgressImg'", ImageView.class);
    target.tvScanStorageProgressText = Utils.findRequiredViewAsType(source, AppResources.id.tv_scan_storage_progress_text, "field 'tvScanStorageProgressText'", TextView.class);
    target.llStorageItemsBar = Utils.findRequiredViewAsType(source, AppResources.id.ll_storage_items_bar, "field 'llStorageItemsBar'", LinearLayout.class);
    target.tvMgmSpace = Utils.findRequiredViewAsType(source, AppResources.id.tv_mgm_space, "field 'tvMgmSpace'", TextView.class);
    target.tvOtherSpace = Utils.findRequiredViewAsType(source, AppResources.id.tv_other_space, "field 'tvOtherSpace'", TextView.class);
    target.tvUsableSpace = Utils.findRequiredViewAsType(source, AppResources.id.tv_usable_space, "field 'tvUsableSpace'", TextView.class);
    target.llStorageScanResultBar = Utils.findRequiredViewAsType(source, AppResources.id.ll_storage_scan_result_bar, "field 'llStorageScanResultBar'", LinearLayout.class);
    target.tvScanResult = Utils.findRequiredViewAsType(source, AppResources.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
    View view;
    // The button is both a field and a click target. It is looked up once, cast for the field, and
    // then reused for the listener, and the description names both uses so a lookup error reports
    // either one.
    view = Utils.findRequiredView(source, AppResources.id.bt_clear_data, "field 'btClearData' and method 'onClick'");
    target.btClearData = Utils.castView(view, AppResources.id.bt_clear_data, "field 'btClearData'", Button.class);
    btClearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three legend markers are stored as plain View, so no type cast is checked for them.
    target.vMgmIcon = Utils.findRequiredView(source, AppResources.id.v_mgm_icon, "field 'vMgmIcon'");
    target.tvMgmText = Utils.findRequiredViewAsType(source, AppResources.id.tv_mgm_text, "field 'tvMgmText'", TextView.class);
    target.vOtherIcon = Utils.findRequiredView(source, AppResources.id.v_other_icon, "field 'vOtherIcon'");
    target.tvOtherText = Utils.findRequiredViewAsType(source, AppResources.id.tv_other_text, "field 'tvOtherText'", TextView.class);
    target.vUsableIcon = Utils.findRequiredView(source, AppResources.id.v_usable_icon, "field 'vUsableIcon'");
    target.tvUsableText = Utils.findRequiredViewAsType(source, AppResources.id.tv_usable_text, "field 'tvUsableText'", TextView.class);
    // The back view is only a click target and is never stored in the activity. This binding holds
    // the only reference to it.
    view = Utils.findRequiredView(source, AppResources.id.tv_back, "method 'onClick'");
    tvBackView = view;
    // Both listeners call the same onClick, so any new clickable view bound here must also be
    // handled there by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here instead of touching
    // views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pcvScanStorageResult = null;
    target.ivScanStorageProgressImg = null;
    target.tvScanStorageProgressText = null;
    target.llStorageItemsBar = null;
    target.tvMgmSpace = null;
    target.tvOtherSpace = null;
    target.tvUsableSpace = null;
    target.llStorageScanResultBar = null;
    target.tvScanResult = null;
    target.btClearData = null;
    target.vMgmIcon = null;
    target.tvMgmText = null;
    target.vOtherIcon = null;
    target.tvOtherText = null;
    target.vUsableIcon = null;
    target.tvUsableText = null;

    // Each anonymous listener captures the activity. Clearing the listeners stops these views from
    // keeping the activity reachable.
    btClearDataView.setOnClickListener(null);
    btClearDataView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    this.target = null;
  }
}
