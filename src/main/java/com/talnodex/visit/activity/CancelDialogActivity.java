/*
 * Offers actions on one schedule passed in by intent: revoke it, delay it or close. initView hides
 * each action that VisitAuthority denies for the schedule's creator, and also hides delay for
 * all-day schedules. Revoking a repeating schedule asks whether to drop every occurrence or only
 * this one, while a single schedule just asks for confirmation. Both paths end in cancelSchedule,
 * which posts to the server, refreshes the local schedule caches on success, broadcasts a
 * RefreshEvent and closes the page. Delay hands the same entity to DelayStartActivity.
 */
package com.talnodex.visit.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiUrls;
import com.talnodex.entity.RefreshEvent;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.lib.http.params.HttpParams;
import com.talnodex.mgm.R;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.ScheduleRefreshUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.entity.ScheduleEntity;
import com.talnodex.visit.cache.ScheduleCache;
import com.talnodex.visit.util.VisitAuthority;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.TimerTask;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelDialogActivity extends BaseActivity implements View.OnClickListener {
    private ScheduleEntity schedule;
    /**
     * Choice dialog for repeating schedules, built on the first tap and reused afterwards.
     */
    private Dialog dialog;
    private TextView cancelAllView;
    private TextView cancelThisView;
    private View allLine;
    private View thisLine;
    /**
     * Handle of the last cancel request, kept so that a later cancelSchedule call can abort one
     * that is still running.
     */
    private RequestHandle requestHandle;
    /**
     * Endpoint chosen in cancelSchedule from the schedule's visit type.
     */
    private String url;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The entity arrives as a Serializable under "param_key_entity", the same key this page
        // uses when it hands the entity to DelayStartActivity.
        schedule = (ScheduleEntity) intent.getSerializableExtra("param_key_entity");
        String content = intent.getStringExtra("content");
        ((TextView) findViewById(R.id.tv_title)).setText(schedule.getName2());

        ((TextView) findViewById(R.id.tv_content)).setText(content);
        cancelAllView = (TextView) findViewById(R.id.cancelAll);
        cancelAllView.setText(getString(R.string.chexiaoricheng));

        cancelAllView.setOnClickListener(this);
        cancelThisView = (TextView) findViewById(R.id.cancelThis);
        cancelThisView.setText(getString(R.string.tuichikaishi));
        cancelThisView.setOnClickListener(this);
        TextView close = (TextView) findViewById(R.id.cancelClose);
        close.setText(getString(R.string.zhidaole));
        allLine = findViewById(R.id.all_line);
        thisLine = findViewById(R.id.this_line);
        close.setOnClickListener(this);
        if (null != schedule) {
            if (!VisitAuthority.canRevoke(schedule
                    .getCreator().getCode())) {
                cancelAllView.setVisibility(View.GONE);
                allLine.setVisibility(View.GONE);
            }
            if (!VisitAuthority.canDelay(schedule
                    .getCreator().getCode())) {
                cancelThisView.setVisibility(View.GONE);
                thisLine.setVisibility(View.GONE);
            } else {
                // A value of "1" in isAllday marks an all-day schedule, which loses the delay
                // action even when the creator check allows delaying.
                if (schedule.getIsAllday().equals("1")) {
                    cancelThisView.setVisibility(View.GONE);
                    thisLine.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.cancelAll) {  //取消本次及所有日程
            // A value of "1" in isRepeat marks a repeating schedule, which needs the choice
            // between all occurrences and this one.
            boolean repeat = "1".equals(schedule.getIsRepeat());
            if (repeat) {  //重复日程
                if (dialog == null) {
                    dialog = new Dialog(this, R.style.DialogNoTitle);
                    // Inflates the same layout as the activity and reuses its cancelAll,
                    // cancelThis and cancelClose ids with new listeners. The first cancels all
                    // occurrences, the second cancels only this one, and the third closes the
                    // page.
                    View dialogView = LayoutInflater.from(SOSApplication.getAppContext()).inflate(R.layout.cancel_dialog_activity, null);
                    TextView cancelAll = (TextView) dialogView.findViewById(R.id.cancelAll);
                    TextView cancelThis = (TextView) dialogView.findViewById(R.id.cancelThis);
                    TextView cancelClose = (TextView) dialogView.findViewById(R.id.cancelClose);

                    cancelAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            cancelSchedule(true, schedule);
                        }
                    });
                    cancelThis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            cancelSchedule(false, schedule);
                        }
                    });
                    cancelClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            finish();
                        }
                    });
                    dialog.setContentView(dialogView);
                }
                VdsAgent.showDialog(dialog);

            } else {
                // Single schedule: confirming sends cancelAll as true, and cancelling closes the
                // page.
                ConfirmDialog.getInstance(this).show(getString(R.string.chexiaoricheng), getString(R.string.chexiaodangqianricheng), new ConfirmDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        cancelSchedule(true, schedule);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }, false);
            }
        } else if (id == R.id.cancelThis) { //延后本次日程
            Intent intent = new Intent(this, DelayStartActivity.class);
            intent.putExtra("param_key_entity", schedule);
            startActivity(intent);
            // The page finishes after starting the delay screen, so going back from there skips
            // this page.
            finish();
        } else if (id == R.id.cancelClose) {
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.cancel_dialog_activity;
    }

    public void cancelSchedule(boolean cancelAll, final ScheduleEntity schedule) {
        // The progress indicator is shown first and then dismissed on every exit path: no network,
        // success, server error or failure.
        createProgress(ResourceUtils.getString(R.string.qingshaohou_), ResourceUtils.getString(R.string.zhengzaishuaxinshuju_));
        // Aborts an earlier request that is still running before a new one is started.
        if (null != requestHandle && !requestHandle.isCancelled()) {
            requestHandle.cancel(true);
        }
        if (!DateUtil2.isNetworkAvailable(this)) {
            dissmissProgress();
            ToastUtil.showShortToastRes((Context) this, R.string.net_error);
        } else {
            HttpParams params = HttpParams.create();
            // For visitType "1" the exec-schedule delete endpoint is used, keyed only by
            // exeScheduleId, so cancelAll has no effect on that path.
            if("1".equals(schedule.getVisitType())){
                url = ApiUrls.getDeleteExecScheduleUrl();
                params.put("exeScheduleId", schedule.getExeScheduleId());

            }
            else{
                // Other visit types go to the cancel endpoint. dealFlag is "1" for all occurrences
                // and "0" for this one, and the request also carries this occurrence's start and
                // end times and the schedule id.
                url = ApiUrls.getCancelScheduleUrl();

                if (cancelAll) {
                    params.put("dealFlag", "1");
                } else {
                    params.put("dealFlag", "0");
                }
                params.put("startTime", Long.valueOf(schedule.getStartTime()))
                        .put("endTime", Long.valueOf(schedule.getEndTime()))
                        .put("id", schedule.getScheduleId());
            }
            RequestParams requestParams = params.build();
            // The handle is stored so that the abort check at the top of this method can reach
            // this request.
            requestHandle = SOSApplication.getInstance().getHttpClient().post(this, url, requestParams, new JsonResponseHandler() {
                protected void handleSuccess(HttpResponse<JsonElement> response, String rawJson) {
                    dissmissProgress();
                    JSONObject jsonObject = null;
                    try {
                        // A body that is not JSON leaves jsonObject null, which leads to the
                        // generic error toast below.
                        jsonObject = new JSONObject(rawJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != jsonObject) {
                        String result = jsonObject.optString("result");
                        // A result of "0" means success; any other value shows the server's desc.
                        if ("0".equals(result)) {
                            //刷新个人日程
                            if("1".equals(schedule.getVisitType())){
                                // Exec-type schedules are removed from the local sync data
                                // directly. Other types are rebuilt from the response's data
                                // object, which updates both the schedule list and its index
                                // before the refresh runs.
                                ScheduleSyncManager.getInst().deleteExecSelf(schedule);
                            }else{
                                JSONObject data = jsonObject.optJSONObject("data");
                                ScheduleCache.getInstance().refreshSchedules(data);
                                ScheduleCache.getInstance().refreshScheduleIndex(data);
                                ScheduleRefreshUtil.refresh(CancelDialogActivity.this);
                            }
                            // Lets any EventBus subscriber reload its view of the schedules after
                            // the cancel.
                            EventBus.getDefault().post(new RefreshEvent());

                            finish();

                        } else {
                            showErrorAndFinish(jsonObject);
                        }
                    } else {
                        showErrorAndFinish(jsonObject);
                    }

                }

                @Override
                protected void onFailure(int statusCode, boolean isSystemErro, String errorMsg) {
                    dissmissProgress();

                    // The toast is posted through runOnUiThread, so it appears on the UI thread
                    // whichever thread delivers this callback. TimerTask serves only as a Runnable
                    // here.
                    runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(CancelDialogActivity.this, getString(R.string.current_unnormal));

                        }
                    });
                    CancelDialogActivity.this.finish();

                }

                @Override
                protected void onSuccess(Object response, String rawJson) {
                    // Casts the response and shares the handleSuccess path.
                    handleSuccess((HttpResponse<JsonElement>) response, rawJson);
                }

            });
        }
    }


    private void showErrorAndFinish(final JSONObject jsonObject) {
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                // A null JSON object or a blank desc falls back to the current_unnormal message;
                // otherwise the server's text is shown as it is.
                String desc = null == jsonObject ? null : jsonObject.optString("desc");
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.showShortToastRes((Context) CancelDialogActivity.this, R.string.current_unnormal);
                } else {
                    ToastUtil.showShortToast(CancelDialogActivity.this, desc);
                }
            }
        });
        // finish is called right after the toast is queued, without waiting for the toast to show.
        finish();
    }
}
