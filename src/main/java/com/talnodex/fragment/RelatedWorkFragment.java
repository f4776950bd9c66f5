/*
 * Shows a menu of another member's work records and opens the matching screen for each tapped row.
 * newInstance stores an IMFriend in the arguments, and onCreate reads it back. onCreateView binds
 * the views and click handlers with ButterKnife, and onDestroyView releases that binding. onClick
 * uses friend's uid or user code to start one of five screens, so the fragment must be built
 * through newInstance with a non-null friend before any row is tapped.
 */
package com.talnodex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.module.location.PersonTracHistoryActivity;
import com.talnodex.report.module.sign.SignManagePersonalState;
import com.talnodex.userdefined.approve.ApproveByEmployeeActivity;
import com.talnodex.userdefined.daily.DailyByEmployeeActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.work.ui.activity.MyProjectActivity;

public class RelatedWorkFragment extends BaseFragment {
    /**
     * Set in onCreateView and used in onDestroyView, which tie the binding to the view's lifetime.
     */
    private Unbinder unbinder;

    public static RelatedWorkFragment newInstance(IMFriend friend) {
        RelatedWorkFragment fragment = new RelatedWorkFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_FRIEND, friend);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by newInstance and onCreate so that the stored friend is read back under the same
     * key.
     */
    private static final String KEY_FRIEND = "KEY_FRIEND";

    private IMFriend friend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            friend = getArguments().getParcelable(KEY_FRIEND);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_related_work, container, false);
        // Connects the @OnClick handler below to the five row views inside rootView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; it depends on onCreateView having run,
        // otherwise unbinder is null.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_project, R.id.ll_approve, R.id.ll_diary, R.id.ll_attendance, R.id.ll_history_location})
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before any branch runs, so it is reported even when
        // the project branch returns early.
        VdsAgent.onClick(this, v);
        // Read once and used both for the project lookup and for the diary branches.
        String uid = friend.getUid();

        switch (v.getId()) {
            case R.id.ll_project:
                String employeeCode = "";
                // The project row does not use friend's own user code; it looks the member up by
                // login id in EntMemberManager. If no member is found, or the member has an empty
                // code, a toast is shown and nothing is opened.
                IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, uid);
                if (imFriend != null) {
                    employeeCode = imFriend.getUserCode();
                }
                if (TextUtils.isEmpty(employeeCode)) {
                    ToastUtil.showShortToast(mActivity, StringResources.getString(R.string.renyuanweijihuo_qingshaohouzhong));
                    return;
                }
                Intent projectIntent = new Intent(mActivity, MyProjectActivity.class);
                projectIntent.putExtra("myproject_intent_empcode", employeeCode);
                projectIntent.putExtra("myproject_intent_name", friend.getName());
                startActivity(projectIntent);
                break;

            case R.id.ll_approve:
                Intent approveIntent = new Intent();
                approveIntent.setClass(mActivity, ApproveByEmployeeActivity.class);
                // The title is the friend's name followed by a localized suffix, and the employee
                // code comes straight from friend.
                approveIntent.putExtra("title", friend.getName() + StringResources.getString(R.string.deshenpi));
                approveIntent.putExtra("empCode", friend.getUserCode());
                startActivity(approveIntent);
                break;

            case R.id.ll_diary:
                // Viewing your own diary (logged-in uid equals friend's uid) sends type "1" with
                // no employeeCode. Viewing someone else's sends type "0" plus friend's user code.
                // Both send templateId "-1" and showInfo false.
                if (UserInfo.getUserInfo().getUid().equals(uid)) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, DailyByEmployeeActivity.class);
                    intent.putExtra("name", friend.getName() + StringResources.getString(R.string.derizhi));
                    intent.putExtra("templateId", "-1");
                    intent.putExtra("uid", uid);
                    intent.putExtra("type", "1");
                    intent.putExtra("showInfo", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, DailyByEmployeeActivity.class);
                    intent.putExtra("name", friend.getName() + StringResources.getString(R.string.derizhi));
                    intent.putExtra("employeeCode", friend.getUserCode());
                    intent.putExtra("templateId", "-1");
                    intent.putExtra("uid", uid);
                    intent.putExtra("type", "0");
                    intent.putExtra("showInfo", false);

                    startActivity(intent);
                }
                break;

            case R.id.ll_attendance:
                // The attendance and location rows pass friend's user code directly, without the
                // lookup used by the project row.
                SignManagePersonalState.launch(mActivity, friend.getUserCode());
                break;

            case R.id.ll_history_location:
                PersonTracHistoryActivity.start(mActivity, friend.getUserCode());
                break;
        }
    }
}
