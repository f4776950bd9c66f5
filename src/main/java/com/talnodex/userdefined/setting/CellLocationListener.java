/*
 * Listens for telephony changes and passes only cell location updates on to
 * SystemStateActivity.updateCellLocation.
 */
package com.talnodex.userdefined.setting;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

class CellLocationListener extends PhoneStateListener{

    final SystemStateActivity activity;

    CellLocationListener(SystemStateActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Signal strength and service state callbacks are overridden with empty bodies, so those
     * events are dropped here.
     */
    @Override
    public void onSignalStrengthChanged(int asu) {
    }
    @Override
    public void onCellLocationChanged(CellLocation cellLocation) {
        activity.updateCellLocation(cellLocation);
    }
    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
    }

}
