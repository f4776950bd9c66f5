/*
 * Asks DailyManager for the record neighbouring the one the arguments describe. It returns that
 * record's detail and template ids, or rejects when no such record exists.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.plugin.jsbridge.entity.DailyTemplateArgs;
import com.talnodex.userdefined.daily.DailyManager;

import org.json.JSONException;
import org.json.JSONObject;

class DailyTemplateHandler extends JsResultHandler<DailyTemplateArgs> {

    final DailyTemplateHandlerFactory factory;

    DailyTemplateHandler(DailyTemplateHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(DailyTemplateArgs argument) {
        TemplateFormRecord neighbour = DailyManager.findNeighbour(argument);
        JSONObject result = null;
        if (neighbour != null) {
            result = new JSONObject();
            try {
                result.put("detailId", neighbour.getDetailId());
                result.put("templateId", neighbour.getTemplateId());
            } catch (JSONException e) {
                // A failed put is only logged, which can leave the object incomplete.
                e.printStackTrace();
            }
        } else {
            // A missing neighbour rejects with ERROR_RECORD_NOT_FOUND, and result stays null, so
            // nothing is returned either.
            reject("ERROR_RECORD_NOT_FOUND");
        }
        return result;
    }

}
