package com.talnodex.report.module.location;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.report.entity.trajectory.LocationPoint;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * List of location points; the first row gets a different marker icon.
 */
class LocationListAdapter
  extends BaseListAdapter<LocationPoint>
{
  final LocationFragment fragment;

  public LocationListAdapter(LocationFragment paramLocationFragment, Context paramContext, List<LocationPoint> paramList, int paramInt)
  {
    super(paramContext, paramList, paramInt);
    this.fragment = paramLocationFragment;
  }
  
  @Override
  public void convert(ViewHolder paramViewHolder, LocationPoint paramLocationPoint)
  {
    // Rows are recycled, so every optional view is hidden first and shown again only when it has
    // data.
    resetViews(paramViewHolder);
    if (paramViewHolder.getPosition() == 0) {
      paramViewHolder.setImageResource(R.id.location_img, R.drawable.form_location_1);
    } else {
      paramViewHolder.setImageResource(R.id.location_img, R.drawable.form_location_2);
    }
    setTextOrHide(paramViewHolder, R.id.time, paramLocationPoint.getTime());
    // A status that is neither empty nor "0" shows the detail fields; otherwise only the exception
    // text is shown.
    if (!"0".equals(paramLocationPoint.getLocationStatus()) && !TextUtils.isEmpty(paramLocationPoint.getLocationStatus()))
    {
      paramViewHolder.setVisible(R.id.location_status_open, true);
      setTextOrHide(paramViewHolder, R.id.locationDesc, paramLocationPoint.getLocationDesc());
      // The battery value is shown with a % sign; a null value appears as "null%".
      setTextOrHide(paramViewHolder, R.id.batteryStatus, StringResources.getString(R.string.dianliang) + paramLocationPoint.getBatteryStatus() + "%");
      if ("1".equals(paramLocationPoint.getGpsStatus())) {
        setTextOrHide(paramViewHolder, R.id.gpsStatus, StringResources.getString(R.string.gps_on));
      } else {
        setTextOrHide(paramViewHolder, R.id.gpsStatus, StringResources.getString(R.string.gps_off));
      }
      if ("0".equals(paramLocationPoint.getInnerFenceStatus())) {
        setTextOrHide(paramViewHolder, R.id.fence, StringResources.getString(R.string.tiaochudianziweilan));
      }
      if ("1".equals(paramLocationPoint.getChangeDeviceStatus())) {
        setTextOrHide(paramViewHolder, R.id.changeDeviceDesc, paramLocationPoint.getChangeDeviceDesc());
      }
    }
    else
    {
      setTextOrHide(paramViewHolder, R.id.exceptionDesc, paramLocationPoint.getExceptionDesc());
    }
  }
  
  private void resetViews(ViewHolder paramViewHolder)
  {
    paramViewHolder.setVisible(R.id.time, false);
    paramViewHolder.setVisible(R.id.exceptionDesc, false);
    paramViewHolder.setVisible(R.id.location_status_open, false);
    paramViewHolder.setVisible(R.id.locationDesc, false);
    paramViewHolder.setVisible(R.id.batteryStatus, false);
    paramViewHolder.setVisible(R.id.gpsStatus, false);
    paramViewHolder.setVisible(R.id.fence, false);
    paramViewHolder.setVisible(R.id.changeDeviceDesc, false);
  }
  
  /**
   * Empty or null text hides the view rather than showing a blank one.
   */
  private void setTextOrHide(ViewHolder paramViewHolder, int paramInt, String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      paramViewHolder.setVisible(paramInt, false);
      return;
    }
    paramViewHolder.setVisible(paramInt, true);
    paramViewHolder.setText(paramInt, paramString);
  }
}
