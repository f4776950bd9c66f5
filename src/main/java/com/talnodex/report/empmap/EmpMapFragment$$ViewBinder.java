/*
 * Binds the employee map fragment's map container and card pager from the inflated layout. It also
 * sends the pager's page-selection events to the fragment's onPageSelected.
 */
package com.talnodex.report.empmap;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class EmpMapFragment$$ViewBinder<T extends EmpMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    // The description string names both the field and the method, so the error ButterKnife raises
    // for a missing card_pager view points at both users of that id.
    view = finder.findRequiredView(source, R.id.card_pager, "field 'cardPager' and method 'onPageSelected'");
    target.cardPager = finder.castView(view, R.id.card_pager, "field 'cardPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageScrollStateChanged(int state) {
      }

      @Override public void onPageSelected(int position) {
        target.onPageSelected(position);
      }
    });
  }

  /**
   * Only the two view fields are cleared; the page-change listener stays attached to the pager.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.cardPager = null;
  }
}
