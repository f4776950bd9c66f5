package com.talnodex.visit.recurrence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.db.entity.ScheduleProject;
import com.talnodex.db.entity.ScheduleRule;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.visit.activity.ScheduleOperExectorActivity;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Display helpers for schedules. A schedule's type is the string "1" visit, "2" task, "3" meeting
 * or "4" training (the order ScheduleTemplateHandler numbers the template types in).
 */
public class ScheduleViewHelper {
    private static final String[] TEMPLATE_TYPES = {"visit", "task", "meet", "train"};
    /**
     * How the start and end rows show a time: with the clock for timed events, the date alone for
     * all-day ones. parseDateTime reads the same patterns back.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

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
                name = StringResources.getString(R.string.baifang);
                break;
            case 2:
                name = StringResources.getString(R.string.renwu);
                break;
            case 3:
                name = StringResources.getString(R.string.huiyi);
                break;
            case 4:
                name = StringResources.getString(R.string.peixun);
                break;
            default:
                name = "";
                break;
        }
        if (stage == 3) {
            return name + StringResources.getString(R.string.qiandao);
        } else if (stage == 1) {
            return name + StringResources.getString(R.string.qiantui);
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
            timeText.setText(StringResources.getString(R.string.quantian));
        } else {
            timeText.setText(DateUtils2.formatTimestamp(item.getStartTime(), "HH:mm") + "-"
                    + DateUtils2.formatTimestamp(item.getEndTime(), "HH:mm"));
        }
        titleText.setText(item.getName2());
        typeText.setText(getTypeLabel(item.getType2(), 0));
        return view;
    }

    /**
     * The chosen projects as the schedule's project rows; an empty list when none are chosen.
     */
    public List<ScheduleProject> toItemEntities(ArrayList<ItemModle> items, VisitSchedule visit) {
        List<ScheduleProject> projects = new ArrayList<>();
        if (items != null) {
            for (ItemModle item : items) {
                ScheduleProject project = new ScheduleProject();
                project.setProjectId(item.getCode());
                project.setName(item.getName());
                project.setScheduleId(visit.getScheduleId());
                project.setId(item.getCode() + "_" + visit.getScheduleId());
                projects.add(project);
            }
        }
        return projects;
    }

    /**
     * The definition of the schedule's repeat rule: a custom rule keeps the days it lists, a simple
     * weekly rule gives the start's weekday (Calendar.DAY_OF_WEEK), a simple monthly rule the
     * start's day of the month; other rules have none ("").
     */
    public String getRepeatDefinition(VisitSchedule visit) {
        ScheduleRule rule = visit.getRepeat();
        if (rule == null) {
            return "";
        }
        return buildDefinition(rule.getIsCustom(), rule.getType(), rule.getDefinition(), visit.getStartTime());
    }

    /**
     * The definition to send with a repeat JSON (isCustom, type, definition), worked out the same
     * way as getRepeatDefinition from the start time.
     */
    public String getDefinitionText(JSONObject repeat, long startMills, long endMills) {
        return buildDefinition(repeat.optString("isCustom"), repeat.optString("type"), repeat.optString("definition"), startMills);
    }

    private static String buildDefinition(String isCustom, String type, String definition, long startMills) {
        if ("1".equals(isCustom)) {
            return definition == null ? "" : definition;
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMills);
        if ("2".equals(type)) {
            return String.valueOf(start.get(Calendar.DAY_OF_WEEK));
        } else if ("3".equals(type)) {
            return String.valueOf(start.get(Calendar.DAY_OF_MONTH));
        }
        return "";
    }

    /**
     * The first max projects of a schedule as picker items (code = project id).
     */
    public ArrayList<ItemModle> toItemModels(List<ScheduleProject> projects, int max) {
        ArrayList<ItemModle> items = new ArrayList<>();
        if (projects != null) {
            for (int i = 0; i < projects.size() && i < max; i++) {
                ItemModle item = new ItemModle();
                item.setCode(projects.get(i).getProjectId());
                item.setName(projects.get(i).getName());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The chosen projects' codes as the JSON array the save request sends.
     */
    public JSONArray toProjectJson(ArrayList<ItemModle> items) {
        JSONArray projects = new JSONArray();
        if (items != null) {
            for (ItemModle item : items) {
                projects.put(item.getCode());
            }
        }
        return projects;
    }

    /**
     * Shows the items' names joined by "、", followed by "…" when total says there are more than
     * those shown.
     */
    public void showItemNames(TextView textView, ArrayList<ItemModle> items, int total) {
        StringBuilder names = new StringBuilder();
        int shown = 0;
        if (items != null) {
            for (ItemModle item : items) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(item.getName());
                shown++;
            }
        }
        if (total > shown && shown > 0) {
            names.append("…");
        }
        textView.setText(names.toString());
    }

    public void showPersonNames(TextView textView, List<PopMenuItem> persons, boolean abbreviated) {
        textView.setText(buildPersonNames(persons, abbreviated));
    }

    /**
     * Opens the executor editor on the current executors (answering with result 301 to
     * AddVisitActivity.REQUEST_EXECUTORS_SCHEDULE), or the organisation picker when there are none
     * yet (answering AddVisitActivity.REQUEST_EXECUTORS; read with getPersonsFromIntent).
     */
    public void openPersonSelector(Activity activity, ArrayList<PopMenuItem> persons, String creatorCode) {
        if (persons != null && persons.size() > 0) {
            ScheduleOperExectorActivity.selectedItems = new ArrayList<PopMenuItem>(persons);
            ScheduleOperExectorActivity.creatorCode = creatorCode;
            activity.startActivityForResult(new Intent(activity, ScheduleOperExectorActivity.class),
                    AddVisitActivity.REQUEST_EXECUTORS_SCHEDULE);
        } else {
            Intent intent = new Intent(activity, OrgnazationIndexSiftActivity.class);
            intent.putExtra("PARAM_TITLE", StringResources.getString(R.string.tianjiazhixingren));
            intent.putExtra("PARAM_NEEDCHOOSEORGBUTTON", true);
            activity.startActivityForResult(intent, AddVisitActivity.REQUEST_EXECUTORS);
        }
    }

    /**
     * The people the organisation picker returned; a chosen department stands for all the
     * employees under it, as in ScheduleOperExectorActivity.
     */
    public static ArrayList<PopMenuItem> getPersonsFromIntent(Intent data) {
        ArrayList<PopMenuItem> persons = new ArrayList<PopMenuItem>();
        ArrayList<PopMenuItem> items = (ArrayList<PopMenuItem>) data.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
        if (items == null) {
            return persons;
        }
        List<EmployeeInfo> employeeInfo = new AllOrganizationRepository().findEnabledOrganizations();
        for (PopMenuItem item : items) {
            if (item == null) {
                continue;
            }
            EmployeeInfo emp = PopMenuUtils.findEntityIfPresent(item.getCode(), employeeInfo);
            List<PopMenuItem> found = new ArrayList<PopMenuItem>();
            if (emp == null || "1".equals(emp.getIsEmployee())) {
                found.add(item);
            } else {
                ArrayList<EmployeeInfo> empList = new ArrayList<EmployeeInfo>();
                PopMenuUtils.collectDescendants(emp.getCode(), empList, employeeInfo);
                found.addAll(PopMenuUtils.toMenuItems(empList));
            }
            for (PopMenuItem person : found) {
                if (!persons.contains(person)) {
                    persons.add(person);
                }
            }
        }
        return persons;
    }

    /**
     * Shows a start or end time: the date alone for all-day events, date and clock otherwise.
     */
    public void showDateTime(TextView textView, Calendar calendar, boolean allDay) {
        textView.setText(new SimpleDateFormat(allDay ? DAY_PATTERN : TIME_PATTERN).format(calendar.getTime()));
    }

    /**
     * Reads back a time shown by showDateTime; text in the other mode's pattern is read too.
     */
    public Calendar parseDateTime(String text, boolean allDay) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(allDay ? DAY_PATTERN : TIME_PATTERN).parse(text));
        } catch (ParseException e) {
            calendar.setTime(new SimpleDateFormat(allDay ? TIME_PATTERN : DAY_PATTERN).parse(text));
        }
        return calendar;
    }

    /**
     * The day picked on the date picker with the time picker's clock, or midnight when the time
     * picker is hidden (all-day). The type (1 start, 2 end) does not change the result.
     */
    public Calendar getSelectedCalendar(int type, DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (timePicker != null && timePicker.getVisibility() == View.VISIBLE) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        return calendar;
    }

    /**
     * Narrows the number wheels of a date (three) or time (two) picker so both fit side by side on
     * one row.
     */
    public void setPickerWidths(FrameLayout picker, Context context, boolean isDatePicker) {
        int width = context.getResources().getDisplayMetrics().widthPixels / 6;
        for (NumberPicker wheel : findNumberPickers(picker)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            wheel.setLayoutParams(params);
        }
    }

    private static List<NumberPicker> findNumberPickers(ViewGroup group) {
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                wheels.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                wheels.addAll(findNumberPickers((ViewGroup) child));
            }
        }
        return wheels;
    }

    /**
     * Switches the start and end rows between date-only and date-and-clock display. A reminder
     * that is set moves to the new mode's first option (on the day at 9:00 for all-day, when the
     * work starts for timed events), since the two modes offer different options.
     */
    public void applyAllDayChange(TextView startText, TextView endText, TextView noticeText, JSONObject noticeJson, boolean allDay) {
        for (TextView text : new TextView[]{startText, endText}) {
            try {
                showDateTime(text, parseDateTime(text.getText().toString(), !allDay), allDay);
            } catch (ParseException e) {
                // an empty row stays empty
            }
        }
        if (noticeJson != null && !StringResources.getString(R.string.butixing).equals(noticeJson.optString("label"))) {
            String label = StringResources.getString(allDay ? R.string.dangtianshangwu9_00 : R.string.kaishigongzuoshi);
            try {
                noticeJson.put("label", label);
                noticeJson.put("value", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            noticeText.setText(label);
        }
    }

    /**
     * Records the "check location" choice in the JSON as isLocation "1" or "0".
     */
    public void putLocationFlag(JSONObject json, boolean checked) {
        if (json == null) {
            return;
        }
        try {
            json.put("isLocation", checked ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
