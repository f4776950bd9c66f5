/*
 * Gson TypeToken capturing List<GeoFence>, which ElectronicFenceReportApi.syncFenceList passes so
 * the response parses into fences.
 */
package com.talnodex.report.electricfence;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.GeoFence;

import java.util.List;

class FenceRecordListToken extends TypeToken<List<GeoFence>> {
    final ElectronicFenceReportApi api;

    FenceRecordListToken(ElectronicFenceReportApi fenceReportApi) {
        this.api = fenceReportApi;
    }
}
