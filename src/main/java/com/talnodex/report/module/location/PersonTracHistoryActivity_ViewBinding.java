/*
 * Binds PersonTracHistoryActivity's many header, summary and list views to the activity's fields
 * and routes clicks from five views to its onClick. Views that carry a click listener are also
 * kept in private fields so that unbind can detach every listener after nulling the target's view
 * fields. Three of them, the month navigation controls, are never stored on the activity and exist
 * here only as listener holders.
 */
package com.talnodex.report.module.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class PersonTracHistoryActivity_ViewBinding<T extends PersonTracHistoryActivity> implements Unbinder {
    protected T target;
    /**
     * One retained view per click listener; each is read back in unbind to set its listener to
     * null.
     */
    private View topLeftImgBtnView;
    private View bidaView;
    private View premonthView;
    private View chooseMonthView;
    private View nextMonthView;

    @UiThread
    public PersonTracHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", FrameLayout.class);
        // Kept as a plain View with no cast, so any view type at this id is accepted.
        target.fl_zhezhao = Utils.findRequiredView(source, R.id.fl_zhezhao, "field 'fl_zhezhao'");
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.top_left_imgBtn, "field 'top_left_imgBtn' and method 'onClick'");
        // Must be a TextView in the layout for this cast to succeed.
        target.top_left_imgBtn = Utils.castView(view, R.id.top_left_imgBtn, "field 'top_left_imgBtn'", TextView.class);
        topLeftImgBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click in this binding reaches the same onClick, so the activity must
                // branch on the clicked view's id.
                target.onClick(v);
            }
        });
        target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bida, "field 'bida' and method 'onClick'");
        // Stored as an ImageView field and also made clickable.
        target.bida = Utils.castView(view, R.id.bida, "field 'bida'", ImageView.class);
        bidaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.headimage = Utils.findRequiredViewAsType(source, R.id.headimage, "field 'headimage'", ImageView.class);
        target.top_activity_name = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'top_activity_name'", TextView.class);
        // The four count_dayN views, with the daytextN and status_titleN pairs below, bind four
        // parallel summary slots; each id must exist or the lookup throws.
        target.count_day1 = Utils.findRequiredViewAsType(source, R.id.count_day1, "field 'count_day1'", TextView.class);
        target.count_day2 = Utils.findRequiredViewAsType(source, R.id.count_day2, "field 'count_day2'", TextView.class);
        target.count_day3 = Utils.findRequiredViewAsType(source, R.id.count_day3, "field 'count_day3'", TextView.class);
        target.count_day4 = Utils.findRequiredViewAsType(source, R.id.count_day4, "field 'count_day4'", TextView.class);
        target.bottom_recycler = Utils.findRequiredViewAsType(source, R.id.bottom_recycler, "field 'bottom_recycler'", RecyclerView.class);
        target.main_content_work_analysis = Utils.findRequiredViewAsType(source, R.id.main_content_work_analysis, "field 'main_content_work_analysis'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.daytext1 = Utils.findRequiredViewAsType(source, R.id.daytext1, "field 'daytext1'", TextView.class);
        target.status_title1 = Utils.findRequiredViewAsType(source, R.id.status_title1, "field 'status_title1'", TextView.class);
        target.daytext2 = Utils.findRequiredViewAsType(source, R.id.daytext2, "field 'daytext2'", TextView.class);
        target.status_title2 = Utils.findRequiredViewAsType(source, R.id.status_title2, "field 'status_title2'", TextView.class);
        target.daytext3 = Utils.findRequiredViewAsType(source, R.id.daytext3, "field 'daytext3'", TextView.class);
        target.status_title3 = Utils.findRequiredViewAsType(source, R.id.status_title3, "field 'status_title3'", TextView.class);
        target.daytext4 = Utils.findRequiredViewAsType(source, R.id.daytext4, "field 'daytext4'", TextView.class);
        target.status_title4 = Utils.findRequiredViewAsType(source, R.id.status_title4, "field 'status_title4'", TextView.class);
        target.tv_pname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tv_pname'", TextView.class);
        target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
        // The three month controls get listeners only, so the activity has no field for them and
        // they are tracked solely through these private fields.
        view = Utils.findRequiredView(source, R.id.tv_premonth, "method 'onClick'");
        premonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choosemonth, "method 'onClick'");
        chooseMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nextmonth, "method 'onClick'");
        nextMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Unbind must only be called once; the null check on target rejects a second call before any
     * field is touched.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the activity's references to the inflated views; the
        // listeners are handled separately below.
        target.ll_container = null;
        target.fl_zhezhao = null;
        target.rl_title = null;
        target.top_left_imgBtn = null;
        target.ll_toolbar = null;
        target.bida = null;
        target.headimage = null;
        target.top_activity_name = null;
        target.count_day1 = null;
        target.count_day2 = null;
        target.count_day3 = null;
        target.count_day4 = null;
        target.bottom_recycler = null;
        target.main_content_work_analysis = null;
        target.appBarLayout = null;
        target.daytext1 = null;
        target.status_title1 = null;
        target.daytext2 = null;
        target.status_title2 = null;
        target.daytext3 = null;
        target.status_title3 = null;
        target.daytext4 = null;
        target.status_title4 = null;
        target.tv_pname = null;
        target.tv_dept = null;

        // Each retained view gets its listener removed before the reference is dropped, so the
        // view no longer holds the anonymous class that captures the activity.
        topLeftImgBtnView.setOnClickListener(null);
        topLeftImgBtnView = null;
        bidaView.setOnClickListener(null);
        bidaView = null;
        premonthView.setOnClickListener(null);
        premonthView = null;
        chooseMonthView.setOnClickListener(null);
        chooseMonthView = null;
        nextMonthView.setOnClickListener(null);
        nextMonthView = null;

        // Clearing target last means a failure in the steps above leaves the binding still marked
        // as bound.
        this.target = null;
    }
}
