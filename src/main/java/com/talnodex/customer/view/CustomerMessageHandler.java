/*
 * Routes integer message codes to the activity's map, overlay, buttons and status text. Messages
 * that arrive after the activity starts finishing are dropped. Codes 108, 111 and 112 reload the
 * screen from the database once data has loaded. That load ends in 581, which redraws icons and
 * asks the requester for server data. Progress of those requests is shown through 577, 579 and
 * 580.
 */
package com.talnodex.customer.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.pref.LocationPrefs;
import com.talnodex.waiqin.R;
import com.ellaza.map.IconOverlay;
import com.ellaza.mapdal.WmrObject;

class CustomerMessageHandler extends Handler {

    final CustomerActivity activity;

    CustomerMessageHandler(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 100: {
                // The zoom level is recorded before createIng runs.
                activity.zoomLevel = activity.mapView.getMapRenderer().getZoomLevel();
                activity.createIng();
            }
            break;
            case 103:
                if (activity.zoomLevel != activity.mapView.getMapRenderer().getZoomLevel()) {
                    activity.zoomLevel = activity.mapView.getMapRenderer().getZoomLevel();
                }
                // The bundle's zoomIn and zoomOut flags enable or disable the two zoom buttons.
                Bundle b = msg.getData();
                activity.zoomInButton.setEnabled(b.getBoolean("zoomIn"));
                activity.zoomOutButton.setEnabled(b.getBoolean("zoomOut"));
                break;
            case 104:
                // An arg2 of zero means no gallery update; otherwise arg1 is the id passed to
                // updateGallery.
                if (msg.arg2 != 0) {
                    int id = msg.arg1;
                    activity.poiOverlay.updateGallery(id);
                }
                break;
            case 107:
                activity.loadingView.setVisibility(View.GONE);
                break;
            case 108:
            case 111:
            case 112:
                // Ignored until dataLoaded is set, so map moves before the first load trigger no
                // database reads.
                if (activity.dataLoaded) {
                    Logger.info("CustomerActivity", "MAP MOVED OR ZOOMED");
                    activity.customerRequester.loadScreenFromDb();
                }
                break;
            case 110:
                // obj must be an IconOverlay; the map is recentred on its position.
                IconOverlay obj = (IconOverlay) msg.obj;
                activity.poiOverlay.moveMapTo(obj.getPosition()); // 中心点移动到obj
                break;
            case 567:
                activity.dissmissProgress(); // 消除进度条
                activity.showErrorDialog(StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai));
                break;
            case 577:
                // obj is the id string from notifyRequesting. "0" means the national counts; any
                // other value must parse as an integer city id, which is used to look up the shown
                // name.
                if (msg.obj.equals("0")) {
                    //全国概览数据 ，城市显示中
                    activity.requestingInfoText.setText(StringResources.getString(R.string.zhengzaiqingqiuquanguochengshikehu));
                } else {
                    //给出正在加载的城市
                    WmrObject WmrObj = new WmrObject(Integer.valueOf(msg.obj.toString()));

                    activity.requestingInfoText.setText(StringResources.getString(R.string.zhengzaiqingqiu) + WmrObj.chsName + StringResources.getString(R.string.dekehuxinxi));
                }

                // Started for every request; message 580 from CancelTimeoutTask stops it.
                activity.startRefreshAnimation();

                break;
            case 578:
                //网络异常
                activity.registerNetworkReceiver();
                activity.requestingInfoText.setText(StringResources.getString(R.string.wuwangluozhuangtai));
                // The alert appears only while networkErrorShown is false, and the flag is set
                // right after it. The receiver registration and status text still run each time.
                if (!activity.networkErrorShown) {
                    String message = activity.getString(R.string.the_current_network);
                    DialogManager.getInstance(activity).showAlert(null,
                            message, StringResources.getString(R.string.queding), null);
                    activity.networkErrorShown = true;
                }
                break;
            case 579:
                // The id is parsed for every result, including "0", before the outcome is checked.
                WmrObject WmrObj = new WmrObject(Integer.valueOf(msg.obj.toString()));
                if (msg.arg1 == 1) {
                    //成功
                    //全国概览状态
                    if (msg.obj.equals("0")) {
                        //city
                        if (activity.poiOverlay.isCityLevel()) {
                            activity.poiOverlay.refreshIcons();
                        }
                        activity.requestingInfoText.setText(StringResources.getString(R.string.qingqiuquanguochengshikehushucheng));
                    } else {
                        //某个城市的
                        activity.requestingInfoText.setText(StringResources.getString(R.string.qingqiu) + WmrObj.chsName + StringResources.getString(R.string.chenggong));
                        if (activity.poiOverlay.isQuxianLevel()) {
                            activity.poiOverlay.refreshIcons();
                        }
                    }
                } else {
                    //error
                    activity.requestingInfoText.setText(StringResources.getString(R.string.qingqiu) + WmrObj.chsName + StringResources.getString(R.string.shibai));
                }
                break;
            case 580:
                activity.stopRefreshAnimation();
                break;
            case 109:
            case 581:
                // Each 581, and 109 when the network is back, refreshes the icons and then asks the
                // requester to fetch anything still missing from the server.
                if (activity.dataLoaded) {
                    activity.poiOverlay.refreshIcons();
                    activity.customerRequester.refreshCurrentScreen();
                }
                break;
            case 10002:
                // Stores the city id found at the last located point, which BaiduLocationListener
                // sets before sending 10002.
                LocationPrefs.setLastCityId(String.valueOf(activity.mapView.getCityIdAt((activity.lastLocation))));
                break;
        }
    }
}
