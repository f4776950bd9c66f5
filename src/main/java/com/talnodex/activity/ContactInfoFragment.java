/*
 * Shows one contact's details (department, position, email, phone, company, organization path) and
 * lets the user text, call, email or open the department tree from them. The contact arrives as a
 * parcelable argument, is read in onCreate, and bindFriendData copies its fields into rows, hiding
 * any row and divider whose value is empty. Each binding also starts a background load task, and a
 * handler object is created once per fragment instance. showCompany and showOrganization are
 * package-private and fill the company and organization rows after binding. Click handling reads
 * the same friend field and does nothing while it is null.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResUtil;
import com.talnodex.base.ThreadPools;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.treesift.ui.ContactOrgViewTreeSiftActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

public class ContactInfoFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = ContactInfoFragment.class.getSimpleName();
    public static String TEL_STATUS_HIDDEN = "1";//0 active，1-hidden
    public static String TEL_STATUS_VISIBLE = "0";//0 active，1-hidden

    private TextView phoneText;
    private TextView companyNameText;
    private View emailButton;
    private TextView organizationText;
    private TextView departmentText;
    private TextView positionText;
    private TextView mailText;
    /**
     * Set only from the "KEY_FRIEND" argument in onCreate; every binding and click path checks it
     * for null first.
     */
    IMFriend friend;
    /**
     * Created once in onCreate and kept if the fragment instance is reused, because of the null
     * check.
     */
    ContactInfoFragmentHandler loader;
    /**
     * 电话号码
     */
    RelativeLayout telLayout;
    private RelativeLayout mailLayout;
    /**
     * 部门
     */
    private LinearLayout departmentLayout;
    /**
     * 职位
     */
    private RelativeLayout positionLayout;
    /**
     * 所属公司
     */
    private RelativeLayout companyLayout;
    /**
     * 职位下面的分割线
     */
    private View positionDivider;
    /**
     * 部门下面的分割线
     */
    private View departmentDivider;
    /**
     * 邮箱下面的分割线
     */
    private View mailDivider;
    /**
     * 电话下面的分割线
     */
    private View telDivider;
    /**
     * 所属公司下面的分割线
     */
    private View companyDivider;

    /**
     * Stores the contact under "KEY_FRIEND", the same key onCreate reads back, so the fragment can
     * be rebuilt from its arguments.
     */
    public static ContactInfoFragment newInstance(IMFriend friend2) {
        ContactInfoFragment infoFragment = new ContactInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_FRIEND", friend2);
        infoFragment.setArguments(args);
        return infoFragment;
    }

    /**
     * On first display bindFriendData runs from both onCreateView and here, so the rows are set
     * twice and two load threads are started.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (friend != null)
            bindFriendData();
    }

    /**
     * initViews must run before bindFriendData, since binding writes to the view fields that
     * initViews looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_contact_info,
                container, false);
        initViews(rootview);
        bindFriendData();
        return rootview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            friend = getArguments().getParcelable("KEY_FRIEND");
        }
        // Guards against replacing an existing handler when onCreate runs again on the same
        // instance.
        if (loader == null) {
            loader = new ContactInfoFragmentHandler(this);
        }
    }

    /**
     * The email button gets its listener later, in bindFriendData, and only when the contact has
     * an email address.
     */
    private void initViews(View rootview) {
        departmentText = (TextView) rootview.findViewById(R.id.department);
        positionText = (TextView) rootview.findViewById(R.id.position);
        phoneText = (TextView) rootview.findViewById(R.id.phone);
        mailText = (TextView) rootview.findViewById(R.id.mail);
        companyNameText = (TextView) rootview.findViewById(R.id.company_name);
        organizationText = (TextView) rootview.findViewById(R.id.organization);
        telLayout = (RelativeLayout) rootview.findViewById(R.id.rl_tel);
        mailLayout = (RelativeLayout) rootview.findViewById(R.id.rl_mail);
        departmentLayout = (LinearLayout) rootview.findViewById(R.id.rl_department);
        positionLayout = (RelativeLayout) rootview.findViewById(R.id.rl_position);
        companyLayout = (RelativeLayout) rootview.findViewById(R.id.rl_company);
        telDivider = rootview.findViewById(R.id.divider_below_rl_tel);
        mailDivider = rootview.findViewById(R.id.divider_below_rl_mail);
        departmentDivider = rootview.findViewById(R.id.divider_below_rl_department);
        positionDivider = rootview.findViewById(R.id.divider_below_rl_position);
        companyDivider = rootview.findViewById(R.id.divider_below_rl_company);
        emailButton = rootview.findViewById(R.id.btn_email);
        rootview.findViewById(R.id.btn_sms).setOnClickListener(this);
        rootview.findViewById(R.id.btn_phone).setOnClickListener(this);
        departmentLayout.setOnClickListener(ContactInfoFragment.this);
    }

    /**
     * Each call starts a new plain thread, not a pooled one, so repeated refreshes start repeated
     * loads.
     */
    private void loadFriendInfo(IMFriend friend2) {
        ContactInfoFragmentLoadTask task = new ContactInfoFragmentLoadTask(ContactInfoFragment.this, friend2);
        new Thread(task).start();

    }

    /**
     * Each of the four fields follows the same rule: empty or null hides both the row and its
     * divider, otherwise both are shown and the text is set.
     */
    private void bindFriendData() {
        if (friend != null) {
            String department = friend.getDepartment();
            loadFriendInfo(friend);
            if (TextUtils.isEmpty(department)) {
                departmentLayout.setVisibility(View.GONE);
                departmentDivider.setVisibility(View.GONE);
            } else {
                departmentLayout.setVisibility(View.VISIBLE);
                departmentDivider.setVisibility(View.VISIBLE);
                departmentText.setText(department);
            }
            String position = friend.getPosition();
            if (TextUtils.isEmpty(position)) {
                positionLayout.setVisibility(View.GONE);
                positionDivider.setVisibility(View.GONE);
            } else {
                positionLayout.setVisibility(View.VISIBLE);
                positionDivider.setVisibility(View.VISIBLE);
                positionText.setText(position);
            }
            String email = friend.getEmail();
            if (TextUtils.isEmpty(email)) {
                mailLayout.setVisibility(View.GONE);
                mailDivider.setVisibility(View.GONE);
            } else {
                mailLayout.setVisibility(View.VISIBLE);
                mailDivider.setVisibility(View.VISIBLE);
                mailText.setText(email);
            }
            String telephone = friend.getTelephone();
            if (TextUtils.isEmpty(telephone)) {
                telLayout.setVisibility(View.GONE);
                telDivider.setVisibility(View.GONE);
            } else {
                telLayout.setVisibility(View.VISIBLE);
                telDivider.setVisibility(View.VISIBLE);
                phoneText.setText(telephone);
            }

            // This check runs after the telephone check and decides telLayout's visibility alone.
            // With an empty number and a status other than "1", the row becomes visible again
            // while telDivider stays hidden.
            if (TEL_STATUS_HIDDEN.equals(friend.getTelStatus())) {
                telLayout.setVisibility(View.GONE);
            } else {
                telLayout.setVisibility(View.VISIBLE);
            }

            // Same emptiness test as the mail row, so the button and the mail row are shown or
            // hidden together.
            if (!TextUtils.isEmpty(friend.getEmail())) {
                emailButton.setOnClickListener(this);
                emailButton.setVisibility(View.VISIBLE);
            } else {
                emailButton.setVisibility(View.GONE);
            }
            //把号码屏蔽起来
            if (telLayout.getVisibility() == View.VISIBLE && AppPreferences.isHidePhoneNumEnabled()) {
                // The row is hidden only when it would otherwise be visible and the app preference
                // asks for numbers to be hidden.
                telLayout.setVisibility(View.GONE);
                // Runs on the shared cached pool, unlike the plain thread that loadFriendInfo
                // starts.
                ThreadPools.getCachedPool().execute(new ContactInfoFragmentCheckTask(this));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null friend makes every click do nothing, including the department row.
        if (friend != null)
            switch (v.getId()) {
                case R.id.btn_sms:
                    //发短信
                    UserTrack.trackClick("msg");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + friend.getTelephone())));
                    break;
                case R.id.btn_phone:
                    //发电话

                    UserTrack.trackClick("tel");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + friend.getTelephone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case R.id.btn_email:
                    //发邮件

                    UserTrack.trackClick("email");
                    String[] address = {friend.getEmail()};
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, address);
                    startActivity(Intent.createChooser(intent, ResUtil.getString(R.string.xuyaopeizhidianziyoujianchengxu)));
                    break;
                case R.id.rl_department:
                    // An active state of "2" blocks the jump to the department tree; any other
                    // value, including null, allows it.
                    if (friend != null && "2".equals(friend.getActiveState())) {
                        break;
                    } else {
                        // 点击部门之后, 跳转到该部门列表
                        Intent intentTmp = new Intent();
                        intentTmp.setClass(getActivity(), ContactOrgViewTreeSiftActivity.class);
                        // The extra carries the friend's user code, not a department value, under
                        // the PARAM_SHOWDEPTCODE key.
                        intentTmp.putExtra("PARAM_SHOWDEPTCODE", this.friend.getUserCode());
                        getActivity().startActivity(intentTmp);
                    }
            }
    }

    /**
     * An empty or null name hides the company row and its divider, the same rule bindFriendData
     * uses.
     */
    void showCompany(String companyName) {
        if (TextUtils.isEmpty(companyName)) {
            companyLayout.setVisibility(View.GONE);
            companyDivider.setVisibility(View.GONE);
        } else {
            companyLayout.setVisibility(View.VISIBLE);
            companyDivider.setVisibility(View.VISIBLE);
            companyNameText.setText(companyName);
        }
    }

    /**
     * A null or empty array leaves the organization text unchanged, so any earlier value stays on
     * screen.
     */
    void showOrganization(String[] orgs) {
        if (orgs == null || orgs.length == 0) {
            return;
        }
        // Each entry is followed by a slash, so {"A","B"} becomes "A/B/" with a trailing slash.
        String organization = "";
        for (String org : orgs) {
            organization += org;
            organization += "/";
        }
        organizationText.setText(organization);
    }


}
