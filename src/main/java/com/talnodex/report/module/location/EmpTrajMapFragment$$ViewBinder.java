/*
 * Binds EmpTrajMapFragment's map container and show-customers check box, wires the check box's
 * checked-change listener, and reads the red and green colors from the source's resources into the
 * fragment.
 */
package com.talnodex.report.module.location;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class EmpTrajMapFragment$$ViewBinder<T extends EmpTrajMapFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mapView = finder.castView(finder.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.tv_show_custom, "field 'tvShowCustom' and method 'onCheckChanged'");
        target.tvShowCustom = finder.castView(view, R.id.tv_show_custom, "field 'tvShowCustom'");
        ((CompoundButton) view).setOnCheckedChangeListener(new TrajMapCheckListener(this, target));
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.red = res.getColor(R.color.main_red);
        target.green = res.getColor(R.color.green);
    }

    @Override
    public void unbind(T target) {
        // Only the two views are cleared; the color ints are plain values and stay set.
        target.mapView = null;
        target.tvShowCustom = null;
    }
}
