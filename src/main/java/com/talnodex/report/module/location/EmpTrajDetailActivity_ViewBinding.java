/*
 * Binds the title bar, status texts, fragment pager and tab layout of EmpTrajDetailActivity, and
 * routes clicks on the left and right title views to the activity's onClick. The two clickable
 * views are also kept in private fields so that unbind can detach their listeners after clearing
 * the activity's fields. The constructor must run first; unbind may be called once.
 */
package com.talnodex.report.module.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;
import com.talnodex.widget.IndexViewPager;

public class EmpTrajDetailActivity_ViewBinding<T extends EmpTrajDetailActivity> implements Unbinder {
    protected T target;
    /**
     * Kept apart from target.top_left_text because unbind nulls the target's field before it
     * clears this view's listener.
     */
    private View topLeftTextView;
    private View topRightTextView;

    @UiThread
    public EmpTrajDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looks up and casts in two steps because the uncast view is also needed for the listener
        // and the private field.
        view = Utils.findRequiredView(source, R.id.top_left_text, "field 'top_left_text' and method 'onClick'");
        target.top_left_text = Utils.castView(view, R.id.top_left_text, "field 'top_left_text'", TextView.class);
        topLeftTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both title views call the same onClick, so the activity distinguishes left from
                // right by the view's id.
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the required lookup and the type cast in one call, throwing
        // if either fails.
        target.top_activity_name = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'top_activity_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_right_text, "field 'top_right_text' and method 'onClick'");
        target.top_right_text = Utils.castView(view, R.id.top_right_text, "field 'top_right_text'", TextView.class);
        topRightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_trajstatus = Utils.findRequiredViewAsType(source, R.id.tv_trajstatus, "field 'tv_trajstatus'", TextView.class);
        target.tv_trajsummary = Utils.findRequiredViewAsType(source, R.id.tv_trajsummary, "field 'tv_trajsummary'", TextView.class);
        target.ivp_fragments = Utils.findRequiredViewAsType(source, R.id.ivp_fragments, "field 'ivp_fragments'", IndexViewPager.class);
        target.tabl_catogary = Utils.findRequiredViewAsType(source, R.id.tabl_catogary, "field 'tabl_catogary'", TabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.top_left_text = null;
        target.top_activity_name = null;
        target.top_right_text = null;
        target.tv_trajstatus = null;
        target.tv_trajsummary = null;
        target.ivp_fragments = null;
        target.tabl_catogary = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the activity after unbind.
        topLeftTextView.setOnClickListener(null);
        topLeftTextView = null;
        topRightTextView.setOnClickListener(null);
        topRightTextView = null;

        this.target = null;
    }
}
