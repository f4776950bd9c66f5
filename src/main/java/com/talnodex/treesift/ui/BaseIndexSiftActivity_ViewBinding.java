package com.talnodex.treesift.ui;

import android.widget.TextView;
import android.widget.Button;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import com.talnodex.widget.SideBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds the header, list, chosen strip and index bar views, and routes the three buttons to
 * onClick.
 */
public class BaseIndexSiftActivity_ViewBinding<T extends com.talnodex.treesift.ui.BaseIndexSiftActivity> implements Unbinder {
    protected T target;

    public BaseIndexSiftActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.top_left_imgBtn, "field 'topLeftImgBtn' and method 'onClick'");
        target.topLeftImgBtn = Utils.castView(view, R.id.top_left_imgBtn, "field 'topLeftImgBtn'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.top_activity_name, "field 'topActivityName'");
        target.topActivityName = Utils.castView(view, R.id.top_activity_name, "field 'topActivityName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_right, "field 'topRight' and method 'onClick'");
        target.topRight = Utils.castView(view, R.id.top_right, "field 'topRight'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.btn_sift_confirm, "field 'btnSiftConfirm' and method 'onClick'");
        target.btnSiftConfirm = Utils.castView(view, R.id.btn_sift_confirm, "field 'btnSiftConfirm'", Button.class);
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
        view = Utils.findRequiredView(source, R.id.rv_choosed, "field 'rvChoosed'");
        target.rvChoosed = Utils.castView(view, R.id.rv_choosed, "field 'rvChoosed'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lv_vertical, "field 'lvVertical'");
        target.lvVertical = Utils.castView(view, R.id.lv_vertical, "field 'lvVertical'", ListView.class);
        view = Utils.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
        target.sidrbar = Utils.castView(view, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
        view = Utils.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = Utils.castView(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
    }

    /**
     * Clears the view fields. Click listeners stay attached to the views.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.topLeftImgBtn = null;
        target.topActivityName = null;
        target.topRight = null;
        target.btnSiftConfirm = null;
        target.rvChoosed = null;
        target.lvVertical = null;
        target.sidrbar = null;
        target.tvCenter = null;

        this.target = null;
    }
}
