package com.talnodex.report.empmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;
import com.talnodex.widget.IndexViewPager;

/**
 * Binds the activity's layout views into its fields and sends clicks from six views to its single
 * onClick. One instance serves one bind and is cleared by one unbind.
 */
public class EmpMapActivity_ViewBinding<T extends EmpMapActivity> implements Unbinder {
    protected T target;
    private View sheet1View;
    private View sheet2View;
    private View sheet3View;
    private View btnSearchView;
    private View topLeftTextView;
    private View clearSearchView;

    @UiThread
    public EmpMapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_sheet1, "field 'llSheet1' and method 'onClick'");
        target.llSheet1 = Utils.castView(view, R.id.ll_sheet1, "field 'llSheet1'", LinearLayout.class);
        // Kept apart from target.llSheet1 because unbind nulls the target fields first and still
        // needs this view to detach its listener.
        sheet1View = view;
        // All listeners here call the same onClick, so it has to tell the views apart by v's id.
        // The debouncing base drops further clicks until the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sheet2, "field 'llSheet2' and method 'onClick'");
        target.llSheet2 = Utils.castView(view, R.id.ll_sheet2, "field 'llSheet2'", LinearLayout.class);
        sheet2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sheet3, "field 'llSheet3' and method 'onClick'");
        target.llSheet3 = Utils.castView(view, R.id.ll_sheet3, "field 'llSheet3'", LinearLayout.class);
        sheet3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", LinearLayout.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        // The id top_right_text is bound as an ImageButton here; the layout must use that class or
        // the cast throws.
        view = Utils.findRequiredView(source, R.id.top_right_text, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(view, R.id.top_right_text, "field 'btnSearch'", ImageButton.class);
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSheet1 = Utils.findRequiredViewAsType(source, R.id.tv_sheet1, "field 'tvSheet1'", TextView.class);
        target.tvSheet2 = Utils.findRequiredViewAsType(source, R.id.tv_sheet2, "field 'tvSheet2'", TextView.class);
        target.tvSheet3 = Utils.findRequiredViewAsType(source, R.id.tv_sheet3, "field 'tvSheet3'", TextView.class);
        target.tvSheet1Text = Utils.findRequiredViewAsType(source, R.id.tv_sheet1_text, "field 'tvSheet1Text'", TextView.class);
        target.tvSheet2Text = Utils.findRequiredViewAsType(source, R.id.tv_sheet2_text, "field 'tvSheet2Text'", TextView.class);
        target.tvSheet3Text = Utils.findRequiredViewAsType(source, R.id.tv_sheet3_text, "field 'tvSheet3Text'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'viewPager'", IndexViewPager.class);
        // No target field exists for this view or the clear button; only a listener is attached.
        view = Utils.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
        topLeftTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_search, "method 'onClick'");
        clearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llSheet1 = null;
        target.llSheet2 = null;
        target.llSheet3 = null;
        target.etSearch = null;
        target.searchBar = null;
        target.info = null;
        target.label = null;
        target.btnSearch = null;
        target.tvSheet1 = null;
        target.tvSheet2 = null;
        target.tvSheet3 = null;
        target.tvSheet1Text = null;
        target.tvSheet2Text = null;
        target.tvSheet3Text = null;
        target.viewPager = null;

        // Uses the saved views, since the target fields were already nulled above.
        sheet1View.setOnClickListener(null);
        sheet1View = null;
        sheet2View.setOnClickListener(null);
        sheet2View = null;
        sheet3View.setOnClickListener(null);
        sheet3View = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        topLeftTextView.setOnClickListener(null);
        topLeftTextView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;

        this.target = null;
    }
}
