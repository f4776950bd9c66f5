/*
 * Receives the server time for the attendance screen. On success it stores the server time
 * together with the device's elapsed-realtime reading taken at that moment. It then posts
 * ServerTimeUpdater to the UI handler to show the clock and enable the attendance button. On
 * failure it requests the time again with the activity's serviceCallback for as long as the
 * activity is not finishing.
 */
package com.talnodex.activity;

import android.os.SystemClock;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class ServerTimeCallback extends ResultResponseHandler<Long> {
    final AttendanceManageActivity activity;

    ServerTimeCallback(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseResult<Long> r, String msg) {
        onServerTimeReceived((ResponseResult<Long>) r, msg);
    }

    public void onServerTimeReceived(final ResponseResult<Long> response, String msg) {
        activity.baseTimeMillis = response.getConvertedData().longValue();
        // elapsedRealtime is captured right after the server value, so the two form a matched
        // pair. Unlike wall-clock time, this clock does not jump when the device time is changed.
        activity.elapsedRealtimeBase = SystemClock.elapsedRealtime();
        // Views are updated through the UI handler, because this callback is not assumed to run on
        // the main thread.
        activity.uiHandler.post(new ServerTimeUpdater(this));
    }

    @Override
    protected void onFailure(int type, boolean hasData, String msg) {
        // The retry loop stops once the activity is finishing, so a closed screen does not keep
        // issuing requests.
        if (!activity.isFinishing()) {
            // Try to fetch server time again.
            activity.attendanceService.requestServerTime(activity.serviceCallback);
        }
    }
}
