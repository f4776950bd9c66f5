package com.talnodex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.entity.ChangeRecord;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedule detail screen. It shows one schedule with its change history and offers edit, revoke,
 * recover, mark complete, accept/refuse and share. Requests go through {@link VisitDetailPresenter},
 * which answers on {@link #uiHandler}: 1008 carries the (re)loaded schedule under "entity", 1009
 * the menu flags hasEdit/hasDel/hasResume, and 1012 asks for a refresh after a change.
 * <p>
 * Started by VisitNavigator with the schedule under "param_key_entity" (filled from its plan
 * first) or "param_key_allentity" (shown as is), or with "param_key_detailid" and
 * "param_key_detailtype" (loaded from the server); "ext" holds the card JSON of the IM card the
 * screen was opened from, if any. When anything changed, the result 10005 caller gets
 * {@link #RESULT_CHANGED} with the schedule under "entity".
 */
public class VisitDetailActivity extends UserTrackActivity
{
  /** Result code reported to the caller when the schedule changed here. */
  public static final int RESULT_CHANGED = 1005;
  private static final int REQUEST_EDIT = 10005;

  VisitSchedule schedule;
  String extJson;
  Dialog operDialog;
  Dialog editDialog;
  Dialog cancelDialog;
  VisitDetailPresenter dataLoader;
  HistoryAdapter historyAdapter;

  private boolean hasEdit;
  private boolean hasDel;
  private boolean hasResume;
  private boolean changed;
  private boolean historyLoaded;

  private TextView titleView;
  private TextView contentView;
  private Button moreButton;
  private Button completeButton;
  private LinearLayout answerBar;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setupViews();
    this.dataLoader = new VisitDetailPresenter(this, this.uiHandler, this);
    Intent intent = getIntent();
    this.extJson = intent.getStringExtra("ext");
    VisitSchedule visitSchedule = (VisitSchedule)intent.getSerializableExtra("param_key_allentity");
    if (visitSchedule != null)
    {
      showSchedule(visitSchedule);
      return;
    }
    visitSchedule = (VisitSchedule)intent.getSerializableExtra("param_key_entity");
    if (visitSchedule != null)
    {
      // The plan's fields are filled in by the presenter, which answers with message 1008.
      this.schedule = visitSchedule;
      this.dataLoader.cacheVisit(visitSchedule);
      return;
    }
    String detailId = intent.getStringExtra("param_key_detailid");
    if (TextUtils.isEmpty(detailId))
    {
      finish();
      return;
    }
    showLoading();
    this.dataLoader.requestVisitDetail(detailId, intent.getIntExtra("param_key_detailtype", 0));
  }

  private void setupViews()
  {
    LinearLayout rootLayout = new LinearLayout(this);
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout titleBar = new LinearLayout(this);
    titleBar.setOrientation(LinearLayout.HORIZONTAL);
    this.titleView = new TextView(this);
    this.titleView.setText(StringResources.getString(R.string.richeng));
    titleBar.addView(this.titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    this.moreButton = new Button(this);
    this.moreButton.setText("...");
    this.moreButton.setVisibility(View.GONE);
    this.moreButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showOperDialog();
      }
    });
    titleBar.addView(this.moreButton);
    rootLayout.addView(titleBar);
    this.contentView = new TextView(this);
    rootLayout.addView(this.contentView);
    this.completeButton = new Button(this);
    this.completeButton.setVisibility(View.GONE);
    this.completeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showCompleteDialog();
      }
    });
    rootLayout.addView(this.completeButton);
    this.answerBar = new LinearLayout(this);
    this.answerBar.setOrientation(LinearLayout.HORIZONTAL);
    this.answerBar.setVisibility(View.GONE);
    Button acceptButton = new Button(this);
    acceptButton.setText(StringResources.getString(R.string.jieshou));
    acceptButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showAcceptDialog();
      }
    });
    this.answerBar.addView(acceptButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    Button refuseButton = new Button(this);
    refuseButton.setText(StringResources.getString(R.string.jujue));
    refuseButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showRefuseDialog();
      }
    });
    this.answerBar.addView(refuseButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    rootLayout.addView(this.answerBar);
    ListView listView = new ListView(this);
    this.historyAdapter = new HistoryAdapter(this);
    listView.setAdapter(this.historyAdapter);
    rootLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
    setContentView(rootLayout);
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1008:
      DialogManager.getInstance(this).dismissProgressDialog();
      VisitSchedule visitSchedule = (VisitSchedule)message.getData().getSerializable("entity");
      if (visitSchedule != null)
        showSchedule(visitSchedule);
      break;
    case 1009:
      Bundle bundle = message.getData();
      this.hasEdit = bundle.getBoolean("hasEdit");
      this.hasDel = bundle.getBoolean("hasDel");
      this.hasResume = bundle.getBoolean("hasResume");
      // The menu is rebuilt with the new flags the next time it opens.
      if (this.operDialog != null)
      {
        this.operDialog.dismiss();
        this.operDialog = null;
      }
      this.moreButton.setVisibility(View.VISIBLE);
      break;
    case 1012:
      // A change went through on the server: the caller is told and the schedule is reloaded.
      DialogManager.getInstance(this).dismissProgressDialog();
      this.changed = true;
      this.historyLoaded = false;
      this.dataLoader.loadVisitRecords();
      break;
    default:
      break;
    }
  }

  /**
   * Takes the schedule as current, fills the views, asks the presenter for the menu flags and
   * loads the change history once.
   */
  private void showSchedule(VisitSchedule visitSchedule)
  {
    this.schedule = visitSchedule;
    if (this.changed)
    {
      Intent intent = new Intent();
      intent.putExtra("entity", visitSchedule);
      setResult(RESULT_CHANGED, intent);
    }
    if (!TextUtils.isEmpty(visitSchedule.getName2()))
      this.titleView.setText(visitSchedule.getName2());
    StringBuilder stringBuilder = new StringBuilder();
    String datePattern = "1".equals(visitSchedule.getIsAllday()) ? "yyyy.MM.dd" : "yyyy.MM.dd HH:mm";
    stringBuilder.append(DateFormatHelper.formatTimestamp(visitSchedule.getStartTime(), datePattern));
    stringBuilder.append(" - ");
    stringBuilder.append(DateFormatHelper.formatTimestamp(visitSchedule.getEndTime(), datePattern));
    if (!TextUtils.isEmpty(visitSchedule.getPlace()))
      stringBuilder.append('\n').append(visitSchedule.getPlace());
    if (!TextUtils.isEmpty(visitSchedule.getDescribe()))
      stringBuilder.append('\n').append(visitSchedule.getDescribe());
    if (visitSchedule.isRevoked())
      stringBuilder.append('\n').append(StringResources.getString(R.string.yichexiao));
    this.contentView.setText(stringBuilder.toString());
    if (isCreator() && !visitSchedule.isRevoked())
    {
      this.completeButton.setText(StringResources.getString(visitSchedule.isForceCompleted() ? R.string.quxiao : R.string.wancheng));
      this.completeButton.setVisibility(View.VISIBLE);
    }
    else
    {
      this.completeButton.setVisibility(View.GONE);
    }
    this.answerBar.setVisibility(isPendingExecutor() ? View.VISIBLE : View.GONE);
    this.dataLoader.updateMenuState();
    if (!this.historyLoaded)
    {
      this.historyLoaded = true;
      loadHistory();
    }
  }

  /**
   * Asks schedule/getScheduleDetail.do for the change records only; the answer goes to the
   * history list through VisitDetailHistoryCallback.
   */
  private void loadHistory()
  {
    if (!DateFormatHelper.isNetworkAvailable(this))
      return;
    RequestBuilder requestBuilder = RequestBuilder.create();
    if (!TextUtils.isEmpty(this.schedule.getExeScheduleId()))
      requestBuilder.put("exeScheduleId", this.schedule.getExeScheduleId());
    else
      requestBuilder.put("scheduleId", this.schedule.getScheduleId());
    requestBuilder.put("startTime", Long.valueOf(this.schedule.getStartTime()));
    requestBuilder.put("endTime", Long.valueOf(this.schedule.getEndTime()));
    requestBuilder.put("reqSch", "0");
    requestBuilder.put("reqContent", "0");
    requestBuilder.put("reqRecord", "1");
    SOSApplication.getInstance().getDataHelper().request(this, ApiConfig.getScheduleDetailUrl(), requestBuilder.buildUserStr(), new VisitDetailHistoryCallback(this));
  }

  /** True when the current user created the schedule; a schedule without creator counts as own. */
  private boolean isCreator()
  {
    if (this.schedule == null)
      return false;
    if (this.schedule.getCreator() == null)
      return true;
    return TextUtils.equals(UserInfo.getUserInfo().getEmpCode(), this.schedule.getCreator().getEmpCode());
  }

  /** True when the current user is an executor who has neither accepted nor refused yet. */
  private boolean isPendingExecutor()
  {
    if ((this.schedule == null) || (this.schedule.isRevoked()) || (isCreator()))
      return false;
    List<ScheduleMember> executors = this.schedule.getExecutor();
    if (executors == null)
      return false;
    String empCode = UserInfo.getUserInfo().getEmpCode();
    for (ScheduleMember scheduleMember : executors)
    {
      if (TextUtils.equals(empCode, scheduleMember.getEmpCode()))
        return "0".equals(scheduleMember.getIsRefuse());
    }
    return false;
  }

  /** The creator may edit a schedule that is neither revoked nor marked complete. */
  boolean canEdit()
  {
    return (isCreator()) && (!this.schedule.isRevoked()) && (!this.schedule.isForceCompleted());
  }

  /** The creator may recover a revoked schedule. */
  boolean canResume()
  {
    return (isCreator()) && (this.schedule.isRevoked());
  }

  /**
   * The creator may act on (revoke) a schedule while it is still open; the presenter reports this
   * as the hasDel flag.
   */
  boolean canMarkComplete()
  {
    return (isCreator()) && (!this.schedule.isRevoked());
  }

  void showLoading()
  {
    DialogManager.getInstance(this).showProgressDialog("VisitDetailActivity", StringResources.getString(R.string.qingshaohou));
  }

  private void showOperDialog()
  {
    if (this.operDialog == null)
    {
      this.operDialog = new Dialog(this);
      LinearLayout linearLayout = new LinearLayout(this);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      if (this.hasEdit)
        addButton(linearLayout, R.string.bianji, new EditClickListener(this));
      if (this.hasDel)
        addButton(linearLayout, R.string.chexiaoricheng, new RevokeScheduleClickListener(this));
      if (this.hasResume)
        addButton(linearLayout, R.string.huifu, new ActionClickListener(this));
      addButton(linearLayout, R.string.fenxiangdao, new ShareClickListener(this));
      this.operDialog.setContentView(linearLayout);
    }
    this.operDialog.show();
  }

  private void addButton(LinearLayout container, int textRes, View.OnClickListener onClickListener)
  {
    Button button = new Button(this);
    button.setText(StringResources.getString(textRes));
    button.setOnClickListener(onClickListener);
    container.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /** Opens the add/edit screen on this schedule; its saved copy comes back in onActivityResult. */
  void editClick()
  {
    Intent intent = new Intent(this, AddVisitActivity.class);
    intent.putExtra("titleName", StringResources.getString(R.string.bianji));
    intent.putExtra("entity", this.schedule);
    // The add/edit screen takes its form (visit, task, meeting, training) from "type", not from the entity.
    int kind = ScheduleViewHelper.toTypeNumber(this.schedule.getType2());
    if (kind > 0)
      intent.putExtra("type", kind);
    startActivityForResult(intent, REQUEST_EDIT);
  }

  /** Shares the schedule as an IM card through the share screen. */
  void shareCard()
  {
    String cardJson = new Gson().toJson(this.schedule.toCheckInRecord(System.currentTimeMillis()).getContent());
    ArrayList<String> scheduleCodes = new ArrayList<String>();
    scheduleCodes.add(this.schedule.getScheduleId());
    Intent intent = new Intent(this, ShareActivity.class);
    intent.putExtra("start_mode", "start_mode_card");
    intent.putExtra("im_card", cardJson);
    intent.putStringArrayListExtra("schedule_codes", scheduleCodes);
    startActivity(intent);
  }

  /**
   * Confirms the revoke. A repeating schedule offers revoking this occurrence only (dealFlag "0")
   * or the following ones too (dealFlag "1").
   */
  void showCancelDialog()
  {
    this.cancelDialog = new Dialog(this);
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    if ("1".equals(this.schedule.getIsRepeat()))
    {
      addButton(linearLayout, R.string.chexiaodangqianricheng, new RevokeClick(false));
      addButton(linearLayout, R.string.quanbu, new RevokeClick(true));
    }
    else
    {
      addButton(linearLayout, R.string.chexiaoricheng, new RevokeClick(false));
    }
    addButton(linearLayout, R.string.quxiao, new CancelDialogCloseListener(this));
    this.cancelDialog.setContentView(linearLayout);
    this.cancelDialog.show();
  }

  /** Confirms marking the schedule complete, or undoing that when it is already complete. */
  private void showCompleteDialog()
  {
    this.editDialog = new Dialog(this);
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    addButton(linearLayout, R.string.queding, new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showLoading();
        dataLoader.updateVisitState();
        editDialog.dismiss();
      }
    });
    addButton(linearLayout, R.string.quxiao, new DismissClickListener(this));
    this.editDialog.setContentView(linearLayout);
    this.editDialog.show();
  }

  private void showAcceptDialog()
  {
    final Dialog dialog = new Dialog(this);
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    addButton(linearLayout, R.string.jieshou, new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showLoading();
        dataLoader.submitVisit(false, "");
        dialog.dismiss();
      }
    });
    addButton(linearLayout, R.string.quxiao, new DialogDismissListener(this, dialog));
    dialog.setContentView(linearLayout);
    dialog.show();
  }

  /** Asks for the refusal reason, which is sent with the refusal. */
  private void showRefuseDialog()
  {
    Dialog dialog = new Dialog(this);
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    EditText editText = new EditText(this);
    editText.setHint(StringResources.getString(R.string.jujue));
    linearLayout.addView(editText);
    addButton(linearLayout, R.string.queding, new InputConfirmListener(this, editText, dialog));
    addButton(linearLayout, R.string.quxiao, new RefuseDialogDismissListener(this, dialog));
    dialog.setContentView(linearLayout);
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == REQUEST_EDIT) && (data != null))
    {
      // The add/edit screen returns the saved schedules as a list (VisitsCallback); the edited one is the first.
      java.util.List<VisitSchedule> schedules = (java.util.List<VisitSchedule>)data.getSerializableExtra("entity");
      VisitSchedule visitSchedule = (schedules == null || schedules.isEmpty()) ? null : schedules.get(0);
      if (visitSchedule != null)
      {
        this.changed = true;
        this.historyLoaded = false;
        showSchedule(visitSchedule);
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    DialogManager.getInstance(this).dismissProgressDialog();
    if (this.operDialog != null)
      this.operDialog.dismiss();
    super.onDestroy();
  }

  /** Revoke choice in the cancel dialog. */
  private class RevokeClick implements View.OnClickListener
  {
    private final boolean dealAll;

    RevokeClick(boolean dealAll)
    {
      this.dealAll = dealAll;
    }

    @Override
    public void onClick(View view)
    {
      showLoading();
      dataLoader.loadSchedule(this.dealAll);
      cancelDialog.dismiss();
    }
  }

  /** Change history list: one line per record with its time and description. */
  static class HistoryAdapter extends BaseAdapter
  {
    private final Context context;
    private List<ChangeRecord> records = new ArrayList<ChangeRecord>();

    HistoryAdapter(Context context)
    {
      this.context = context;
    }

    /** A null list empties the history. */
    void updateData(List<ChangeRecord> changeRecords)
    {
      this.records = changeRecords != null ? changeRecords : new ArrayList<ChangeRecord>();
      notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
      return this.records.size();
    }

    @Override
    public Object getItem(int position)
    {
      return this.records.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
      TextView textView = view instanceof TextView ? (TextView)view : new TextView(this.context);
      ChangeRecord changeRecord = this.records.get(position);
      textView.setText(DateFormatHelper.formatTimestamp(changeRecord.getTime(), "yyyy.MM.dd HH:mm") + "  " + (changeRecord.getDescribe() == null ? "" : changeRecord.getDescribe()));
      return textView;
    }
  }
}
