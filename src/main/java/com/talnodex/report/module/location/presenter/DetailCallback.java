/*
 * Pair of callbacks for either a loaded trajectory detail or an error message.
 */
package com.talnodex.report.module.location.presenter;

import com.talnodex.report.entity.trajectory.TrajectoryDetail;

public interface DetailCallback {
    void onDetailLoaded(TrajectoryDetail detail);

    void onError(String message);
}
