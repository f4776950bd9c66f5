/*
 * Builds a list-row model from a template record: a formatted creation date, plus the author's
 * avatar URL and fallback avatar resource, all resolved once in the constructor through the member
 * directory.
 */
package com.talnodex.userdefined.daily.model;

import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

public class DailyItem {
    private String daily_time;

    private String headUrl;
    private int defaultHeadUrl;

    public String getDailyTime() {
		return daily_time;
	}

    public int getDefaultHeadUrl() {
        return defaultHeadUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    private TemplateData templateRecord;

    public TemplateData getTemplateRecord() {
        return templateRecord;
    }

    public DailyItem(TemplateData templateRecord) {
        this.templateRecord = templateRecord;
        // createTime is parsed as epoch milliseconds; a null or non-numeric value lands in the
        // catch and leaves an empty date string.
        try {
            daily_time = DateFormatHelper.formatTimestamp(Long.valueOf(templateRecord.createTime), "yyyy年MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
            daily_time = "";
        }
        headUrl = "";
        // Looked up by the record's employee code; when getFriend returns null, headUrl stays
        // empty and the deleted-user drawable is used.
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, templateRecord.empCode);
        if (friend != null) {
            headUrl = AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl());
            defaultHeadUrl = ImTools.getChatHeadIcon(friend.getLoginId());
        } else {
            defaultHeadUrl = R.drawable.delete_user_head;
        }
    }

    /**
     * Sets only the date, to today; templateRecord and headUrl stay null and defaultHeadUrl stays
     * 0.
     */
    public DailyItem() {
        try {
            daily_time = DateFormatHelper.formatTimestamp(System.currentTimeMillis(), "yyyy年MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
            daily_time = "";
        }
    }

}
