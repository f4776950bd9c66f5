/*
 * Turns one TemplateData record into display values for a photo entry. The constructor does all
 * the work once: it formats the creation time and looks up the employee by code for the avatar,
 * fallback icon, department and position. It then scans the summary form fields by fixed key
 * labels to fill the image list, content and location. The getters only return these precomputed
 * values.
 */
package com.talnodex.userdefined.photomsgs.model;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.utils.TimeFormatUtil;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.template.model.FormField;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoItem {
    /**
     * Never null; it stays empty when no photo field is present.
     */
    private List<String> imgList = new ArrayList<>();
    private String time;
    private String customer;
    private String content;
    private String location;
    private String headUrl;
    /**
     * Holds a drawable resource id, not a URL. It is the fallback when headUrl cannot be shown.
     */
    private int defaultHeadUrl;
    private TemplateData templateRecord;
    private String position;
    private String department;
    public List<String> getImages(){
        return imgList;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public PhotoItem(TemplateData record){
        this.templateRecord = record;
        try {
            // createTime is read as epoch milliseconds. A null or non-numeric value throws inside
            // the try and leaves time as "".
            long date = Long.valueOf(record.createTime);
            time = TimeFormatUtil.formatDate(new Date(date), SOSApplication.getAppContext());
        }  catch (Exception e) {
            e.printStackTrace();
            time = "";
        }
        // For an unknown employee headUrl is "" rather than null, while department and position
        // stay null.
        headUrl = "";
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, record.empCode);
        if (friend != null) {
            headUrl = AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl());
            defaultHeadUrl = ImTools.getChatHeadIcon(friend.getLoginId());
            department = friend.getDepartment();
            position = friend.getPosition();
        } else {
            // An unknown employee code falls back to the delete_user_head drawable.
            defaultHeadUrl = R.drawable.delete_user_head;
        }
        if(record.summary != null && record.summary.view != null) {
            if(record.summary.view.forms != null) {
                for(FormField field : record.summary.view.forms) {
                    if("拍照".equals(field.key)) {
                        // The value is split on ';' and empty pieces are dropped, so
                        // "a.jpg;;b.jpg;" gives [a.jpg, b.jpg]. Repeated image fields add to the
                        // same list.
                        String[] images = field.value.split(";");
                        for(String image : images) {
                            if(!TextUtils.isEmpty(image)) {
                                imgList.add(image);
                            }
                        }
                    }
                    if("描述".equals(field.key)) {
                        // If a key appears more than once, the last field wins for content and
                        // location.
                        content = field.value;
                    }
                    if("位置".equals(field.key)) {
                        location = field.value;
                    }
                }
            }
            // customer is set whenever a view exists, even when it has no forms.
            customer = record.summary.view.customerName;
        }
    }

    public String getContent() {
        return content;
    }

    public String getCustomer() {
        return customer;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    public int getDefaultHeadUrl() {
        return defaultHeadUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public TemplateData getTemplateRecord() {
        return templateRecord;
    }
}
