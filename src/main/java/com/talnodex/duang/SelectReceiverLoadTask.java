/*
 * Builds the recent send history for the receiver selection screen off the UI thread and gives it
 * to the activity's adapter. Each history record keeps its receivers as a comma-separated string
 * of codes. loadReceivers looks up each code among the enabled organizations and turns every match
 * into a PopMenuItem. It then writes the receiver items, a joined name string and a receiver count
 * back into the record.
 */
package com.talnodex.duang;

import android.os.AsyncTask;

import com.talnodex.db.entity.DuangSendHistory;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.db.repo.DuangSendHistoryRepo;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class SelectReceiverLoadTask extends AsyncTask<Void, Void, List<DuangSendHistory>> {
    final SelectReceiverActivity activity;
    SelectReceiverLoadTask(SelectReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<DuangSendHistory> doInBackground(Void... params) {
        List<DuangSendHistory> sendHistories = loadReceivers(params);
        return sendHistories;
    }

    @Override
    protected void onPostExecute(List<DuangSendHistory> duangSendHistories) {
        showReceivers(duangSendHistories);
    }

    protected List<DuangSendHistory> loadReceivers(Void... params) {

        List<DuangSendHistory> sendHistories = new DuangSendHistoryRepo().listRecent();
        // When there is no recent history, the list (null or empty) is returned unchanged;
        // showReceivers skips only a null list.
        if (sendHistories != null && sendHistories.size() > 0) {

            // Loaded once and reused for every lookup and count below.
            List<EmployeeInfo> orgList = new AllOrganizationRepository().findEnabledOrganizations();

            for (DuangSendHistory record : sendHistories) {
                String sendHistoryCode = record.getSendHistoryCode();
                // A code string made only of commas splits into an empty array, which the length
                // check skips, so that record's receivers stay unset.
                String[] codeArray = sendHistoryCode.split(",");
                if (codeArray != null && codeArray.length > 0) {
                    StringBuilder receiverNameBuilder = new StringBuilder();
                    int receiverNum = 0;
                    ArrayList<PopMenuItem> history = new ArrayList<>();

                    for (int i = 0; i < codeArray.length; i++) {
                        EmployeeInfo info = PopMenuUtils.findEntityById(codeArray[i], orgList);
                        // A code with no matching enabled entry is skipped and adds nothing to the
                        // count.
                        if (info != null) {
                            PopMenuItem receiver = new PopMenuItem<>();
                            receiver.setCode(info.getCode());
                            receiver.setName(info.getName());
                            receiver.setParentCode(info.getParentCode());
                            receiver.setData(info);
                            int child = 1;
                            // An entry whose isEmployee is "0" is marked as having children and
                            // counts as many receivers as countLeaves returns for its code; any
                            // other entry counts as one. For example, one employee plus a group
                            // for which countLeaves returns 3 gives receiverNum 4.
                            if ("0".equals(info.getIsEmployee())) {
                                receiver.setHasChild(true);
                                child = PopMenuUtils.countLeaves(info.getCode(), orgList, 0);
                                receiverNum += child;
                            } else {
                                receiverNum++;
                            }

                            receiver.setChildCount(child);
                            PopMenuUtils.applyDisplayLabels(receiver, null);

                            history.add(receiver);
                            receiverNameBuilder.append(info.getName());
                            if (i < codeArray.length - 1) {
                                receiverNameBuilder.append("、");
                            }
                        }
                    }
                    record.setReceivers(history);
                    record.setSendHistoryString(receiverNameBuilder.toString());
                    // The count is stored as text, so 4 becomes "4".
                    record.setReceiverNum(receiverNum + "");
                }
            }
        }

        return sendHistories;
    }

    protected void showReceivers(List<DuangSendHistory> receivers) {
        if (receivers != null) {
            activity.adapter.setItems(receivers);
        }
    }
}
