/*
 * Resolves a street address for one record's coordinates through ReverseGeocoder and writes the
 * outcome back onto that record. startGeocode launches the request. The callback then stores
 * either the assembled address with state 0, or an empty address with the error code as the state.
 * It then posts 10003 or 10012 to the activity handler so the selected marker's title is rebuilt.
 */
package com.talnodex.exreport.view.workexecute;

import android.graphics.Point;

import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;

class ReverseGeocodeHandler implements ReverseGeocoder.EventHandler
{
    final WorkExecuteMapActivity activity;
    private ReverseGeocoder reverseGeo;
    private WorkExecuteInfo record;

    public ReverseGeocodeHandler(WorkExecuteMapActivity activity, WorkExecuteInfo info)
    {
        this.activity = activity;
        this.record = info;
    }

    public void startGeocode()
    {
        try
        {
            // Coordinates are decimal-degree strings scaled by 100000 to integers, e.g. 116.39123
            // becomes 11639123; a non-numeric value ends the call before any request starts and
            // leaves the record unchanged.
            double x = Double.valueOf(record.getLongitude());
            double y = Double.valueOf(record.getLatitude());
            Point geoPoint = new Point(0, 0);
            geoPoint.set((int) (x * 100000), (int) (y * 100000));
            reverseGeo = new ReverseGeocoder(this);
            reverseGeo.setMode(0);
            reverseGeo.start(geoPoint);
        }
        catch (NumberFormatException ignored)
        {
        }
    }

    @Override
    public void onReverseGeoRequest(ReverseGeocoder reverseGeocoder, int event, int errorcode,
        Object obj)
    {
        try
        {
            switch (event)
            {
                case 2:
                {
                    // 获取到反地理编码地址结果
                    ReverseGeocoderDetail addr = reverseGeocoder.getResult();
                    // Only poiAddress is trimmed; a null poiAddress throws here and is caught
                    // below, leaving the record untouched.
                    String address =
                        addr.city + addr.area + addr.roadName + addr.roadDirection
                            + addr.poiAddress.trim();
                    onAddressResolved(address);
                }
                break;

                // Event 3 is the failure path; any other event is ignored.
                case 3:
                {
                    onGeocodeIndexResult(errorcode);
                }
                break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void onGeocodeIndexResult(int errorcode)
    {
        if (record != null)
        {
            record.setAddress("");
            record.setAddressState(errorcode);
            if (activity.handler != null)
            {
                activity.handler.sendEmptyMessage(10012);
            }
        }
    }

    private void onAddressResolved(String address)
    {
        if (record != null)
        {
            record.setAddress(address);
            record.setAddressState(0);
            if (activity.handler != null)
            {
                activity.handler.sendEmptyMessage(10003);
            }
        }
    }
}
