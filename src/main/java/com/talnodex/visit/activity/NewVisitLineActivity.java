/*
 * Runs a two-step form that creates or edits a visit route, showing one of two fragments in a
 * single container and tracking which one is visible in currentStep. The launch helpers put an
 * operation type into the intent (66 for new, 88 for edit), and an edit also carries a route
 * detail; onCreate reads these, shows step 1 and wires up the header and tab clicks. Moving
 * forward always goes through goToNextStep, so step 1 must validate and its map thumbnail must be
 * written before step 2 appears. On step 2 the header button merges both fragments' data into a
 * RouteDraft and passes it to the presenter, which was given this activity as its
 * NewVisitLineView.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.lib.common.file.FileDirectoryUtil;
import com.talnodex.messages.EventBusObject;
import com.talnodex.mgm.R;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.entity.RouteDraft;
import com.talnodex.visit.entity.VisitRouteDetail;
import com.talnodex.visit.fragment.NewVisitLineStep1Fragment;
import com.talnodex.visit.fragment.NewVisitLineStep2Fragment;
import com.talnodex.visit.presenter.VisitLinePresenter;
import com.talnodex.exreport.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 新建/编辑拜访线路
 *
 */
public class NewVisitLineActivity extends UserTrackActivity implements NewVisitLineView {
    private FragmentManager fragmentManager;
    private NewVisitLineStep1Fragment step1Fragment;
    private NewVisitLineStep2Fragment step2Fragment;

    private VisitLinePresenter presenter;
    private TextView topRightText;
    private View step1Tab;
    private View step2Tab;
    /**
     * Only showStep1 and showStep2 set this; it is 0 until onCreate calls showStep1.
     */
    private int currentStep; // 1: 第一步 2: 第二步
    /**
     * This is 0 when the extra is missing: no title branch runs, routeDetail stays null, and
     * submit and onRouteSaved treat the route as not new.
     */
    private int operationType;
    /**
     * This is null except in edit mode. It seeds both fragments and supplies the draft id on
     * submit.
     */
    private VisitRouteDetail routeDetail;

    public static void startNewLine(Activity activity) {
        Intent intent = new Intent(activity, NewVisitLineActivity.class);
        intent.putExtra("key_operation_type", 66);
        activity.startActivity(intent);
    }

    public static void startEditLine(Activity activity, VisitRouteDetail detail) {
        Intent intent = new Intent(activity, NewVisitLineActivity.class);
        intent.putExtra("key_operation_type", 88);
        // Edit mode also carries the existing route, which must be Parcelable to go into the
        // intent.
        intent.putExtra("key_visit_route_detail", detail);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_visit_line);
        Intent data = getIntent();
        operationType = data.getIntExtra("key_operation_type", 0);
        TextView topActivityName = (TextView) findViewById(R.id.top_activity_name);
        // 66: 新建, 88: 编辑
        switch (operationType) {
            case 66:
                topActivityName.setText(R.string.xinjianxianlu);
                break;
            case 88:
                topActivityName.setText(R.string.bianjibaifangxianlu);
                routeDetail = data.getParcelableExtra("key_visit_route_detail");
                break;
            default:
                break;
        }
        topRightText = (TextView) findViewById(R.id.top_right_text);
        step1Tab = findViewById(R.id.new_line_tab_step1);
        step2Tab = findViewById(R.id.new_line_tab_step2);
        presenter = new VisitLinePresenter(this);
        fragmentManager = getSupportFragmentManager();
        // This must come after the header and tab views and fragmentManager are assigned, because
        // showStep1 sets their text and selection.
        showStep1(); // 先显示第一步
        topRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The header button means "next" on step 1 and "submit" on step 2, matching the
                // text that showStep1 and showStep2 set.
                if (currentStep == 1) {
                    goToNextStep();
                } else {
                    submitRoute();
                }
            }
        });
        // 第一步标签
        step1Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 已经在第一步了就不去走转场
                if (currentStep != 1) {
                    showStep1();
                }
            }
        });
        // 第二步标签
        step2Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 已经在第二步了就不去走转场
                if (currentStep != 2) {
                    // The step 2 tab goes through the same validation and thumbnail step as the
                    // next button, so it cannot skip past incomplete step 1 data.
                    goToNextStep();
                }
            }
        });
        findViewById(R.id.top_left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This goes through onBackPressed so the header back button follows the same step
                // logic as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (currentStep == 2) { // 第二步的话就回上一步
            showStep1();
        } else {
            presenter.handleBackPressed(this);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // This assumes step1Fragment is already set, which holds once onCreate has run showStep1.
        // Step 1 is refreshed even while step 2 is showing.
        step1Fragment.refresh();
    }

    /**
     * 去下一步, 先检查第一步的内容是否填写完,结束后调转到第二步
     */
    private void goToNextStep() {
        if (step1Fragment.isStepValid() && step1Fragment.isDataComplete()) {
            // The thumbnail goes to the same fixed path that submitRoute later passes to
            // saveRoute. If the callback reports failure, the form stays on step 1 and nothing is
            // shown here.
            step1Fragment.showMapMessage(getThumbnailPath(this), new NewVisitLineStep1Fragment.ResultCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        showStep2();
                    }
                }
            });
        }
    }

    /**
     * 收集两步的数据并提交拜访线路
     */
    private void submitRoute() {
        RouteDraft draft = new RouteDraft();
        // The && short-circuits, so step 2 is not asked to collect data when step 1 cannot fill
        // the draft. step2Fragment exists here because submit is reachable only when currentStep
        // is 2.
        if (step1Fragment.fillRouteParams(draft) && step2Fragment.collectData(draft)) {
            // New routes leave the id unset. If type 88 arrives without a detail, the draft goes
            // out without an id.
            if (operationType == 88 && routeDetail != null) {
                draft.id = routeDetail.getId();
            }
            presenter.saveRoute(getThumbnailPath(this), draft, operationType);
        }
    }

    /**
     * The directory and file name never change, so every caller gets the same single temp file
     * path.
     */
    public static String getThumbnailPath(Context context) {
        File directory = FileDirectoryUtil.getDirectory(context, "route_map_thumbnail");
        File file = new File(directory, "route_map_thumbnail_temp");
        return file.getAbsolutePath();
    }

    @Override
    public void showLoading() {
        ConfirmDialog.getInstance(this).show(getString(R.string.qingshaohou));
    }

    @Override
    public void hideLoading() {
        // This dismisses through the same getInstance(this) call that showLoading used.
        ConfirmDialog.getInstance(this).dismiss();
    }

    /**
     * 显示第一步
     */
    private void showStep1() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (step1Fragment == null) {
            // After the activity is recreated, the manager may already hold the fragment under its
            // tag. Reusing it avoids adding a duplicate on top of the restored one.
            step1Fragment = (NewVisitLineStep1Fragment) fragmentManager.findFragmentByTag(NewVisitLineStep1Fragment.class.getSimpleName());
            if (step1Fragment == null) { // 确保生成有且只有一个step1Fragment
                step1Fragment = NewVisitLineStep1Fragment.newInstance(routeDetail);
                transaction.add(R.id.new_line_container, step1Fragment, NewVisitLineStep1Fragment.class.getSimpleName());
            } else {
                transaction.show(step1Fragment);
            }
        } else {
            transaction.show(step1Fragment);
        }
        // The other step is hidden rather than removed, so its entered data survives switching
        // back and forth.
        if (step2Fragment != null) {
            transaction.hide(step2Fragment);
        }
        transaction.commit();
        currentStep = 1;
        topRightText.setText(R.string.xiayibu);
        step1Tab.setSelected(true);
        step2Tab.setSelected(false);
    }

    /**
     * 显示第二步
     */
    private void showStep2() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (step2Fragment == null) {
            // The tag lookup uses the same restore-or-create rule as step 1.
            step2Fragment = (NewVisitLineStep2Fragment) fragmentManager.findFragmentByTag(NewVisitLineStep2Fragment.class.getSimpleName());
            if (step2Fragment == null) { // 确保有且只有一个step2Fragment
                step2Fragment = NewVisitLineStep2Fragment.newInstance(routeDetail);
                transaction.add(R.id.new_line_container, step2Fragment, NewVisitLineStep2Fragment.class.getSimpleName());
            } else {
                transaction.show(step2Fragment);
            }
        } else {
            transaction.show(step2Fragment);
        }
        if (step1Fragment != null) {
            transaction.hide(step1Fragment);
        }
        transaction.commit();
        currentStep = 2;
        topRightText.setText(R.string.tijiao);
        step2Tab.setSelected(true);
        step1Tab.setSelected(false);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortToast(this, message);
    }

    @Override
    public void onRouteSaved() {
        // Any type other than 66, including 0, gets the edit message and event type.
        if (operationType == 66) {
            showMessage(getString(R.string.new_visit_route_success));
        } else {
            showMessage(getString(R.string.edit_visit_route_success));
        }
        // finish only schedules closing, so the event below is still posted from this call.
        finish();
        EventBusObject eventBusObject = new EventBusObject();
        if (operationType == 66) {
            // New and edited routes post different event types so subscribers can tell them apart.
            eventBusObject.setType(1013);
        } else {
            eventBusObject.setType(1014);
        }

        EventBus.getDefault().post(eventBusObject);
    }
}
