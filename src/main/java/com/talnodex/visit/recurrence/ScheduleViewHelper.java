package com.talnodex.visit.recurrence;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.util.DateUtils2;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

/**
 * Display helpers for schedules. A schedule's type is the string "1" visit, "2" task, "3" meeting
 * or "4" training (the order ScheduleTemplateHandler numbers the template types in).
 */
public class ScheduleViewHelper {
    private static final String[] TEMPLATE_TYPES = {"visit", "task", "meet", "train"};

    private final Context context;
    private final VisitSchedule schedule;

    /**
     * @param context  the screen the helper fills views on, or null for the static-like uses
     * @param schedule the schedule being edited, or null
     */
    public ScheduleViewHelper(Context context, VisitSchedule schedule) {
        this.context = context;
        this.schedule = schedule;
    }

    /**
     * The type as a number 1-4; 0 for an empty or unknown type.
     */
    public static int toTypeNumber(String type) {
        try {
            int kind = Integer.parseInt(type);
            return kind >= 1 && kind <= TEMPLATE_TYPES.length ? kind : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The template type of the schedule type ("visit", "task", "meet", "train"); "" when unknown.
     */
    public static String getTypeCode(String type) {
        int kind = toTypeNumber(type);
        return kind == 0 ? "" : TEMPLATE_TYPES[kind - 1];
    }

    /**
     * The type's name followed by the card action: stage 3 is the check-in card, stage 1 the
     * check-out card; any other stage gives the name alone.
     */
    public static String getTypeLabel(String type, int stage) {
        String name;
        switch (toTypeNumber(type)) {
            case 1:
                name = StringResources.getString2(R.string.baifang);
                break;
            case 2:
                name = StringResources.getString2(R.string.renwu);
                break;
            case 3:
                name = StringResources.getString2(R.string.huiyi);
                break;
            case 4:
                name = StringResources.getString2(R.string.peixun);
                break;
            default:
                name = "";
                break;
        }
        if (stage == 3) {
            return name + StringResources.getString2(R.string.qiandao);
        } else if (stage == 1) {
            return name + StringResources.getString2(R.string.qiantui);
        }
        return name;
    }

    /**
     * The people's names joined by "、"; abbreviated keeps the first three and ends with "…".
     */
    public String buildPersonNames(List<PopMenuItem> persons, boolean abbreviated) {
        StringBuilder names = new StringBuilder();
        if (persons == null) {
            return "";
        }
        int shown = 0;
        for (PopMenuItem person : persons) {
            if (TextUtils.isEmpty(person.getName())) {
                continue;
            }
            if (abbreviated && shown == 3) {
                names.append("…");
                break;
            }
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(person.getName());
            shown++;
        }
        return names.toString();
    }

    /**
     * One row of a schedule list: the time (or "all day"), the title and the type's name.
     */
    public View getItemView(Context context, View convertView, VisitSchedule item) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.schedulelist_item, null);
        }
        TextView timeText = (TextView) view.findViewById(R.id.tv_time);
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        TextView typeText = (TextView) view.findViewById(R.id.tv_type);
        if (item == null) {
            timeText.setText("");
            titleText.setText("");
            typeText.setText("");
            return view;
        }
        if ("1".equals(item.getIsAllday())) {
            timeText.setText(StringResources.getString2(R.string.quantian));
        } else {
            timeText.setText(DateUtils2.formatTimestamp(item.getStartTime(), "HH:mm") + "-"
                    + DateUtils2.formatTimestamp(item.getEndTime(), "HH:mm"));
        }
        titleText.setText(item.getName2());
        typeText.setText(getTypeLabel(item.getType2(), 0));
        return view;
    }
}
