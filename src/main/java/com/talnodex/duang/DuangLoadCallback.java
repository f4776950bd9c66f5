/*
 * Turns the receipt response for one duang into the lists the load task shows, and saves the
 * duang's updated status. On success it fills the shared lists object with two lists in a fixed
 * order: first the noEnterArr receipts, then the enterArr receipts. Only receipts whose uid
 * resolves to a known member are kept. It also sets the activity's pageSelected flag, copies the
 * status fields into the duang and updates it through the activity's duangDao.
 */
package com.talnodex.duang;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Duang;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.duang.entity.DuangStatus;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;

import java.util.ArrayList;
import java.util.List;

class DuangLoadCallback extends ResultResponseHandler<JsonElement> {
    final DuangLoadTask loadTask;
    /**
     * Shared with DuangLoadTask, which returns it after the request call; index 0 holds the
     * noEnter list and index 1 the enter list.
     */
    final List lists;
    final Duang duang;

    DuangLoadCallback(DuangLoadTask loadTask, Gson gson, List lists, Duang duang) {
        super(gson);
        this.loadTask = loadTask;
        this.lists = lists;
        this.duang = duang;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> data, String rawResponse) {
        readReceiptsAndStatus((ResponseResult) data, rawResponse);
    }

    protected void readReceiptsAndStatus(ResponseResult<JsonElement> data, String rawResponse) {
        // On failure nothing is added, so the task never sees two lists and reports the failure.
        if (data.isSuccess()) {

            Gson gson = new Gson();

            // The data must be a JSON object with noEnterArr and enterArr arrays; a missing key
            // makes get return null and the following call throw.
            JsonObject jsonObject = data.getConvertedData().getAsJsonObject();

            JsonArray noEnterArray = jsonObject.get("noEnterArr").getAsJsonArray();
            List<DuangReceipt> noEnterDuangs = new ArrayList<DuangReceipt>();
            for (JsonElement element : noEnterArray) {
                DuangReceipt receipt = gson.fromJson(element, DuangReceipt.class);
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, receipt.getUid());

                // A receipt whose uid is not a known member is dropped; each one that is kept gets
                // that member's userCode.
                if (friend != null) {
                    receipt.setUserCode(friend.getUserCode());
                    noEnterDuangs.add(receipt);
                }
            }

            lists.add(noEnterDuangs);
            // pageSelected is true only when the noEnter list kept at least one receipt;
            // DuangLoadTask uses it to decide whether the top-right button shows.
            loadTask.activity.pageSelected = noEnterDuangs.size() > 0;

            JsonArray enterArray = jsonObject.get("enterArr").getAsJsonArray();
            List<DuangReceipt> enterDuangs = new ArrayList<DuangReceipt>();
            for (JsonElement element : enterArray) {
                DuangReceipt receipt = gson.fromJson(element, DuangReceipt.class);
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, receipt.getUid());
                if (friend != null) {
                    receipt.setUserCode(friend.getUserCode());
                    enterDuangs.add(receipt);
                }
            }

            // The second list is added only after both arrays have been read, so a size of 2 means
            // both were parsed.
            lists.add(enterDuangs);

            // The same top-level object is read a second time as a DuangStatus, so the status
            // fields sit next to the two arrays in the response.
            DuangStatus status = gson.fromJson(jsonObject, DuangStatus.class);

            status.applyTo(duang);
            // Persists the duang after applyTo, so the stored row carries the new status.
            this.loadTask.activity.duangDao.update(duang);
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean fromCache, String errorMessage) {

    }
}
