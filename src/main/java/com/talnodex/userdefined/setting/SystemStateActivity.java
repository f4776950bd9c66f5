package com.talnodex.userdefined.setting;

import android.content.Context;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.net.RequestParams;
import com.talnodex.waiqin.R;

/**
 * 检查手机状态: shows the phone's cell (operator, network type, signal, mcc/mnc, lac, cid, psc)
 * and whether the app's server answers. The cell text follows the cell location as it changes;
 * the server check asks for the server time once, with a progress dialog, and
 * {@link SystemStateHandler} shows the outcome. The screen has no layout resource of its own, so
 * its views are built here.
 */
public class SystemStateActivity extends UserTrackActivity {

    final SystemStateHandler handler = new SystemStateHandler(this);

    TextView cellStateText;
    TextView pingStateText;

    /** Signal strength in asu of the current cell, -1 when unknown. */
    int signalStrength = -1;
    String mcc = "";
    String mnc = "";
    String lac = "";
    String cid = "";
    String psc = "";

    private TelephonyManager telephonyManager;
    private PhoneStateListener cellListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        showCellState();
        cellListener = new CellLocationListener(this);
        try {
            telephonyManager.listen(cellListener, PhoneStateListener.LISTEN_CELL_LOCATION);
        } catch (SecurityException e) {
            // No location permission: the first reading stays.
        }
        pingServer();
    }

    private ViewGroup buildContentView() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView back = new TextView(this);
        back.setText(getString(R.string.fanhui));
        back.setOnClickListener(new BackClickListener(this));
        content.addView(back);
        cellStateText = new TextView(this);
        cellStateText.setPadding(0, padding, 0, 0);
        content.addView(cellStateText);
        pingStateText = new TextView(this);
        pingStateText.setPadding(0, padding, 0, 0);
        content.addView(pingStateText);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        return scroll;
    }

    /**
     * Reads the current cell once; message 1 when the phone reports none.
     */
    private void showCellState() {
        CellLocation location = null;
        try {
            location = telephonyManager.getCellLocation();
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            handler.sendEmptyMessage(telephonyManager.getNetworkOperatorName() != null ? 0 : 1);
        } else {
            updateCellLocation(location);
        }
    }

    /**
     * The operator's name and the network type, e.g. "CMCC LTE".
     */
    String getCellInfo() {
        String operator = telephonyManager.getNetworkOperatorName();
        String type;
        int networkType;
        try {
            networkType = telephonyManager.getNetworkType();
        } catch (SecurityException e) {
            networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                type = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                type = "5G";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                type = "";
                break;
            default:
                type = "3G";
                break;
        }
        return ((operator == null ? "" : operator) + " " + type).trim();
    }

    /**
     * Takes the new cell's identifiers and shows them (message 2); an unknown cell type shows the
     * basic information only (message 0), none at all message 1.
     */
    void updateCellLocation(CellLocation cellLocation) {
        String operator = telephonyManager.getNetworkOperator();
        if (operator != null && operator.length() >= 5) {
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsm = (GsmCellLocation) cellLocation;
            lac = String.valueOf(gsm.getLac());
            cid = String.valueOf(gsm.getCid());
            psc = String.valueOf(gsm.getPsc());
            handler.sendEmptyMessage(2);
        } else if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdma = (CdmaCellLocation) cellLocation;
            lac = String.valueOf(cdma.getNetworkId());
            cid = String.valueOf(cdma.getBaseStationId());
            psc = String.valueOf(cdma.getSystemId());
            handler.sendEmptyMessage(2);
        } else if (cellLocation != null) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Asks the server for its time; {@link PingResponseCallback} sends message 3 with the result.
     */
    private void pingServer() {
        DialogManager.getInstance(this).showWaitDialog(getString(R.string.zhengzaichuli___));
        SOSApplication.getAppDataHelper().request(this, ApiConfig.getSystemTimeUrl(), new RequestParams(),
                new PingResponseCallback(this));
    }

    void dissmissProgress() {
        DialogManager.getInstance(this).dismissProgressDialog();
    }

    void doBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (telephonyManager != null && cellListener != null) {
            telephonyManager.listen(cellListener, PhoneStateListener.LISTEN_NONE);
        }
        dissmissProgress();
        super.onDestroy();
    }
}
