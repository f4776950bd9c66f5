/*
 * Builds the invite-colleague screen from fixed entry rows whose icons, labels and visibility
 * depend on whether the user is a non-sysadmin and whether the screen was opened for a department.
 * Each row set up by setupEntry, and the back text, routes through onClick to the QR code, share,
 * contact or SMS, manual add, PC import or batch-assign flows. Batch assign is a round trip: the
 * org chooser returns items, submitAssign expands them into employee codes, a confirm dialog hands
 * these to SubmitConfirmListener, and handleMessage finishes with a toast and, on success, a
 * result.
 */
package com.talnodex.enterprisemanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.AddColleagueActivity;
import com.talnodex.activity.PhoneContactImportActivity;
import com.talnodex.activity.QRCodeActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.enterprisemanager.department.BatchChangeParentDepartment;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.BuildFlavor;
import com.talnodex.im.utils.CollectionUtils;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 邀请同事主页
 * 
 */
public class InviteColleagueActivity extends UserTrackActivity implements android.view.View.OnClickListener {
	/**
	 * Target department, reused as the second batchChangeParent argument; initData replaces the
	 * empty default with the intent extra, which is null when absent.
	 */
	String deptCode = "";
	private String deptName = "";
	/**
	 * Package-private so SubmitConfirmListener can call it; built in initData around the inherited
	 * uiHandler.
	 */
	BatchChangeParentDepartment inviteManager;
	private boolean isDept;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initEntries reads isDept and deptName from initData and needs the layout
		// that initViews sets.
		initData();
		initViews();
		initEntries();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			deptCode = intent.getStringExtra("deptCode");
			isDept = intent.getBooleanExtra("isDept", false);
			deptName = intent.getStringExtra("deptName");
		}
		inviteManager = new BatchChangeParentDepartment(uiHandler);
	}

	private TextView tipView;

	private void initViews() {
		setContentView(R.layout.activity_invite_colleague);
		findViewById(R.id.top_left_text).setOnClickListener(this);
		findViewById(R.id.top_right_text).setVisibility(View.GONE);
		tipView = (TextView) findViewById(R.id.tip);
		// Appends the user's enterprise code to whatever tip text the layout already holds.
		tipView.setText(tipView.getText().toString() + UserInfo.getUserInfo().getUserEntCode());
	}

	private void initEntries() {
		setupEntry(R.id.qr_code, R.drawable.communicate_invitation_scancode, StringResources.getString(R.string.erweima),
				StringResources.getString(R.string.saoyisaojiaruqiye));
		setupEntry(R.id.send_invite_url, R.drawable.communicate_invitation_sentlink, StringResources.getString(R.string.fasongyaoqinglianjie),
				StringResources.getString(R.string.kefenxiangzhiQQ_weixin_));
		// Non-sysadmins get contact import, manual add and PC import rows; otherwise
		// contact_import is relabelled for SMS and the other two rows and their dividers are
		// hidden. importContacts branches on the same check, so each row's label matches its
		// action.
		if (ApiConfig.isNotSysAdmin()) {
			setupEntry(R.id.contact_import, R.drawable.communicate_invitation_adrressbook, StringResources.getString(R.string.tongxunludaoru),
					StringResources.getString(R.string.shoujitongxunlukuaisuxuanzetong));
			setupEntry(R.id.add_colleague, R.drawable.communicate_invitation_handin, StringResources.getString(R.string.shoudongtianjiatongshi),
					StringResources.getString(R.string.tianxieshoujihaoyaoqing));
			setupEntry(R.id.html_batch_import, R.drawable.communicate_invitation_webinport, "PC端批量导入",
					StringResources.getString(R.string.kuaisudaorugongsitongxunlu_));
		} else {
			setupEntry(R.id.contact_import, R.drawable.communicate_invitation_message, StringResources.getString(R.string.duanxinyaoqing),
					StringResources.getString(R.string.shoujitongxunlukuaisuxuanzecheng));
			findViewById(R.id.line3).setVisibility(View.GONE);
			findViewById(R.id.line4).setVisibility(View.GONE);
			findViewById(R.id.add_colleague).setVisibility(View.GONE);
			findViewById(R.id.html_batch_import).setVisibility(View.GONE);
		}
		// In department mode the batch-assign row shows deptName; otherwise that row and its
		// divider are hidden and never get a listener.
		if (isDept) {
			((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.tianjiayuangong));
			setupEntry(R.id.batch_assign_department, R.drawable.batch_assign_department_icon, StringResources.getString(R.string.piliangfenpeibumen),
					StringResources.getString(R.string.xuanzeyuangongzhuanyizhi_) + deptName + "]");
		} else {
			((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.yaoqingtongshi));
			findViewById(R.id.line5).setVisibility(View.GONE);
			findViewById(R.id.batch_assign_department).setVisibility(View.GONE);
		}
	}

	/**
	 * Each entry needs iv_icon, tv_title and tv_text children; only rows passed here reach
	 * onClick, so hidden rows skipped by initEntries stay inert.
	 */
	private void setupEntry(int viewId, int icon, String title, String text) {
		View v = findViewById(viewId);
		((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(icon);
		((TextView) v.findViewById(R.id.tv_title)).setText(title);
		((TextView) v.findViewById(R.id.tv_text)).setText(text);
		v.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.top_left_text:
				finish();
				break;
			case R.id.add_colleague:
				addColleague();
				break;
			case R.id.qr_code:
				openQrCode();
				break;
			case R.id.send_invite_url:
				shareInviteLink();
				break;
			case R.id.contact_import:
				importContacts();
				break;
			case R.id.html_batch_import:
				batchImport();
				break;
			case R.id.batch_assign_department:
				assignDepartment();
				break;
		}
	}

	private void openQrCode() {
		Intent intent = new Intent(this, QRCodeActivity.class);
		// deptCode is passed as-is and may be null, whereas addColleague omits empty values.
		intent.putExtra("deptCode", deptCode);
		startActivity(intent);
	}

	private void shareInviteLink() {
		String name = UserInfo.getUserInfo().getName();
		String entCode = UserInfo.getUserInfo().getUserEntCode();
		// The text joins the user name, enterprise name and enterprise code with string resources;
		// the other share arguments are empty strings.
		DensityUtil2.share(this,
				name + StringResources.getString(R.string.yaoqingninjiaru_) + UserInfo.getUserInfo().getEntName()
						+ StringResources.getString(R.string._deqiyeAPP_qiye) + entCode, "", StringResources.getString(R.string.lijijiaru_hetongshiyiqi), "", "", "",
				"", "");
	}

	/**
	 * 通讯录邀请
	 */

	private void importContacts() {
		if (ApiConfig.isNotSysAdmin()) {
			Intent intent = new Intent(this, PhoneContactImportActivity.class);
			intent.putExtra("deptCode", deptCode);
			startActivity(intent);
		} else {
			// Sysadmin path: opens an SMS composer with no recipient and the invite text as body.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
			smsIntent.putExtra("sms_body", buildInviteMessage());
			startActivity(smsIntent);
		}

	}

	private String getInviteUrl() {
		return BuildFlavor.isWaiqinFlavor() ? "http://download.example/wq/" : "http://download.example/mm/";
	}

	/**
	 * Joins user name, enterprise name, the flavor-specific download address from getInviteUrl and
	 * the enterprise code.
	 */
	private String buildInviteMessage() {
		String url = getInviteUrl();

		return UserInfo.getUserInfo().getName() + StringResources.getString(R.string.yaoqingninjiaru_) + UserInfo.getUserInfo().getEntName() + StringResources.getString(R.string._deAPP_dakai) + url
				+ " 下载，打开APP点击加入已有企业，验证本手机号，输入企业代码" + UserInfo.getUserInfo().getUserEntCode() + "，即可加入企业";
	}

	private void addColleague() {
		Intent intent = new Intent(this, AddColleagueActivity.class);
		if (!TextUtils.isEmpty(deptCode)) {
			intent.putExtra("deptCode", deptCode);
		}
		startActivity(intent);
	}

	private void batchImport() {
		Intent intent = new Intent(this, BatchImportEmployeeActivity.class);
		startActivity(intent);
	}

	private void assignDepartment() {
		Intent intent = new Intent(this, BatchAssignDepartmentOrgChooseActivity.class);
		intent.putExtra("PARAM_TITLE", StringResources.getString(R.string.zhuanyiyuangongzhi) + deptName);
		intent.putExtra("PARAM_HAS_SELF", "1");
		// Only sysadmin accounts send their own org code as PARAM_PARENTCODE.
		if (!ApiConfig.isNotSysAdmin()) {
			intent.putExtra("PARAM_PARENTCODE", UserInfo.getUserInfo().getOrgCode());
		}
		// onActivityResult matches request code 1.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 1000 from the chooser is handled; a back press yields RESULT_CANCELED and is
		// ignored.
		if (resultCode == 1000) {
			switch (requestCode) {
				case 1:
					if (data != null) {
						ArrayList<PopMenuItem> selected = (ArrayList<PopMenuItem>) data
								.getSerializableExtra("result_data");
						submitAssign(selected);
					}
					break;
			}
		}
	}

	private void submitAssign(List<PopMenuItem> selected) {
		if (CollectionUtils.isEmpty(selected)) {
			return;
		}
		// All enabled organization entries are loaded so joinNames can expand selected departments
		// into members.
		List<EmployeeInfo> allEmployees = new AllOrganizationRepository().findEnabledOrganizations();
		// Example: leaf e1 plus a department whose children are leaves e2 and e3 gives "e1,e2,e3",
		// and the dialog reports 3.
		String batchCode = joinNames(selected, allEmployees);
		if (TextUtils.isEmpty(batchCode)) {
			return;
		}

		int cnt = batchCode.split(",").length;
		if (cnt == 0) {
			return;
		}

		// Nothing is sent here; SubmitConfirmListener submits batchCode on confirm.
		DialogManager.getInstance(this).showAlertWithSecondary(null, StringResources.getString(R.string.qingquerenzhuanyizhi) + deptName + "\n" + StringResources.getString(R.string.gong) + cnt + StringResources.getString(R.string.ren), StringResources.getString(R.string.queding),
				new SubmitConfirmListener(this, batchCode), StringResources.getString(R.string.quxiao), new CancelDialogListener(this));
	}

	/**
	 * Recursively builds a comma-separated code string: an item with children is replaced by the
	 * joined codes of its listed children, and a leaf adds its own code.
	 */
	private static String joinNames(List<PopMenuItem> employee,
									List<EmployeeInfo> allEmployees) {
		if (CollectionUtils.isEmpty(employee)) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder();
			String tmp = "";
			for (PopMenuItem item : employee) {
				if (item.isHasChild()) {
					List<EmployeeInfo> children = PopMenuUtils
							.listChildren(item.getCode(), allEmployees);
					tmp = joinNames(PopMenuUtils.toMenuItems(children),
							allEmployees);
				} else {
					tmp = item.getCode();
				}
				// Empty results are skipped so no ",," appears; duplicates stay, so an employee
				// reached twice counts twice.
				if (TextUtils.isEmpty(tmp)) {
					continue;
				}
				sb.append(tmp).append(",");
			}
			tmp = sb.toString();
			// Drops the one trailing separator; an all-empty selection leaves "".
			if (tmp.endsWith(",")) {
				tmp = tmp.substring(0, tmp.length() - 1);
			}
			return tmp;
		}
	}

	/**
	 * 1001 means the submit succeeded and 1002 means it failed; other codes are ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1001:
				onSubmitSuccess();
				break;
			case 1002:
				onSubmitFailure();
				break;
			default:
				break;
		}
	}

	private void onSubmitSuccess() {
		dismissProgressDialog();
		ToastUtil.showToastOnUiThread(this, StringResources.getString(R.string.tijiaochenggong));
		Intent data = new Intent();
		// Returns result_status 0 with RESULT_OK to the caller, then closes.
		data.putExtra("result_status", 0);
		setResult(RESULT_OK, data);
		finish();
	}

	private void onSubmitFailure() {
		dismissProgressDialog();
		// The screen stays open after failure, so the user can confirm again.
		ToastUtil.showToastOnUiThread(this, StringResources.getString(R.string.tijiaoshibai));
	}

	public Dialog showProgressDialog(String text) {
		// dismissProgressDialog picks the context the same way, so both use the same
		// DialogManager.getInstance target.
		return DialogManager.getInstance(getParent() == null ? this : getParent()).showWaitDialog(text);
	}

	public void dismissProgressDialog() {
		DialogManager.getInstance(getParent() == null ? this : getParent()).dismissProgressDialog();
	}

}
