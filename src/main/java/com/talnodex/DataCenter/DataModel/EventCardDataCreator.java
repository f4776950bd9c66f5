/*
 * Builds sample card data objects from localized string resources, drawable resources and fixed
 * values. Each static factory creates a new object and returns it, and the factories share no
 * state. createConfigEventData reuses createPhotoList for its photos. Strings come from
 * StringResources, so the application context must exist before any of these methods is called.
 */
package com.talnodex.DataCenter.DataModel;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于产生，测试使用，假数据事件
 */
public class EventCardDataCreator {

    /**
     * 创建假的拜访事件数据
     * @return visitEventData
     */
    public static VisitEventData createVistEventData() {
        VisitEventData visitEventData = new VisitEventData();

        // A default DCCustomer with nothing set on it.
        DCCustomer customer = new DCCustomer();
        visitEventData.setCustomer(customer);

        // Seven work entries in a fixed order, each a resolved string resource.
        List<String> visitWork = new ArrayList<String>();
        visitWork.add(StringResources.getString(R.string.xinzengdingdan));
        visitWork.add(StringResources.getString(R.string.cuxiaozhixing));
        visitWork.add(StringResources.getString(R.string.panku));
        visitWork.add(StringResources.getString(R.string.zhaopianliu));
        visitWork.add(StringResources.getString(R.string.xinzengdingdanchakan));
        visitWork.add(StringResources.getString(R.string.paizhao));
        visitWork.add(StringResources.getString(R.string.xinrenwu));

        visitEventData.setVisitWork(visitWork);

        return visitEventData;
    }

    /**
     * 创建假的特别配置事件信息
     * @return specialConfigEventData
     */
    public static SpecialConfigEventData createSpecialConfigEventData() {
        SpecialConfigEventData specialConfigEventData = new SpecialConfigEventData();

        // Stores a drawable resource id rather than an image path.
        specialConfigEventData.setHeadImgResId(R.drawable.icon_card_promotion);
        specialConfigEventData.setTitle(StringResources.getString(R.string.xinzengcuxiao));

        List<String> itemList = new ArrayList<String>();
        itemList.add(StringResources.getString(R.string.chanpin__12xiang));
        itemList.add(StringResources.getString(R.string.shuliang__200ge));
        // The amount is a literal rather than a resource, so it is not localized.
        itemList.add("2500元");
        specialConfigEventData.setSpecialConfigItemList(itemList);

        return specialConfigEventData;
    }

    /**
     * 创建假的配置类型的事件信息
     * @return configEventData
     */
    public static ConfigEventData createConfigEventData() {
        ConfigEventData configEventData = new ConfigEventData();

        configEventData.setHeadImgResId(R.drawable.icon_card_photo);
        configEventData.setTitle(StringResources.getString(R.string.zhaopiancaiji));
        configEventData.setPhotoPathList(createPhotoList());

        return configEventData;
    }

    /**
     * 创建假的照片列表
     */
    public static List<String> createPhotoList() {
        List<String> photoList = new ArrayList<String>();
        // Four entries, all the same image URL.
        for (int i = 0; i < 4; i++) {
            photoList.add("http://e.hiphotos.baidu.com/image/pic/item/d439b6003af33a87dd2f121bc45c10385343b574.jpg");
        }

        return photoList;
    }

    /**
     * 创建假的签到事件数据
     */
    public static AttendEventData createAttendEventData() {
        AttendEventData attendEventData = new AttendEventData();

        // Current time in milliseconds since the epoch, so each call gives a different attend
        // time.
        attendEventData.setAttendTime(System.currentTimeMillis());
        attendEventData.setAttendType(StringResources.getString(R.string.qiandao));
        attendEventData.setImgPath("http://e.hiphotos.baidu.com/image/pic/item/d439b6003af33a87dd2f121bc45c10385343b574.jpg");

        return attendEventData;
    }

}
