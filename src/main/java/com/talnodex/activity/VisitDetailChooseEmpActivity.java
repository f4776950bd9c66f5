/*
 * Shows who is on a visit schedule passed in the launching intent: the creator in a header row and
 * the executors in a list. It also offers actions to open the creator's contact page, dial the
 * creator, and share a report with the creator or with everyone. initView binds the views and
 * creates the keyboard handler, then initData reads the schedule and fills the header and the
 * adapter, so the views must be bound before initData runs. Typing in the keyword box schedules a
 * delayed runnable on the handler, and search replaces any running EmployeeSearchTask with a new
 * one.
 */
package com.talnodex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResUtil;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.db.entity.EmployeeStatus;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看日程执行人员列表的Activity
 */
public class VisitDetailChooseEmpActivity extends VisitNoticeRepeatBaseActivity implements TextWatcher {
    static final String TAG = VisitDetailChooseEmpActivity.class.getSimpleName();
    public InputMethodManager inputMethodManager;
    BaseListAdapter<ScheduleMember> adapter;
    List<ScheduleMember> executors;
    private EditText keywordEdit;

    private EmployeeStatus creator;

    private TextView nameView;
    private TextView departView;
    private ImageView headView;
    private ImageView callView;
    private ImageView shareView;
    private LinearLayout creatorLayout;
    private LinearLayout reportAllLayout;
    private VisitDetailChooseEmpKeyboardHandler handler;
    private ListView exeEmpList;

    private EmployeeSearchTask searchTask;

    @Override
    public int getLayout() {
        return R.layout.visitdetail_emplist;
    }

    @Override
    public void initView() {
        super.initView();
        // The handler is created here because the message sent at the end of this method would
        // throw on a null handler.
        initHandler();
        creatorLayout = (LinearLayout) this.findViewById(R.id.ll_creator);
        exeEmpList = (ListView) this.findViewById(R.id.listview_exeemp);
        callView = (ImageView) this.findViewById(R.id.iv_darl);
        shareView = (ImageView) this.findViewById(R.id.iv_duang);
        headView = (ImageView) this.findViewById(R.id.iv_head);
        nameView = (TextView) this.findViewById(R.id.tv_name);
        departView = (TextView) this.findViewById(R.id.tv_depart);
        reportAllLayout = (LinearLayout) this.findViewById(R.id.bida_all);
        keywordEdit = (EditText) this.findViewById(R.id.et_keyword);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        creatorLayout.setOnClickListener(this);
        callView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        reportAllLayout.setOnClickListener(this);

        handler.sendEmptyMessage(2);
    }

    public void loadEntity() {
        // Expects a VisitSchedule under the "entity" extra; without it the next line throws a
        // NullPointerException.
        VisitSchedule visitSchedule = (VisitSchedule) getIntent().getSerializableExtra("entity");
        creator = visitSchedule.getCreator();
        // executors keeps the schedule's own list, which reportAll reads later; initData gives the
        // adapter a copy.
        executors = visitSchedule.getExecutor();
    }

    @Override
    public void initData() {
        super.initData();
        loadEntity();
        if (titleText != null) {
            titleText.setText(ResUtil.getString(R.string.renyuan));
        }
        if (creator != null) {
            AvatarLoader.showUserAvatar(creator.getEmpCode(), headView, 35);
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, creator.getEmpCode());
            // When the creator is not found among enterprise members, only the name stored in the
            // schedule is shown and the department text is left as laid out.
            if (friend == null) {
                nameView.setText(creator.getName());
            } else {
                nameView.setText(friend.getName());
                departView.setText(friend.getDepartment());
            }
        }
        // The adapter works on a copy, so edits to the adapter's list leave executors unchanged; a
        // null executors list would throw here.
        List<ScheduleMember> list = new ArrayList<ScheduleMember>(executors);
        adapter = new ChooseEmpAdapter(this, this, list, R.layout.visitdetail_emplist_item);
        exeEmpList.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base class first handles the title bar's left and right views; the switch below
        // covers only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_creator:
                if (creator != null) {
                    openContactInfo(creator.getEmpCode());
                }
                break;
            case R.id.iv_darl:
                if (creator != null) {
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, creator
                            .getEmpCode());
                    // Dialing needs the member record for the phone number, so nothing happens
                    // when the creator is not found.
                    if (friend != null)
                        dial(friend.getTelephone());
                }
                break;
            case R.id.iv_duang:
                if (creator != null) {
                    reportEmployee(creator.getEmpCode());
                }
                break;
            case R.id.bida_all:
                reportAll();
                break;
        }

    }

    final void openContactInfo(final String creatorCode) {
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, creatorCode);
        if (friend != null) {
            Intent intent = new Intent(VisitDetailChooseEmpActivity.this, ContactInfoActivity.class);
            // ContactInfoActivity is given the member's login id, not the employee code passed in.
            intent.putExtra("im_contact_id", friend.getLoginId());
            startActivity(intent);
        } else {
            ToastUtil.showLongToast(VisitDetailChooseEmpActivity.this, ResUtil.getString(R.string.wufachazhaodao) + creator.getName());
        }
    }

    final void dial(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final void reportEmployee(String code) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(code);
        ReportShareHelper.shareToIds(this, list);
    }

    /**
     * 报备全部
     */
    private void reportAll() {
        ArrayList<String> list = new ArrayList<String>();
        if (creator != null) {
            list.add(creator.getEmpCode());
        }
        // Codes are added creator first and each only once; for creator A and executors A, B, B
        // the list is [A, B].
        for (ScheduleMember member : executors) {
            if (!list.contains(member.getEmpCode())) {
                list.add(member.getEmpCode());
            }
        }
        ReportShareHelper.shareToIds(this, list);
    }

    public void showKeyboard() {
        keywordEdit.requestFocus();
        inputMethodManager.showSoftInput(keywordEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void closeSoftInput() {
        try {
            // Any failure while hiding the keyboard is printed rather than thrown to the caller.
            inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // Each edit posts its own runnable 100 ms later, carrying the text as it was at that
        // moment; earlier runnables are not removed, so a burst of typing queues several.
        handler.postDelayed(new LoadExecutorRunnable(this, keyword), 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is attached on resume and detached on pause, so text set while paused starts
        // no search.
        keywordEdit.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        keywordEdit.removeTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    public void search(String keyword) {
        // A running task is cancelled, with interruption allowed, before the new keyword starts
        // its own, so searchTask only ever holds the latest task.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new EmployeeSearchTask(this, this);
        searchTask.execute(keyword);
    }

    protected void initHandler() {
        // Overridable so a subclass can supply another handler; initView calls it before the
        // handler is used.
        this.handler = new VisitDetailChooseEmpKeyboardHandler(this);
    }
}
