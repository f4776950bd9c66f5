/*
 * Builds the work-menu entry lists. Each entry is a WorkItem with an id constant from WorkItem, a
 * name looked up through StringResources, and a drawable icon. One lazily created instance is
 * shared through getInstance. getMainEntries and getCustomerEntries each build a new list of eight
 * entries on every call, so a caller can change its list without affecting later calls.
 */
package com.talnodex.work.logic;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.work.model.WorkItem;

import java.util.ArrayList;
import java.util.List;

public class WorkMenuManager {

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static WorkMenuManager instance;

    /**
     * The method is synchronized, so two threads making the first call at once cannot create two
     * instances.
     */
    public synchronized static WorkMenuManager getInstance() {
        if (instance == null) {
            instance = new WorkMenuManager();
        }

        return instance;
    }

    private WorkMenuManager() {

    }

    /**
     * The order of additions is the display order: PROJECT, PRODUCT_SERVICE, NOTICE, ATTENDANCE,
     * APPROVE, DIARY, BUSINESS_TEL, CLOUD_DISK. Names are looked up again on every call.
     */
    public List<WorkItem> getMainEntries() {
        List<WorkItem> items = new ArrayList<WorkItem>();

        // 项目
        WorkItem projectItem = new WorkItem();
        projectItem.setId(WorkItem.PROJECT);
        projectItem.setName(StringResources.getString(R.string.xiangmu));
        projectItem.setIcon(R.drawable.work_project_btn);
        items.add(projectItem);

        // 产品服务
        WorkItem productItem = new WorkItem();
        productItem.setId(WorkItem.PRODUCT_SERVICE);
        productItem.setName(StringResources.getString(R.string.chanpin));
        productItem.setIcon(R.drawable.work_my_product_icon);
        items.add(productItem);

        // 公告
        WorkItem noticeItem = new WorkItem();
        // Setter order does not matter, because each WorkItem setter only stores its value.
        noticeItem.setName(StringResources.getString(R.string.gonggao));
        noticeItem.setId(WorkItem.NOTICE);
        noticeItem.setIcon(R.drawable.work_new_notice_btn);
        items.add(noticeItem);

        // 考勤
        WorkItem atteItem = new WorkItem();
        atteItem.setId(WorkItem.ATTENDANCE);
        atteItem.setName(StringResources.getString(R.string.kaoqin));
        atteItem.setIcon(R.drawable.work_new_attendance_btn);
        items.add(atteItem);

        // 申批
        WorkItem appItem = new WorkItem();
        appItem.setId(WorkItem.APPROVE);
        appItem.setName(StringResources.getString(R.string.shenpi));
        appItem.setIcon(R.drawable.work_new_approve_btn);
        items.add(appItem);

        // 日志
        WorkItem loginItem = new WorkItem();
        loginItem.setId(WorkItem.DIARY);
        loginItem.setName(StringResources.getString(R.string.rizhi));
        loginItem.setIcon(R.drawable.work_new_work_daily_btn);
        items.add(loginItem);

        // 商务电话
        WorkItem phoneItem = new WorkItem();
        phoneItem.setId(WorkItem.BUSINESS_TEL);
        phoneItem.setName(StringResources.getString(R.string.shangwudianhua));
        phoneItem.setIcon(R.drawable.work_my_business_phone);
        items.add(phoneItem);

        // 云盘
        WorkItem cloudbox = new WorkItem();
        cloudbox.setId(WorkItem.CLOUD_DISK);
        cloudbox.setName(StringResources.getString(R.string.yunpan));
        cloudbox.setIcon(R.drawable.work_my_cloud_disk);
        items.add(cloudbox);

        // A fresh list of eight items is returned on every call.
        return items;
    }

    /**
     * Starts with CUSTOMER, AGENDA and TAKE_PHOTO, then repeats the NOTICE, ATTENDANCE, APPROVE,
     * DIARY and BUSINESS_TEL entries from getMainEntries with the same ids, names and icons.
     * PROJECT, PRODUCT_SERVICE and CLOUD_DISK are left out.
     */
    public List<WorkItem> getCustomerEntries() {
        List<WorkItem> items = new ArrayList<WorkItem>();

        // 客户
        WorkItem cumItem = new WorkItem();
        cumItem.setId(WorkItem.CUSTOMER);
        cumItem.setName(StringResources.getString(R.string.kehu));
        cumItem.setIcon(R.drawable.my_jobs_customer);
        items.add(cumItem);

        // 拜访计划
        WorkItem planeItem = new WorkItem();
        planeItem.setId(WorkItem.AGENDA);
        planeItem.setName(StringResources.getString(R.string.baifangjihua));
        planeItem.setIcon(R.drawable.my_jobs_visitplan);
        items.add(planeItem);

        // 拍照信息
        WorkItem friendItem = new WorkItem();
        friendItem.setId(WorkItem.TAKE_PHOTO);
        friendItem.setName(StringResources.getString(R.string.paizhaoxinxi));
        friendItem.setIcon(R.drawable.my_jobs_photoinformation);
        items.add(friendItem);

        // 公告
        WorkItem noticeItem = new WorkItem();
        // This entry matches the notice entry in getMainEntries field for field, but it is a
        // separate object.
        noticeItem.setName(StringResources.getString(R.string.gonggao));
        noticeItem.setId(WorkItem.NOTICE);
        noticeItem.setIcon(R.drawable.work_new_notice_btn);
        items.add(noticeItem);

        // 考勤
        WorkItem atteItem = new WorkItem();
        atteItem.setId(WorkItem.ATTENDANCE);
        atteItem.setName(StringResources.getString(R.string.kaoqin));
        atteItem.setIcon(R.drawable.work_new_attendance_btn);
        items.add(atteItem);

        // 申批
        WorkItem appItem = new WorkItem();
        appItem.setId(WorkItem.APPROVE);
        appItem.setName(StringResources.getString(R.string.shenpi));
        appItem.setIcon(R.drawable.work_new_approve_btn);
        items.add(appItem);

        // 日志
        WorkItem loginItem = new WorkItem();
        loginItem.setId(WorkItem.DIARY);
        loginItem.setName(StringResources.getString(R.string.rizhi));
        loginItem.setIcon(R.drawable.work_new_work_daily_btn);
        items.add(loginItem);

        // 商务电话
        WorkItem phoneItem = new WorkItem();
        phoneItem.setId(WorkItem.BUSINESS_TEL);
        phoneItem.setName(StringResources.getString(R.string.shangwudianhua));
        phoneItem.setIcon(R.drawable.work_my_business_phone);
        items.add(phoneItem);


        // Returns a fresh list of eight items. The items are not shared with any list from
        // getMainEntries.
        return items;
    }
}
