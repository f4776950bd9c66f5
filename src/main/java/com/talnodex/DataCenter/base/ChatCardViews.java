/*
 * Builds and binds the chat list's event cards. createEventCard resolves an event to its concrete
 * type and routes it to one builder per kind: visit, attendance, photo, XML record, task or
 * default. Each builder reuses the passed view or inflates its own layout, picks left or right
 * bubble backgrounds from isLeft, and fills in text, tags or thumbnails. Most builders also
 * install a click listener that ends in onCardClicked. The XML card parses its payload with dom4j
 * through containsInfoManager, parseCameraPaths and findPoiName, and uses addPhotoThumbnails and
 * fillSpecialItems for its photo and summary rows. All methods are static and keep no state
 * between calls.
 */
package com.talnodex.DataCenter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.util.ImageOptions;
import com.talnodex.DataCenter.DataModel.AttendEventData;
import com.talnodex.DataCenter.DataModel.CommonInfoManagerData;
import com.talnodex.DataCenter.DataModel.DCCustomer;
import com.talnodex.DataCenter.DataModel.DefaultEventData;
import com.talnodex.DataCenter.DataModel.PhotoEventData;
import com.talnodex.DataCenter.DataModel.TaskEventData;
import com.talnodex.DataCenter.DataModel.VisitEventData;
import com.talnodex.DataCenter.DataModel.WorkEventData;
import com.talnodex.DataCenter.DataModel.XmlEventData;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.CardViewFactory;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.XmlStringUtil;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 聊天页面的各种事件的卡片
 */
public class ChatCardViews extends DataCenterBase {

    /**
     * Returns null for a null event. A non-null view is reused without checking which layout it
     * came from, so the caller must pass only a view built for the same card kind; otherwise the
     * builders' findViewById lookups can come back null.
     */
    public static View createEventCard(Context context, View view, ViewGroup parent, WorkEventData eventData, boolean isLeft) {
        if (eventData == null) {
            return null;
        }
        // Dispatch uses the object returned by getChildEventData, not the argument itself, so that
        // object's runtime type picks the builder.
        WorkEventData finalData = WorkEventData.getChildEventData(eventData);
        if (finalData instanceof VisitEventData) {
            return createVisitCard(context, view, parent, (VisitEventData) finalData,
                    isLeft);
        } else if (finalData instanceof AttendEventData) {
            return createAttendCard(context, view, parent, (AttendEventData) finalData,
                    isLeft);
        } else if (finalData instanceof PhotoEventData) {
            return createPhotoCard(context, view, parent, (PhotoEventData) finalData,
                    isLeft);
        } else if (finalData instanceof XmlEventData) {
            return createXmlCard(context, view, parent, (XmlEventData) finalData,
                    isLeft);
        }
        else if(finalData instanceof TaskEventData){
            return createTaskCard(context,view,parent,(TaskEventData)finalData,
                    isLeft);
        }
        else {
            // Anything that matched none of the checks above is cast to DefaultEventData, so any
            // other WorkEventData subtype throws ClassCastException here.
            return createDefaultCard(context, view, parent, (DefaultEventData) finalData,
                    isLeft);
        }
    }

    /**
     * Default cards only get their bubble backgrounds: no text is bound and no click listener is
     * set.
     */
    public static View createDefaultCard(Context context, View view, ViewGroup parent, DefaultEventData eventData, boolean isLeft) {
        if (eventData == null) {
            return null;
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.eventcard_chat_default, parent, false);
        }

        LinearLayout top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        // isLeft picks the left or right variant of both the top and bottom backgrounds. Every
        // builder repeats this pattern, using a different top drawable for visit and attendance
        // cards.
        if (isLeft) {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_left_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_left_bg);
        } else {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_right_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_right_bg);
        }

        return view;
    }

    public static View createTaskCard(Context context, View view, ViewGroup parent, TaskEventData eventData, boolean isLeft) {
        if (eventData == null) {
            return null;
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.eventcard_chat_task, parent, false);
        }

        LinearLayout top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        if (isLeft) {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_left_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_left_bg);
        } else {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_right_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_right_bg);
        }

        TextView event_card_title = (TextView) view.findViewById(R.id.event_card_title);
        TextView poi_textview = (TextView) view.findViewById(R.id.poi);

        // The title always comes from getTaskTitle. The address row is shown only for a non-empty
        // poi and hidden otherwise, so a reused view never keeps a stale address.
        event_card_title.setText(eventData.getTaskTitle());

        String data = eventData.getPoi();
        if (data != null && !TextUtils.isEmpty(data)) {
            poi_textview.setVisibility(View.VISIBLE);
            poi_textview.setText(data);
        } else {
            poi_textview.setVisibility(View.GONE);
        }

        // Setting any listener makes the card clickable, even though EmptyClickListener only calls
        // VdsAgent.onClick. It also replaces a listener left on a reused view.
        view.setOnClickListener(new EmptyClickListener());
        return view;
    }

    public static View createVisitCard(Context context, View view, ViewGroup parent, final VisitEventData eventData, boolean isLeft) {
        if (eventData == null) {
            return null;
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.eventcard_chat_custom_visit, parent, false);
        }

        LinearLayout top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        if (isLeft) {
            top_layout.setBackgroundResource(R.drawable.hongquansec_visit_left_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_left_bg);
        } else {
            top_layout.setBackgroundResource(R.drawable.hongquansec_visit_right_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_right_bg);
        }

        TextView card_type = (TextView) view.findViewById(R.id.card_type);
        TextView event_card_title = (TextView) view.findViewById(R.id.event_card_title);
        TextView poi_textview = (TextView) view.findViewById(R.id.poi);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.container);

        // getCustomer must not return null, because its name becomes the title and its poi fills
        // the address row.
        List<String> visitWorks = eventData.getVisitWork();
        DCCustomer customer = eventData.getCustomer();
        String customerDesc = customer.getName();
        String customerAddress = customer.getPoi();

        card_type.setText(StringResources.getString(R.string.kehubaifang));
        event_card_title.setText(customerDesc);

        if (customerAddress != null && !TextUtils.isEmpty(customerAddress)) {
            poi_textview.setVisibility(View.VISIBLE);
            poi_textview.setText(customerAddress);
        } else {
            poi_textview.setVisibility(View.GONE);
        }

        // Tags appear only for a non-empty visit-work list, and each bind installs a new
        // VisitWorkTagAdapter over that list.
        if (visitWorks != null && visitWorks.size() != 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new VisitWorkTagAdapter(visitWorks, context, tagFlowLayout));
            // Returning true consumes every touch on the tag area, so those touches never reach
            // the card's own click listener. Firing a VisitCardClickListener on ACTION_UP makes
            // the tag area act like a click on the card; any release counts, even one after a
            // drag.
            tagFlowLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        VisitCardClickListener visitCardClickListener = new VisitCardClickListener(context, eventData);
                        visitCardClickListener.onClick(v);
                    }
                    return true;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // This listener handles clicks on the rest of the card, outside the tag area.
        view.setOnClickListener(new VisitCardClickListener(context, eventData));// 设置点击监听

        return view;
    }

    @SuppressLint("InflateParams")
    public static View createAttendCard(Context context, View view, ViewGroup parent, final AttendEventData eventData, boolean isLeft) {
        if (eventData == null) {
            return null;
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.eventcard_chat_attendance, parent, false);
        }

        // 找控件
        LinearLayout top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        if (isLeft) {
            top_layout.setBackgroundResource(R.drawable.hongquansec_record_left_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_left_bg);
        } else {
            top_layout.setBackgroundResource(R.drawable.hongquansec_record_right_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_right_bg);
        }

        TextView card_type = (TextView) view.findViewById(R.id.card_type);
        TextView event_card_title = (TextView) view.findViewById(R.id.event_card_title);
        TextView poi_textview = (TextView) view.findViewById(R.id.poi);
        ImageView attendance_img = (ImageView) view.findViewById(R.id.attendance_img);

        // 设置内容
        event_card_title.setText(eventData.getAttendType());
        card_type.setText(StringResources.getString(R.string.kaoqin));
        if (eventData.getPoi() != null && !TextUtils.isEmpty(eventData.getPoi())) {
            poi_textview.setVisibility(View.VISIBLE);
            poi_textview.setText(eventData.getPoi());
        } else {
            poi_textview.setVisibility(View.GONE);
        }

        // A null or empty image path hides the picture. Otherwise the global image loader fills
        // it, with icon_card_sign as the default image.
        String imgPath = eventData.getImgPath();
        if (TextUtils.isEmpty(imgPath)) {
            attendance_img.setVisibility(View.GONE);
        } else {
            attendance_img.setVisibility(View.VISIBLE);
            SOSApplication.getGlobalImageLoader().displayImage(imgPath, attendance_img, ImageOptions.withDefaultImage(R.drawable.icon_card_sign));
        }
        view.setOnClickListener(new AttendCardClickListener(context, eventData));// 设置点击监听

        return view;
    }

    @SuppressLint("InflateParams")
    public static View createPhotoCard(Context context, View view, ViewGroup parent, final PhotoEventData eventData, boolean isLeft) {
        if (eventData == null) {
            return null;
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.eventcard_chat_configure, parent, false);
        }

        // 找控件
        LinearLayout top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        if (isLeft) {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_left_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_left_bg);
        } else {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_right_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_right_bg);
        }

        TextView card_type = (TextView) view.findViewById(R.id.card_type);
        TextView event_card_title = (TextView) view.findViewById(R.id.event_card_title);
        TextView poi_textview = (TextView) view.findViewById(R.id.poi);
        LinearLayout photo_layout = (LinearLayout) view.findViewById(R.id.photo_layout);

        // getCustomer must be non-null because its name becomes the title. The address row is
        // always hidden for photo cards.
        String customerName = eventData.getCustomer().getName();
        List<String> photoPathList = eventData.getPhotoUrlList();

        event_card_title.setText(customerName);
        card_type.setText(StringResources.getString(R.string.paizhaoxinxi));
        poi_textview.setVisibility(View.GONE);

        // With no photos the thumbnail strip is hidden. addPhotoThumbnails makes it visible again
        // when there are photos, so a reused view never keeps the wrong state.
        if (photoPathList != null && photoPathList.size() != 0) {
            addPhotoThumbnails(context, photo_layout, photoPathList);
        } else {
            photo_layout.setVisibility(View.GONE);
        }
        view.setOnClickListener(new PhotoCardClickListener(context, eventData));// 设置点击监听

        return view;
    }

    /**
     * The list must be non-null. The strip is cleared first so that a reused view does not pile up
     * thumbnails from an earlier bind.
     */
    public static void addPhotoThumbnails(Context context, LinearLayout photo_layout, List<String> photoPathList) {
        photo_layout.setVisibility(View.VISIBLE);
        photo_layout.removeAllViews();
        // At most four thumbnails are shown. With 3 paths you get 3 thumbnails and no icon. With 4
        // or more, for example 6, you get the first 4 plus a trailing more icon, so exactly 4
        // paths also shows the icon.
        if (photoPathList.size() < 4) {
            for (String s : photoPathList) {
                ImageView imageView = createThumbnail(context, s);
                photo_layout.addView(imageView);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                ImageView imageView = createThumbnail(context, photoPathList.get(i));
                photo_layout.addView(imageView);
            }

            ImageView more_btn = new ImageView(context);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The more icon sits 4dp to the right of the last thumbnail and is centred vertically
            // in the strip.
            btnParams.leftMargin = DateFormatHelper.dpToPx(context, 4.0f);
            btnParams.gravity = Gravity.CENTER_VERTICAL;
            more_btn.setLayoutParams(btnParams);
            more_btn.setImageResource(R.drawable.workcircle_photos_more);
            photo_layout.addView(more_btn);
        }
    }

    public static ImageView createThumbnail(Context context, String path) {
        ImageView imageView = new ImageView(context);
        // Each thumbnail is a 53dp square with 10dp left, top and bottom margins. It is
        // centre-cropped and filled by the global image loader, with defaultimg as the default
        // image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DateFormatHelper.dpToPx(context, 53.0f), DateFormatHelper.dpToPx(context, 53.0f));
        params.leftMargin = DateFormatHelper.dpToPx(context, 10.0f);
        params.topMargin = DateFormatHelper.dpToPx(context, 10.0f);
        params.bottomMargin = DateFormatHelper.dpToPx(context, 10.0f);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        SOSApplication.getGlobalImageLoader().displayImage(path, imageView, ImageOptions.withDefaultImage(R.drawable.defaultimg));
        return imageView;
    }

    public static View createXmlCard(Context context, View view, ViewGroup parent, final XmlEventData eventData, boolean isLeft) {
        if (eventData == null) {
            return null;
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.eventcard_chat_xml, parent, false);
        }

        LinearLayout top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        if (isLeft) {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_left_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_left_bg);
        } else {
            top_layout.setBackgroundResource(R.drawable.hongquansec_work_right_bg);
            bottom_layout.setBackgroundResource(R.drawable.hongquansec_down_right_bg);
        }

        LinearLayout items_layout = (LinearLayout) view.findViewById(R.id.items_layout);
        LinearLayout photo_layout = (LinearLayout) view.findViewById(R.id.photo_layout);
        LinearLayout config_label_layout = (LinearLayout) view.findViewById(R.id.config_label_layout);

        TextView event_card_title = (TextView) view.findViewById(R.id.event_card_title);
        TextView poi_textview = (TextView) view.findViewById(R.id.poi);
        TextView card_type = (TextView) view.findViewById(R.id.card_type);

        if (TextUtils.isEmpty(eventData.getWorkName())) {
            // 为空默认为工作
            Logger.debug("TestCard", "empty cart to 工作");
            card_type.setText(StringResources.getString(R.string.gongzuo));
        } else {
            card_type.setText(eventData.getWorkName());
        }

        // subType must be non-null because it is compared with equals below. parseRecordFields
        // turns it and the raw XML into display fields.
        String subType = eventData.getSubType();
        String xmlData = eventData.getData();

        String[] fieldStringArray = CardViewFactory.parseRecordFields(subType, xmlData);
        // parseRecordFields must return at least one element, because index 0 is read without a
        // check.
        event_card_title.setText(fieldStringArray[0]);
        // 名称是第一个

        String poi = "";

        // Subtypes 3 and 4 show the fillSpecialItems summary and no address. Subtype 5 shows only
        // the address found by findPoiName. Subtype 8 shows the summary when the XML holds an
        // info-manager field, and its camera thumbnails otherwise. Any other subtype leaves
        // items_layout at whatever visibility the inflated or reused view already had.
        if (subType.equals("3") || subType.equals("4")) {
            poi = "";
            items_layout.setVisibility(View.VISIBLE);
            fillSpecialItems(context, photo_layout, config_label_layout, xmlData);
        } else if (subType.equals("5")) {
            poi = findPoiName(xmlData);
            items_layout.setVisibility(View.GONE);
        } else if (subType.equals("8")) {
            if (containsInfoManager(xmlData)) {
                items_layout.setVisibility(View.VISIBLE);
                //含有信息管理
                fillSpecialItems(context, photo_layout, config_label_layout, xmlData);
            } else {
                // 从这里吧照片的路径提取出来
                List<String> pathList = parseCameraPaths(xmlData);
                // If there are no camera paths, the whole item area is hidden. Otherwise the label
                // row is hidden so that only the photo strip shows.
                if (pathList.size() == 0) {
                    items_layout.setVisibility(View.GONE);
                } else {
                    items_layout.setVisibility(View.VISIBLE);
                    config_label_layout.setVisibility(View.GONE);
                    photo_layout.setVisibility(View.VISIBLE);
                    //把图片显示出来
                    addPhotoThumbnails(context, photo_layout, pathList);
                }
            }
        }

        // poi stays empty except for subtype 5, so the address row is hidden for every other
        // subtype.
        if (!TextUtils.isEmpty(poi)) {
            poi_textview.setVisibility(View.VISIBLE);
            poi_textview.setText(poi);
        } else {
            poi_textview.setVisibility(View.GONE);
        }

        view.setOnClickListener(new XmlCardClickListener(context, eventData));// 设置点击监听
        return view;
    }

    @SuppressLint("InflateParams")
    public static void fillSpecialItems(Context context, LinearLayout photo_layout, LinearLayout config_label_layout,
                                        String data) {
        // 1获取控件
        photo_layout.setVisibility(View.GONE);
        // The summary row takes the place of the photo strip. The label area is shown and cleared
        // so that a reused view never stacks two summaries.
        config_label_layout.setVisibility(View.VISIBLE);
        config_label_layout.removeAllViews();

        // Inflated with a null parent, so the layout_ attributes on the special_items_layout root
        // are not applied. addView below gives it the label area's default params instead.
        View config_layout = LayoutInflater.from(context).inflate(R.layout.special_items_layout, null);
        LinearLayout category_layout_ll = (LinearLayout) config_layout.findViewById(R.id.category_layout);
        LinearLayout count_layout_ll = (LinearLayout) config_layout.findViewById(R.id.count_layout);
        LinearLayout total_layout_ll = (LinearLayout) config_layout.findViewById(R.id.total_layout);

        TextView category_count_tv = (TextView) config_layout.findViewById(R.id.category_count);
        TextView count_tv = (TextView) config_layout.findViewById(R.id.count);
        TextView total_tv = (TextView) config_layout.findViewById(R.id.total);

        // 2设置内容
        CommonInfoManagerData managerData = new CommonInfoManagerData();
        // A null or empty map returns early, which leaves the label area visible but empty.
        Map<String, String> map = managerData.getCommonCardMap(context, data);
        if (map == null || map.size() == 0) {
            return;
        }
        String productName = map.get("KEY_PRODUCT_NAME");
        String num = map.get("KEY_NUM");
        String total = map.get("KEY_TOTAL");

        // Each of the three rows is shown only when its value is non-empty. The product value is
        // followed by the xiang string, so a value "3" is shown as "3" plus that suffix.
        if (TextUtils.isEmpty(productName)) {
            category_layout_ll.setVisibility(View.GONE);
        } else {
            category_layout_ll.setVisibility(View.VISIBLE);
            category_count_tv.setText(productName + StringResources.getString(R.string.xiang));
        }

        if (TextUtils.isEmpty(num)) {
            count_layout_ll.setVisibility(View.GONE);
        } else {
            count_layout_ll.setVisibility(View.VISIBLE);
            count_tv.setText(num);
        }

        if (TextUtils.isEmpty(total)) {
            total_layout_ll.setVisibility(View.GONE);
        } else {
            total_layout_ll.setVisibility(View.VISIBLE);
            total_tv.setText(total);
        }

        if (TextUtils.isEmpty(productName) && TextUtils.isEmpty(num) && TextUtils.isEmpty(total)) {
            return;// 当全部为空的时候
        }

        // This point is reached only when at least one value is non-empty. When all three are
        // empty, the label area ends up visible with no child.
        config_label_layout.addView(config_layout);// 添加到布局当中
    }

    /**
     * Converts the text with XmlStringUtil.toXmlText, parses it and scans only the root's direct
     * children. Returns true at the first child typed tsInfoManager or tsProductInfoManager, and
     * false when none matches or parsing fails. Every child must carry a type attribute, because
     * dom4j returns null for a missing one and the equals call would then throw
     * NullPointerException.
     */
    public static boolean containsInfoManager(String data) {
        try {
            data = XmlStringUtil.toXmlText(data);
            Document document = DocumentHelper.parseText(data);
            Element rootElement = document.getRootElement();
            Iterator iterator = rootElement.elementIterator();
            while (iterator.hasNext()) {
                Element element = (Element) iterator.next();
                String type = element.attributeValue("type");
                if (type.equals("tsInfoManager") || type.equals("tsProductInfoManager")) {
                    // 只要含有信息管理和产品信息管理就返回真
                    return true;
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Collects, in document order, the value of each direct root child typed tsCamera, skipping
     * empty values. As in containsInfoManager, every child needs a type attribute. A parse failure
     * is logged and returns an empty list.
     */
    public static List<String> parseCameraPaths(String data) {
        List<String> pathList = new ArrayList<>();

        try {
            data = XmlStringUtil.toXmlText(data);
            Document document = DocumentHelper.parseText(data);
            Element rootElement = document.getRootElement();
            Iterator iterator = rootElement.elementIterator();
            while (iterator.hasNext()) {
                Element element = (Element) iterator.next();
                String type = element.attributeValue("type");
                if (type.equals("tsCamera")) {
                    String value = element.attributeValue("value");// 路径
                    if (!TextUtils.isEmpty(value)) {
                        // The value is appended directly to ApiConfig.getBaseUrl() with no
                        // separator, so it must already be a path relative to that base.
                        String pathValue = ApiConfig.getBaseUrl() + value;
                        pathList.add(pathValue);
                    }
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    /**
     * Walks the root's direct children from last to first and returns the first poiName found in
     * an infoValueJson attribute, so the last such child in the document wins. For example, if
     * children A and C both hold poiName, C's value is returned. Children without infoValueJson
     * are skipped. Returns an empty string when nothing matches, or when the XML or any JSON fails
     * to parse, which also stops the scan.
     */
    private static String findPoiName(String data) {
        String poi = "";
        try {
            data = XmlStringUtil.toXmlText(data);
            Document document = DocumentHelper.parseText(data);
            Element rootElement = document.getRootElement();
            List<Element> elementList = rootElement.elements();
            // An empty root gives lastIndex -1, so the loop does not run and the empty string is
            // returned.
            int lastIndex = elementList.size() - 1;
            for (int i = lastIndex; i >= 0; i--) {
                Element element = elementList.get(i);
                String value = element.attributeValue("infoValueJson");
                if (TextUtils.isEmpty(value)) continue;
                JsonObjectWrapper wrapper = new JsonObjectWrapper(value);
                if (wrapper.has("poiName")) {
                    poi = wrapper.get("poiName").toString();
                    break;
                }
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return poi;
    }

    /**
     * Shared end point for every card click listener, including a release on the visit card's tag
     * area. It receives the context and the event that was bound when the card was built.
     */
    static void onCardClicked(Context context, WorkEventData eventData) {
        // Card clicks currently trigger no action.
    }
}
