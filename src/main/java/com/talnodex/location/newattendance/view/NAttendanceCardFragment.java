/*
 * Shows one attendance shift as a card: a sign-in status view, a dashed divider and a sign-out
 * status view stacked in a list, plus check-in and check-out buttons. On each resume it asks its
 * SignCardPresenterImpl, built with this fragment as its SignCardContract view, to load the status
 * for its shift index. The SignCardContract callbacks then clear, re-add and fill the status
 * views. A record with a sign time shows the time with a late or early label, place, note and
 * photo, while one without shows a prompt tip. Button taps hand the shift index and a type code to
 * the hosting activity's sign setup.
 */
package com.talnodex.location.newattendance.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.location.newattendance.NAttendanceManageActivity;
import com.talnodex.location.newattendance.presenter.SignCardPresenter;
import com.talnodex.location.newattendance.presenter.SignCardPresenterImpl;
import com.talnodex.location.newattendance.widget.SignStatusView;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.module.sign.entity.SignEntity;
import com.talnodex.util.DateUtil2;

import java.util.Calendar;
import java.util.Date;

/**
 * 考勤卡片内容的fragment，每个fragment代表一个班次
 */
@Instrumented
public class NAttendanceCardFragment extends Fragment implements View.OnClickListener,SignCardContract {
    /**
     * Container that holds, in order, signInView, dashedLine and signOutView once addStatusViews
     * has run.
     */
    LinearLayout signStatusList;
    SignStatusView signInView;
    SignStatusView signOutView;
    private SignCardPresenter presenter;
    /**
     * Shift index this card shows; read from the arguments in onCreate and passed to the presenter
     * and the sign setup, staying 0 when no arguments were set.
     */
    private int  classInfoIndex = 0;

    private Button checkInButton;
    private Button checkOutButton;

    View  dashedLine;
    public final static String logTag = NAttendanceCardFragment.class.getSimpleName();
    /**
     * True when the fragment was rebuilt from saved state; makes the next onResume delay its load
     * by one second, and is cleared once that delayed load runs.
     */
    private boolean pendingRefresh;

    public NAttendanceCardFragment() {

    }

    /**
     * The index goes into the arguments bundle so it survives recreation, where a field set
     * directly would be lost; onCreate reads it back under the same key.
     */
    public static NAttendanceCardFragment newInstance(int index) {
        NAttendanceCardFragment fragment = new NAttendanceCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classInfoIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classInfoIndex = bundle.getInt("classInfoIndex");
        }
        presenter =new SignCardPresenterImpl(this);
       // A non-null saved state means the system rebuilt this fragment, so the first status load
       // is deferred.
       if (savedInstanceState != null)
       {
           pendingRefresh = true;
       }
        Logger.info("NAttendanceCardFragment", "onCreate  mClassInfoIndex" + classInfoIndex);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.LayoutRes2.fragment_newattendance_card, container, false);
        signStatusList = (LinearLayout) v.findViewById(AppResources.IdRes.sign_status_list);
        // Both status views are inflated without being attached to the list; they only appear once
        // addStatusViews attaches them.
        signInView = (SignStatusView) inflater.inflate(AppResources.LayoutRes2.view_sign_status, signStatusList, false);
        signOutView = (SignStatusView) inflater.inflate(AppResources.LayoutRes2.view_sign_status, signStatusList, false);
        signInView.setOnClickListener(this);
        signOutView.setOnClickListener(this);
        checkInButton = (Button) v.findViewById(AppResources.IdRes.btn_check_in);
        checkOutButton = (Button) v.findViewById(AppResources.IdRes.btn_check_out);
        checkInButton.setOnClickListener(this);
        checkOutButton.setOnClickListener(this);
        // The divider is a bare View whose dashed look comes entirely from the background set in
        // addStatusViews.
        dashedLine = new View(getContext());
        return v;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        Logger.info("NAttendanceCardFragment", "onResume" + classInfoIndex);
        super.onResume();
        //重建后延迟一秒再刷新
        if (pendingRefresh)
        {
            // A Handler created here binds to the looper of the thread running onResume, so the
            // delayed load runs on that same thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadSignStatus(classInfoIndex);
                    pendingRefresh = false;
                }
            }, 1000);
        }else {
            // Without recreation the status is reloaded every time the fragment resumes.
            presenter.loadSignStatus(classInfoIndex);
        }
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Log.i(logTag, "onCLick: " + v.getId());
        // Only the two buttons act; the status views share this listener but do nothing unless
        // their ids match. Code 10 is sign-in and 11 is sign-out, the same codes
        // SignSetupView.setSignButtonType styles.
        if (v.getId() == AppResources.IdRes.btn_check_in) {
            submitSign(10, classInfoIndex);
        } else if (v.getId() == AppResources.IdRes.btn_check_out) {
            submitSign(11, classInfoIndex);
        }

    }

    /**
     * Returns the sign data held by the host when it is an NAttendanceManageActivity, or null when
     * the fragment is detached or hosted by another activity.
     */
    @Override
    public SignEntity getSignData() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof NAttendanceManageActivity) {
            NAttendanceManageActivity manageActivity = (NAttendanceManageActivity) activity;
            return manageActivity.getSignInfo();
        }
        return null;
    }
    
    /**
     * index is the sign type code (10 or 11 from onClick) and classidx the shift; nothing happens
     * while the fragment has no activity.
     */
    public void submitSign(int index,int classidx)
    {
        WorkTrackItem activity = (WorkTrackItem) getActivity();

        if (activity != null)
        {
            Log.i(logTag, "Dialog zone height: " + activity.getDialogZoneHeight());
            activity.showSignSetup(index, classidx);

        }
    }

    /**
     * Detaching the status views and divider lets addStatusViews attach the same instances again,
     * since adding a view that still has a parent throws IllegalStateException.
     */
    @Override
    public void clearStatusViews() {
        signStatusList.removeAllViews();
    }

    @Override
    public void addStatusViews() {
        // One params object is shared by both status views: full width, height wrapping their
        // content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        signStatusList.addView(signInView);
        signInView.setLayoutParams(layoutParams);


        signStatusList.addView(dashedLine);
        // A software layer is used because dashed stroke drawables are commonly drawn as a solid
        // line under hardware acceleration.
        dashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DateUtil2.dip2px(getContext(),3.0f));
        dashedLine.setLayoutParams(layoutParams1);
        dashedLine.setBackgroundResource(AppResources.DrawableIds.line_dash_grey);

        signStatusList.addView(signOutView);
        signOutView.setLayoutParams(layoutParams);
        Logger.info("NAttendanceCardFragment", "addAttendCardStatusView mSignIn.isVisbility = " + (signInView.getVisibility() == View.VISIBLE));
    }

    /**
     * A record is routed by its type; one that is neither sign-in nor sign-out changes no view but
     * still recomputes the divider.
     */
    @Override
    public void updateSignStatus(SignEntity.SignRecord signRecord) {
        if (signRecord.isSignIn()) {
            updateSignInStatus(signRecord);
        } else if (signRecord.isSignOut()) {
            updateSignOutStatus(signRecord);
        }

        // The divider is hidden only while both views show their prompt tip, meaning neither side
        // has a record yet; as soon as either side shows a record it is shown.
        if (signInView.getSignTipVisiblity() == View.VISIBLE && signOutView.getSignTipVisiblity() == View.VISIBLE)
        {
            hideDashedLine();
        }else {
            showDashedLine();
        }
    }

    private void showDashedLine() {
        dashedLine.setVisibility(View.VISIBLE);
    }

    private void hideDashedLine() {
        dashedLine.setVisibility(View.GONE);
    }

    private void updateSignInStatus(SignEntity.SignRecord signRecord) {
        // A non-empty sign time means the user has signed, so the record is shown; otherwise the
        // prompt tip is. The sign time is parsed as epoch milliseconds, so a non-numeric value
        // throws NumberFormatException.
        if (signRecord.getSignTime() != null && !signRecord.getSignTime().equals("")) {
            signInView.setSignTipVisiblity(View.GONE);
            // The label stays empty when there is no duty time, leaving only the formatted time in
            // the status line.
            String statusLabel = "";
            //判断签到时间是否迟到
            if (signRecord.isSignIn()) {
                String dutyTime = signRecord.getDutyTime();
                if (dutyTime != null && !dutyTime.equals("")) {
                    long dutyTimeMillSeconds = NAttendanceManageActivity.parseTimeToMillis(dutyTime);

                    Date dutyDate = new Date(dutyTimeMillSeconds);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dutyDate);
                    int dutyHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int dutyMinute = calendar.get(Calendar.MINUTE);

                    long signTimeMillis = Long.parseLong(signRecord.getSignTime());
                    calendar.setTime(new Date(signTimeMillis));

                    int actualHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int actualMinute = calendar.get(Calendar.MINUTE);

                    // Only hour and minute of day are compared, in the device's default time zone,
                    // so seconds and dates are ignored: duty 09:00 with a sign at 09:00:59 gives
                    // 签到, at 09:01 gives 迟到, and at 08:50 gives 签到.
                    if (dutyHour < actualHour) {
                        statusLabel = "迟到";
                    } else if (dutyHour == actualHour) {
                        if (dutyMinute < actualMinute) {
                            statusLabel = "迟到";
                        } else {
                            statusLabel = "签到";
                        }
                    } else {
                        statusLabel = "签到";
                    }
                }
            }
            long signTimeMillis = Long.parseLong(signRecord.getSignTime());
            signInView.setSignTimeStatus(NAttendanceManageActivity.formatTime(signTimeMillis) + " " + statusLabel);
            signInView.setSignWarnVisiblity(signRecord.getWarnCode());
            signInView.setSignPoi(signRecord.getPoiName());
            signInView.setSignAddressDesc(signRecord.getAddressDesc());
            signInView.setSignNote(signRecord.getNote());
            signInView.loadImage(signRecord.getImageUrl());
            // After a sign-in the button text switches to StringIds.chongxinqiandao.
            checkInButton.setText(AppResources.StringIds.chongxinqiandao);
            if (signRecord.getNote() != null && !signRecord.getNote().equals("")) {
                signInView.setSignNoteVisibility(View.VISIBLE);
            } else {
                signInView.setSignNoteVisibility(View.GONE);
            }
        } else {
            signInView.setSignTipVisiblity(View.VISIBLE);
            // Stays 0 when the record has no duty time, so the difference below is negative and
            // the tip reads 请签到.
            long dutyTimeMillisecond = 0;

            String dutyTime = signRecord.getDutyTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (dutyTime != null && !dutyTime.equals("")) {
                dutyTimeMillisecond = NAttendanceManageActivity.parseTimeToMillis(dutyTime);
                signInView.setSignTipExtra("请在" + dutyTime + "签到");

            }

            // Positive means the duty time is still ahead; a difference of exactly 0 leaves the
            // title and its color unchanged.
            long i = dutyTimeMillisecond - currentTimeMillis;
            if (i > 0) {
                signInView.setSignTipTitle("未到签到时间");
                signInView.setSignTipTitleColor(getResources().getColor(AppResources.ColorIds.weidaoqiandaoshijian));
            } else if (i < 0) {
                signInView.setSignTipTitle("请签到");
                signInView.setSignTipTitleColor(getResources().getColor(AppResources.ColorIds.qingqiandao));
            }
        }
    }


    /**
     * Mirrors updateSignInStatus for the sign-out view, with the time comparison reversed to
     * detect leaving early.
     */
    private void updateSignOutStatus(SignEntity.SignRecord signRecord) {
        if (signRecord.getSignTime() != null && !signRecord.getSignTime().equals("")) {
            signOutView.setSignTipVisiblity(View.GONE);
            String statusLabel = "";
            //判断签退时间是否早退
            if (signRecord.isSignOut()) {
                String dutyTime = signRecord.getDutyTime();
                if (dutyTime != null && !dutyTime.equals("")) {
                    long dutyTimeMillSeconds = NAttendanceManageActivity.parseTimeToMillis(dutyTime);

                    Date dutyDate = new Date(dutyTimeMillSeconds);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dutyDate);
                    int dutyHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int dutyMinute = calendar.get(Calendar.MINUTE);

                    long signTimeMillis = Long.parseLong(signRecord.getSignTime());
                    calendar.setTime(new Date(signTimeMillis));

                    int actualHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int actualMinute = calendar.get(Calendar.MINUTE);

                    // Early when the sign falls before duty by hour and minute: duty 18:00 with a
                    // sign at 17:59 gives 早退, while a sign at 18:00:30 gives 签退.
                    if (dutyHour > actualHour) {
                        statusLabel = "早退";
                    } else if (dutyHour == actualHour) {
                        if (dutyMinute > actualMinute) {
                            statusLabel = "早退";
                        } else {
                            statusLabel = "签退";
                        }
                    } else {
                        statusLabel = "签退";
                    }
                }
            }
            long signTimeMillis = Long.parseLong(signRecord.getSignTime());
            signOutView.setSignTimeStatus(NAttendanceManageActivity.formatTime(signTimeMillis) + " " + statusLabel);
            signOutView.setSignWarnVisiblity(signRecord.getWarnCode());
            signOutView.setSignPoi(signRecord.getPoiName());
            signOutView.setSignAddressDesc(signRecord.getAddressDesc());
            signOutView.setSignNote(signRecord.getNote());
            signOutView.loadImage(signRecord.getImageUrl());
            checkOutButton.setText(AppResources.StringIds.chongxinqiantui);
            if (signRecord.getNote() != null && !signRecord.getNote().equals("")) {
                signOutView.setSignNoteVisibility(View.VISIBLE);
            } else {
                signOutView.setSignNoteVisibility(View.GONE);
            }
        } else {
            signOutView.setSignTipVisiblity(View.VISIBLE);
            // Without a duty time this stays 0, so the tip falls through to 请签退.
            long dutyTimeMillisecond = 0;

            String dutyTime = signRecord.getDutyTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (dutyTime != null && !dutyTime.equals("")) {
                dutyTimeMillisecond = NAttendanceManageActivity.parseTimeToMillis(dutyTime);
                signOutView.setSignTipExtra("请在" + dutyTime + "签退");

            }

            long i = dutyTimeMillisecond - currentTimeMillis;
            if (i > 0) {
                signOutView.setSignTipTitle("未到签退时间");
                signOutView.setSignTipTitleColor(getResources().getColor(AppResources.ColorIds.weidaoqiandaoshijian));
            } else if (i < 0) {
                signOutView.setSignTipTitle("请签退");
                signOutView.setSignTipTitleColor(getResources().getColor(AppResources.ColorIds.qingqiandao));
            }
        }
    }

    /**
     * Hidden changes, pauses and visibility hints are each forwarded to VdsAgent after the
     * framework call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
