/*
 * Binds EmpMapFragment's map container and card pager, and forwards the pager's page selections to
 * the fragment's onPageSelected. The pager view and the listener object are kept in private fields
 * so that unbind can remove that exact listener instance after nulling the fragment's fields.
 */
package com.talnodex.report.empmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class EmpMapFragment_ViewBinding<T extends EmpMapFragment> implements Unbinder {
    protected T target;
    /**
     * Held separately from target.cardPager because unbind nulls that field before detaching the
     * listener.
     */
    private View cardPagerView;
    /**
     * The same instance passed to addOnPageChangeListener; removal matches by instance, so a new
     * listener object would not detach this one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @UiThread
    public EmpMapFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.card_pager, "field 'cardPager' and method 'onPageSelected'");
        target.cardPager = Utils.castView(view, R.id.card_pager, "field 'cardPager'", ViewPager.class);
        cardPagerView = view;
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Only selection is forwarded; scroll and scroll-state callbacks are left empty.
            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mapView = null;
        target.cardPager = null;

        ((ViewPager) cardPagerView).removeOnPageChangeListener(pageChangeListener);
        // Dropping these references after removal lets the pager and the listener, which captures
        // target, be collected independently.
        pageChangeListener = null;
        cardPagerView = null;

        this.target = null;
    }
}
