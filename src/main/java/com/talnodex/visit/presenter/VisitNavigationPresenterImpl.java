package com.talnodex.visit.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.entity.VisitEntity;
import com.talnodex.mgm.AppResources.StringIds;
import com.talnodex.server.VisitDataHelper;
import com.talnodex.visit.contract.VisitNavigationContract.VisitNavigationPresenter;
import com.talnodex.visit.contract.VisitNavigationContract.VisitNavigationView;
import com.talnodex.visit.entity.VisitPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of the visit navigation screen. The day ("daystamp" extra, yyyy-MM-dd; today when
 * absent) is read from the device's own visit tables through VisitDataHelper: the planned
 * customers become one numbered route, the unplanned (temporary) visits become visit records.
 * No server path serves the route, so nothing is fetched.
 */
public class VisitNavigationPresenterImpl implements VisitNavigationPresenter {
    private final VisitNavigationView view;
    private final String daystamp;

    public VisitNavigationPresenterImpl(VisitNavigationView view, Intent intent) {
        this.view = view;
        this.daystamp = intent == null ? null : intent.getStringExtra("daystamp");
        view.setPresenter(this);
    }

    /**
     * Posts the load to the main thread's queue, so the answer comes after the screen has shown
     * its loading state.
     */
    @Override
    public void loadData() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    private void load() {
        VisitPlan visitPlan = new VisitPlan();
        try {
            Context context = view instanceof Context ? (Context) view : SOSApplication.getInstance();
            List<VisitEntity> visits = VisitDataHelper.getVisitListByDate(context, dayStart());
            List<VisitPlan.WorkTrackItem> route = new ArrayList<VisitPlan.WorkTrackItem>();
            List<VisitPlan.VisitRecord> records = new ArrayList<VisitPlan.VisitRecord>();
            if (visits != null) {
                for (VisitEntity visit : visits) {
                    if ("1".equals(visit.getIsTemp())) {
                        records.add(fill(new VisitPlan.VisitRecord(), visit));
                    } else {
                        VisitPlan.WorkTrackItem item = fill(new VisitPlan.WorkTrackItem(), visit);
                        item.setSerialNumber(String.valueOf(route.size() + 1));
                        route.add(item);
                    }
                }
            }
            List<List<VisitPlan.WorkTrackItem>> groups = new ArrayList<List<VisitPlan.WorkTrackItem>>();
            if (!route.isEmpty()) {
                groups.add(route);
            }
            visitPlan.setWorkTrackGroups(groups);
            visitPlan.setVisitRecords(records);
        } catch (Exception e) {
            view.showLoadError(StringIds.jiazaishibai);
            return;
        }
        view.refreshRouteInMap(visitPlan);
    }

    private long dayStart() throws Exception {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(daystamp)) {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(daystamp));
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static <T extends VisitPlan.VisitRecord> T fill(T record, VisitEntity visit) {
        CustomerModle customer = visit.getCustomerModle();
        if (customer != null) {
            record.setName(customer.getName());
            record.setAddress(customer.getAddress());
            record.setLatitude(customer.getLatitude());
            record.setLongitude(customer.getLongitude());
        }
        // A visit with a visit code has been checked in; planned rows not yet visited carry "".
        boolean visited = !TextUtils.isEmpty(visit.getVisitCode());
        record.setStatus(visited ? "1" : "0");
        record.setStartTime(visited ? visit.getVisitDate() : "");
        record.setEndTime(visited ? visit.getVisitDate() : "");
        return record;
    }
}
