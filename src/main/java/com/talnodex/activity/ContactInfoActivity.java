/*
 * Shows one contact's detail screen: a header built from the contact record, four paged tabs, and
 * actions to message, schedule, follow, reinvite or delete. The contact comes from a parcel in the
 * launching intent when BIZ_TYPE is 1. Otherwise it comes from EntMemberManager by idType and
 * contactId, with an OTHER_COMPANY_FRIEND parcel as fallback. getFriend resolves it again on every
 * use instead of caching it, so stored edits show up on the next read. loadFriendDetail posts
 * either a detail query or a removal. handleMessage then reads isDeleting to either save and
 * refresh, or remove and finish. Callback classes in the same package reach private methods
 * through the static access helpers.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.data.UserInfo;
import com.talnodex.duang.DuangSendActivity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.fragment.ContactInfoCustomerFragment;
import com.talnodex.fragment.RelatedWorkFragment;
import com.talnodex.im.model.action.FriendOperation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.jsbridge.entity.PluginContact;
import com.talnodex.report.module.location.EmpTrajDetailActivity;
import com.talnodex.adapter.FragmentListPagerAdapter;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.visit.fragment.ScheduleListFragment;
import com.talnodex.waiqin.R;
import com.talnodex.widget.IndexChangeListener;
import com.talnodex.widget.IndexViewPager;
import com.talnodex.widget.ItemsInfoDialog;
import com.talnodex.widget.RoundedImageView;
import com.talnodex.widget.popMenu.AddSchedulePopWindow;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情
 *
 */
@NickName("lxrzl")
public class ContactInfoActivity extends BaseActivity implements
		OnClickListener, IndexChangeListener {
	/**
	 * Created on the first phone-button tap in the non-Waiqin flavor and reused after that.
	 */
	private AddSchedulePopWindow popMenu;
	private TextView backText;
	ImageView headBgImage;
	private RoundedImageView headImage;
	private TextView nameText;
	private TextView positionText;
	TextView locationText;
	private TextView levelText;
	private TextView messageButton;
	private TextView phoneButton;
	private TextView topText, bidaText;
	/**
	 * Read from the im_contact_id extra in initView and replaced by "" when absent, so later
	 * lookups never receive null.
	 */
	private String contactId;
	private int defaultHeadImage;
	private Button reinviteButton;

	/**
	 * 0 for normal launches and 1 when started through startFromPlugin; getFriend uses it to
	 * decide where to read the contact.
	 */
	private int bizType;
	private TextView notActiveText;
	private TextView rightText;
	/**
	 * Holds four fragments in the order info, schedule, customer, related work; the indices in
	 * selectTab and onClick follow this order.
	 */
	private IndexViewPager viewPager;

	private TextView customerTab;
	private TextView relatedWorkTab;
	private TextView planTab;
	private LinearLayout phoneLayout;
	private TextView infoTab;

	private View menuLayout;

	/**
	 * Kept so that a finished visit creation (request 10005, result 1005) can reload it.
	 */
	private ScheduleListFragment scheduleFragment;

	/**
	 * Filled in initView; index 0 must hold the ContactInfoFragment, because refreshFirstFragment
	 * casts it.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Tells EntMemberManager how to read contactId; becomes LOGIN_ID when the intent has no
	 * contact_id_type.
	 */
	private EntMemberSelectType idType;

	/**
	 * Created once by showTipDialog and reused for later tips.
	 */
	Dialog dialog;

	// 供同包的回调类调用
	static void accessSelectTab(ContactInfoActivity activity, int index) {
		activity.selectTab(index);
	}

	/**
	 * isDelete true sends the removal request and false sends a detail refresh; see
	 * loadFriendDetail.
	 */
	static void accessLoadFriendDetail(ContactInfoActivity activity, boolean isDelete) {
		activity.loadFriendDetail(isDelete);
	}

	/**
	 * Passes only the id, so idType falls back to LOGIN_ID and the contact is looked up locally.
	 */
	public static void startWithContactId(Activity activity, String contactId) {
		Intent intent = new Intent(activity, ContactInfoActivity.class);
		intent.putExtra("im_contact_id", contactId);
		activity.startActivity(intent);
	}

	/**
	 * Copies six fields of the plugin contact into an IMFriend parcel. bizType 1 makes getFriend
	 * read that parcel instead of the local store, and the result goes back to the fragment under
	 * requestCode.
	 */
	public static void startFromPlugin(Fragment fragment,
			PluginContact friend, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(),
				ContactInfoActivity.class);
		intent.putExtra("BIZ_TYPE", 1);
		IMFriend biz_friend = new IMFriend();
		biz_friend.setOrgCode(friend.getOrgCode());
		biz_friend.setName(friend.getName());
		biz_friend.setDepartment(friend.getDepartment());
		biz_friend.setTelephone(friend.getTelephone());
		biz_friend.setPosition(friend.getPosition());
		biz_friend.setEmail(friend.getEmail());
		intent.putExtra("BIZ_FRIEND", biz_friend);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	public int getLayout() {
		return R.layout.contact_detail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both values are read before super.onCreate, so they are already set for any setup that
		// super.onCreate triggers.
		bizType = getIntent().getIntExtra("BIZ_TYPE", 0);
		idType = (EntMemberSelectType) getIntent().getSerializableExtra("contact_id_type");
		if (idType == null) {
			idType = EntMemberSelectType.LOGIN_ID;
		}
		super.onCreate(savedInstanceState);
		createIng();
	}

	@Override
	public void initData() {
		// Only contacts resolved by id fetch details from the server; plugin contacts are shown
		// from the parcel alone.
		if (bizType == 0) {
			loadFriendDetail(false);
		}
		// Starts hidden; loadFriend then chooses its state from the managed-range check.
		rightText.setVisibility(View.INVISIBLE);
		menuLayout.setVisibility(View.GONE);
		loadFriend();
		infoTab.setSelected(true);
	}

	/**
	 * Does nothing when no contact resolves; otherwise it switches the layout by whether the
	 * contact's user code is in the current user's managed range.
	 */
	private void loadFriend() {
		IMFriend friend = getFriend();
		if (friend == null) {
			return;
		}
		boolean isOrgManager = isValidUserCode(friend);
		updateViewState(isOrgManager);
	}

	/**
	 * Example: bizType 0, the id is missing from the local store, and the intent carries
	 * OTHER_COMPANY_FRIEND. The parcel is returned with active state "2", which refreshView treats
	 * as inactive but without showing the not-active label.
	 */
	private IMFriend getFriend() {
		IMFriend friend;
		if (bizType == 1) {
			friend = getIntent().getParcelableExtra("BIZ_FRIEND");
		} else {
			friend = EntMemberManager.getInstance().getFriend(idType, contactId);

			// 本地不存在,可能是其它企业
			if (friend == null) {
				friend = getIntent().getParcelableExtra("OTHER_COMPANY_FRIEND");
				if (friend != null) {
					// 非本企业成员
					friend.setActiveState("2");
				}
			}
		}
		return friend;
	}

	/**
	 * Returns the managed-range result. It is false for a null contact, for an empty user code,
	 * and when PopMenuUtils.isOrgVisible throws.
	 */
	private boolean isValidUserCode(IMFriend friend) {
		if (null == friend) {
			return false;
		}
		String userCode = friend.getUserCode();
		if (TextUtils.isEmpty(userCode)) {
			return false;
		}
		boolean isOrgManager = false;
		try {
			// 判断是否是管理范围人员
			isOrgManager = PopMenuUtils.isOrgVisible(userCode);
		} catch (Exception e) {
		}
		return isOrgManager;
	}

	/**
	 * Calls getFriend again, so callers must already have a resolved contact. Managed contacts get
	 * the more button (unless it is the user's own profile), visible swipable tabs and a
	 * background load. Unmanaged contacts get the more button only for active state "0" with an
	 * admin or owner, tabs only on the user's own profile, and the location hidden.
	 */
	void updateViewState(boolean isOrgManager) {
		IMFriend friend = getFriend();
		if (isOrgManager) {
			// 管理范围人员,不是自己时显示更多操作
			if (UserInfo.getUserInfo().getUid().equals(friend.getUid())) {
				rightText.setVisibility(View.GONE);
			} else {
				rightText.setVisibility(View.VISIBLE);
			}
			menuLayout.setVisibility(View.VISIBLE);
			viewPager.setScanScroll(true);
			// Runs on the cached thread pool and is handed this activity and the contact.
			ThreadPools.getCachedPool().execute(new ContactInfoLoadFriendTask(this, friend));
		} else {
			// 非管理人员
			if ("0".equals(getFriend().getActiveState())
					&& ApiConfig.isAdminOrOwner()) {
				rightText.setVisibility(View.VISIBLE);
			} else {
				rightText.setVisibility(View.GONE);
			}
			// 是自己
			if (UserInfo.getUserInfo().getUid().equals(friend.getUid())) {
				menuLayout.setVisibility(View.VISIBLE);
				viewPager.setScanScroll(true);
			} else {
				menuLayout.setVisibility(View.GONE);
				viewPager.setScanScroll(false);
			}
			locationText.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		headBgImage = (ImageView) findViewById(R.id.iv_head_bg);
		ImageView gradationBg = (ImageView) findViewById(R.id.iv_gradation_bg);
		gradationBg.setVisibility(View.VISIBLE);
		

		phoneLayout = (LinearLayout) findViewById(R.id.message_phone_layout);
		notActiveText = (TextView) findViewById(R.id.tv_not_active);
		
		backText = (TextView) findViewById(R.id.top_left_text);
		backText.setText(StringResources.getString(R.string.fanhui));
		rightText = (TextView) findViewById(R.id.top_right_text);
		rightText.setOnClickListener(this);
		headImage = (RoundedImageView) findViewById(R.id.head_img);
		nameText = (TextView) findViewById(R.id.contact_name);
		levelText = (TextView) findViewById(R.id.tv_head_level);
		messageButton = (TextView) findViewById(R.id.iv_message);
		phoneButton = (TextView) findViewById(R.id.iv_phone);
		if (BuildFlavor.isWaiqinFlavor()) {
			phoneButton.setText(StringResources.getString(R.string.xinjianbaifang));
		} else {
			phoneButton.setText(StringResources.getString(R.string.anpaigongzuo));
		}
		locationText = (TextView) findViewById(R.id.tv_location);
		topText = (TextView) findViewById(R.id.tv_top);
		topText.setOnClickListener(this);
		bidaText = (TextView) findViewById(R.id.tv_bida);
		bidaText.setOnClickListener(this);
		positionText = (TextView) findViewById(R.id.contact_position);
		// Read here and not in onCreate; it must come before the fragment loop and the getFriend
		// calls below.
		contactId = getIntent().getStringExtra("im_contact_id");
		if (contactId == null) {
			contactId = "";
		}
		defaultHeadImage = ImTools.getChatHeadIcon(contactId);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		viewPager = (IndexViewPager) findViewById(R.id.viewpager);
		menuLayout = findViewById(R.id.ll_menu);
		infoTab = (TextView) findViewById(R.id.tv_info);
		planTab = (TextView) findViewById(R.id.tv_plan);
		customerTab = (TextView) findViewById(R.id.tv_customer);
		relatedWorkTab = (TextView) findViewById(R.id.tv_related_work);

		reinviteButton = (Button) findViewById(R.id.btn_reinvite);
		
		// This is a local lookup only, so plugin or other-company contacts get null here. Tabs 1
		// and 2 then receive an empty user code, while tabs 0 and 3 use getFriend.
		IMFriend friend = EntMemberManager.getInstance().getFriend(idType, contactId);
		
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				ContactInfoFragment contactInfoFragment = ContactInfoFragment
						.newInstance(getFriend());
				fragments.add(contactInfoFragment);
			} else if (i == 1) {
				scheduleFragment = ScheduleListFragment.newInstanceForExecutor();
				String userCode = "";
				if (friend != null) {
					userCode = friend.getUserCode();
				}
				scheduleFragment.setCode(userCode);
				fragments.add(scheduleFragment);
			} else if (i == 2) {
				String userCode = "";
				if (friend != null) {
					userCode = friend.getUserCode();
				}
				ContactInfoCustomerFragment fragment = ContactInfoCustomerFragment
						.newInstance(userCode);
				fragments.add(fragment);
			} else if (i == 3) {
				RelatedWorkFragment relatedWorkFragment = RelatedWorkFragment
						.newInstance(getFriend());
				fragments.add(relatedWorkFragment);
			}
		}
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
				fragmentManager, fragments);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// With a limit of 2, viewing page 1 or 2 keeps all four pages alive.
		viewPager.setOffscreenPageLimit(2);
		// Swiping starts enabled; updateViewState may switch it off later.
		viewPager.setScanScroll(true);
		backText.setOnClickListener(this);
		headImage.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		planTab.setOnClickListener(this);
		customerTab.setOnClickListener(this);
		reinviteButton.setOnClickListener(this);
		relatedWorkTab.setOnClickListener(this);
		locationText.setOnClickListener(this);
	}

	/**
	 * A separate class holding this activity; it syncs the tab headers through accessSelectTab.
	 */
	private OnPageChangeListener pageChangeListener = new ContactInfoPageChangeListener(
			this);

	/**
	 * Clears all four tabs first so that only one stays selected; an index outside 0–3 leaves none
	 * selected.
	 */
	private void selectTab(int index) {
		infoTab.setSelected(false);
		planTab.setSelected(false);
		customerTab.setSelected(false);
		relatedWorkTab.setSelected(false);
		switch (index) {
		case 0:
			infoTab.setSelected(true);
			break;
		case 1:
			planTab.setSelected(true);
			break;
		case 2:
			customerTab.setSelected(true);
			break;
		case 3:
			relatedWorkTab.setSelected(true);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so changes made in activities opened from here appear on return.
		refreshView();
	}

	private void refreshView() {
		IMFriend friend = getFriend();
		if (friend == null) {
			return;
		}
		nameText.setText(friend.getName());
		String department = friend.getDepartment();
		String position = friend.getPosition();
		// Example: department "Sales" with position "Lead" shows "Sales|Lead"; an empty position
		// shows only "Sales".
		if (TextUtils.isEmpty(position)) {
			positionText.setText(department);
		} else {
			positionText.setText(department + "|" + position);
		}
		// A null rank gives LV1, "0" gives LV1, and "3" gives LV3.
		levelText.setText(friend.getRank() == null ? "LV1" : "LV"
				+ ("0".equals(friend.getRank()) ? "1" : friend.getRank()));

		// Only sets the selection and never clears it here; the tv_top click clears it.
		if ("1".equals(friend.getConcernState())) {
			topText.setSelected(true);
		}

		// Hidden when there is no telephone, and never shown again in this method.
		if (TextUtils.isEmpty(friend.getTelephone())) {
			phoneButton.setVisibility(View.GONE);
		}

		if ("1".equals(friend.getMsgStatus())) {
			bidaText.setVisibility(View.GONE);
		} else {
			bidaText.setVisibility(View.VISIBLE);
		}
		SOSApplication.getGlobalImageLoader().displayImage(
				ApiConfig.resolveUrl(friend.getHeadUrl()), headImage,
				ImageOptions.withDefaultImage(ImTools.getChatHeadIcon(friend.getLoginId())),
				new ContactInfoImageLoadingListener(this));
		
		
		// "1" hides the label and shows the follow button and action row. "2" hides all three. Any
		// other state shows the label and hides the other two.
		if (!friend.getActiveState().equals("1")) {
			notActiveText.setVisibility(View.VISIBLE);
			topText.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			if (friend.getActiveState().equals("2")) {
				notActiveText.setVisibility(View.GONE);
			}
		} else {
			notActiveText.setVisibility(View.GONE);
			topText.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.VISIBLE);
		}
		
		
		// On the user's own profile the actions are hidden, whatever the state above set.
		if (UserInfo.getUserInfo().getImLoginId()
				.equals(friend.getLoginId())) {
			phoneLayout.setVisibility(View.GONE);
			notActiveText.setVisibility(View.GONE);
			rightText.setVisibility(View.INVISIBLE);
		}
		// Plugin contacts show only the reinvite button. updateViewState(false) runs after the
		// INVISIBLE line, so its choice for rightText is the one that stays.
		if (this.bizType == 1) {
			notActiveText.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			topText.setVisibility(View.GONE);
			reinviteButton.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.INVISIBLE);
			updateViewState(false);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the analytics agent before any handling.
		VdsAgent.onClick(this, v);
		final IMFriend friend = getFriend();
		// With no resolved contact every click is ignored, including back.
		if (friend == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.top_left_text:
			this.finish();
			UserTrack.trackClick("fh");
			break;
		case R.id.top_right_text:
			more();
			break;
		// Each tab click marks its header and jumps to the matching page without animation.
		case R.id.tv_customer:
			UserTrack.trackClick("gjkh");
			selectTab(2);
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.tv_info:
			UserTrack.trackClick("jbxx");
			selectTab(0);
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tv_plan:
			UserTrack.trackClick("gzdt");
			selectTab(1);
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.tv_related_work:
			UserTrack.trackClick("xggz");
			selectTab(3);
			viewPager.setCurrentItem(3, false);
			break;
		// Opens the chat by the contact's uid, using the name currently shown as the nick.
		case R.id.iv_message:
			IMFriend friend1 = getFriend();
			Intent intent2 = new Intent(ContactInfoActivity.this,
					ChatActivity.class);
			intent2.putExtra("userId", friend1.getUid());
			intent2.putExtra("nick", nameText.getText().toString());

			startActivity(intent2);
			UserTrack.trackClick("fxx");
			break;
		// Sends the contact's user code, or an empty list when the contact is not in the local
		// store.
		case R.id.tv_bida: {
			ArrayList<String> codes = new ArrayList<String>();
			IMFriend friend2 = EntMemberManager.getInstance().getFriend(idType, contactId);
			if (friend2 != null)
			{
				codes.add(friend2.getUserCode());
			}
			DuangSendActivity.startWithCodes(this, codes);
		}
			break;
		case R.id.iv_phone:
			// The Waiqin flavor opens AddVisitActivity with this contact as executor, and
			// onActivityResult handles its 10005 result. Other flavors show the add-schedule popup
			// at the bottom center of phoneButton.
			if (BuildFlavor.isWaiqinFlavor()) {
				Intent intent = new Intent();
				intent.setClass(this, AddVisitActivity.class);
				intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
				intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
				intent.putExtra("execs", getExecutors());
				startActivityForResult(intent, 10005);
			} else {
				if (popMenu == null) {
					popMenu = new AddSchedulePopWindow(
							ContactInfoActivity.this, false);
				}
				// Cleared on each show because the popup instance is reused.
				popMenu.setDesc((String) null);
				popMenu.setExecs(getExecutors());
				popMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				VdsAgent.showAtLocation(popMenu, phoneButton,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.tv_location:
			EmpTrajDetailActivity.start(ContactInfoActivity.this, friend.getUserCode());
			break;
		// A RESULT_OK with data for request 101 is passed to this activity's caller in
		// onActivityResult, which then finishes.
		case R.id.btn_reinvite:
			ContactReinviteActivity.startReinvite(this,friend,101);
			break;
		case R.id.head_img:
			String headurl = friend.getHeadUrl();
			Intent intent = new Intent(ContactInfoActivity.this,
					ImageActivity.class);
			intent.putExtra("img_url", headurl);
			intent.putExtra("default_img", defaultHeadImage);
			startActivity(intent);
			break;
		// Flips the follow state locally with a toast or tip dialog, stores it, syncs it through
		// setMemberConcern, and posts a FriendOperation on EventBus: action 1 for follow and 2 for
		// unfollow.
		case R.id.tv_top:
			FriendOperation friendOp = new FriendOperation();
			if ("1".equals(friend.getConcernState())) {
				ToastUtil.showLongToast(this, StringResources.getString(R.string.yiquxiaoguanzhu));
				friend.setConcernState("0");
				topText.setSelected(false);
				friendOp.setAction(2);
			} else {
				showTipDialog(StringResources.getString(R.string.tebieguanzhu), StringResources.getString(R.string.tebieguanzhudetongshi_kezai),
						R.drawable.customer_popup_focus);
				friend.setConcernState("1");
				topText.setSelected(true);
				friendOp.setAction(1);
			}
			EntMemberManager.getInstance().updateFriend(friend);
			EntMemberManager.getInstance().setMemberConcern(this, friend);
			de.greenrobot.event.EventBus.getDefault().post(friendOp);

			break;
		}
	}

	/**
	 * Always returns exactly one item; when the contact is not in the local store, its name and
	 * code stay unset.
	 */
	public ArrayList<PopMenuItem> getExecutors() {
		ArrayList<PopMenuItem> ret = new ArrayList<PopMenuItem>();
		PopMenuItem item = new PopMenuItem();
		IMFriend friend = EntMemberManager.getInstance().getFriend(idType, contactId);
		if (friend != null)
		{
			item.setName(friend.getName());
			item.setCode(friend.getUserCode());
		}
		ret.add(item);
		return ret;
	}

	/**
	 * Set by every loadFriendDetail call and read in handleMessage to choose the reply branch; the
	 * latest call decides.
	 */
	private boolean isDeleting = false;
	/**
	 * The uid removed from the local store after a delete; stays "" if no contact resolved.
	 */
	private String deleteUid = "";

	/**
	 * A detail request needs a contact, but a delete may go out with an empty uid and phone.
	 */
	private void loadFriendDetail(boolean isDelete) {
		isDeleting = isDelete;
		IMFriend friend = getFriend();
		if (!isDelete && friend == null) {
			return;
		}
		RequestParams params;
		String url;
		if (!isDelete) {
			// The detail path is only reached with a resolved friend; the delete path guards it
			// itself.
			params = RequestBuilder.create().put("queryUid", friend.getUid())
					.buildUserStr();
			url = ApiConfig.getUserInfoUrl();
		} else {
			url = ApiConfig.removeUserUrl();
			String userPhone = "";
			String uid = "";
			if (null != friend) {
				userPhone = friend.getTelephone();
				uid = friend.getUid();
				deleteUid = uid;
			}
			params = RequestBuilder.create().put("uid", uid)
					.put("telPhone", userPhone).buildUserStr();
		}
		// A request that is still running is cancelled before the new one is posted.
		if (null != loader && !loader.isFinished()) {
			loader.cancel(true);
		}
		loader = SOSApplication.getAppDataHelper().postAsync(this, url,
				params, new ContactInfoHttpCallback(this));
	}

	private RequestTask loader;

	@Override
	public void handleMessage(Message msg) {
		// 隐藏正在加载的Dialog
		DialogManager.getInstance(this).dismissProgressDialog();
		// Only what 417793 is handled here; any other message just dismisses the progress dialog
		// above.
		switch (msg.what) {
		case 417793: {
			try {
				JsonObjectWrapper wrapper = new JsonObjectWrapper(
						(String) msg.obj);
				// Acts only when result equals "0"; other results leave the screen unchanged, and
				// parse errors are logged below. A detail reply saves the data and refreshes the
				// header and info tab. A delete reply shows a toast, removes deleteUid, posts
				// FriendOperation(3) and closes.
				if (wrapper.getString("result").equals("0")) {
					if (!isDeleting) {
						JsonObjectWrapper data = wrapper.getJsonObject("data");
						EntMemberManager.getInstance().saveParsedFriend(data, false);
						refreshView();
						refreshFirstFragment();
					} else {
						ToastUtil.showToastOnUiThread(this, StringResources.getString(R.string.shanchuchenggong));
						EntMemberManager.getInstance().removeFriend(deleteUid, true);
						de.greenrobot.event.EventBus.getDefault().post(
								new FriendOperation(3));
						finish();
					}

				}

			} catch (Exception e) {
				Logger.error("ContactInfoActivity", Log.getStackTraceString(e));
			}
		}
			break;
		}
	}

	/**
	 * 刷新联系人信息
	 */
	private void refreshFirstFragment() {
		// The cast relies on fragments[0] being a ContactInfoFragment; any exception is logged,
		// not thrown.
		try {
			ContactInfoFragment fragment = (ContactInfoFragment) fragments
					.get(0);
			fragment.refresh();
		} catch (Exception e) {
			Logger.error("ContactInfoActivity", Log.getStackTraceString(e));
		}
	}

	/**
	 * Item order matters: onIndexChanged maps 0 to edit and 1 to delete, and index 2 triggers
	 * nothing there.
	 */
	protected void more() {
		ArrayList<String> items = new ArrayList<String>();
		items.add(StringResources.getString(R.string.bianji));
		items.add(StringResources.getString(R.string.shanchu));
		items.add(StringResources.getString(R.string.quxiao));
		ItemsInfoDialog dialog = ItemsInfoDialog.newInstance(items);
		dialog.setOnItemClickListener(this);
		FragmentManager fm = getSupportFragmentManager();
		VdsAgent.showDialogFragment(dialog,fm, "more");
	}

	@Override
	public void onIndexChanged(int which) {
		// Edit opens the staff info page in the plugin for the user code of the locally stored
		// contact.
		if (which == 0) {
			IMFriend friend = EntMemberManager.getInstance().getFriend(idType, contactId);
			PluginManager.openUrl(ContactInfoActivity.this,
					ApiConfig.getStaffInfoUrl(friend.getUserCode()));
		} else if (which == 1) {
			showDeleteConfirm();
		}
	}

	/**
	 * The cancel and delete buttons are each handled by their own callback class, which receives
	 * this activity.
	 */
	private void showDeleteConfirm() {
		DialogManager
				.getInstance(ContactInfoActivity.this)
				.showAlertWithSecondary(
						null,
						StringResources.getString(R.string.quedingshanchugaiyuangong),
						StringResources.getString(R.string.quxiao),
						new ContactInfoDeleteCancelEmptyCallback(this),
						StringResources.getString(R.string.shanchu),
						new ContactInfoDeleteConfirmCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10005 with 1005 comes from the AddVisitActivity started in onClick.
		if (requestCode == 10005 && resultCode == 1005) {
			if (null != scheduleFragment) {
				scheduleFragment.reload();
			}
		}else if (requestCode == 101 && resultCode == Activity.RESULT_OK){
			if(data!=null) {
                this.setResult(RESULT_OK, data);
                this.finish();
            }
		}
	}

	/**
	 * Does nothing while the dialog is showing, so repeated taps don't stack dialogs; otherwise it
	 * rebuilds the layout with the given image and texts.
	 */
	private void showTipDialog(String head, String nick, int imgResId) {
		if (dialog == null || !dialog.isShowing()) {
			if (dialog == null) {
				dialog = new Dialog(this, R.style.DialogNoTitle);
			}
			View layout = LayoutInflater.from(this).inflate(
					R.layout.export_tip_dialog, null);
			ImageView iv_loading = (ImageView) layout
					.findViewById(R.id.iv_loading);
			iv_loading.setImageResource(imgResId);
			((TextView) layout.findViewById(R.id.tv_tip1)).setText(head);
			((TextView) layout.findViewById(R.id.tv_message)).setText(nick);
			((TextView) layout.findViewById(R.id.tv_close))
					.setOnClickListener(new ContactInfoDismissClickListener(this));
			dialog.setContentView(layout);
			VdsAgent.showDialog(dialog);
		}
	}
}
