/*
 * Binds SubAgendaFiltersEditActivity's views from a source view and routes taps on both header
 * texts to the activity's onClick. The constructor fills three fields on the target and keeps the
 * two clickable views so that unbind can detach their listeners. unbind then clears everything and
 * rejects a second call.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class SubAgendaFiltersEditActivity_ViewBinding<T extends SubAgendaFiltersEditActivity> implements Unbinder {
    /**
     * This becomes null after unbind, and unbind checks it to refuse clearing twice.
     */
    protected T target;

    private View topRightView;
    private View topLeftView;

    @UiThread
    public SubAgendaFiltersEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from source.
        view = Utils.findRequiredView(source, R.id.top_right_text, "field 'topRightText' and method 'onClick'");
        target.topRightText = Utils.castView(view, R.id.top_right_text, "field 'topRightText'", TextView.class);
        topRightView = view;
        // DebouncingOnClickListener ignores rapid repeat taps before forwarding to the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.topActivityName = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'topActivityName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // The left header text gets only a click listener and is not stored on the target.
        view = Utils.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
        topLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topRightText = null;
        target.topActivityName = null;
        target.recyclerView = null;

        // Clearing the listeners drops their references to the target, so the views no longer hold
        // the activity.
        topRightView.setOnClickListener(null);
        topRightView = null;

        topLeftView.setOnClickListener(null);
        topLeftView = null;

        this.target = null;
    }
}
