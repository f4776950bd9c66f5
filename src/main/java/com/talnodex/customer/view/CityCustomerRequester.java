/*
 * Loads customer data for the map: the national per-city counts, requested under city id "0", and
 * the customer lists of single cities for the district level. Database loads and server calls all
 * run as tasks on one single-thread executor, so they run one at a time in the order they were
 * queued. Results arrive through the CustomerInfoCallback methods and reach the UI as Handler
 * messages 577 (requesting), 579 (result) and 581 (refresh). init, setMapView, setViewState,
 * setHandler and both data setters must be called before the loading methods, which use those
 * fields without null checks. After cancel, the callbacks neither store results nor notify.
 */
package com.talnodex.customer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.BriefCustomerInfo;
import com.talnodex.customer.dao.CityCustomeNumber;
import com.talnodex.customer.dao.CityCustomerInfos;
import com.talnodex.customer.dao.CityCustomerNumbers;
import com.talnodex.log.Logger;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CityCustomerRequester implements CustomerInfoCallback {

    private static final String TAG = "CityCustomerRequester";

    /**
     * Fetches one city's customer list at a time; its current city id and request state decide
     * whether a queued city can be sent.
     */
    CityCustomerRequest cityInfoRequester;
    /**
     * Fetches the national per-city counts; requestCustomerNumbers sends nothing while this one is
     * REQUESTING.
     */
    CityCustomerRequest numberRequester;
    Context context;
    /**
     * One worker thread, so database reads and server requests queue behind each other instead of
     * running in parallel.
     */
    private ExecutorService executor;
    /**
     * City ids still waiting to be requested; a new city or screen request clears it first, so
     * only the latest selection stays queued.
     */
    private List<String> pendingCityIds;
    private MyMapView mapView;
    private PoiOverlay viewState;
    Handler handler;
    BriefCustomerInfo.CustomerStatus customerStatus;
    /**
     * Set by cancel and not reset in this class; once true, the load callbacks drop their results.
     */
    private boolean cancelled;
    CityCustomerNumbers cityCustomerNumbers;
    CityCustomerInfos cityCustomerInfos;

    public CityCustomerRequester() {
        pendingCityIds = new ArrayList<String>();
        executor = Executors.newSingleThreadExecutor();
    }

    public void setCustomerStatus(BriefCustomerInfo.CustomerStatus statusTag) {
        this.customerStatus = statusTag;
    }

    public void setCityCustomerInfos(CityCustomerInfos cityCustomerInfos) {
        this.cityCustomerInfos = cityCustomerInfos;
    }

    public void setCityCustomerNumbers(CityCustomerNumbers cityCustomerNumbers) {
        this.cityCustomerNumbers = cityCustomerNumbers;
    }

    public void onCitySelected(final String cityId) {
        if (cityId != null) {
            Logger.info(TAG, StringResources.getString(R.string.qingqiuquyu_) + cityId);
            // "0" means the whole country and requests the counts; any other id replaces the queue
            // with that city, but only if it still needs data. A null id is ignored.
            if (cityId.equals("0")) {
                //选择全国
                requestCustomerNumbers();
            } else {
                // Clearing first drops the cities queued for an earlier screen, so the selected
                // city is the next one processed.
                pendingCityIds.clear();
                addRequestCity(cityId);
                processNextRequest();
            }
        }
    }

    public void refreshCurrentScreen() {
        // At district level this requests the visible cities' lists; at city level it requests
        // counts only when they report that the server is needed; at any other level it does
        // nothing.
        if (viewState.isQuxianLevel()) {
            //从服务器获取，加载到内存，更新区县视图
            requestScreenCities();
        } else if (viewState.isCityLevel()) {
            //从服务器获取，加载到内存，更新城市视图
            if (cityCustomerNumbers.needRequestFromServer()) {
                requestCustomerNumbers();
            }
        }
    }

    public void setMapView(MyMapView mapView) {
        this.mapView = mapView;
    }

    public void init(Context context) {
        this.context = context;
        // Both requesters report back to this object. Every request and isRequesting reads these
        // fields, so init must run first.
        numberRequester = new CityCustomerRequest(this.context, this);
        cityInfoRequester = new CityCustomerRequest(this.context, this);
    }

    public void setViewState(PoiOverlay viewState) {
        this.viewState = viewState;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * 从数据库加载当前屏幕需要的数据，刷新视图
     */
    public void loadScreenFromDb() {
        // Ends true only when a background load was queued, and that task posts 581 itself when
        // done. Otherwise 581 is posted here at once, so the UI still refreshes and asks the
        // server for what is missing.
        boolean loadFromDb;
        if (viewState.isQuxianLevel()) {
            //加载当前屏幕客户信息 更新视图
            List<String> cityIdList = mapView.getCurrentScreenCityIdList();
            if (cityIdList == null) {
                loadFromDb = false;
            } else {
                loadFromDb = false;
                // One city that needs a database load is enough to queue a task for the whole
                // list; the task then checks each city again.
                for (String cityId : cityIdList) {
                    if (cityCustomerInfos.needLoadFromDb(cityId)) {
                        loadFromDb = true;
                        break;
                    }
                }
            }
            if (loadFromDb) {
                executor.execute(new LoadCityFromDbTask(this, cityIdList));
            }
        } else if (viewState.isCityLevel()) {
            loadFromDb = false;
            if (cityCustomerNumbers.needLoadFromDb()) {
                loadFromDb = true;
                executor.execute(new LoadNumbersFromDbTask(this));
            }
        } else {
            loadFromDb = false;
        }
        if (!loadFromDb) {
            Logger.info(TAG, StringResources.getString(R.string.buxuyaocongshujukuduqushu));
            handler.sendEmptyMessage(581);
        }
    }

    /**
     * 从服务器获取，然后加载到内存，更新视图
     * 全国客户数量
     */
    private void requestCustomerNumbers() {
        // Skips while a counts request is already running; otherwise it tells the UI that "0" is
        // being requested and queues the server call.
        if (numberRequester.getRequestState() != RequestState.REQUESTING) {
            notifyRequesting("0");
            executor.execute(new RequestNumbersTask(this));
        }
    }

    /**
     * 从服务器获取，然后加载到内存，更新视图
     * 区县中客户信息
     */
    private void requestScreenCities() {
        Logger.info(TAG, "requestScreenNeedCityCustomerInfo");
        // Replaces any queued cities with the cities on screen that still need data; each call
        // sends at most one of them.
        pendingCityIds.clear();
        addRequestCities(mapView.getCurrentScreenCityIdList());
        processNextRequest();
    }

    private void addRequestCity(String cityId) {
        // Cities the info store does not report as needing a request are not queued.
        if (cityCustomerInfos.needRequestCityInfo(cityId)) {
            Logger.info(TAG, "addRequestId:" + cityId);
            pendingCityIds.add(cityId);
        }
    }

    private void addRequestCities(List<String> cityIdList) {
        if (cityIdList == null) {
            return;
        }
        // Only the ids that the store still reports as needing a request are queued, while the log
        // shows the full screen list.
        List<String> needRequestIdlist = cityCustomerInfos.getNeedRequestCityInfoIdList(cityIdList);
        Logger.info(TAG, "addRequestIdList:" + cityIdList.toString());
        pendingCityIds.addAll(needRequestIdlist);
    }

    /**
     * Returns null when nothing is queued. Otherwise it prefers the city the info requester
     * already holds, if that city is still queued, and falls back to the oldest entry. For
     * example, queue [5, 7] while the requester holds 7 gives 7.
     */
    private String nextRequestCityId() {
        String cityId;
        if (pendingCityIds.size() == 0) {
            cityId = null;
        } else {
            //有正在请求的 继续看其剩余信息
            if (pendingCityIds.contains(cityInfoRequester.getCityId())) {
                cityId = cityInfoRequester.getCityId();
            } else {
                cityId = pendingCityIds.get(0);
            }
        }
        return cityId;
    }

    private void processNextRequest() {
        final String cityId = nextRequestCityId();
        if (cityId != null) {
            // When the chosen city is already being requested, it is only removed from the queue,
            // so it is not requested twice.
            if (cityId.equals(cityInfoRequester.getCityId()) && (cityInfoRequester.getRequestState() == RequestState.REQUESTING)) {
                Logger.info(TAG, "processCityCustomerInfoRequest 城市" + cityId + StringResources.getString(R.string.zhengzaiqingqiuzhong_bujinxingqing));
                pendingCityIds.remove(cityId);
            } else if (cityId.equals(cityInfoRequester.getCityId()) || cityInfoRequester.getRequestState() != RequestState.REQUESTING) {
                // The UI is told after the task is queued; the server call itself runs on the
                // executor thread.
                executor.execute(new RequestCityInfoTask(this, cityId));
                notifyRequesting(cityId);
                pendingCityIds.remove(cityId);
            }
        }
    }

    /**
     * cityId is either "0" for the national counts or a city id; the handler turns it back into an
     * integer.
     */
    private void notifyRequesting(String cityId) { // "0" 或者城市ID
        // Message 577; the handler shows the requesting text for this id and starts the refresh
        // animation.
        Message msg = Message.obtain();
        msg.what = 577;
        msg.obj = cityId;
        handler.sendMessage(msg);
    }

    private void sendRequestResult(String cityId, boolean success) {
        Message msg = Message.obtain();
        // arg1 carries the outcome (1 success, 0 failure) and obj carries the id, which the
        // handler parses to show the city name.
        msg.what = 579;
        if (success) {
            msg.arg1 = 1; // 成功
        } else {
            msg.arg1 = 0; // 失败
        }
        msg.obj = cityId;
        handler.sendMessage(msg);
    }

    /**
     * True while either requester is REQUESTING; CancelTimeoutTask waits for this to turn false
     * before stopping the refresh timer.
     */
    public boolean isRequesting() {
        return cityInfoRequester.getRequestState() == RequestState.REQUESTING
                || numberRequester.getRequestState() == RequestState.REQUESTING;
    }

    @Override
    public void onCustomerInfoLoaded(String cityId, List<BriefCustomerInfo> cityCustomers) {
        // Stores the list, reports success, then posts a screen refresh. At district level that
        // refresh requests the next visible city still missing data, which is how the queue moves
        // forward one city at a time.
        if (!cancelled) {
            Logger.info(TAG, "onRequestCityCustomerInfoSuccess");
            cityCustomerInfos.addBriefCityCustomerList(cityId, cityCustomers);
            sendRequestResult(cityId, true);
            handler.post(new RefreshScreenTask(this));
        }
    }

    @Override
    public void onCustomerNumbersLoaded(List<CityCustomeNumber> numberList) {
        //全国客户
        if (!cancelled) {
            Logger.info(TAG, "onRequestCityCustomerNumberSuccess" + numberList.toString());
            // Counts are stored and success is reported under id "0"; unlike the city path, no
            // refresh task is posted here.
            cityCustomerNumbers.addCityCustomerNumberList(numberList);
            sendRequestResult("0", true);
        }
    }

}
