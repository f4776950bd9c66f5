/*
 * Finds pending planned schedules whose first customer is near a given position and posts a
 * completion status for each one. doInBackground walks the schedules from VisitScheduleManager and
 * resolves customer coordinates through the owner's customerRepository. For each match it starts a
 * thread running ScheduleUploadRunnable, which calls back into uploadScheduleStatus. That method
 * posts the request and hands the reply to ScheduleUpdateCallback, which updates the schedule
 * object and local records.
 */
package com.talnodex.visit.schedule4;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.net.RequestParams;
import com.talnodex.db.entity.ScheduleCustomer;
import com.talnodex.log.Logger;
import com.talnodex.map.MapItem;
import com.talnodex.util.DistanceCalculator;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.VisitScheduleManager;

import java.util.List;

class NearbyScheduleTask extends AsyncTask<Void, Void, List<VisitSchedule>> {
    final VisitLocationListener owner;
    private double latitude;
    private double longitude;

    /**
     * Longitude comes before latitude here, matching the call in VisitLocationListener.
     */
    public NearbyScheduleTask(VisitLocationListener owner, double longitude,
                              double latitude) {
        this.owner = owner;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected List<VisitSchedule> doInBackground(Void... params) {
        Logger.error("ScheduleUtil", "doInBackground");
        List<VisitSchedule> scheduleList = VisitScheduleManager.getInstance().getPendingPlanSchedules();
        if (scheduleList != null) {
            for (int i = 0; i < scheduleList.size(); i++) {
                VisitSchedule schedule = scheduleList.get(i);
                // Only the first customer of a schedule is checked, and schedules with no
                // customers are skipped.
                List<ScheduleCustomer> customerList = schedule.getCustomer();
                if (customerList != null && customerList.size() > 0) {
                    ScheduleCustomer customer = customerList.get(0);
                    CustomerModle cus = owner.customerRepository.getCustomerByCode(customer.getCustCode());
                    if (cus != null) {
                        String cusLongitude = cus.getLongitude();
                        String cusLatitude = cus.getLatitude();
                        // Empty coordinates or the literal "0" are skipped before parsing.
                        if (!TextUtils.isEmpty(cusLongitude) && !TextUtils.isEmpty(cusLatitude) &&
                                !"0".equals(cusLongitude) && !"0".equals(cusLatitude)){
                            double longitudeDouble = 0;
                            double latitudeDouble = 0;
                            // If parsing throws, any value not yet parsed stays 0, so the check
                            // below skips this customer.
                            try {
                                longitudeDouble = Double.parseDouble(cusLongitude);
                                latitudeDouble = Double.parseDouble(cusLatitude);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (longitudeDouble != 0 && latitudeDouble != 0) {
                                // MapItem takes latitude first, so both the customer position and
                                // the current position are passed as (latitude, longitude).
                                double distance = DistanceCalculator.distanceBetween(new MapItem(latitudeDouble, longitudeDouble), new MapItem(latitude, longitude));
                                // A distance of 200 or less passes; e.g. 150 starts an upload and
                                // 250 does not. NaN also passes because the comparison is negated.
                                if (!(distance > 200)) {
                                    ScheduleUploadRunnable customRunnable = new ScheduleUploadRunnable(this, schedule);
                                    // Each nearby schedule gets its own new thread, so uploads run
                                    // alongside this loop and alongside each other.
                                    new Thread(customRunnable).start();
                                }
                            }
                        }
                    }
                }
            }
        }
        // The whole pending list is returned, not just the nearby schedules, and it may be null.
        return scheduleList;
    }

    @Override
    protected void onPostExecute(List<VisitSchedule> visitScheduleList) {
        deliverResult(visitScheduleList);
    }

    /**
     * Forwards to AsyncTask's own onPostExecute; because this method is protected, a subclass can
     * override it to receive the list.
     */
    protected void deliverResult(List<VisitSchedule> visitScheduleList) {
        super.onPostExecute(visitScheduleList);
    }

    /**
     * Sends scheduleId, exeScheduleId, the start and end times, a state of "0" when the schedule
     * was force completed or "1" otherwise, and isAuto "1". The same schedule object goes to the
     * callback, which changes it in place.
     */
    public void uploadScheduleStatus(final VisitSchedule schedule) {
        RequestBuilder builder = RequestBuilder.create();
        String url = ApiConfig.setScheduleCompleteUrl();
        builder.put("scheduleId", schedule.getScheduleId())
                .put("exeScheduleId", schedule.getExeScheduleId())
                .put("startTime", Long.valueOf(schedule.getStartTime()))
                .put("endTime", Long.valueOf(schedule.getEndTime()))
                .put("state", schedule.isForceCompleted() ? "0" : "1")
                .put("isAuto", "1");
        RequestParams params = builder.buildUserStr();
        SOSApplication.getInstance().getDataHelper().post(SOSApplication.getAppContext(),
                url, params, new ScheduleUpdateCallback(this, schedule));
    }
}
