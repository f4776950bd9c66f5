/*
 * Drives the personal-center screen: it inflates the layout, wires click listeners that record a
 * UserTrack click and open a matching screen, and shows the user's name, profile completion,
 * level, points, rank and pending-task count. Points data lives in the integralInfo field;
 * refreshIntegralViews redraws from it, and applyIntegralResponse updates it from a server JSON
 * reply and saves it through RewardSummaryDao. Lifecycle order matters: onCreate starts a
 * background load and registers with EventBus, onCreateView builds the views, onActivityCreated
 * fills the manager grid, and onResume refreshes avatar, points and the upgrade badge. Card counts
 * arrive on an EventBus background thread and are posted to the handler before any view is
 * touched.
 */
package com.talnodex.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.user.absolete.ExperienceStartPage;
import com.talnodex.activity.InviteFriend;
import com.talnodex.activity.MyIntegralActivity;
import com.talnodex.activity.MyLevelActivity;
import com.talnodex.activity.MyRankActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.dao.CardDao;
import com.talnodex.entity.RewardSummary;
import com.talnodex.entity.RewardSummaryDao;
import com.talnodex.enums.RankLevel;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.fragment.ReportActivity;
import com.talnodex.net.RequestParams;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.order.PurchaseActivity;
import com.talnodex.plugin.PluginManager;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.userdefined.myachievement.AchievementActivity;
import com.talnodex.userdefined.setting.EntSettingActivity;
import com.talnodex.userdefined.upgrade.UpgradeService;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.AvatarHelper;
import com.talnodex.util.BuildFlavor;
import com.talnodex.waiqin.R;
import com.talnodex.widget.RoundedImageView;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.logic.WorkMenuManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NickName(value = "grzx")
public class PersonalCenterFragment extends BaseMainFragment implements View.OnClickListener {

    private RoundedImageView userLogoView;

    private TextView onlineBuyText, achievementText;

    private TextView personLevelHeadText, personNameText, personNameEditText;

    private TextView personLevelText;

    private TextView rankText;

    private TextView integralText;

    private TextView goBackText;

    private RelativeLayout personalLayout;

    private RelativeLayout integralTaskLayout;

    private RelativeLayout settingLayout;

    private RelativeLayout entSettingLayout;

    private ImageView updateNewIcon;

    private TableLayout managerTable;

    private TextView uncompleteTaskText;

    private RelativeLayout experienceStationLayout;

    private RelativeLayout inviteFriendLayout;

    private RelativeLayout userHelpLayout;

    private TextView userHelpText;

    private View entLineView;

    /**
     * Passed to WorkItemGrid.populateGrid together with managerTable, so the grid code and this
     * fragment share the same map of menu views keyed by string.
     */
    HashMap<String, View> managerMenuViews = new HashMap<String, View>();

    /**
     * Points summary shown on screen; while it is null, refreshIntegralViews leaves the level,
     * points, rank and task labels untouched, and applyIntegralResponse writes into it directly.
     */
    RewardSummary integralInfo;

    public int totalTaskCount = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself; initViews must run before any refresh method, since those dereference the
        // view fields it assigns.
        View rootView = inflater.inflate(R.layout.activity_personal_center,
                container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because managerTable is only assigned by initViews
        // during onCreateView, which the fragment lifecycle calls first.
        loadManagerMenu();
    }

    private void loadManagerMenu() {
        // The waiqin flavor shows the customer entries and every other flavor shows the main
        // entries, in the same table.
        WorkItemGrid.populateGrid(BuildFlavor.isWaiqinFlavor()
                        ? WorkMenuManager.getInstance().getCustomerEntries()
                        : WorkMenuManager.getInstance().getMainEntries(),
                managerTable, mActivity, managerMenuViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts before any view exists; PersonalCenterLoadRunnable only holds a reference to this
        // fragment and runs on the shared cached pool.
        loadInitialDataAsync();
        // Registration is paired with the unregister in onDestroy; without it
        // onEventBackgroundThread would never receive ImCard events.
        EventBus.getDefault().register(this);
    }

    private void loadInitialDataAsync() {
        ThreadPools.getCachedPool().execute(new PersonalCenterLoadRunnable(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-run on every resume so changes made in the screens opened from onClick, such as a new
        // avatar or edited profile, appear on return.
        AvatarHelper.showSelfAvatarAlt(mActivity, userLogoView);
        refreshIntegralViews();
        // The continuous-use record and the points-summary refresh are skipped when
        // ApiConfig.isRoleAllowed is false; the local redraw just above still runs.
        if (ApiConfig.isRoleAllowed()) {
            AnalyticsHelper.recordContinuousUse(mActivity);
            AnalyticsHelper.refreshIntegralSummary(mActivity);
        }
        updateUpgradeBadge();
    }

    private void initViews(View rootView) {

        //在线购买
        onlineBuyText = (TextView) rootView.findViewById(R.id.online_buy);
        onlineBuyText.setOnClickListener(this);

        // 用户头像(代表当前用户登录的用户)
        userLogoView = (RoundedImageView) rootView.findViewById(R.id.user_logo);
        userLogoView.setOnClickListener(this);
        // Long presses on the avatar go to a separate listener object, while a short press falls
        // into the shared onClick and opens UserEditActivity.
        userLogoView.setOnLongClickListener(new PersonalCenterLongClickListener(this));

        // 我的信息里面的等级
        personLevelText = (TextView) rootView.findViewById(R.id.person_level);
        personLevelText.setOnClickListener(this);

        // 我的信息里面的排名
        rankText = (TextView) rootView.findViewById(R.id.rank);
        rankText.setOnClickListener(this);

        // 我的信息里面的积分
        integralText = (TextView) rootView.findViewById(R.id.person_integral);
        integralText.setOnClickListener(this);
        // 我的信息行
        personalLayout = (RelativeLayout) rootView.findViewById(R.id.person_Layout);
        personalLayout.setOnClickListener(this);

        // 报表
        goBackText = (TextView) rootView.findViewById(R.id.go_back);
        goBackText.setOnClickListener(this);

        // The report entry is hidden for the waiqin flavor but keeps its click listener, which has
        // no effect while the view is GONE.
        if (BuildFlavor.isWaiqinFlavor()) {
            goBackText.setVisibility(View.GONE);
        }

        //我的成就
        achievementText = (TextView) rootView.findViewById(R.id.achievement);
        achievementText.setOnClickListener(this);

        //用户名
        personNameText = (TextView) rootView.findViewById(R.id.person_name);

        //用户头像里面级别
        personLevelHeadText = (TextView) rootView.findViewById(R.id.person_level_head);

        //编辑资料
        personNameEditText = (TextView) rootView.findViewById(R.id.person_name_edit);

        integralTaskLayout = (RelativeLayout) rootView.findViewById(R.id.integralTaskLayout);
        integralTaskLayout.setOnClickListener(this);

        settingLayout = (RelativeLayout) rootView.findViewById(R.id.settingLayout);
        settingLayout.setOnClickListener(this);

        updateNewIcon = (ImageView)rootView.findViewById(R.id.iv_update_new);
        // 企业设置
        entSettingLayout = (RelativeLayout) rootView.findViewById(R.id.entSettingLayout);
        entSettingLayout.setOnClickListener(this);

        entLineView = rootView.findViewById(R.id.v_ent_line);

        // 未完成任务数
        uncompleteTaskText = (TextView) rootView.findViewById(R.id.un_complete_task_text);

        // 体验站
        experienceStationLayout = (RelativeLayout) rootView.findViewById(R.id.experienceStationLayout);
        experienceStationLayout.setOnClickListener(this);

        // 邀请朋友
        inviteFriendLayout = (RelativeLayout) rootView.findViewById(R.id.invitefriendLayout);
        inviteFriendLayout.setOnClickListener(this);


        // 管理菜单表格
        managerTable = (TableLayout) rootView.findViewById(R.id.tblmain_manager);

        // Enterprise settings and its divider line are shown only for admins or owners; both are
        // toggled together so no stray divider is left behind.
        if (ApiConfig.isAdminOrOwner()) {
            entSettingLayout.setVisibility(View.VISIBLE);
            entLineView.setVisibility(View.VISIBLE);
        } else {
            entSettingLayout.setVisibility(View.GONE);
            entLineView.setVisibility(View.GONE);
        }

        // 用户指南
        userHelpLayout = (RelativeLayout) rootView.findViewById(R.id.rl_userhelp);
        userHelpText = (TextView) rootView.findViewById(R.id.tv_userhelp);
        userHelpLayout.setOnClickListener(this);

        TextView title_text = (TextView) rootView.findViewById(R.id.title_text);
        // The title text depends only on the build flavor and is set once when the views are
        // created.
        if (BuildFlavor.isWaiqinFlavor()) {
            title_text.setText(StringResources.getString(R.string.gongzuo));
        } else {
            title_text.setText(StringResources.getString(R.string.wode));
        }
    }


    /**
     * 设置升级标记
     */
    public void updateUpgradeBadge() {
        Logger.info("Test", "more init");
        // Only upgrade states 1 and 3 can show the badge. State 1 shows it only when the kernel
        // APK file already exists under UpgradeService.mApkDir, state 3 shows it unconditionally,
        // and any other state hides it.
        switch (UpgradeService.getUpgradeState(SOSApplication.getAppContext())) {
            case 1:
                String kernelApkPath = UpgradeService.mApkDir
                        + ApiConfig.kernelApkName;
                File kernelApkFile = new File(kernelApkPath);
                if (kernelApkFile.exists()) {
                    // 提示本地可升级
                    updateNewIcon.setVisibility(View.VISIBLE);
                } else {
                    updateNewIcon.setVisibility(View.GONE);
                }
                break;
            case 3:
                updateNewIcon.setVisibility(View.VISIBLE);
                break;
            default:
                updateNewIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 请求积分信息
     */
    final void requestEnterpriseInfo() {
        // Despite the method name, the request goes to the points-info URL with the enterprise
        // code and user id; the reply is handled by PersonalCenterRequestCallback, which holds
        // this fragment.
        final RequestParams params = new RequestParams();
        // 设置参数
        params.put("entCode",
                UserInfo.getUserInfo().getEntCode());
        params.put("uid",
                UserInfo.getUserInfo().getUid());
        SOSApplication.getAppDataHelper()
                .request(SOSApplication.getAppContext(),
                        ApiConfig.getIntegralInfoUrl(), params,
                        new PersonalCenterRequestCallback(this));
    }

    private void refreshIntegralViews() {
        // The default is the string "false", so a missing preference counts the same as an upgrade
        // that still has to be done.
        String notRequiredUpgradeVersion = AppPreferences.getDefaultPrefString(UpgradeService.NOT_REQUIRED_UPGRADE_VERSION, "false");

        // An enterprise status of "-2" selects the shiyongqiye help label and any other status the
        // zhengshiqiye one; onClick uses the same test to pick the help page.
        if ("-2".equals(UserInfo.getUserInfo().getEntStatus())) {
            userHelpText.setText(StringResources.getString(R.string.shiyongqiye));
        } else {
            userHelpText.setText(StringResources.getString(R.string.zhengshiqiye));
        }

        // 今日任务数
        int todayTaskCount = 0;
        // 是否需要升级
        if (!"true".equals(notRequiredUpgradeVersion)) {
            todayTaskCount += 1;
        }
        if (null != integralInfo) {
            personLevelHeadText.setText("LV" + integralInfo.getLevel());
            // Pending count = upgrade task + (5 - completed tasks). For example, with the
            // preference not "true" and getCompletedTaskSum() returning 3, the label shows 1 + (5
            // - 3) = 3.
            uncompleteTaskText.setText(StringResources.getString(R.string.haiyou) + String.valueOf(todayTaskCount + (5 - integralInfo.getCompletedTaskSum()))
                    + StringResources.getString(R.string.gerenwuweiwancheng));
            personLevelText.setText(StringResources.getString(R.string.dengji) + integralInfo.getLevel());
            integralText.setText(StringResources.getString(R.string.jifen) + integralInfo.getIntegralCount());
            // The rank text is derived locally from the level through RankLevel rather than taken
            // from the server reply.
            rankText.setText(RankLevel.fromLevel(integralInfo.getLevel()).getRank());
        }
        refreshUserName();
        refreshProfileProgress();
    }

    private void refreshUserName() {
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null) {
            personNameText.setText(userInfo.getName());
        }
    }

    private void refreshProfileProgress() {
        String profileText = buildProfileProgressText();
        // The label is kept as it is when the built text is empty.
        if (!TextUtils.isEmpty(profileText)) {
            personNameEditText.setText(profileText);
        }
    }

    private String buildProfileProgressText() {
        UserInfo userInfo = UserInfo.getUserInfo();
        String profileText;
        if (userInfo != null) {
            // 7项资料，有一项缺少则完成度也会降低
            final double TOTAL_SUM = 7.0;
            double itemSum = 0.0;
            if (!TextUtils.isEmpty(userInfo.getUserImageUrl())) {
                ++itemSum;
            }
            if (!TextUtils.isEmpty(userInfo.getName())) {
                ++itemSum;
            }
            if (!TextUtils.isEmpty(userInfo.getTelPhone())) {
                ++itemSum;
            }
            if (!TextUtils.isEmpty(userInfo.getEmail())) {
                ++itemSum;
            }
            if (!TextUtils.isEmpty(userInfo.getOrgCode())) {
                ++itemSum;
            }
            if (!TextUtils.isEmpty(userInfo.getTitle())) {
                ++itemSum;
            }
            if (!TextUtils.isEmpty(userInfo.getAddress())) {
                ++itemSum;
            }

            // When all seven fields are filled, or no user is available, the label switches to the
            // bianjiziliao text instead of a percentage.
            if (itemSum == TOTAL_SUM) {
                profileText = StringResources.getString(R.string.bianjiziliao);
            } else {
                profileText = StringResources.getString(R.string.wanshanziliao) + (int) (itemSum / TOTAL_SUM * 100) + "%";
            }
        } else {
            profileText = StringResources.getString(R.string.bianjiziliao);
        }
        return profileText;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // This message carries the raw server reply as a String in msg.obj; it is parsed into
            // integralInfo before the views are redrawn from it.
            case 417793:
                applyIntegralResponse((String) msg.obj);
                refreshIntegralViews();
                break;
            case 417794:
                showToastMessage(getResources()
                        .getString(R.string.log_in_time_out));
                break;
            case 417795:
                showToastMessage(getResources()
                        .getString(R.string.log_in_net_error));
                break;
            case 417796:
                showToastMessage(getResources().getString(
                        R.string.log_in_no_net));
                break;
            // A redraw from the current integralInfo only, with no parsing.
            case 1000:
                refreshIntegralViews();
                break;
            default:
                break;
        }
    }

    // 初始化积分信息
    private void applyIntegralResponse(String result) {
        Logger.info("PersonalCenterFragment", result);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // A missing "result" key becomes an empty status, so the data block is ignored unless
            // the status is exactly "0" and "data" is present.
            String status = jsonObject.has("result") ? jsonObject.get("result").toString() : "";
            if ("0".equals(status) && jsonObject.has("data")) {
                // "data" is re-parsed from its string form, which works whether the server sends
                // it as a nested object or as a JSON-encoded string.
                jsonObject = new JSONObject(jsonObject.get("data").toString());
                // Each field is optional and updated on its own, so a partial reply keeps the
                // previous values for the keys it lacks.
                if (jsonObject.has("integral")) {
                    int integralCount = jsonObject.getInt("integral");
                    integralInfo.setIntegralCount(integralCount);
                }
                if (jsonObject.has("integralLevel")) {
                    integralInfo.setLevel(jsonObject.getInt("integralLevel"));

                    // 下一级需要积分 = 累计到下一级需要的总积分 - 现有的积分
                    int nextLevelNeedIntegralCount
                            = RankLevel.totalExp(integralInfo.getLevel() + 1)
                            - integralInfo.getIntegralCount();
                    integralInfo.setNextLevelNeedIntegralCount(
                            nextLevelNeedIntegralCount < 0 ? 0 : nextLevelNeedIntegralCount);
                }
                if (jsonObject.has("conDay")) {
                    integralInfo.setContinuousUse(jsonObject.getInt("conDay"));
                }
                if (jsonObject.has("useDay")) {
                    integralInfo.setAccumulativeUse(jsonObject.getInt("useDay"));
                }
                if (jsonObject.has("overTaskNum")) {
                    integralInfo.setCompletedTaskSum(jsonObject.getInt("overTaskNum"));
                }
                if (jsonObject.has("rankNum")) {
                    // The rank number is kept as a string in the remark field.
                    integralInfo.setRemark(jsonObject.getInt("rankNum") + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 保存在本地
        RewardSummaryDao rewardSummaryDao = new RewardSummaryDao(mActivity);
        // The save runs on every path, including a non-zero status or a JSON error, so in those
        // cases the existing integralInfo is written back unchanged.
        rewardSummaryDao.saveRewardSummary(integralInfo);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every entry first records a short tracking code with UserTrack and then starts its
        // screen; the user-info row and the avatar share one branch and open UserEditActivity.
        switch (v.getId()) {
            case R.id.person_level:
                UserTrack.trackClick("dj");
                intent = new Intent(mActivity, MyLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.rank:
                UserTrack.trackClick("jx");
                intent = new Intent(mActivity, MyRankActivity.class);
                startActivity(intent);
                break;
            case R.id.person_integral:
                UserTrack.trackClick("jf");
                intent = new Intent(mActivity, MyIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.go_back:
                UserTrack.trackClick("bblb");
                intent = new Intent(mActivity, ReportActivity.class);
                startActivity(intent);
                break;
            case R.id.person_info:
                UserTrack.trackClick("bjzl");
                intent = new Intent(mActivity, UserEditActivity.class);
                startActivity(intent);
                break;
            case R.id.integralTaskLayout:
                UserTrack.trackClick("jfrw");
                intent = new Intent(mActivity, TodayTaskRewardActivity.class);
                startActivity(intent);
                break;
            case R.id.achievement:
                UserTrack.trackClick("wdcj");
                intent = new Intent(mActivity, AchievementActivity.class);
                startActivity(intent);
                break;
            case R.id.entSettingLayout://企业设置
                UserTrack.trackClick("qysz");
                intent = new Intent(mActivity, EntSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.settingLayout:
                UserTrack.trackClick("grsz");
                intent = new Intent(mActivity, PersonalSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.person_Layout:
            case R.id.user_logo:
                UserTrack.trackClick("bjzl");
                intent = new Intent(mActivity, UserEditActivity.class);
                startActivity(intent);
                break;
            case R.id.online_buy:
                UserTrack.trackClick("zxgm");
                intent = new Intent(mActivity, PurchaseActivity.class);
                startActivity(intent);
                break;
            case R.id.experienceStationLayout:
                UserTrack.trackClick("hqtyz");
                intent = new Intent(mActivity, ExperienceStartPage.class);
                startActivity(intent);
                break;
            case R.id.invitefriendLayout:
                UserTrack.trackClick("yqpyty");
                intent = new Intent(mActivity, InviteFriend.class);
                startActivity(intent);
                break;

            case R.id.rl_userhelp:
                String url;
                // The help page depends on the enterprise status, using the same "-2" test as
                // refreshIntegralViews. The enterprise name and an app type of "0" for the waiqin
                // flavor or "1" otherwise are appended as query parameters before the page opens
                // through PluginManager.
                if ("-2".equals(UserInfo.getUserInfo().getEntStatus()))
                    url = "https://docs.example/h5mobile/app/note.html?version=0";    //试用企业
                else
                    url = "https://docs.example/h5mobile/app/note.html?version=1";    //正式企业
                String appType = BuildFlavor.isWaiqinFlavor() ? "0" : "1";
                url = url + "&entname=" + UserInfo.getUserInfo().getEntName() + "&apptype=" + appType;
                PluginManager.openUrl(mActivity, url);
        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new ImCard events. Clearing the handler then drops pending
        // messages and posted tips runnables so none of them reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, PersonalCenterEventRunnable is run on the cached
        // pool, off the UI thread.
        ThreadPools.getCachedPool().execute(new PersonalCenterEventRunnable(this));
    }

    /**
     * Uses greenrobot EventBus's background-thread delivery, so the three card counts are queried
     * off the UI thread and only their results are handed to the handler.
     */
    public void onEventBackgroundThread(ImCard event) {
        postCardCounts(
                CardManager.countCards(new int[]{5}, CardDao.Properties.work),
                CardManager.countCards(new int[]{6}, CardDao.Properties.work),
                CardManager.countCards(new int[]{13}, CardDao.Properties.sec));
    }

    private void postCardCounts(long business, final long assistant, final long broadcast) {
        // Posting through the handler moves the view update onto the handler's thread, which must
        // be the one that owns the views.
        handler.post(new PersonalCenterTipsRunnable(this, business, assistant, broadcast));
    }

    /**
     * Counts above 99 are capped for display: 150 is shown as "99+". A count of zero or below
     * hides the badge.
     */
    static void setBadgeCount(final int count, final TextView badgeView) {
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(count));
            if (count > 99) {
                badgeView.setText("99+");
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }


}
