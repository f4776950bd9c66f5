/*
 * Binds EmpTrajMapFragment's map container and a checkbox, forwards the checkbox's state changes
 * to the fragment, and resolves two colors into the fragment's red and green fields. The checkbox
 * view is retained privately so unbind can clear its change listener after nulling the fragment's
 * view fields; the color fields are left as set.
 */
package com.talnodex.report.module.location;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.R;

public class EmpTrajMapFragment_ViewBinding<T extends EmpTrajMapFragment> implements Unbinder {
    protected T target;
    /**
     * Needed by unbind to remove the listener after target.tvShowCustom has already been nulled.
     */
    private View tvShowCustomView;

    @UiThread
    public EmpTrajMapFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_show_custom, "field 'tvShowCustom' and method 'onCheckChanged'");
        target.tvShowCustom = Utils.castView(view, R.id.tv_show_custom, "field 'tvShowCustom'", CheckBox.class);
        tvShowCustomView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Instrumented
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Reports the change to the VdsAgent analytics hook first, then forwards only the
                // new checked state, not the button, to the fragment.
                VdsAgent.onCheckedChanged(this, button, isChecked);
                target.onCheckChanged(isChecked);
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Colors are resolved once at bind time through ContextCompat, which reads them correctly
        // on both old and new API levels.
        target.red = ContextCompat.getColor(context, R.color.main_red);
        target.green = ContextCompat.getColor(context, R.color.green);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mapView = null;
        target.tvShowCustom = null;

        ((CompoundButton) tvShowCustomView).setOnCheckedChangeListener(null);
        // Setting the listener to null on the retained view drops its anonymous class, which
        // captures target.
        tvShowCustomView = null;

        this.target = null;
    }
}
