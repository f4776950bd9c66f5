/*
 * Binds each LocationPoint to one row of the location list. Every bind first hides all optional
 * views, then shows only those whose text is non-empty, so a row keeps nothing from an item bound
 * to it before. Rows with an open location status show the description, battery, GPS, fence and
 * device-change lines; other rows show only the exception text.
 */
package com.talnodex.report.module.location;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.report.entity.trajectory.LocationPoint;
import com.talnodex.waiqin.R;

import java.util.List;

class LocationListAdapter
  extends BaseListAdapter<LocationPoint>
{
  final LocationFragment fragment;

  public LocationListAdapter(LocationFragment locationFragment, Context context, List<LocationPoint> points, int layoutRes)
  {
    super(context, points, layoutRes);
    this.fragment = locationFragment;
  }
  
  @Override
  public void convert(ViewHolder viewHolder, LocationPoint locationPoint)
  {
    resetViews(viewHolder);
    // Only the first row gets the form_location_1 icon; every later position gets form_location_2.
    if (viewHolder.getPosition() == 0) {
      viewHolder.setImageResource(R.id.location_img, R.drawable.form_location_1);
    } else {
      viewHolder.setImageResource(R.id.location_img, R.drawable.form_location_2);
    }
    setTextOrHide(viewHolder, R.id.time, locationPoint.getTime());
    // A status counts as open when it is neither empty nor "0". For example, "2" is open, while
    // null, "" and "0" fall to the exception branch.
    if (!"0".equals(locationPoint.getLocationStatus()) && !TextUtils.isEmpty(locationPoint.getLocationStatus()))
    {
      viewHolder.setVisible(R.id.location_status_open, true);
      setTextOrHide(viewHolder, R.id.locationDesc, locationPoint.getLocationDesc());
      // The resource prefix and the trailing "%" mean this text is never empty, so the battery
      // line always shows in the open branch.
      setTextOrHide(viewHolder, R.id.batteryStatus, StringResources.getString(R.string.dianliang) + locationPoint.getBatteryStatus() + "%");
      if ("1".equals(locationPoint.getGpsStatus())) {
        setTextOrHide(viewHolder, R.id.gpsStatus, StringResources.getString(R.string.gps_on));
      } else {
        setTextOrHide(viewHolder, R.id.gpsStatus, StringResources.getString(R.string.gps_off));
      }
      // The fence line appears only for status "0"; any other value leaves it hidden by
      // resetViews.
      if ("0".equals(locationPoint.getInnerFenceStatus())) {
        setTextOrHide(viewHolder, R.id.fence, StringResources.getString(R.string.tiaochudianziweilan));
      }
      if ("1".equals(locationPoint.getChangeDeviceStatus())) {
        setTextOrHide(viewHolder, R.id.changeDeviceDesc, locationPoint.getChangeDeviceDesc());
      }
    }
    else
    {
      setTextOrHide(viewHolder, R.id.exceptionDesc, locationPoint.getExceptionDesc());
    }
  }
  
  private void resetViews(ViewHolder viewHolder)
  {
    viewHolder.setVisible(R.id.time, false);
    viewHolder.setVisible(R.id.exceptionDesc, false);
    viewHolder.setVisible(R.id.location_status_open, false);
    viewHolder.setVisible(R.id.locationDesc, false);
    viewHolder.setVisible(R.id.batteryStatus, false);
    viewHolder.setVisible(R.id.gpsStatus, false);
    viewHolder.setVisible(R.id.fence, false);
    viewHolder.setVisible(R.id.changeDeviceDesc, false);
  }
  
  /**
   * Empty or null text hides the view instead of leaving a blank line.
   */
  private void setTextOrHide(ViewHolder viewHolder, int viewId, String text)
  {
    if (TextUtils.isEmpty(text))
    {
      viewHolder.setVisible(viewId, false);
      return;
    }
    viewHolder.setVisible(viewId, true);
    viewHolder.setText(viewId, text);
  }
}
