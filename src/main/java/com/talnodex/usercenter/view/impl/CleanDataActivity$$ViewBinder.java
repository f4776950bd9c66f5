/*
 * ButterKnife binder for CleanDataActivity. bind looks up each annotated view in the inflated
 * layout, casts it to the field's type, stores it on the activity, and attaches click listeners
 * for the clear button and the back text. unbind nulls the same sixteen fields.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * Generic over subclasses of CleanDataActivity, so the activity's bound fields must stay at least
 * package-visible for these direct assignments.
 */
public class CleanDataActivity$$ViewBinder<T extends CleanDataActivity> implements ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in the activity after setContentView. findRequiredView throws
   * when an id is absent, so every id here must exist in the layout; the third argument only names
   * the field in that error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pcv_scan_storage_result, "field 'pcvScanStorageResult'");
    // castView casts to the declared field type, here PieChartView, so a layout view of another
    // type fails at this point.
    target.pcvScanStorageResult = finder.castView(view, R.id.pcv_scan_storage_result, "field 'pcvScanStorageResult'");
    view = finder.findRequiredView(source, R.id.iv_scan_storage_progress_img, "field 'ivScanStorageProgressImg'");
    target.ivScanStorageProgressImg = finder.castView(view, R.id.iv_scan_storage_progress_img, "field 'ivScanStorageProgressImg'");
    view = finder.findRequiredView(source, R.id.tv_scan_storage_progress_text, "field 'tvScanStorageProgressText'");
    target.tvScanStorageProgressText = finder.castView(view, R.id.tv_scan_storage_progress_text, "field 'tvScanStorageProgressText'");
    view = finder.findRequiredView(source, R.id.ll_storage_items_bar, "field 'llStorageItemsBar'");
    target.llStorageItemsBar = finder.castView(view, R.id.ll_storage_items_bar, "field 'llStorageItemsBar'");
    view = finder.findRequiredView(source, R.id.tv_mgm_space, "field 'tvMgmSpace'");
    target.tvMgmSpace = finder.castView(view, R.id.tv_mgm_space, "field 'tvMgmSpace'");
    view = finder.findRequiredView(source, R.id.tv_other_space, "field 'tvOtherSpace'");
    target.tvOtherSpace = finder.castView(view, R.id.tv_other_space, "field 'tvOtherSpace'");
    view = finder.findRequiredView(source, R.id.tv_usable_space, "field 'tvUsableSpace'");
    target.tvUsableSpace = finder.castView(view, R.id.tv_usable_space, "field 'tvUsableSpace'");
    view = finder.findRequiredView(source, R.id.ll_storage_scan_result_bar, "field 'llStorageScanResultBar'");
    target.llStorageScanResultBar = finder.castView(view, R.id.ll_storage_scan_result_bar, "field 'llStorageScanResultBar'");
    view = finder.findRequiredView(source, R.id.tv_scan_result, "field 'tvScanResult'");
    target.tvScanResult = finder.castView(view, R.id.tv_scan_result, "field 'tvScanResult'");
    // This id feeds both a field and the click handler, so the listener is set on the same view
    // after the field is stored.
    view = finder.findRequiredView(source, R.id.bt_clear_data, "field 'btClearData' and method 'onClick'");
    target.btClearData = finder.castView(view, R.id.bt_clear_data, "field 'btClearData'");
    view.setOnClickListener(new CleanDataClearButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.v_mgm_icon, "field 'vMgmIcon'");
    // Plain View fields are assigned directly, with no cast.
    target.vMgmIcon = view;
    view = finder.findRequiredView(source, R.id.tv_mgm_text, "field 'tvMgmText'");
    target.tvMgmText = finder.castView(view, R.id.tv_mgm_text, "field 'tvMgmText'");
    view = finder.findRequiredView(source, R.id.v_other_icon, "field 'vOtherIcon'");
    target.vOtherIcon = view;
    view = finder.findRequiredView(source, R.id.tv_other_text, "field 'tvOtherText'");
    target.tvOtherText = finder.castView(view, R.id.tv_other_text, "field 'tvOtherText'");
    view = finder.findRequiredView(source, R.id.v_usable_icon, "field 'vUsableIcon'");
    target.vUsableIcon = view;
    view = finder.findRequiredView(source, R.id.tv_usable_text, "field 'tvUsableText'");
    target.tvUsableText = finder.castView(view, R.id.tv_usable_text, "field 'tvUsableText'");
    // The back text gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new CleanDataBackClickListener(this, target));
  }

  /**
   * Only field references are cleared; listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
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
  }
}
