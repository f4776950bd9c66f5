package com.talnodex.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.ScheduleRepository;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Drives VisitDetailActivity's network actions for one schedule and reports back through the
 * activity's uiHandler. Delete, revoke, record reload and state update each build a RequestBuilder
 * from the activity's schedule, cancel their own unfinished earlier task, and stop with a toast
 * when there is no network. Detail loading and accept or refuse go through ScheduleRepository
 * instead. Helper methods post uiHandler messages or an EventBus event for the callbacks that
 * receive this presenter.
 */
public class VisitDetailPresenter extends AsyncTaskRunner
{
  /**
   * These fields hold the last task per request kind. deleteVisit, loadSchedule, loadVisitRecords
   * and updateVisitState cancel their own previous task while it is still running. visitTask and
   * detailTask are only handed to ScheduleRepository.
   */
  private RequestTask scheduleTask;
  private RequestTask visitTask;
  private RequestTask detailTask;
  private RequestTask recordsTask;
  private RequestTask deleteTask;
  private RequestTask stateTask;
  /**
   * Strong reference used for schedule data and uiHandler. activityRef is a separate weak
   * reference that cacheVisit, requestVisitDetail, submitVisit and updateMenuState check first,
   * doing nothing once it is cleared.
   */
  final VisitDetailActivity activity;
  private WeakReference<VisitDetailActivity> activityRef;

  public VisitDetailPresenter(VisitDetailActivity activity, SafeHandler safeHandler, VisitDetailActivity referencedActivity)
  {
    super(safeHandler);
    this.activity = activity;
    this.activityRef = new WeakReference(referencedActivity);
  }

  /**
   * Fills a visit from the plan through VisitScheduleManager. It sends the result to uiHandler as
   * message 1008, stored as a Serializable under the Bundle key "entity".
   */
  public void cacheVisit(VisitSchedule planSchedule)
  {
    VisitDetailActivity visitDetailActivity = this.activityRef.get();
    if (visitDetailActivity != null)
    {
      VisitSchedule visitSchedule = VisitScheduleManager.getInstance().fillFromPlan(planSchedule, new Gson());
      Message message = this.activity.uiHandler.obtainMessage(1008);
      Bundle bundle = new Bundle();
      bundle.putSerializable("entity", visitSchedule);
      message.setData(bundle);
      this.activity.uiHandler.sendMessage(message);
    }
  }

  public void deleteVisit()
  {
    // Cancelling happens before the network check, so an older delete is stopped even when this
    // call then returns with the no-network toast; the other request methods follow the same
    // order.
    if ((this.deleteTask != null) && (!this.deleteTask.isFinished()))
      this.deleteTask.cancel(true);
    if (!DateFormatHelper.isNetworkAvailable(this.activity))
    {
      ToastUtil.showShortToastRes((Context)this.activity, R.string.net_error);
      return;
    }
    RequestBuilder requestBuilder = RequestBuilder.create();
    // The request carries both ids, goes to the recovery-schedule URL, and is answered through
    // ScheduleRecoverCallback.
    requestBuilder.put("scheduleId", this.activity.schedule.getScheduleId());
    requestBuilder.put("exeScheduleId", this.activity.schedule.getExeScheduleId());
    RequestParams requestParams = requestBuilder.buildUserStr();
    this.deleteTask = SOSApplication.getInstance().getDataHelper().request(this.activity, ApiConfig.recoveryScheduleUrl(), requestParams, new ScheduleRecoverCallback(this));
  }

  /**
   * Posts message code 1012 to uiHandler with no payload.
   */
  final void notifyRefresh()
  {
    Message message = this.activity.uiHandler.obtainMessage(1012);
    this.activity.uiHandler.sendMessage(message);
  }

  /**
   * dealAll only matters on the non-"1" path, where it becomes dealFlag "1" or "0".
   */
  public void loadSchedule(boolean dealAll)
  {
    if ((this.scheduleTask != null) && (!this.scheduleTask.isFinished()))
      this.scheduleTask.cancel(true);
    if (!DateFormatHelper.isNetworkAvailable(this.activity))
    {
      ToastUtil.showShortToastRes((Context)this.activity, R.string.net_error);
      return;
    }
    RequestBuilder requestBuilder = RequestBuilder.create();
    String url;
    // Visit type "1" deletes by exeScheduleId alone. Any other type, including null, revokes by
    // scheduleId with the schedule's time range and dealFlag. Both branches reply through
    // RevokeResultCallback.
    if ("1".equals(this.activity.schedule.getVisitType()))
    {
      url = ApiConfig.delExeScheduleUrl();
      requestBuilder.put("exeScheduleId", this.activity.schedule.getExeScheduleId());
    }
    else
    {
      url = ApiConfig.revokeScheduleUrl();
      if (dealAll)
        requestBuilder.put("dealFlag", "1");
      else
        requestBuilder.put("dealFlag", "0");
      requestBuilder.put("startTime", Long.valueOf(this.activity.schedule.getStartTime()));
      requestBuilder.put("endTime", Long.valueOf(this.activity.schedule.getEndTime()));
      requestBuilder.put("id", this.activity.schedule.getScheduleId());
    }
    RequestParams requestParams = requestBuilder.buildUserStr();
    this.scheduleTask = SOSApplication.getInstance().getDataHelper().request(this.activity, url, requestParams, new RevokeResultCallback(this));
  }

  public void loadVisitRecords()
  {
    if ((this.recordsTask != null) && (!this.recordsTask.isFinished()))
      this.recordsTask.cancel(true);
    if (!DateFormatHelper.isNetworkAvailable(this.activity))
    {
      ToastUtil.showShortToastRes((Context)this.activity, R.string.net_error);
      return;
    }
    RequestBuilder requestBuilder = RequestBuilder.create();
    // exeScheduleId takes precedence; when it is null or empty, scheduleId is sent instead.
    if (!TextUtils.isEmpty(this.activity.schedule.getExeScheduleId()))
      requestBuilder.put("exeScheduleId", this.activity.schedule.getExeScheduleId());
    else
      requestBuilder.put("scheduleId", this.activity.schedule.getScheduleId());
    requestBuilder.put("startTime", Long.valueOf(this.activity.schedule.getStartTime()));
    requestBuilder.put("endTime", Long.valueOf(this.activity.schedule.getEndTime()));
    // These flags request the schedule ("1") but not content or records ("0"), and
    // ScheduleRefreshCallback handles the reply.
    requestBuilder.put("reqSch", "1");
    requestBuilder.put("reqContent", "0");
    requestBuilder.put("reqRecord", "0");
    RequestParams requestParams = requestBuilder.buildUserStr();
    this.recordsTask = SOSApplication.getInstance().getDataHelper().request(this.activity, ApiConfig.getScheduleDetailUrl(), requestParams, new ScheduleRefreshCallback(this));
  }

  /**
   * Checks the network against the weakly held activity and passes the current detailTask into
   * fetchScheduleDetail. This method never assigns detailTask from the result.
   */
  public void requestVisitDetail(String scheduleId, int type)
  {
    VisitDetailActivity visitDetailActivity = this.activityRef.get();
    if (visitDetailActivity != null)
    {
      if (!DateFormatHelper.isNetworkAvailable(visitDetailActivity))
      {
        ToastUtil.showShortToastRes((Context)visitDetailActivity, R.string.net_error);
        return;
      }
      ScheduleRepository.getInstance().fetchScheduleDetail(scheduleId, type, visitDetailActivity, this.detailTask, new VisitDetailLoadCallback(this));
    }
  }

  /**
   * Runs only when extJson is non-empty. It reads cardCode from extJson, turns the schedule into a
   * check-out record stamped with the current time, and stores that content through CardManager.
   * It then posts a "cardChange"/"update" event listing the code on the default EventBus.
   */
  final void sendCardChange()
  {
    if (!TextUtils.isEmpty(this.activity.extJson))
    {
      try
      {
        String cardCode = new JSONObject(this.activity.extJson).optString("cardCode");
        ImCard imCard = this.activity.schedule.toCheckOutRecord(new Date().getTime());
        String cardJson = new Gson().toJson(imCard.getContent());
        CardManager.updateCategory(cardCode, cardJson);
        CardChangeEvent cardChangeEvent = new CardChangeEvent();
        cardChangeEvent.type = "cardChange";
        cardChangeEvent.action = "update";
        ArrayList cardCodes = new ArrayList();
        cardCodes.add(cardCode);
        // The type from StringListTypeToken tells Gson how to turn the list into a JsonElement for
        // the event.
        cardChangeEvent.setData(new Gson().toJsonTree(cardCodes, new StringListTypeToken(this).getType()));
        de.greenrobot.event.EventBus.getDefault().post(cardChangeEvent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Proceeds only while activityRef is set. It hands the flag and message, the activity's schedule
   * and the current visitTask to refuseSchedule, and the callback also receives isRefuse.
   */
  public void submitVisit(boolean isRefuse, String refuseMessage)
  {
    VisitDetailActivity visitDetailActivity = this.activityRef.get();
    if (visitDetailActivity != null)
    {
      if (!DateFormatHelper.isNetworkAvailable(this.activity))
      {
        ToastUtil.showShortToastRes((Context)this.activity, R.string.net_error);
        return;
      }
      ScheduleRepository.getInstance().refuseSchedule(isRefuse, refuseMessage, this.activity.schedule, visitDetailActivity, this.visitTask, new ScheduleAcceptRefuseCallback(this, isRefuse));
    }
  }

  final void updateMenuState()
  {
    VisitDetailActivity visitDetailActivity = this.activityRef.get();
    if (visitDetailActivity != null)
    {
      Message message = this.activity.uiHandler.obtainMessage(1009);
      Bundle bundle = new Bundle();
      // canResume wins and offers only resume. Otherwise edit follows canEdit and delete follows
      // canMarkComplete; for example, canEdit true with canMarkComplete false sends hasEdit true,
      // hasDel false and hasResume false in message 1009.
      if (this.activity.canResume())
      {
        bundle.putBoolean("hasEdit", false);
        bundle.putBoolean("hasDel", false);
        bundle.putBoolean("hasResume", true);
      }
      else
      {
        boolean bool1 = this.activity.canEdit();
        boolean bool2 = this.activity.canMarkComplete();
        bundle.putBoolean("hasEdit", bool1);
        bundle.putBoolean("hasDel", bool2);
        bundle.putBoolean("hasResume", false);
      }
      message.setData(bundle);
      this.activity.uiHandler.sendMessage(message);
    }
  }

  public void updateVisitState()
  {
    if ((this.stateTask != null) && (!this.stateTask.isFinished()))
      this.stateTask.cancel(true);
    if (!DateFormatHelper.isNetworkAvailable(this.activity))
    {
      ToastUtil.showShortToastRes((Context)this.activity, R.string.net_error);
      return;
    }
    RequestBuilder requestBuilder = RequestBuilder.create();
    String url = ApiConfig.setScheduleCompleteUrl();
    requestBuilder.put("scheduleId", this.activity.schedule.getScheduleId());
    requestBuilder.put("exeScheduleId", this.activity.schedule.getExeScheduleId());
    requestBuilder.put("startTime", Long.valueOf(this.activity.schedule.getStartTime()));
    requestBuilder.put("endTime", Long.valueOf(this.activity.schedule.getEndTime()));
    String state;
    // A force-completed schedule sends state "0"; any other schedule sends "1".
    if (this.activity.schedule.isForceCompleted())
      state = "0";
    else
      state = "1";
    requestBuilder.put("state", state);
    RequestParams requestParams = requestBuilder.buildUserStr();
    // ExecutorUpdateCallback receives the reply to the complete-state request.
    this.stateTask = SOSApplication.getInstance().getDataHelper().request(this.activity, url, requestParams, new ExecutorUpdateCallback(this));
  }
}
