/*
 * Shows the daily reward task list, marks the tasks done today and reorders the rows so that
 * unfinished tasks come first. onCreate binds the views and builds five TaskItem rows from the
 * container's children. It then either reads today's records from the local database or posts to
 * the server; a server reply passes through the handler to parseTaskResponse. Both paths call
 * applyTaskStatus for each finished task, fill taskStatusMap and completedCount, save the count
 * into the day's RewardSummary, and rebuild the list once. Tapping a row opens
 * TaskDetailContUseActivity with that task's flag, class, status and points.
 */
package com.talnodex.usercenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.IntegralMallActivity;
import com.talnodex.activity.TaskDetailContUseActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiUrls;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.IntegralReward;
import com.talnodex.entity.IntegralRewardDao;
import com.talnodex.entity.RewardSummary;
import com.talnodex.entity.RewardSummaryDao;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.log.Logger;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.lib.http.params.HttpParams;
import com.talnodex.mgm.AppResources;
import com.talnodex.tinker.update.PatchUpdater;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.DateUtil2;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日任务
 */
public class TodayTaskRewardActivity extends UserTrackActivity implements
    View.OnClickListener {
  /** 连续使用 */
  private RelativeLayout continuousUseDayLayout;
  /** 拜访客户 */
  private RelativeLayout visitCustomerLayout;
  /** 完成当日计划 */
  private RelativeLayout completeTodayLayout;
  /** 发布个人动态 */
  private RelativeLayout publishPersonInfoLayout;
  /** 考勤 */
  private RelativeLayout attendanceLayout;
  /**
   * Shows the streak task's points, which bindViews computes from the consecutive-use day count.
   */
  private TextView continuousUseIntegralText;
  /** 连续使用 */
  private TextView continuousUseDayText;
  /**
   * Hidden together with the update-version row when PatchUpdater reports that updates are
   * disabled.
   */
  private TextView moreTaskView;
  private TextView todayPlanText;
  /** 拜访客户 */
  private TextView visitingCustomerText;
  /** 考勤 */
  private TextView attendanceText;
  private RelativeLayout updateNewVersionLayout;
  /** 发布个人动态 */
  private TextView publishPersonalDynamicText;
  private TextView updateNewVersionText;
  private TextView goBackView;
  private TextView integralRecordView;
  private LinearLayout taskContainer;
  private int pendingCount = 0;
  /**
   * Stays -1 until rebuildTaskList first runs and then becomes 1. Each caller checks it, so the
   * container is reordered at most once per activity.
   */
  private int listBuilt = -1;
  float offsetX = 0;
  float offsetY = 0;
  /**
   * Holds the in-flight task request, so a new request can cancel an unfinished one.
   */
  private RequestHandle httpHandle;

  // 连续使用
  TaskProgress continuousUseProgress = new TaskProgress();
  // 拜访客户
  TaskProgress visitCustomerProgress = new TaskProgress();
  // 完成当日计划
  TaskProgress completeTodayProgress = new TaskProgress();
  // 考勤
  TaskProgress attendanceProgress = new TaskProgress();
  // 更新版本
  TaskProgress updateVersionProgress = new TaskProgress();

  /**
   * Maps a task code to the status handed to the detail screen as "t_status": 4 when the task is
   * finished, 1 when it is not. A code that neither the server nor the database reported has no
   * entry, so onClick's lookup returns null.
   */
  private HashMap<Integer, Integer> taskStatusMap = new HashMap<Integer, Integer>();

  /**
   * Saved to the RewardSummary as the day's completed task count.
   */
  private int completedCount = 0;

  /**
   * Holds an activation flag and a counter for one task. Every instance above starts as active
   * with a count of 0.
   */
  class TaskProgress {
    private boolean active = true;// 是否激活
    private int count = 0;// 次数
  }

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      ConfirmDialog.getInstance(TodayTaskRewardActivity.this).dismiss();
      switch (msg.what) {
      // 请求任务
      case 417793:
        parseTaskResponse((String) msg.obj);
        break;
      // 登录超时
      case 417794:
        showToast(getResources().getString(
            AppResources.StringIds.log_in_time_out));
        // The failure cases fall back to onNoTasks, so the list is still built with only the
        // streak task marked done.
        onNoTasks();
        break;
      // 网络异常
      case 417795:
        showToast(getResources().getString(
            AppResources.StringIds.log_in_net_error));
        onNoTasks();
        break;
      // 无网络连接
      case 417796:
        showToast(getResources().getString(
            AppResources.StringIds.log_in_no_net));
        onNoTasks();
        break;
      default:
        break;
      }
    }
  };

  /**
   * 拉取任务列表及每项任务的完成情况
   */
  private void requestTaskList() {
    // Opens a cancelable progress dialog. Whichever message reaches the handler next will close
    // it.
    ConfirmDialog
        .getInstance(TodayTaskRewardActivity.this)
        .show(
            getResources().getString(
                AppResources.StringIds.log_in_show_progress_tips),
            ResourceUtils.getString(AppResources.StringIds.zhengzaichuli___));
    ConfirmDialog.getInstance(TodayTaskRewardActivity.this).setCancelable(true);
    // Cancels any earlier unfinished request, so two replies do not both update the list.
    if (httpHandle != null && !httpHandle.isCancelled()) {
      httpHandle.cancel(true);
    }
    // Identifies the user and the enterprise to the server.
    RequestParams params = HttpParams.create()
        .put("uid", UserInfo.getUserInfo().getUid())
        .put("entCode", UserInfo.getUserInfo().getEntCode()).build();

    httpHandle = SOSApplication.getInstance().getHttpClient()
        .post(this, ApiUrls.getTodayTaskUrl(), params, new JsonResponseHandler() {
          @Override
          protected void onSuccess(Object o, String s) {
            // Passes on the raw response string. The parsed object is only logged.
            handleResponse((HttpResponse<JsonElement>) o, s);
          }

          protected void handleResponse(
              HttpResponse jsonResponseJSONObject, String response) {
            Logger.info(
                "TodayTaskRewardActivity",
                ResourceUtils.getString(AppResources.StringIds.wangluoqingqiufanhuizhi_)
                    + jsonResponseJSONObject.toString());
            // Every reply goes through the handler, so all parsing and view changes happen in
            // handleMessage.
            Message msg = handler.obtainMessage();
            msg.obj = response;
            msg.what = 417793;
            handler.sendMessage(msg);
          }

          @Override
          protected void onFailure(int statusCode, boolean isTimeout,
              String response) {
            Logger.info(
                "TodayTaskRewardActivity",
                ResourceUtils.getString(AppResources.StringIds.wangluoqingqiufanhuizhi_)
                    + statusCode);
            Message msg = handler.obtainMessage();
            msg.obj = response;
            // Every HTTP failure, including a timeout, uses the network-error code, which shows
            // the network-error toast.
            msg.what = 417795;
            handler.sendMessage(msg);
          }
        });

  }

  /**
   * Expects an object with "result", "desc" and "data". Example: result "0" with data
   * [{taskCode:3001,status:1},{taskCode:3003,status:0}] gives completedCount 1 and the map
   * {3001→4, 3003→1}, and only the streak row is marked done.
   */
  private void parseTaskResponse(String response) {
    Logger.info("TodayTaskRewardActivity", response);
    // A null or empty response does nothing: there is no toast, no rebuild and no save.
    if (!TextUtils.isEmpty(response)) {
      String result = "";
      String desc = "";
      try {
        JSONObject responseObj = new JSONObject(response);
        if (responseObj.has("result")) {
          result = responseObj.get("result").toString();
        }
        if (responseObj.has("desc")) {
          desc = responseObj.get("desc").toString();
        }
        // 解析数据，根据不同的任务，设置相应状态
        if ("0".equals(result)) {
          JSONArray taskObjs = new JSONArray(responseObj.get("data").toString());
          if (taskObjs.length() > 0) {
            for (int i = 0; i < taskObjs.length(); i++) {
              JSONObject obj = new JSONObject(taskObjs.get(i).toString());
              int taskCode = obj.getInt("taskCode");
              int status = obj.getInt("status");
              // Only status 1 counts toward completedCount. Every other status is stored in the
              // map as 1.
              if (status == 1) {
                completedCount++;
              }
              applyTaskStatus(taskCode, status);
              taskStatusMap.put(taskCode, status == 1 ? 4 : 1);
            }

            if (listBuilt < 0) {
              rebuildTaskList();
            }
          } else {// 当没有任务时，默认已完成首次登录
            // An empty data array is handled like a failure, with the streak task treated as done.
            onNoTasks();
          }
        } else {
          showToast(desc);
        }

        // 存储任务数
        saveTaskState();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets the count to exactly 1, replacing any earlier value, and marks the streak task done.
   */
  private void onNoTasks() {
    completedCount = 1;
    applyTaskStatus(3001, 1);
    if (listBuilt < 0) {
      rebuildTaskList();
    }
  }

  private void saveTaskState() {
    // Writes completedCount into the RewardSummary returned by getOrCreateSummary and saves it
    // through RewardSummaryDao.
    RewardSummary dayRecord = AnalyticsHelper.getOrCreateSummary(TodayTaskRewardActivity.this);
    dayRecord.setCompletedTaskSum(completedCount);
    new RewardSummaryDao(TodayTaskRewardActivity.this).saveRewardSummary(dayRecord);
  }

  /**
   * Acts only when status is 1. It draws the finish icon to the left of the matching row's text
   * and flags that row's TaskItem. Code 3006 gets only the icon because the update row is not in
   * taskItems, and unknown codes are ignored.
   */
  private void applyTaskStatus(int taskCode, int status) {
    Drawable status_finish = getResources().getDrawable(AppResources.DrawableIds.personal_task_finish);
    // setCompoundDrawables draws a drawable only if it has bounds, so the bounds are set to the
    // icon's minimum size.
    status_finish.setBounds(0, 0, status_finish.getMinimumWidth(),
        status_finish.getMinimumHeight());
    // 连续使用
    if (taskCode == 3001 && status == 1) {
      continuousUseDayText.setCompoundDrawables(status_finish, null, null,
          null);
      setItemDone(0);
    }

    // 拜访客户
    else if (taskCode == 3052 && status == 1) {
      visitingCustomerText.setCompoundDrawables(status_finish, null, null,
          null);
      setItemDone(1);
    }

    // 完成当日计划
    else if (taskCode == 3003 && status == 1) {
      todayPlanText.setCompoundDrawables(status_finish, null, null, null);
      setItemDone(2);
    }

    // 发布个人动态
    else if (taskCode == 3051 && status == 1) {
      publishPersonalDynamicText.setCompoundDrawables(status_finish,
          null, null, null);
      setItemDone(3);
    }

    // 考勤
    else if (taskCode == 3005 && status == 1) {
      attendanceText.setCompoundDrawables(status_finish, null, null, null);
      setItemDone(4);
    }

    // 更新版本
    else if (taskCode == 3006 && status == 1) {
      updateNewVersionText.setCompoundDrawables(status_finish, null, null,
          null);
    }
  }

  /**
   * Pairs a task row with its done flag. rebuildTaskList moves done rows below the unfinished
   * ones.
   */
  class TaskItem {
    public TaskItem(boolean done, RelativeLayout layout) {
      this.done = done;
      this.layout = layout;
    }

    boolean done = false;
    int priority = 2;
    RelativeLayout layout;
  }

  /**
   * The index follows the order that bindViews used to add items: 0 streak, 1 visit, 2 plan, 3
   * personal dynamic, 4 attendance.
   */
  private void setItemDone(int childIndex) {
    taskItems.get(childIndex).done = true;
  }

  List<TaskItem> taskItems = new ArrayList<TaskItem>();
  List<TaskItem> finishedTaskItems = new ArrayList<TaskItem>();

  /**
   * Keeps the container's first three children as a header, removes everything after them, and
   * re-adds only the five TaskItem rows. Unfinished rows go first, then finished ones, each
   * followed by an inflated divider. Example: done flags [true,false,true,false,false] give the
   * order visit, dynamic, attendance, streak, plan, with four dividers between them.
   */
  private void rebuildTaskList() {
    listBuilt = 1;
    int childAtStart = 3;
    int childCount = taskContainer.getChildCount();
    // Removing at the fixed index 3 works because each removal moves the next child into that
    // slot. The loop runs childCount - 3 times.
    for (int i = 0; i < childCount - 3; i++) {
      taskContainer.removeViewAt(childAtStart);
    }

    for (TaskItem item : taskItems) {
      if (!item.done) {
        taskContainer.addView(item.layout, taskContainer.getChildCount());
        RelativeLayout lineItem = (RelativeLayout) LayoutInflater.from(this)
            .inflate(AppResources.LayoutIds.line_view_item, null);
        taskContainer.addView(lineItem, taskContainer.getChildCount());
      } else {
        finishedTaskItems.add(item);
      }
    }

    for (TaskItem item : finishedTaskItems) {
      taskContainer.addView(item.layout, taskContainer.getChildCount());
      RelativeLayout lineItem = (RelativeLayout) LayoutInflater.from(this)
          .inflate(AppResources.LayoutIds.line_view_item, null);
      taskContainer.addView(lineItem, taskContainer.getChildCount());

    }

    // Drops the divider after the last row. taskItems always holds five rows, so there is always a
    // trailing divider to remove.
    taskContainer.removeViewAt(taskContainer.getChildCount() - 1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // bindViews must run before either loading path, because applyTaskStatus and rebuildTaskList
    // use the views and the taskItems list it fills.
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutIds.activity_today_task_reward);
    bindViews();
    // 本地模式从数据库读取当日任务，否则请求服务器
    if (ApiUrls.isLocalTaskMode()) {
      loadTodayTasks();
    } else {
      requestTaskList();
    }
  }

  /**
   * Treats each IntegralReward record created today, matched by its yyyy-MM-dd date, as one
   * finished task whose type is the task code.
   */
  private void loadTodayTasks() {
    AnalyticsHelper.getOrCreateSummary(this);
    IntegralRewardDao dao = new IntegralRewardDao(this);
    List<IntegralReward> clickedTasks = dao.findByCreateDate(DateUtil2.format(new Date().getTime(), "yyyy-MM-dd"));
    if (clickedTasks != null && clickedTasks.size() > 0) {
      for (IntegralReward task : clickedTasks) {
        int taskCode = task.getType();
        completedCount++;
        applyTaskStatus(taskCode, 1); // 1 already done
        taskStatusMap.put(taskCode, 4);
      }
    }
    // Saves even when there are no records, which stores a count of 0.
    saveTaskState();
    // list not even have been built
    if (listBuilt < 0) {
      rebuildTaskList();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the progress dialog so it does not stay open after the activity is destroyed.
    ConfirmDialog.getInstance(this).dismiss();
  }

  private void bindViews() {
    continuousUseDayLayout = (RelativeLayout) findViewById(AppResources.IdRes.continuous_use_day_layout);
    visitCustomerLayout = (RelativeLayout) findViewById(AppResources.IdRes.visit_customer_layout);
    completeTodayLayout = (RelativeLayout) findViewById(AppResources.IdRes.complete_today_layout);
    publishPersonInfoLayout = (RelativeLayout) findViewById(AppResources.IdRes.publish_person_info_layout);
    attendanceLayout = (RelativeLayout) findViewById(AppResources.IdRes.attendance_layout);
    updateNewVersionLayout = (RelativeLayout) findViewById(AppResources.IdRes.update_new_version_layout);
    moreTaskView = (TextView) findViewById(AppResources.IdRes.more_task);

    continuousUseDayLayout.setOnClickListener(this);
    visitCustomerLayout.setOnClickListener(this);
    completeTodayLayout.setOnClickListener(this);
    publishPersonInfoLayout.setOnClickListener(this);
    attendanceLayout.setOnClickListener(this);
    updateNewVersionLayout.setOnClickListener(this);

    integralRecordView = (TextView) findViewById(AppResources.IdRes.integralRecord);
    integralRecordView.setOnClickListener(this);
    goBackView = (TextView) findViewById(AppResources.IdRes.go_back);
    goBackView.setOnClickListener(this);
    continuousUseDayText = (TextView) findViewById(AppResources.IdRes.continuous_use_day);
    continuousUseIntegralText = (TextView) findViewById(AppResources.IdRes.continuous_use_integral);
    visitingCustomerText = (TextView) findViewById(AppResources.IdRes.visiting_customer);
    // The visit flavor gives two task rows different labels.
    if (AppFlavor.isVisitFlavor()) {
      visitingCustomerText.setText(AppResources.StringIds.chuangjianyixiangbaifang);
    }
    todayPlanText = (TextView) findViewById(AppResources.IdRes.today_plan);
    publishPersonalDynamicText = (TextView) findViewById(AppResources.IdRes.publish_personal_dynamic);
    if (AppFlavor.isVisitFlavor()) {
      publishPersonalDynamicText.setText(AppResources.StringIds.huibaoyixiangbaifang);
    }
    attendanceText = (TextView) findViewById(AppResources.IdRes.attendance);
    updateNewVersionText = (TextView) findViewById(AppResources.IdRes.update_new_version);
    taskContainer = (LinearLayout) findViewById(AppResources.IdRes.taskContianer);

    RewardSummary streak = AnalyticsHelper.getOrCreateSummary(this);

    continuousUseDayText.setText(ResourceUtils.getString(AppResources.StringIds.lianxushiyong)
        + streak.getContinuousUse() + "/7" + ResourceUtils.getString(AppResources.StringIds.tian_));

    // Three points per consecutive day, capped at 21 from day 7 on. For example, 5 days give 15
    // and 9 days give 21.
    int integral = streak.getContinuousUse() <= 7 ? streak.getContinuousUse() * 3 : 21;
    // Single-digit values are padded with two spaces, so 6 shows as "+  6" and 15 as "+15".
    continuousUseIntegralText.setText("+" + (integral < 10 ? "  " + integral : integral));
    if (!PatchUpdater.isUpdateEnabled()) {
      findViewById(AppResources.IdRes.more_task_divider_line).setVisibility(View.GONE);
      moreTaskView.setVisibility(View.GONE);
      updateNewVersionLayout.setVisibility(View.GONE);
    }

    // Takes the rows from fixed odd child indices 3 to 11, so the layout must keep one divider
    // between task rows. The streak row starts as done, so it is always listed among the finished
    // rows.
    taskItems.add(new TaskItem(true, (RelativeLayout) taskContainer.getChildAt(3)));
    taskItems.add(new TaskItem(false, (RelativeLayout) taskContainer.getChildAt(5)));
    taskItems.add(new TaskItem(false, (RelativeLayout) taskContainer.getChildAt(7)));
    taskItems.add(new TaskItem(false, (RelativeLayout) taskContainer.getChildAt(9)));
    taskItems.add(new TaskItem(false, (RelativeLayout) taskContainer.getChildAt(11)));
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    // Reports the click to VdsAgent before any handling.
    VdsAgent.onClick(this, v);
    int id = v.getId();
    if (id == AppResources.IdRes.go_back) {
      this.finish();
    } else if (id == AppResources.IdRes.integralRecord) {
      Intent intent = new Intent(this, IntegralMallActivity.class);
      startActivity(intent);
    }
    // 连续使用
    else if (id == AppResources.IdRes.continuous_use_day_layout) {
      Intent intent = new Intent(this, TaskDetailContUseActivity.class);
      intent.putExtra("flag", "lxsy");
      intent.putExtra("t_class", 1);
      // The streak points are recomputed here with the same formula that bindViews uses for the
      // label.
      intent.putExtra("t_status", taskStatusMap.get(3001));
      RewardSummary streak = AnalyticsHelper.getOrCreateSummary(this);
      int integral = streak.getContinuousUse() <= 7 ? streak.getContinuousUse() * 3 : 21;
      intent.putExtra("integral", integral);
      startActivity(intent);
    }
    // 拜访客户
    else if (id == AppResources.IdRes.visit_customer_layout) {
      Intent intent = new Intent(this, TaskDetailContUseActivity.class);
      intent.putExtra("flag", "hbrc");
      intent.putExtra("t_class", 4);
      intent.putExtra("t_status", taskStatusMap.get(3052));
      intent.putExtra("integral", 10);
      startActivity(intent);
    }
    // 完成当日计划
    else if (id == AppResources.IdRes.complete_today_layout) {
      Intent intent = new Intent(this, TaskDetailContUseActivity.class);
      intent.putExtra("flag", "wcjrjh");
      intent.putExtra("t_class", 3);
      intent.putExtra("t_status", taskStatusMap.get(3003));
      intent.putExtra("integral", 20);
      startActivity(intent);
    }
    // 发布个人动态
    else if (id == AppResources.IdRes.publish_person_info_layout) {
      Intent intent = new Intent(this, TaskDetailContUseActivity.class);
      intent.putExtra("flag", "cjrc");
      intent.putExtra("t_class", 2);
      intent.putExtra("t_status", taskStatusMap.get(3051));
      intent.putExtra("integral", 10);
      startActivity(intent);
    }
    // 考勤
    else if (id == AppResources.IdRes.attendance_layout) {
      Intent intent = new Intent(this, TaskDetailContUseActivity.class);
      intent.putExtra("flag", "kq");
      intent.putExtra("t_class", 5);
      intent.putExtra("t_status", taskStatusMap.get(3005));
      intent.putExtra("integral", 10);
      startActivity(intent);
    }
    // 更新新版本
    else if (id == AppResources.IdRes.update_new_version_layout) {
      Intent intent = new Intent(this, TaskDetailContUseActivity.class);
      intent.putExtra("flag", "gxbb");
      intent.putExtra("t_class", 6);
      intent.putExtra("t_status", taskStatusMap.get(3006));
      intent.putExtra("integral", 15);
      startActivity(intent);
    }
  }

  private void showToast(String string) {
    // The toast is shown through VdsAgent.
    Toast toast = Toast.makeText(this, string, Toast.LENGTH_LONG);
    if (toast instanceof Toast) {
      VdsAgent.showToast(toast);
    } else {
      toast.show();
    }
  }

}
