package com.talnodex.userdefined.approve;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.userdefined.daily.DailySelectPeopleActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 审批筛选: picks one approval template, a period (today, this week, this month, last month or a
 * custom range of days) and the people whose approvals are wanted (at first every enabled
 * colleague, loaded by FilterLoadTask), then opens the plugin page
 * {@code hqapp_template/examine-filter.html} with templateId, beginTime, endTime (milliseconds,
 * both inclusive) and deptEmployeeCodes. It has the same form as the log filter and uses its
 * layout.
 */
public class ApproveFilterActivity extends UserTrackActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /** Template chips, one selected at a time (FilterSingleSelectListener). */
    List<View> templateViews = new ArrayList<>();
    /** Period chips, one selected at a time (FilterItemClickListener). */
    List<View> dayViews = new ArrayList<>();
    /** Codes of every enabled colleague, filled by FilterLoadTask. */
    List<String> candidateNames = new ArrayList<>();
    /** Codes of the people chosen. */
    List<String> selectedDeptCodes = new ArrayList<>();

    RelativeLayout timeLabelLayout;
    RelativeLayout startTimeLayout;
    RelativeLayout endTimeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView selectPeopleLabel;
    private DatePickerDialog datePickerDialog;
    private boolean isSelectingStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_filter);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.shaixuan));
        findViewById(R.id.top_right_text).setVisibility(View.INVISIBLE);
        findViewById(R.id.top_left_text).setOnClickListener(this);
        findViewById(R.id.select_people).setOnClickListener(this);
        selectPeopleLabel = (TextView) findViewById(R.id.select_people_label);
        findViewById(R.id.commit).setOnClickListener(this);

        timeLabelLayout = (RelativeLayout) findViewById(R.id.time_label);
        startTimeLayout = (RelativeLayout) findViewById(R.id.start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.end_time);
        startTimeText = (TextView) findViewById(R.id.start_time_tv);
        endTimeText = (TextView) findViewById(R.id.end_time_tv);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        // The custom range rows show only while the custom chip is selected.
        timeLabelLayout.setVisibility(View.GONE);
        startTimeLayout.setVisibility(View.GONE);
        endTimeLayout.setVisibility(View.GONE);

        initDatePicker();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(DensityUtil2.getTodayStart()));
        startTimeText.setText(today);
        endTimeText.setText(today);

        initDayOptions((LinearLayout) findViewById(R.id.time_container));
        initTemplateOptions((LinearLayout) findViewById(R.id.daily_type));
        ThreadPools.getCachedPool().execute(new FilterLoadTask(this));
    }

    private void initDayOptions(LinearLayout container) {
        int[] labels = {R.string.jinri, R.string.benzhou, R.string.benyue, R.string.shangyue, R.string.zidingyi};
        List<FilterItemTag> tags = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            FilterItemTag tag = new FilterItemTag(this);
            tag.index = i;
            tag.type = StringResources.getString(labels[i]);
            // Today is selected at first.
            tag.selected = i == 0;
            tags.add(tag);
        }
        addOptionRows(container, tags, dayViews, 4);
        View.OnClickListener listener = new FilterItemClickListener(this);
        for (View view : dayViews) {
            view.setOnClickListener(listener);
        }
    }

    private void initTemplateOptions(LinearLayout container) {
        List<WorkTemplate> templates = TemplateManager.getInstance().listTemplates("examine");
        List<FilterItemTag> tags = new ArrayList<>();
        for (int i = 0; i < templates.size(); i++) {
            FilterItemTag tag = new FilterItemTag(this);
            tag.index = i;
            tag.type = templates.get(i).getTemplateName();
            tag.data = templates.get(i).getTemplateId();
            // The first template is selected at first, so the query always names one.
            tag.selected = i == 0;
            tags.add(tag);
        }
        addOptionRows(container, tags, templateViews, 3);
        View.OnClickListener listener = new FilterSingleSelectListener(this);
        for (View view : templateViews) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Lays the chips out perRow to a row, 15 dp apart, each chip a box holding its label text.
     */
    private void addOptionRows(ViewGroup container, List<FilterItemTag> tags, List<View> holder, int perRow) {
        int space = DensityUtil2.dp2px(this, 15.0F);
        int itemWidth = (DensityUtil2.getScreenSize(this)[0] - (perRow + 1) * space) / perRow;
        for (int i = 0; i < tags.size(); i += perRow) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = space;
            if (i + perRow >= tags.size()) {
                rowParams.bottomMargin = space;
            }
            row.setLayoutParams(rowParams);
            for (int j = i; j < Math.min(i + perRow, tags.size()); j++) {
                RelativeLayout item = createOptionItem(tags.get(j), itemWidth);
                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                if (j == i) {
                    itemParams.leftMargin = space;
                }
                itemParams.rightMargin = space;
                row.addView(item);
                holder.add(item);
            }
            container.addView(row);
        }
    }

    private RelativeLayout createOptionItem(FilterItemTag tag, int itemWidth) {
        RelativeLayout item = new RelativeLayout(this);
        item.setTag(tag);
        item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        item.setBackgroundResource(tag.selected ? R.drawable.text_corner_bg_selected : R.drawable.text_corner_bg);
        TextView text = new TextView(this);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        text.setText(tag.type);
        text.setTextSize(15);
        text.setTextColor(tag.selected ? Color.rgb(225, 81, 81) : Color.rgb(51, 51, 51));
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        item.addView(text, textParams);
        return item;
    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // No day after today can be picked.
        datePickerDialog.getDatePicker().setMaxDate(DateFormatHelper.getTodayStartMillis());
    }

    private void showDatePicker(String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (ParseException e) {
            // an unreadable field opens on today
        }
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        VdsAgent.showDialog(datePickerDialog);
    }

    /**
     * Takes the picked day into the start or end field, moving the other one when needed so that
     * start is never after end.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String picked = String.format("%d-%02d-%02d", year, month + 1, day);
        if (isSelectingStartTime) {
            if (picked.compareTo(endTimeText.getText().toString()) > 0) {
                endTimeText.setText(picked);
            }
            startTimeText.setText(picked);
        } else {
            if (picked.compareTo(startTimeText.getText().toString()) < 0) {
                startTimeText.setText(picked);
            }
            endTimeText.setText(picked);
        }
        datePickerDialog.dismiss();
    }

    /**
     * Shows up to three names of the chosen people, then "等n人".
     */
    final void refreshSelectedPeopleLabel() {
        StringBuilder names = new StringBuilder();
        int shown = Math.min(3, selectedDeptCodes.size());
        for (int i = 0; i < shown; i++) {
            if (i > 0) {
                names.append(",");
            }
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, selectedDeptCodes.get(i));
            names.append(friend != null ? friend.getName() : "");
        }
        if (selectedDeptCodes.size() > 3) {
            names.append(StringResources.getString(R.string.deng) + selectedDeptCodes.size()
                    + StringResources.getString(R.string.ren));
        }
        selectPeopleLabel.setText(names.toString());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.top_left_text) {
            finish();
        } else if (id == R.id.start_time) {
            isSelectingStartTime = true;
            showDatePicker(startTimeText.getText().toString().trim());
        } else if (id == R.id.end_time) {
            isSelectingStartTime = false;
            showDatePicker(endTimeText.getText().toString().trim());
        } else if (id == R.id.select_people) {
            Intent intent = new Intent(this, DailySelectPeopleActivity.class);
            if (!selectedDeptCodes.isEmpty()) {
                intent.putExtra("PARAM_CODES", TextUtils.join(",", selectedDeptCodes));
            }
            startActivityForResult(intent, 1);
        } else if (id == R.id.commit) {
            if (selectedDeptCodes.isEmpty()) {
                Toast toast = Toast.makeText(this, StringResources.getString(R.string.qingxuanzexuyaochaxunderenyuan),
                        Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                return;
            }
            PluginManager.openUrl(this, buildFilterUrl());
        }
    }

    private String buildFilterUrl() {
        String templateId = "";
        for (View view : templateViews) {
            FilterItemTag tag = (FilterItemTag) view.getTag();
            if (tag.selected) {
                templateId = String.valueOf(tag.data);
                break;
            }
        }
        String period = "";
        for (View view : dayViews) {
            FilterItemTag tag = (FilterItemTag) view.getTag();
            if (tag.selected) {
                period = tag.type;
                break;
            }
        }
        long begin;
        long end;
        if (StringResources.getString(R.string.zidingyi).equals(period)) {
            begin = DensityUtil2.parseDayStart(startTimeText.getText().toString(), "yyyy-MM-dd");
            end = DensityUtil2.parseNextDayStart(endTimeText.getText().toString(), "yyyy-MM-dd");
        } else if (StringResources.getString(R.string.benzhou).equals(period)) {
            begin = DensityUtil2.getWeekStart();
            end = DensityUtil2.getNextWeekStart();
        } else if (StringResources.getString(R.string.benyue).equals(period)) {
            begin = DensityUtil2.getMonthStart();
            end = DensityUtil2.getNextMonthStart();
        } else if (StringResources.getString(R.string.shangyue).equals(period)) {
            begin = DensityUtil2.getLastMonthStart();
            end = DensityUtil2.getMonthStart();
        } else {
            begin = DensityUtil2.getTodayStart();
            end = DensityUtil2.getTomorrowStart();
        }
        return ApiConfig.getExamineFilterUrl() + "?templateId=" + templateId
                + "&beginTime=" + begin + "&endTime=" + (end - 1)
                + "&deptEmployeeCodes=" + TextUtils.join(",", selectedDeptCodes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            // The picker leaves its choice in its static state.
            List<PopMenuItem> chosen = DailySelectPeopleActivity.cancelSearch();
            selectedDeptCodes.clear();
            if (chosen != null) {
                for (PopMenuItem item : chosen) {
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());
                    if (friend != null) {
                        selectedDeptCodes.add(friend.getUserCode());
                    }
                }
            }
            DailySelectPeopleActivity.initSearchFragment();
            refreshSelectedPeopleLabel();
        }
    }
}
