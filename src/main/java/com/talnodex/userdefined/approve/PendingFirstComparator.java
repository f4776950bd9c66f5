/*
 * Sorts TemplateData so that entries waiting on the current user come first, with createTime
 * newest first inside each group. An entry counts as pending only if its status is "0" and
 * isPendingForMe finds the user's employee code in its extend JSON.
 */
package com.talnodex.userdefined.approve;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.Comparator;

/**
 * 待我审批优先，然后是按时间排序（倒序）
 */
public class PendingFirstComparator implements Comparator {
    @Override
    public int compare(Object lhsObject, Object rhsObject) {
        TemplateData lhs = (TemplateData) lhsObject;
        TemplateData rhs = (TemplateData) rhsObject;
        boolean isLhsPending = "0".equals(lhs.status) && isPendingForMe(lhs);
        boolean isRhsPending = "0".equals(rhs.status) && isPendingForMe(rhs);

        if (isLhsPending == isRhsPending) {
            long lhsTime = Long.parseLong(lhs.createTime);
            long rhsTime = Long.parseLong(rhs.createTime);
            return lhsTime > rhsTime ? -1 : (lhsTime < rhsTime ? 1 : 0);
        } else {
            return isLhsPending ? -1 : 1;
        }
    }

    /**
     * Picks the flow node by status: "1" or "2" reads currentFlow.code, and any other status reads
     * nextFlow.code. A missing extend, node or code leaves code empty, as does any exception,
     * which is swallowed. Because compare calls this only for status "0", the currentFlow branch
     * is not reached from there.
     */
    private boolean isPendingForMe(TemplateData data) {
        String code = "";
        try {
            if (data.extend != null) {
                JsonObject jsonObject = data.extend.getAsJsonObject();
                if ("1".equals(data.status) || "2".equals(data.status)) {
                    if (jsonObject.has("currentFlow")) {
                        JsonObject currentFlow = jsonObject.getAsJsonObject("currentFlow");
                        if (currentFlow.has("code")) {
                            code = currentFlow.get("code").getAsString();
                        }
                    }
                } else {
                    if (jsonObject.has("nextFlow")) {
                        JsonObject nextFlow = jsonObject.getAsJsonObject("nextFlow");
                        if (nextFlow.has("code")) {
                            code = nextFlow.get("code").getAsString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // The comparison is on the current user's employee code, so a null employee code throws
        // here rather than returning false.
        return UserInfo.getUserInfo().getEmpCode()   .equals(code);
    }
}
