/*
 * Shows one project's schedule list, and a plus button whose pop-up menu creates a visit, task,
 * meeting or training for that project. The project arrives as a serializable intent extra.
 * ScheduleListFragment, keyed by the project id, fills the list container. Each create entry opens
 * AddVisitActivity with request 10005, and a 1005 result reloads that fragment. The add button is
 * hidden for someone else's project and for a project with status 2, which marks an archived
 * project in MyProjectActivity.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.visit.fragment.ScheduleListFragment;
import com.talnodex.waiqin.R;

/**
 * 功能：我的项目-详情
 */
public class MyProjectDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView backText; // 返回
    private TextView titleView; // 标题
    private TextView rightText; // 右侧加号

    private ProjectEntity project; // 当前项目信息
    /**
     * Defaults to true, so the add button stays visible when the "intent_isself" extra is missing.
     */
    private boolean isSelf = true;

    /**
     * Holds the current add menu, so that choosing an entry can close it through dismissPopup.
     */
    private PopupWindow popupWindow;

    private FrameLayout listContainer;
    private ScheduleListFragment scheduleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // project is set before super.onCreate because initView reads it for the title.
        // bindClickListeners below relies on backText and rightText, which initView binds.
        this.project = (ProjectEntity) getIntent().getSerializableExtra("myproject_intent_project");
        super.onCreate(savedInstanceState);
        bindClickListeners();
        initData();
    }

    @Override
    public void initData() {
        isSelf = getIntent().getBooleanExtra("intent_isself", true);
        if (isSelf)
            rightText.setVisibility(View.VISIBLE);
        else
            rightText.setVisibility(View.GONE);
        // The status check runs after the isSelf check, so status 2 hides the button even for the
        // user's own project.
        if (2 == this.project.getStatus().intValue())
            rightText.setVisibility(View.GONE);

        scheduleFragment = ScheduleListFragment.newInstanceForProject();
        getSupportFragmentManager().beginTransaction().add(R.id.project_detail_listview, scheduleFragment).show(scheduleFragment).commit();
        // The fragment gets the project id as a string, so its list is limited to this project.
        scheduleFragment.setCode("" + project.getProjectId());
    }

    @Override
    public void initView() {
        backText = (TextView) findViewById(R.id.top_left_text);
        backText.setText(R.string.back);

        titleView = (TextView) findViewById(R.id.top_activity_name);
        titleView.setText(project.getProjectName());

        rightText = (TextView) findViewById(R.id.top_right_text);
        // The button shows no text, only the plus icon. The icon's bounds are set first because
        // setCompoundDrawables draws with the bounds it is given.
        rightText.setText("");
        Drawable d = ContextCompat.getDrawable(this, R.drawable.common_plus_drawable);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, d, null);
        listContainer = (FrameLayout) findViewById(R.id.project_detail_listview);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_project_detail;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                UserTrack.trackClick("fh");
                finish();
                break;
            case R.id.top_right_text:
                UserTrack.trackClick("tj");
                showAddMenu(v);
                break;
            case R.id.project_detail_new_visit: {
                dismissPopup();
                Intent intent = new Intent();
                intent.setClass(this, AddVisitActivity.class);
                intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
                // For a status 2 project, the project code and name are sent as empty strings, so
                // the new item is not linked to the project. The same rule applies to all four
                // create entries.
                intent.putExtra("proCode", this.project.getStatus() == 2 ? "" : "" + this.project.getProjectId());
                intent.putExtra("proName", this.project.getStatus() == 2 ? "" : this.project.getProjectName());
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
                // Request 10005 makes onActivityResult reload the schedule list when
                // AddVisitActivity returns 1005.
                startActivityForResult(intent, 10005);
                break;
            }
            case R.id.project_detail_new_task: {
                dismissPopup();
                Intent intent = new Intent();
                intent.setClass(this, AddVisitActivity.class);
                intent.putExtra("titleName", StringResources.getString(R.string.xinjianrenwu));
                intent.putExtra("type", AddVisitActivity.TYPE_TASK);
                intent.putExtra("proCode", this.project.getStatus() == 2 ? "" : "" + this.project.getProjectId());
                intent.putExtra("proName", this.project.getStatus() == 2 ? "" : this.project.getProjectName());
                startActivityForResult(intent, 10005);
                break;
            }
            case R.id.project_detail_new_meeting: {
                dismissPopup();
                Intent intent = new Intent();
                intent.setClass(this, AddVisitActivity.class);
                intent.putExtra("titleName", StringResources.getString(R.string.xinjianhuiyi));
                intent.putExtra("type", AddVisitActivity.TYPE_MEETING);
                intent.putExtra("proCode", this.project.getStatus() == 2 ? "" : "" + this.project.getProjectId());
                intent.putExtra("proName", this.project.getStatus() == 2 ? "" : this.project.getProjectName());
                startActivityForResult(intent, 10005);
                break;
            }
            case R.id.project_detail_new_train: {
                dismissPopup();
                Intent intent = new Intent();
                intent.setClass(this, AddVisitActivity.class);
                intent.putExtra("titleName", StringResources.getString(R.string.xinjianpeixun));
                intent.putExtra("type", AddVisitActivity.TYPE_TRAINING);
                intent.putExtra("proCode", this.project.getStatus() == 2 ? "" : "" + this.project.getProjectId());
                intent.putExtra("proName", this.project.getStatus() == 2 ? "" : this.project.getProjectName());
                startActivityForResult(intent, 10005);
                break;
            }
            default:
                break;
        }
    }

    private void bindClickListeners() {
        backText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * A fresh menu view is inflated each time, with its four entries handled by onClick.
     */
    private void showAddMenu(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.project_detail_popmenu, null);
        popupView.findViewById(R.id.project_detail_new_visit).setOnClickListener(this);
        popupView.findViewById(R.id.project_detail_new_task).setOnClickListener(this);
        popupView.findViewById(R.id.project_detail_new_meeting).setOnClickListener(this);
        popupView.findViewById(R.id.project_detail_new_train).setOnClickListener(this);
        showPopupAt(view, popupView);
    }

    private void showPopupAt(View anchor, View popupView) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }
        // The menu wraps its content. It is focusable and touchable outside with a background set,
        // so a tap outside closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // The menu drops below the anchor, moved 100dp to the left so it stays on screen under the
        // right-hand button.
        VdsAgent.showAsDropDown(popupWindow, anchor, -1 * DensityUtil2.dip2px(this, 100.f),
                DensityUtil2.dip2px(this, 0.f));
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Request 5 with result 1 closes this screen; request 10005 with result 1005 reloads the
     * schedule list. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (resultCode == 1) {
                finish();
            }
        } else if (requestCode == 10005) {
            if (resultCode == 1005 && scheduleFragment != null) {
                scheduleFragment.reload();
            }
        }
    }
}
