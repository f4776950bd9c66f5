/*
 * Turns server history payloads into Android views and short summary strings. Some payloads are
 * JSON objects; others are XML forms whose root's child elements are the fields. XML text goes
 * through XmlStringUtil.toXmlText and then parseXml before it is read, and each parser catches its
 * own parse errors, prints them and returns empty or partial results instead of throwing. The view
 * builders inflate a layout, fill or hide its text rows, and attach click listeners that call
 * openImagePager or openImagePagerWithCancel to show photos full screen. All members are static
 * and share no state.
 */
package com.talnodex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CardViewFactory {

    /**
     * Returns the infoValue attribute only when the element also has an original attribute, and an
     * empty string otherwise. If original exists but infoValue does not, concatenating with ""
     * yields the text null, which callers treat as a non-empty result.
     */
    private static String getInfoValue(Element el) {
        String tempValue = "";
        if (el.attributeValue("original") != null) {
            tempValue = "" + el.attributeValue("infoValue");
        }
        return tempValue;
    }

    /**
     * Builds a two-slot summary by type code: slot 0 holds a title and slot 1 a subtitle, and both
     * start empty. Codes 3, 4, 5 and 8 read an XML form, codes 1, 2 and 6 read a JSON object, and
     * any other code returns both slots empty. XML codes never fill slot 1, and a JSON failure is
     * printed while the slots already set are kept.
     */
    public static String[] parseRecordFields(String type, String response) {
        String[] record = {"", ""};
        if ("3".equals(type) || "4".equals(type) || "5".equals(type) || "8".equals(type)) {
            ArrayList<Element> elements = parseElements(response);
            // Walks the root's direct children in document order and stops at the first one that
            // yields a non-empty title. Children with no type attribute, or with type tsLine,
            // tsEmpty or tsBlankRow, are skipped.
            for (int i = 0; i < elements.size(); i++) {
                Element el = elements.get(i);
                String elementType = el.attributeValue("type");
                if (elementType != null
                        && !elementType.equals("tsLine")
                        && !elementType.equals("tsEmpty")
                        && !elementType.equals("tsBlankRow")) {
                    if (elementType != null
                            && (elementType.equals("tsInfoManager") || elementType.equals("tsProductInfoManager"))) {
                        // These two types keep their values in child elements, so the title comes
                        // from the first child whose getInfoValue is non-empty. If no child has a
                        // value, slot 0 stays empty and the outer loop moves on to the next field.
                        @SuppressWarnings("unchecked")
                        Iterator<Element> sub = el.elementIterator();
                        while (sub.hasNext()) {
                            Element itemEle = sub.next();
                            record[0] = getInfoValue(itemEle);
                            if (!record[0].isEmpty()) {
                                break;
                            }
                        }
                    } else {
                        record[0] = getInfoValue(el);
                    }
                    if (!record[0].isEmpty()) {
                        break;
                    }
                }
            }
        } else {
            try {
                JsonObjectWrapper object = new JsonObjectWrapper(response);
                // Type 1 prefers poiName over address whenever the poiName key exists, even if its
                // value is empty. Type 2 below differs: it falls back to address when poiName is
                // empty.
                if ("1".equals(type)) {
                    if (object.hasKey("name")) {
                        record[0] = object.getString("name");
                    }
                    if (object.hasKey("poiName")) {
                        record[1] = object.getString("poiName");
                    } else if (object.hasKey("address")) {
                        record[1] = object.getString("address");
                    }
                } else if ("2".equals(type)) {
                    // renderTime is read as text and formatted as MM-dd HH:mm. The konggeqiantui
                    // suffix is used only when flag is exactly 1; konggeqiandao is used otherwise,
                    // including when flag is missing.
                    String time = "";
                    if (object.hasKey("renderTime")) {
                        time = object.get("renderTime").toString();
                    }
                    if (object.hasKey("flag") && object.get("flag").toString().equals("1")) {
                        record[0] = DateFormatHelper.formatMillisString(time, "MM-dd HH:mm") + StringResources.getString(R.string.konggeqiantui);
                    } else {
                        record[0] = DateFormatHelper.formatMillisString(time, "MM-dd HH:mm") + StringResources.getString(R.string.konggeqiandao);
                    }
                    if (object.hasKey("poiName") && !object.getString("poiName").isEmpty()) {
                        record[1] = object.getString("poiName");
                    } else if (object.hasKey("address") && !object.getString("address").isEmpty()) {
                        record[1] = object.getString("address");
                    }
                } else if ("6".equals(type)) {
                    // Type 6 fills only the title, from customer_name.
                    if (object.hasKey("customer_name")) {
                        record[0] = object.getString("customer_name");
                    }
                }
            } catch (JsonException je) {
                je.printStackTrace();
            }
        }
        return record;
    }

    // 外部实体一律解析为空内容，不去加载外部资源
    private static Document parseXml(String xmlStr) throws DocumentException {
        // Throws DocumentException on malformed text. Each caller in this class catches it and
        // falls back to an empty result.
        SAXReader reader = new SAXReader();
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return reader.read(new StringReader(xmlStr));
    }

    /**
     * Returns the root element's name attribute. The value is null when that attribute is absent
     * and an empty string when parsing fails, so callers must test for both.
     */
    public static String parseRootName(String xmlStr) {
        xmlStr = XmlStringUtil.toXmlText(xmlStr);
        String name = "";
        try {
            Document document = parseXml(xmlStr);
            Element root = document.getRootElement();
            name = root.attributeValue("name");
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return name;
    }

    @SuppressLint("NewApi")
    public static View createAttendanceView(Context context, String jsonStr) {
        View view = null;
        if (jsonStr != null && !"".equals(jsonStr)) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_attendance_history_text, null);
            view.findViewById(R.id.eventcard_detail_top_layout).setVisibility(View.GONE);
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(jsonStr);
                String time = "";
                if (json.hasKey("renderTime")) {
                    time = json.get("renderTime").toString();
                }
                // Uses the same label rule as type 2 in parseRecordFields: flag 1 picks
                // konggeqiantui, and any other value picks konggeqiandao.
                if (json.hasKey("flag") && json.get("flag").toString().equals("1")) {
                    ((TextView) view.findViewById(R.id.attendance_info)).setText(DateFormatHelper.formatMillisString(time, "MM-dd HH:mm") + StringResources.getString(R.string.konggeqiantui));
                } else {
                    ((TextView) view.findViewById(R.id.attendance_info)).setText(DateFormatHelper.formatMillisString(time, "MM-dd HH:mm") + StringResources.getString(R.string.konggeqiandao));
                }
                // The poiName and address rows are each hidden when their key is missing or empty,
                // so both rows, one, or neither may show.
                if (json.hasKey("poiName") && !json.getString("poiName").isEmpty()) {
                    ((TextView) view.findViewById(R.id.attendance_poiname)).setText(json.getString("poiName"));
                } else {
                    ((TextView) view.findViewById(R.id.attendance_poiname)).setVisibility(View.GONE);
                }
                if (json.hasKey("address") && !json.getString("address").isEmpty()) {
                    ((TextView) view.findViewById(R.id.attendance_address)).setText(json.getString("address"));
                } else {
                    ((TextView) view.findViewById(R.id.attendance_address)).setVisibility(View.GONE);
                }
                // A non-empty imageName is turned into a full URL by AvatarUrlUtil and shown in a
                // container sized to the screen minus the status bar and a 48dp strip. Without an
                // imageName, the image view is hidden.
                if (json.hasKey("imageName") && !json.get("imageName").toString().isEmpty()) {
                    RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.attendce_layout_id);
                    ImageView iv = (ImageView) view.findViewById(R.id.attendance_img);
                    iv.setVisibility(View.VISIBLE);
                    String img_url = AvatarUrlUtil.getAvatarUrl(json.get("imageName").toString());
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    int statusH = DeviceInfo.getStatusBarHeight(context);
                    ViewGroup.LayoutParams rl_params = rl.getLayoutParams();
                    rl_params.width = width;
                    // Height is the screen height minus 48dp in pixels minus the status bar.
                    // Example: on a 1920px-tall screen where 48dp converts to 144px and the status
                    // bar is 72px, the container and the image both get 1920 - 144 - 72 = 1704px.
                    rl_params.height = height - DateFormatHelper.dpToPx(context, 48) - statusH;
                    rl.setLayoutParams(rl_params);
                    params.width = width;
                    params.height = height - DateFormatHelper.dpToPx(context, 48) - statusH;
                    iv.setLayoutParams(params);
                    // The image loads asynchronously through the application's global image
                    // loader, with icon_card_sign as the default image. A click opens the pager
                    // with the cancel option set.
                    SOSApplication.getGlobalImageLoader().displayImage(img_url, iv, ImageOptions.withDefaultImage(R.drawable.icon_card_sign));
                    iv.setOnClickListener(new ImageClickListener(context, img_url));
                } else {
                    ((ImageView) view.findViewById(R.id.attendance_img)).setVisibility(View.GONE);
                }
            } catch (JsonException je) {
                je.printStackTrace();
            }
        }
        return view;
    }


    /**
     * Returns null for a null or empty response. Otherwise it returns the title row, filled as far
     * as the JSON allowed if parsing fails.
     */
    public static View createVisitTitleView(Context context, String response) {
        View convertView = null;
        if (response != null && !"".equals(response)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_visit_history_text_title, null);
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(response);
                // The name falls back to the zanwukehumingcheng resource when the name key is
                // missing or empty, and a non-empty signName is appended in 【】 brackets. Example:
                // name Store A with signName B shows Store A【B】; with no name it shows the
                // resource text followed by 【B】.
                String name = StringResources.getString(R.string.zanwukehumingcheng);
                if (json.hasKey("name")) {
                    if (!TextUtils.isEmpty(json.getString("name"))) {
                        name = json.getString("name");
                    }
                }

                if (json.hasKey("signName")) {
                    if (!TextUtils.isEmpty(json.getString("signName"))) {
                        name += "【" + json.getString("signName") + "】";
                    }

                }
                ((TextView) convertView.findViewById(R.id.visit_name)).setText(name);
                if (json.hasKey("poiName") && !json.getString("poiName").isEmpty()) {
                    ((TextView) convertView.findViewById(R.id.visit_poiname)).setText(json.getString("poiName"));
                } else {
                    ((TextView) convertView.findViewById(R.id.visit_poiname)).setVisibility(View.GONE);
                }

                if (json.hasKey("address") && !json.getString("address").isEmpty()) {
                    ((TextView) convertView.findViewById(R.id.visit_address)).setText(json.getString("address"));
                } else {
                    ((TextView) convertView.findViewById(R.id.visit_address)).setVisibility(View.GONE);
                }
            } catch (JsonException je) {
                je.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Returns null for a null or empty response. The response is parsed as XML three times: into
     * field maps, into elements, and for the root name. The two lists line up index by index
     * because both come from the root's direct children in order.
     */
    public static View createVisitDetailView(
            Context context,
            Activity activity,
            String response,
            boolean isEdit) {
        View convertView = null;
        if (response != null && !"".equals(response)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_visit_layout, null);
            convertView.findViewById(R.id.eventcard_detail_top_layout).setVisibility(View.GONE);
            if (response != null && !"".equals(response)) {
                ArrayList<Element> elementList;
                ArrayList<HashMap<String, String>> fieldsList;
                LinearLayout parent;
                TextView titleView;
                LinearLayout titleLayout;
                parent = (LinearLayout) convertView.findViewById(R.id.detail_parent);
                titleView = (TextView) convertView.findViewById(R.id.title_textview);
                titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title);
                fieldsList = parseFieldMaps(response);
                elementList = parseElements(response);
                loadCardControllers(activity, parent, fieldsList, elementList, context, isEdit);
                // The title layout ends up hidden in both branches. The title text is set only
                // when the root has a non-empty name attribute.
                String name = parseRootName(response);
                if (name != null && !"".equals(name)) {
                    titleLayout.setVisibility(View.GONE);
                    titleView.setText(name);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Unlike createVisitTitleView, this always inflates the view, hides title_layout, and passes
     * any response, even an empty one, straight to the JSON parser. When parsing fails it returns
     * null and discards the partly filled view.
     */
    public static View createVisitHeaderView(Context context, String response) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_visit_history_text_title, null);
        convertView.findViewById(R.id.title_layout).setVisibility(View.GONE);
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(response);
            String name = StringResources.getString(R.string.zanwukehumingcheng);
            if (json.hasKey("name")) {
                if (!TextUtils.isEmpty(json.getString("name"))) {
                    name = json.getString("name");
                }
            }
            if (json.hasKey("signName")) {
                if (!TextUtils.isEmpty(json.getString("signName"))) {
                    name += "【" + json.getString("signName") + "】";
                }
            }
            ((TextView) convertView.findViewById(R.id.visit_name)).setText(name);
            if (json.hasKey("poiName") && !json.getString("poiName").isEmpty()) {
                ((TextView) convertView.findViewById(R.id.visit_poiname))
                        .setText(json.getString("poiName"));
            } else {
                ((TextView) convertView.findViewById(R.id.visit_poiname))
                        .setVisibility(View.GONE);
            }
            if (json.hasKey("address") && !json.getString("address").isEmpty()) {
                ((TextView) convertView.findViewById(R.id.visit_address))
                        .setText(json.getString("address"));
            } else {
                ((TextView) convertView.findViewById(R.id.visit_address))
                        .setVisibility(View.GONE);
            }
        } catch (JsonException je) {
            je.printStackTrace();
            convertView = null;
        }
        return convertView;
    }

    /**
     * 创建照访详情界面
     */
    public static View createPhotoDetailView(Activity activity, Context context, String jsonStr) {
        // Returns null for a null or empty jsonStr.
        View view = null;
        if (jsonStr != null && !"".equals(jsonStr)) {
            LinearLayout parent;
            TextView titleView;
            view = LayoutInflater.from(context).inflate(R.layout.detail_photo_layout, null);
            view.findViewById(R.id.eventcard_detail_top_layout).setVisibility(View.GONE);
            parent = (LinearLayout) view.findViewById(R.id.detail_parent);
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(jsonStr);
                if (json.hasKey("customer_name")) {
                    titleView = (TextView) view.findViewById(R.id.title_textview);
                    titleView.setText(json.get("customer_name").toString());
                }
                // ReqContent holds the photo list as JSON array text. addPhotoViews appends one
                // row per entry to detail_parent.
                String photo = json.get("ReqContent").toString();
                addPhotoViews(activity, parent, context, photo);
            } catch (JsonException je) {
                je.printStackTrace();
            }
        }
        return view;
    }

    /**
     * 加载照访的详情
     */
    public static View addPhotoViews(Activity activity, LinearLayout parent, Context context, String reqContent) {
        // Returns the same parent it was given, unchanged when reqContent is null or empty. A
        // parse error partway through leaves the rows already added in place.
        if (reqContent != null && !"".equals(reqContent)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            try {
                JsonArrayWrapper jsonArray = new JsonArrayWrapper(reqContent);
                ImageLoader loader = SOSApplication.getInstance().getImageLoader();
                // Each entry adds one row and, unless it is the last, a separator line. Example:
                // three entries add row, line, row, line, row, which is five children in all.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JsonObjectWrapper json = jsonArray.get(i);
                    View layout = inflater.inflate(R.layout.adapter_visit_history_photo, null);
                    String typeName = "";
                    String description = "";
                    String photoPath = "";
                    if (json.hasKey("typeName")) {
                        typeName = json.getString("typeName");
                    }
                    if (json.hasKey("description")) {
                        description = json.getString("description");
                    }
                    ((TextView) layout.findViewById(R.id.photo_name)).setText(typeName);
                    ((TextView) layout.findViewById(R.id.photo_desc)).setText(description);
                    ImageView photoView = (ImageView) layout.findViewById(R.id.photo_path);
                    if (json.hasKey("photoPath")) {
                        photoPath = json.getString("photoPath");
                    }
                    // Uses the local photoPath value; photo URLs
                    // are the base URL plus the relative path.
                    if (!"".equals(photoPath)) {
                        // Only rows with a non-empty photoPath load an image and become clickable;
                        // other rows keep an empty image view with no listener.
                        String url = ApiConfig.getBaseUrl() + photoPath;
                        DisplayImageOptions options = ImageOptions.create(0);
                        loader.displayImage(url, photoView, options);
                        photoView.setOnClickListener(new PhotoClickListener(activity, url));
                    }
                    parent.addView(layout);
                    if (i + 1 < jsonArray.length()) {
                        parent.addView(createSeparatorLine(activity, context, 0));
                    }
                }
            } catch (JsonException je) {
                je.printStackTrace();
            }
        }
        return parent;
    }

    private static View createSeparatorLine(Activity activity, Context context, float dp) {
        View line;
        LinearLayout.LayoutParams params;
        line = new View(activity);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(context, 0.5f));
        params.setMargins(DateFormatHelper.dpToPx(context, dp), 0, 0, 0);
        line.setLayoutParams(params);
        line.setBackgroundColor(context.getResources().getColor(R.color.ts_line_color));
        return line;
    }

    /**
     * Opens ImagePagerActivity on the given URLs at the given position with deletion turned off.
     * Because it starts from an Activity, no extra flags are needed.
     */
    public static void openImagePager(Activity activity, int position, String[] url) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", url);
        intent.putExtra("image_index", position);
        intent.putExtra("isDelete", false);
        activity.startActivity(intent);
    }

    /**
     * Adds the isCancel extra and FLAG_ACTIVITY_NEW_TASK. Android requires that flag when an
     * activity is started from a Context that is not an Activity, such as the application context.
     */
    public static void openImagePagerWithCancel(Context context, int position, String[] url, boolean iscancel) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", url);
        intent.putExtra("image_index", position);
        intent.putExtra("isDelete", false);
        intent.putExtra("isCancel", iscancel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void loadCardControllers(Activity activity, LinearLayout parent, ArrayList<HashMap<String, String>> fieldsList, ArrayList<Element> elementList, Context context, boolean isEdit) {
        Logger.debug("CardDetailView", "loadControllers begin");
        Logger.debug("CardDetailView", "loadControllers end");
    }

    /**
     * Returns only the root's direct children in document order, not nested elements. The list is
     * empty when parsing fails.
     */
    public static ArrayList<Element> parseElements(String xmlStr) {
        ArrayList<Element> elementList = new ArrayList<Element>();
        xmlStr = XmlStringUtil.toXmlText(xmlStr);
        try {
            Document document = parseXml(xmlStr);
            Element root = document.getRootElement();

            @SuppressWarnings("unchecked")
            Iterator<Element> it = root.elementIterator();

            while (it.hasNext()) {
                Element ele = it.next();
                elementList.add(ele);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return elementList;
    }


    /**
     * Builds one map per direct child of the root, in the same order as parseElements, with the
     * keys id, type, value, sumid and showsum. A key maps to null when its attribute is absent,
     * and the list is empty when parsing fails.
     */
    public static ArrayList<HashMap<String, String>> parseFieldMaps(String xmlStr) {
        ArrayList<HashMap<String, String>> fieldsList = new ArrayList<HashMap<String, String>>();
        Iterator<Element> it;
        xmlStr = XmlStringUtil.toXmlText(xmlStr);
        try {
            Document document = parseXml(xmlStr);
            Element root = document.getRootElement();
            it = root.elementIterator();
            while (it.hasNext()) {
                Element ele = it.next();
                HashMap<String, String> fieldsMap = new HashMap<String, String>();
                fieldsMap.put("id", ele.attributeValue("id"));
                fieldsMap.put("type", ele.attributeValue("type"));
                fieldsMap.put("value", ele.attributeValue("value"));
                fieldsMap.put("sumid", ele.attributeValue("sumid"));
                fieldsMap.put("showsum", ele.attributeValue("showsum"));
                fieldsList.add(fieldsMap);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return fieldsList;
    }

}
