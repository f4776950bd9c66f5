/*
 * Runs a filter screen for daily logs and turns the choices into a filter URL. It builds tappable
 * tag rows for time presets and log templates. It also keeps a custom start/end date pair edited
 * through one shared date picker, and a list of chosen people filled from
 * DailySelectPeopleActivity. On commit, buildQueryParams reads the selected flags of the FilterTag
 * objects attached to the option views, the two date texts and the person codes. onClick then
 * appends them as query parameters to ApiConfig.getLogFilterUrl() and opens the result with
 * PluginManager.openUrl. initViews must run first, because the click handlers rely on the dialog,
 * the default dates and the option lists it sets up.
 */
package com.talnodex.userdefined.daily;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Handles clicks for the back button, both date fields, the people picker and commit, and receives
 * date choices from its own DatePickerDialog.
 */
public class DailyFilterActivity extends UserTrackActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private LinearLayout dailyTypeContainer;
    private LinearLayout timeContainer;
    private RelativeLayout selectPeopleLayout;
    private TextView selectPeopleLabel;
    private TextView commitButton;

    /**
     * Template option views in creation order; each carries its FilterTag as the view tag, and
     * buildQueryParams collects every selected one's templateId.
     */
    List<View> templateViews = new ArrayList<>();
    /**
     * Time preset option views; buildQueryParams uses the label of the first one whose tag is
     * selected.
     */
    List<View> timeOptionViews = new ArrayList<>();
    List<String> unusedLabels = new ArrayList<>();

    /**
     * User codes of the chosen people, rebuilt in onActivityResult; commit is refused while this
     * is empty.
     */
    List<String> selectedPersonCodes = new ArrayList<>();

    /**
     * Both listeners are built with this activity, so they are ready before initViews attaches
     * them to the option views.
     */
    private View.OnClickListener templateClickListener = new FilterTagClickListener(this);
    private View.OnClickListener timeClickListener=new CustomFilterTagClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_filter);
        initViews();
    }


    private void initViews() {
        TextView topActivityName = (TextView) findViewById(R.id.top_activity_name);
        topActivityName.setText(StringResources.getString(R.string.shaixuan));
        View topRightText = findViewById(R.id.top_right_text);
        topRightText.setVisibility(View.INVISIBLE);

        View topLeftText = findViewById(R.id.top_left_text);
        topLeftText.setOnClickListener(this);
        dailyTypeContainer = (LinearLayout) findViewById(R.id.daily_type);
        timeContainer = (LinearLayout) findViewById(R.id.time_container);

        selectPeopleLayout = (RelativeLayout) findViewById(R.id.select_people);
        selectPeopleLayout.setOnClickListener(this);
        selectPeopleLabel = (TextView) findViewById(R.id.select_people_label);

        commitButton = (TextView) findViewById(R.id.commit);
        commitButton.setOnClickListener(this);

        timeLabelLayout= (RelativeLayout) findViewById(R.id.time_label);
        startTimeLayout= (RelativeLayout) findViewById(R.id.start_time);
        endTimeLayout= (RelativeLayout) findViewById(R.id.end_time);
        startTimeText = (TextView) findViewById(R.id.start_time_tv);
        endTimeText = (TextView) findViewById(R.id.end_time_tv);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);

        // The dialog is created before the dates are filled so start/end clicks always find it,
        // and the default dates give showDatePicker and onDateSet parseable yyyy-MM-dd text.
        initDatePicker();
        initDefaultDate();
        loadDailyTypes();
        initTimeOptions(); //初始化时间选择
        initTemplateOptions(); //初始化日志类型选择
    }

    RelativeLayout timeLabelLayout;
    RelativeLayout startTimeLayout;
    RelativeLayout endTimeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    /**
     * Formats the DensityUtil2.getTodayStart() millis as yyyy-MM-dd and writes it to both fields,
     * so the custom range starts as a single day.
     */
    private void initDefaultDate(){
        long todayStart=DensityUtil2.getTodayStart();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate= dateFormat.format(new Date(todayStart));
        startTimeText.setText(todayDate);
        endTimeText.setText(todayDate);
    }


    private void loadDailyTypes() {
        ThreadPools.getCachedPool().execute(new LoadFilterDataRunnable(this));
    }

    /**
     * Five presets with the first one preselected; with four per row they form two rows (4 + 1).
     * The label text itself later selects the time range, because getTimeRange and
     * buildQueryParams match on these labels with contains.
     */
    private void initTimeOptions() {
        List<FilterTag> filterTags = new ArrayList<>();
        FilterTag tag1 = new FilterTag(this);
        tag1.label = StringResources.getString(R.string.jinri);
        tag1.selected = true;
        filterTags.add(tag1);
        FilterTag tag2 = new FilterTag(this);
        tag2.label=StringResources.getString(R.string.benzhou);
        tag2.selected = false;
        filterTags.add(tag2);
        final FilterTag tag3 = new FilterTag(this);
        tag3.label=StringResources.getString(R.string.benyue);
        tag3.selected = false;
        filterTags.add(tag3);
        final FilterTag tag4 = new FilterTag(this);
        tag4.label=StringResources.getString(R.string.shangyue);
        tag4.selected = false;
        filterTags.add(tag4);
        final FilterTag tag5 = new FilterTag(this);
        tag5.label=StringResources.getString(R.string.zidingyi);
        tag5.selected = false;
        filterTags.add(tag5);
        addOptionRows(timeContainer, filterTags, DensityUtil2.dp2px(this,15.0F), DensityUtil2.dp2px(this,15.0F), timeOptionViews, 4);

        for (View timeOption : timeOptionViews) {
            timeOption.setOnClickListener(timeClickListener);

        }
    }


    /**
     * One tag per "log" template, with only index 0 preselected; an empty list adds no rows, and
     * the templateId parameter then ends up an empty string.
     */
    private void initTemplateOptions() {
        List<WorkTemplate> templateList = TemplateManager.getInstance().listTemplates("log");
        List<FilterTag> filterTags = new ArrayList<>();
        for (int i = 0; i < templateList.size(); i++) {
            WorkTemplate t = templateList.get(i);
            FilterTag tag = new FilterTag(this);
            tag.label = t.getTemplateName();
            tag.templateId = t.getTemplateId();
            if (i == 0) {
                tag.selected = true;
            } else {
                tag.selected = false;
            }

            filterTags.add(tag);
        }

        // Three templates per row, so for example seven templates give rows of 3, 3 and 1.
        addOptionRows(dailyTypeContainer, filterTags, DensityUtil2.dp2px(this,15.0F), DensityUtil2.dp2px(this,15.0F), templateViews, 3);

        for (View templateOption : templateViews) {
            templateOption.setOnClickListener(templateClickListener);
        }

    }

    //每行*个item,自动换行
    private void addOptionRows(ViewGroup parentContainer, List<FilterTag> unusedTags, int space, int bottomMargin, List<View> holder, int itemCount) {
        if (!unusedTags.isEmpty()) {
            int[] screenWH = DensityUtil2.getScreenSize(this);
            int itemWidth = calcItemWidth(screenWH[0], itemCount, space);
            int times = (int) Math.ceil(unusedTags.size() / (itemCount + 0.0));
            int lineCount = 0;

            for (int i = 0; i < unusedTags.size(); i += itemCount) {
                // The end index is clamped to the list size so the last, shorter row does not
                // overrun.
                List<FilterTag> lineTags = unusedTags.subList(i, i + itemCount > unusedTags.size() ? unusedTags.size() : i + itemCount);
                LinearLayout optionRow = createOptionRow(lineTags, itemWidth, space, bottomMargin, holder);

                // Only the final row gets the extra bottom margin; the cast is valid because
                // createOptionRow always sets LinearLayout.LayoutParams on the row.
                if (lineCount == times - 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) optionRow.getLayoutParams();
                    params.bottomMargin = bottomMargin;
                }
                parentContainer.addView(optionRow);
                lineCount++;
            }
        }
    }

    /**
     * Reserves itemNnumber + 1 gaps (one before the first item and one after each item) to match
     * the margins createOptionRow sets, then splits the rest evenly; integer division drops any
     * remainder pixels.
     */
    private int calcItemWidth(int containerWidth, int itemNnumber, int space) {
        return (containerWidth - (itemNnumber == 0 ? 0 : (itemNnumber + 1)*space)) / itemNnumber;
    }


    /**
     * Adds each item view to the given holder in tag order, so holder indices match the tags. The
     * marginTop argument becomes each row's top margin.
     */
    private LinearLayout createOptionRow(List<FilterTag> lineTags, int itemWidth, int space, int marginTop, List<View> views) {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.topMargin = marginTop;
        rowLayout.setLayoutParams(lineParams);
        for (int j = 0; j < lineTags.size(); j++) {
            // createOptionItem has already given the item LinearLayout.LayoutParams, which the
            // next line casts and edits.
            RelativeLayout item = createOptionItem(lineTags.get(j).label, itemWidth, lineTags.get(j));
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) item.getLayoutParams();
            // Only the first item gets a left gap; every item gets a right gap, which gives the
            // itemCount + 1 gaps assumed by calcItemWidth.
            if (j == 0) {
                params1.leftMargin = space;
            }
            params1.rightMargin = space;
            rowLayout.addView(item);

            views.add(item);
        }
        return rowLayout;
    }

    /**
     * The FilterTag is stored as the view tag so other code can read and flip its selected flag.
     * The initial selected state picks both the background drawable and the text color (red for
     * selected, dark grey otherwise).
     */
    private RelativeLayout createOptionItem(String name, int itemWidth, FilterTag tag) {
        RelativeLayout item = new RelativeLayout(this);
        item.setTag(tag);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(itemParams);
        if (tag.selected) {
            item.setBackgroundResource(R.drawable.text_corner_bg_selected);
        } else {
            item.setBackgroundResource(R.drawable.text_corner_bg);
        }

        TextView itemText = new TextView(this);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        itemText.setText(name);
        itemText.setTextSize(15);

        if (tag.selected) {
            itemText.setTextColor(Color.rgb(225, 81, 81));
        } else {
            itemText.setTextColor(Color.rgb(51,51,51));
        }
        // The item width is fixed, so long template names are cut to one line with a trailing
        // ellipsis.
        itemText.setSingleLine(true);
        itemText.setEllipsize(TextUtils.TruncateAt.END);
        item.addView(itemText, textParams);

        return item;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One handler serves all plain buttons, switching on the view id.
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.start_time:
                // A single dialog serves both fields, so this flag tells onDateSet which text to
                // write.
                isSelectingStartTime=true;
                showDatePicker(startTimeText.getText().toString().trim());
                break;
            case R.id.end_time:
                isSelectingStartTime=false;
                showDatePicker(endTimeText.getText().toString().trim());
                break;
            case R.id.select_people:
                Intent intent = new Intent();
                intent.setClass(this, DailySelectPeopleActivity.class);
                // Sends the current selection as a comma-joined PARAM_CODES extra (codes a and b
                // become "a,b"); the extra is omitted when nothing is chosen.
                if (!selectedPersonCodes.isEmpty()) {
                    StringBuilder selectCodes = new StringBuilder();
                    for (int i = 0; i < selectedPersonCodes.size(); i++) {
                        String code = selectedPersonCodes.get(i);
                        if (i != selectedPersonCodes.size() - 1) {
                            selectCodes.append(code + ",");
                        } else {
                            selectCodes.append(code);
                        }
                    }

                    intent.putExtra("PARAM_CODES", selectCodes.toString());
                }
                // Request code 1 is the value onActivityResult matches on.
                startActivityForResult(intent, 1);
                break;

            case R.id.commit:
                if(selectedPersonCodes.isEmpty()){
                    Toast toast = Toast.makeText(this, StringResources.getString(R.string.qingxuanzexuyaochaxunderenyuan), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    break;
                }
                Map<String, Object> map = buildQueryParams();
                // buildQueryParams always puts isValidate as true; it is removed before the loop
                // so it never appears in the URL.
                Boolean validate = (Boolean) map.get("isValidate");
                map.remove("isValidate");
                if (validate) {
                    String logFilterUrl = ApiConfig.getLogFilterUrl();
                    StringBuilder builder = new StringBuilder(logFilterUrl);
                    builder.append("?");
                    Set<String> keys = map.keySet();
                    // Keys come from a HashMap, so parameter order in the URL is not fixed.
                    for (String key : keys) {
                        builder.append(key + "=" + map.get(key) + "&");
                    }
                    String url = builder.toString();
                    // Each pair ends with "&", so the last one is trimmed: "?a=1&b=2&" becomes
                    // "?a=1&b=2".
                    if (url.endsWith("&")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    PluginManager.openUrl(this, url);
                }
                break;
            default:
                break;
        }

    }

    private boolean isSelectingStartTime;



    /**
     * Moves the shared dialog to the date in the tapped field before showing it. If parsing fails,
     * the dialog keeps whatever date it showed before; empty text falls back to the current day.
     */
    private void showDatePicker(String time) {
        Log.e("DailyFilterActivity",time);
        if(!TextUtils.isEmpty(time)){
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateFormat= timeFormat.parse(time);
                Calendar calendar= Calendar.getInstance(TimeZone.getDefault());
                calendar.setTime(dateFormat);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which matches what updateDate expects, so no
                // adjustment is made here.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Log.e("DailyFilterActivity",year+"-"+month+"-"+day);
                datePickerDialog.updateDate(year, month, day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            Calendar calendar= Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog.updateDate(year, month, day);
        }

        DatePickerDialog dialog = this.datePickerDialog;
        if(!(dialog instanceof DatePickerDialog)){
            dialog.show();
        }else{
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Created once in initDatePicker and reused for both fields.
     */
    private DatePickerDialog datePickerDialog;

    private void initDatePicker() {
        Calendar calendar= Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog=new DatePickerDialog(this,DatePickerDialog.THEME_HOLO_LIGHT,this,year,month,day);
        // Caps selection at the value returned by DateFormatHelper.getTodayStartMillis(), so later
        // days cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(DateFormatHelper.getTodayStartMillis());
    }

    /**
     * Converts the picker's zero-based month and pads both parts to the yyyy-MM-dd form: month 2
     * and day 5 become "-03-05". The range is kept ordered. A new start later than the end also
     * moves the end to that date, and a new end earlier than the start also moves the start. If
     * the other field fails to parse, that adjustment is skipped, but the chosen field is still
     * set.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        int fixedMonth=month+1;
        String sMonth=String.valueOf(fixedMonth);
        String sDay=String.valueOf(day);
        String time=year+"-"+(fixedMonth<10?"0"+sMonth: sMonth)+"-"+(day<10?"0"+sDay:sDay);

        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        if(isSelectingStartTime){
            //设置开始日期不能晚于结束日期
            try {
                Calendar calendar= Calendar.getInstance();
                Date selectStartTime= timeFormat.parse(time);
                calendar.setTime(selectStartTime);

                Calendar endCalendar= Calendar.getInstance();
                endCalendar.setTime(timeFormat.parse(endTimeText.getText().toString()));
                if(calendar.after(endCalendar)){
                    endTimeText.setText(time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            startTimeText.setText(time);
        }else{
            //设置结束日期不能早于起始日期
            try {
                Calendar calendar= Calendar.getInstance();
                Date selectEndTime= timeFormat.parse(startTimeText.getText().toString());
                calendar.setTime(selectEndTime);

                Calendar endCalendar= Calendar.getInstance();
                endCalendar.setTime(timeFormat.parse(time));
                if(endCalendar.before(calendar)){
                    startTimeText.setText(time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            endTimeText.setText(time);
        }
        datePickerDialog.dismiss();
    }

    /**
     * Shows up to three names joined by commas. With more than three, the first three are followed
     * by the deng string, the count and the ren string, so five codes show three names plus "5"
     * between them. Codes with no known member contribute empty names, but their commas remain.
     */
    final void refreshSelectedPeople() {
        StringBuilder names = new StringBuilder();
        if (selectedPersonCodes.size() > 3) {
            for (int i = 0; i < 3; i++) {
                if (i == 2) {
                    names.append(getPersonName(selectedPersonCodes.get(i)));
                } else {
                    names.append(getPersonName(selectedPersonCodes.get(i)) + ",");
                }
            }
            names.append(StringResources.getString(R.string.deng)+selectedPersonCodes.size()+StringResources.getString(R.string.ren));
        } else {
            for (int i = 0; i < selectedPersonCodes.size(); i++) {
                if (i == selectedPersonCodes.size() - 1) {
                    names.append(getPersonName(selectedPersonCodes.get(i)));
                } else {
                    names.append(getPersonName(selectedPersonCodes.get(i)) + ",");
                }
            }
        }

        selectPeopleLabel.setText(names.toString());
    }

    /**
     * Returns templateId (comma-joined ids of selected templates), beginTime, endTime,
     * deptEmployeeCodes and the isValidate marker. Every selected template tag needs a non-null
     * templateId, or toString throws.
     */
    private Map<String, Object> buildQueryParams() {
        Boolean validate = false;

        Map<String, Object> map=new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (View view : templateViews) {
            FilterTag tag = (FilterTag) view.getTag();
            if (tag.selected) {
                sb.append(tag.templateId.toString() + ",");
            }
        }
        String templateIds = sb.toString();
        if(templateIds.endsWith(",")){
            templateIds=templateIds.substring(0,templateIds.length()-1);
        }
        map.put("templateId", templateIds);

        String timeStr="";
        for (View view : timeOptionViews) {
            FilterTag tag = (FilterTag) view.getTag();
            if (tag.selected) {
                timeStr=tag.label;
                break;
            }
        }
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long[] timeRange=null;
        // For the custom preset, endTime is the next day's start minus 1 ms, so the end date is
        // included in full.
        if(timeStr.contains(StringResources.getString(R.string.zidingyi))){
            map.put("beginTime",DensityUtil2.parseDayStart(startTimeText.getText().toString(),"yyyy-MM-dd"));
            map.put("endTime",DensityUtil2.parseNextDayStart(endTimeText.getText().toString(),"yyyy-MM-dd")-1);
        }else{
            // Preset ranges are end-exclusive, so 1 ms is subtracted: "today" becomes [todayStart,
            // tomorrowStart - 1]. With no selected time tag, timeStr stays "", getTimeRange
            // returns zeros, and the params become 0 and -1.
            timeRange=getTimeRange(timeStr);
            map.put("beginTime",timeRange[0]);
            map.put("endTime",timeRange[1]-1);
        }

        sb=new StringBuilder();
        // Codes are comma-joined like the template ids, with the trailing comma removed.
        for(String code:selectedPersonCodes){
            sb.append(code+",");
        }
        String codes= sb.toString();
        if (codes.endsWith(",")){
            codes=codes.substring(0,codes.length()-1);
        }
        map.put("deptEmployeeCodes",codes);
        map.put("isValidate",true);
        return map;
    }

    /**
     * Looks the member up by user code and returns an empty string when none is found.
     */
    private String getPersonName(String code) {
        IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, code);
        String name = "";
        if (imFriend != null) {
            name = imFriend.getName();
        }

        return name;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when a result intent is present. The selection is not read from the intent but
        // from the static DailySelectPeopleActivity.cancelSearch().
        if (data != null) {
            switch (requestCode) {
                case 1:
                    List<PopMenuItem> selectMenuItems = DailySelectPeopleActivity.cancelSearch();
                    // The list is cleared first so the result replaces the earlier selection.
                    // Codes with no matching member are logged and skipped.
                    selectedPersonCodes.clear();
                    if (selectMenuItems != null && !selectMenuItems.isEmpty()) {
                        for (PopMenuItem item : selectMenuItems) {
                            IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());
                            if (imFriend == null) {
                                Logger.error("DailyFilterActivity", "code=" + item.getCode() + "ImFriend not Found!");
                                continue;
                            }
                            selectedPersonCodes.add(imFriend.getUserCode());
                        }
                    }

                    // initSearchFragment is called only after cancelSearch's list has been copied,
                    // and the label is refreshed last from the rebuilt codes.
                    DailySelectPeopleActivity.initSearchFragment();
                    refreshSelectedPeople();

                    break;
            }
        }
    }

    /**
     * Picks the range by testing the label against the today, this week, this month and last month
     * strings in that order, using contains. Each result is [start, next period start), and last
     * month ends at the current month's start. A label that matches none leaves both values at 0.
     */
    private long[] getTimeRange(String timeStr){
        long[] timeRange=new long[2];
        Calendar calendar= Calendar.getInstance(Locale.getDefault());
        if(timeStr.contains(StringResources.getString(R.string.jinri))){
            timeRange[0]= DensityUtil2.getTodayStart();
            timeRange[1]= DensityUtil2.getTomorrowStart();
        }else if(timeStr.contains(StringResources.getString(R.string.benzhou))){
            timeRange[0]= DensityUtil2.getWeekStart();
            timeRange[1]= DensityUtil2.getNextWeekStart();
        }else if(timeStr.contains(StringResources.getString(R.string.benyue))){
            timeRange[0]= DensityUtil2.getMonthStart();
            timeRange[1]= DensityUtil2.getNextMonthStart();
        }else if(timeStr.contains(StringResources.getString(R.string.shangyue))){
            timeRange[0]= DensityUtil2.getLastMonthStart();
            timeRange[1]= DensityUtil2.getMonthStart();
        }
        return timeRange;
    }
}
