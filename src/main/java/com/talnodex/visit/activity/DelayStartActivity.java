/*
 * Lets the user push one schedule later by a chosen amount and saves the change on the server. The
 * list shows four preset delays and a custom row. Tapping a row's radio button updates
 * delayMinutes, and the custom row opens a time picker whose confirmed hours and minutes become
 * the delay. The top-right button goes through onConfirm, which shows a tip dialog first for
 * repeating schedules. postDelayRequest then shifts both start and end times by the delay and
 * closes the page once the server answers. delayMinutes, hour, minute and selectedTimeText are
 * shared by the list, the picker and the request.
 */
package com.talnodex.visit.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.config.ApiUrls;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.lib.http.params.HttpParams;
import com.talnodex.mgm.R;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.entity.ScheduleEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayStartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last confirmed picker hour, used to reopen the picker at the same position.
     */
    private int hour;
    /**
     * Last confirmed picker minute. It is 0 until the first confirm, and showTimePicker turns 0
     * into 5.
     */
    private int minute;
    private BaseListAdapter<String> adapter;
    private List<String> options;
    private ScheduleEntity schedule;
    private LinearLayout container;
    private Dialog editTipDialog;
    /**
     * Starts at 5 to match the first option, which the adapter checks by default.
     */
    private int delayMinutes = 5;
    /**
     * Label of the last confirmed custom time, shown in the custom row.
     */
    private String selectedTimeText;
    private ListView listView;

    @Override
    public int getLayout() {
        return R.layout.activity_delay_start;
    }

    @Override
    public void initView() {
        schedule = (ScheduleEntity) getIntent().getSerializableExtra(
                "param_key_entity");

        TextView topBack = (TextView) findViewById(R.id.top_right_text);
        topBack.setText(getString(R.string.queding));
        topBack.setOnClickListener(this);

        findViewById(R.id.top_left_text).setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.top_activity_name);
        titleTextView.setText(getString(R.string.tuichikaishi));

        listView = (ListView) findViewById(R.id.listview);
        container = (LinearLayout) findViewById(R.id.fl_container);
        initDelayOptions();
        initAdapter();
        setTheme(android.R.style.Theme_Holo_Light);
    }

    /**
     * Maps a preset label to minutes by its position in options: index 0 gives 5, 1 gives 15, 2
     * gives 30 and 3 gives 60. The custom label at index 4 matches none of these and leaves
     * delayMinutes as it was; the picker's confirm sets it instead.
     */
    private void updateDelayMinutes(String option){
        if(option.equals(options.get(0)))
            delayMinutes = 5;
        else if(option.equals(options.get(1)))
            delayMinutes = 15;
        else if(option.equals(options.get(2)))
            delayMinutes = 30;
        else if(option.equals(options.get(3)))
            delayMinutes = 60;
    }

    private void initDelayOptions() {
        options = new ArrayList<String>();
        // Order matters: updateDelayMinutes and the adapter refer to these entries by index, and
        // the custom entry must stay last.
        options.add("5分钟");
        options.add("15分钟");
        options.add("30分钟");
        options.add("1小时");
        options.add("自定义");
    }

    private void initAdapter() {
        adapter = new BaseListAdapter<String>(this, options, R.layout.item_delay_start) {
            @Override
            public void convert(ViewHolder viewHolder, final String item) {
                viewHolder.setText(R.id.time_tv, item);
                // When a row is bound, only the first option is checked, matching the default
                // delayMinutes.
                if(options.get(0).equals(item))
                    viewHolder.setChecked(R.id.delay_rb, true);
                viewHolder.setOnClickListener(R.id.delay_rb, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        int count = options.size();
                        // Finds the custom row's time label through listView by position, so
                        // option index i is expected to be child i.
                        final TextView selectTime = (TextView) listView.getChildAt(count - 1).findViewById(R.id.select_time_tv);
                        if(options.get(count - 1).equals(item)){
                            // The picker is a popup and returns at once, so the text set next is
                            // the previously confirmed label. The picker's confirm button
                            // overwrites it later.
                            showTimePicker(selectTime);
                            selectTime.setText(selectedTimeText);
                        }else{
                            // Choosing a preset clears the custom label.
                            selectTime.setText(null);
                        }
                        // Each row has its own radio button, so the other rows are unchecked by
                        // hand here.
                        uncheckOthers(item);
                        updateDelayMinutes(item);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    private void uncheckOthers(String option){
        for (int i = 0; i < options.size(); i++) {
            if (!option.equals(options.get(i))) {
                View view = listView.getChildAt(i);
                RadioButton rb_item = (RadioButton) view.findViewById(R.id.delay_rb);
                rb_item.setChecked(false);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.top_left_text) {
            finish();

        } else if (i == R.id.top_right_text) {
            onConfirm();
        }
    }

    private void onConfirm() {
        // Repeating schedules ("1" in isRepeat) get the tip dialog first. Its cancel and close
        // buttons finish the page without sending anything.
        if (null != schedule
                && "1".equals(schedule.getIsRepeat())) {
            // Built on the first confirm and reused for later taps.
            if (editTipDialog == null) {
                editTipDialog = new Dialog(this, R.style.DialogNoTitle);
                View tipdialogView = LayoutInflater.from(this).inflate(R.layout.dialog_visitedittip,
                        null);
                TextView tv_cancel = (TextView) tipdialogView.findViewById(R.id.tv_cancel);
                TextView tv_ok = (TextView) tipdialogView.findViewById(R.id.tv_ok);
                ImageView img_cancel = (ImageView) tipdialogView.findViewById(R.id.cancelClose);
                TextView tv_content = (TextView) tipdialogView.findViewById(R.id.tv_content);
                tv_content.setText(getString(R.string.yanchibianjitishi));
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        postDelayRequest();
                    }
                });
                img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
                editTipDialog.setContentView(tipdialogView);
            }
            VdsAgent.showDialog(editTipDialog);
        } else {
            postDelayRequest();
        }
    }

    private void showTimePicker(final TextView selectTime) {
        final View timeChooser = getLayoutInflater().inflate(R.layout.dialog_schedule_timepicker,
                null);
        final PopupWindow pop = new PopupWindow(timeChooser,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With setOutsideTouchable, the background drawable lets a touch outside the popup dismiss
        // it.
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.window_frombottom);

        DatePicker dpDate = ((DatePicker) timeChooser.findViewById(R.id.tp_datepicker));
        // Only the time picker is shown. Its value is read as a duration in hours and minutes, not
        // as a clock time.
        dpDate.setVisibility(View.GONE);
        final TimePicker tpTime = ((TimePicker) timeChooser.findViewById(R.id.tp_timepicker));
        tpTime.setVisibility(View.VISIBLE);
        tpTime.setIs24HourView(true);
        tpTime.setCurrentHour(hour);
        // A zero minute becomes 5, so the first opening shows 0 hours 5 minutes, the same as the
        // default delay.
        if(minute == 0){
            minute = 5;
        }
        tpTime.setCurrentMinute(minute);
        ((TextView) timeChooser.findViewById(R.id.tv_cancel))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        pop.dismiss();
                    }
                });

        ((TextView) timeChooser.findViewById(R.id.tv_confirm))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        hour = tpTime.getCurrentHour();
                        minute = tpTime.getCurrentMinute();
                        // Label examples: 1 and 30 give hour text plus minute text, 2 and 0 give
                        // hours only, and 0 and 45 give minutes only. With 0 and 0 no branch runs
                        // and the previous label stays.
                        if (hour > 0 && minute > 0) {
                            selectedTimeText = hour + getString(R.string.xiaoshi) + minute + getString(R.string.fenzhong);

                        } else if (hour > 0 && minute == 0) {
                            selectedTimeText = hour + getString(R.string.xiaoshi);

                        } else if (hour == 0 && minute > 0) {
                            selectedTimeText = minute + getString(R.string.fenzhong);
                        }
                        selectTime.setText(selectedTimeText);
                        // Example: 1 hour 30 minutes gives 90, while 0 and 0 give a delay of 0.
                        delayMinutes = hour*60+minute;
                        pop.dismiss();
                    }
                });

        if (pop.isShowing()) {
            pop.dismiss();
        }
        VdsAgent.showAtLocation(pop, container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void postDelayRequest() {
        createProgress(ResourceUtils.getString(R.string.qingshaohou_),
                ResourceUtils.getString(R.string.zhengzaishuaxinshuju_));
        if (!DateUtil2.isNetworkAvailable(this)) {
            dissmissProgress();
            ToastUtil.showShortToastRes((Context) this, R.string.net_error);
            return;
        } else {
            String url = ApiUrls.getDelayScheduleUrl();
            // Converts minutes to milliseconds: 15 gives 900,000. The largest picker value, 23:59,
            // gives 1439 minutes and 86,340,000 ms, which stays within int range.
            long interval = delayMinutes * 60 * 1000;
            HttpParams httpParams = HttpParams.create();
            httpParams.put("scheduleId", schedule != null ? schedule.getScheduleId() : null);
            // Start and end move by the same interval, so the schedule keeps its length. For
            // example, a 15-minute delay adds 900,000 to both.
            httpParams.put("startTime", Long.valueOf(schedule.getStartTime() + interval));
            httpParams.put("endTime", Long.valueOf(interval + schedule.getEndTime()));
            RequestParams params = httpParams.build();
            SOSApplication.getInstance().getHttpClient().post(this, url, params, new JsonResponseHandler() {

                protected void handleSuccess(HttpResponse<JsonElement> response, String rawJson) {
                    dissmissProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(rawJson);
                        if (null != jsonObject) {
                            String result = jsonObject.optString("result");
                            // Any result other than "0" shows the server's message and closes the
                            // page; "0" just closes it.
                            if (!"0".equals(result)) {
                                showErrorAndFinish(jsonObject);
                            } else {
                                DelayStartActivity.this.finish();
                            }
                        } else {
                            showErrorAndFinish(jsonObject);
                        }
                    } catch (JSONException e) {
                        // If the body cannot be parsed, the progress is already dismissed and the
                        // page stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(int statusCode, boolean isSystemErro, String errorMsg) {
                    // The toast is posted to the UI thread, then the progress is dismissed and the
                    // page closes.
                    runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToastRes((Context) DelayStartActivity.this, R.string.current_unnormal);
                        }
                    });
                    DelayStartActivity.this.dissmissProgress();
                    DelayStartActivity.this.finish();

                }

                @Override
                protected void onSuccess(Object response, String rawJson) {
                    handleSuccess((HttpResponse<JsonElement>) response, rawJson);
                }

            });
        }
    }

    private void showErrorAndFinish(final JSONObject jsonObject) {
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                String desc = jsonObject.optString("desc");
                // An empty desc falls back to the current_unnormal message.
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.showShortToastRes((Context) DelayStartActivity.this, R.string.current_unnormal);
                } else {
                    ToastUtil.showShortToast(DelayStartActivity.this, desc);
                }
            }
        });
        finish();
    }
}
