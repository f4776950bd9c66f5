package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds the header, list, chosen strip and index bar views, and routes the three buttons to
 * onClick.
 */
public class BaseIndexSiftActivity$$ViewBinder<T extends com.talnodex.treesift.ui.BaseIndexSiftActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_left_imgBtn, "field 'topLeftImgBtn' and method 'onClick'");
        target.topLeftImgBtn = finder.castView(view, R.id.top_left_imgBtn, "field 'topLeftImgBtn'");
        // The debouncing listener drops taps that follow too closely, which avoids double confirms
        // or double backs.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.top_activity_name, "field 'topActivityName'");
        target.topActivityName = finder.castView(view, R.id.top_activity_name, "field 'topActivityName'");
        view = finder.findRequiredView(source, R.id.top_right, "field 'topRight' and method 'onClick'");
        target.topRight = finder.castView(view, R.id.top_right, "field 'topRight'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_sift_confirm, "field 'btnSiftConfirm' and method 'onClick'");
        target.btnSiftConfirm = finder.castView(view, R.id.btn_sift_confirm, "field 'btnSiftConfirm'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.rv_choosed, "field 'rvChoosed'");
        target.rvChoosed = finder.castView(view, R.id.rv_choosed, "field 'rvChoosed'");
        view = finder.findRequiredView(source, R.id.lv_vertical, "field 'lvVertical'");
        target.lvVertical = finder.castView(view, R.id.lv_vertical, "field 'lvVertical'");
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
        target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    }

    /**
     * Clears the view fields. Click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.topLeftImgBtn = null;
        target.topActivityName = null;
        target.topRight = null;
        target.btnSiftConfirm = null;
        target.rvChoosed = null;
        target.lvVertical = null;
        target.sidrbar = null;
        target.tvCenter = null;
    }
}
