/*
 * Shows one customer, chosen by the "code" intent extra, as a header plus a tabbed pager of
 * fragments, with a bottom bar for visits, follow records, work items and recovery. onCreate
 * registers with EventBus, injects and attaches the presenter, reads the extras, builds the views,
 * then queries the customer detail on BackgroundExecutor and builds the tabs on the UI thread. The
 * shared customer field stays null until that query succeeds, and it is cleared again for a
 * deleted customer, so click handlers check it before use. Results from screens opened here come
 * back through onActivityResult, which routes each request code to fragments, location updates or
 * recovery and then hands the result to the presenter. The "restore" extra switches the screen to
 * restore mode, which shows a recovery button in place of the work bar.
 */
package com.talnodex.customer.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnodex.ResourceUtils;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.SelectUsedActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.FragmentListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.DataOperation;
import com.talnodex.base.callback.ActionCallback;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.CustomerAuthority;
import com.talnodex.customer.data.entity.CustomerDetailEntity;
import com.talnodex.customer.data.entity.CustomerDetailEntity.RelatedEmployee;
import com.talnodex.customer.data.entity.CustomerPoi;
import com.talnodex.customer.data.event.CustomerDataChangedEvent;
import com.talnodex.customer.data.event.CustomerDeletedEvent;
import com.talnodex.customer.data.permission.CustomerFieldFilter;
import com.talnodex.customer.data.source.CustomerDataSource;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.db.entity.CustomerVisitInfo;
import com.talnodex.db.entity.Employee;
import com.talnodex.deprecated._customernew.activity.CustomerDetailView;
import com.talnodex.deprecated._customernew.activity.CustomerFollowRecordsActivity;
import com.talnodex.deprecated._customernew.entity.CustomerRelation;
import com.talnodex.deprecated._customernew.presenter.ICustomerDetailPresenter;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.guide.GuideDialogUtils;
import com.talnodex.guide.GuideHelper;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.lib.pageroute.PageRoute;
import com.talnodex.location.AttendanceChecker;
import com.talnodex.log.Logger;
import com.talnodex.map.MapActivity;
import com.talnodex.mgm.R;
import com.talnodex.organization.employee.EmployeeField;
import com.talnodex.organization.employee.EmployeeManager;
import com.talnodex.treesift.datapicker.DataPicker;
import com.talnodex.treesift.datapicker.DataPickerBuilder;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.CardScanner;
import com.talnodex.util.DateFormatUtil;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.WorkEventCache;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.authority.VisitAuthority;
import com.talnodex.visit.entity.ScheduleEntity;
import com.talnodex.visit.fragment.ScheduleListFragment;
import com.talnodex.visit.manager.VisitManager;
import com.talnodex.widget.GuideDialog;
import com.talnodex.widget.IndexViewPager;
import com.talnodex.widget.dialog.ActionDialog;
import com.talnodex.widget.dialog.LoadingDialog;
import com.talnodex.widget.dialog.MessageDialog;
import com.talnodex.widget.widget.WorkPopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the click listener for every header and bottom-bar button, as the view the presenter
 * drives, and as the WorkPopup listener whose onClick and onDismiss close the work popup.
 */
public class CustomerDetailActivity extends UserTrackActivity implements View.OnClickListener, CustomerDetailView, WorkPopup.WorkPopupListener {

	/**
	 * Decides in refreshViews whether the right icon is shown, from the customer type and its
	 * follower codes.
	 */
	private CustomerFieldFilter permissionChecker;

	private LoadingDialog loadingDialog;

	protected ImageView rightIcon;
	protected ImageView favoriteIcon;
	private TextView backButton;

	protected TextView titleView;
	private TextView locView;
	private TextView nameView;

	private IndexViewPager viewPager;
	private TabLayout tabLayout;
	private FragmentListAdapter adapter;
	private TextView workButton;
	private TextView followButton;
	private TextView recoveryButton;
	private TextView projectButton;
	protected View visitBtnLayout;
	private TextView visitButton;

	/**
	 * Pages of the view pager in tab order. refreshViews always adds the base info fragment first,
	 * and onActivityResult relies on that when it casts fragments.get(0).
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private CustomerBaseInfoFragment baseInfoFragment;
	private CustomerWorkRecordFragment workRecordFragment;
	private ScheduleListFragment scheduleFragment;
	private CustomerRelatedWorkFragment relatedWorkFragment;

	private Activity activity;
	private CustomerDataSource dataSource;
	public FragmentManager fragmentManager;
	private Context appContext;
	/**
	 * Set only after a new visit is saved (request 10005 with result 1005). saveAndExit then marks
	 * the returned data as updated.
	 */
	private boolean dataChanged;

	/**
	 * Taken from the "code" extra. It is the key for every data source query and update made by
	 * this screen.
	 */
	private String customerCode;
	/**
	 * 客户信息
	 */
	public CustomerDetailEntity customer;

	/**
	 * Set by onUnfollow so that saveAndExit adds the "doUnfollow" extra to the result.
	 */
	private boolean unfollowed;
	/**
	 * Built lazily by showPerformWorkPopup. The popup callbacks set it back to null, so the next
	 * tap builds a new one.
	 */
	private PopupWindow popupWindow;

	/**
	 * Latest in-progress visits stored by refreshVisitButton. startVisit picks its path from the
	 * size of this list.
	 */
	private List<CustomerVisitInfo> visitList = new ArrayList<CustomerVisitInfo>();

	/**
	 * Created on first use by startVisit when the customer has a schedule and no visit is in
	 * progress.
	 */
	private ActionDialog visitDialog;

	/**
	 * Read from the "restore" extra in initData. It must be set before initViews, which uses it to
	 * choose between the recovery button and the work bar.
	 */
	private boolean restoreMode = false;

	/**
	 * isSelfRelated and hasRelated are computed by setRelatedEmployees, which runs only in the CRM
	 * edition. They are passed to the presenter when the right icon is tapped, and they keep their
	 * default false elsewhere.
	 */
	private boolean isSelfRelated;
	private boolean hasRelated;

	/**
	 * Created once by showExportTip and reused each time the tip is shown.
	 */
	private Dialog exportDialog;

	/**
	 * Overwritten from customer.isEditable() whenever the detail is loaded or refreshed. It is
	 * passed to the fragments when they are created.
	 */
	private boolean editable = true;
	/**
	 * 是否开启完整功能，包括工作记录、日程计划
	 */
	protected boolean fullFeatures = true;

	/**
	 * 引导提示
	 */
	private boolean guideShown = false;

	/**
	 * Null until initData calls inject. attachView and every later presenter call depend on that
	 * injection having run.
	 */
	@Inject
	ICustomerDetailPresenter mPresenter;

	/**
	 * The caller's onActivityResult gets request code 1638. This screen answers with 2449 from
	 * saveAndExit, or with RESULT_OK after a customer is recovered.
	 */
	public static void start(Activity from, String code) {
		Intent intent = new Intent();
		intent.setClass(from, CustomerDetailActivity.class);
		intent.putExtra("code", code);
		from.startActivityForResult(intent, 1638);
	}

	/**
	 * Starting through the Fragment sends the result to that fragment's onActivityResult instead
	 * of the host activity's.
	 */
	public static void startFromFragment(Fragment from, String code) {
		Activity activity = from.getActivity();
		Intent intent = new Intent();
		intent.setClass(activity, CustomerDetailActivity.class);
		intent.putExtra("code", code);
		from.startActivityForResult(intent, 1638);
	}

	/**
	 * Checks the user's authority for the customer on the background executor and opens the screen
	 * only when it is allowed. The screen is not started for a result. A denial or a failure shows
	 * a toast only when context is an Activity, because runOnUiThread needs one; for any other
	 * context, both outcomes show nothing.
	 */
	public static void startIfAuthorized(final Context context, final String code) {
		BackgroundExecutor.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				DataSourceProvider.getCustomerDataSource(context).queryAuthorityOfCustomer(code, new ResultCallback<CustomerAuthority>() {
					@Override
					public void onSuccess(CustomerAuthority customerAuthority) {
						if (customerAuthority.isAllowed()) {
							Intent intent = new Intent();
							intent.setClass(context, CustomerDetailActivity.class);
							intent.putExtra("code", code);
							// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
							// from a context that is not an Activity, such as the application
							// context.
							if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else if (context instanceof Activity) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showShortToast(context, ResourceUtils.getString(R.string.wuquanxianchakangaikehu));
								}
							});
						}
					}

					@Override
					public void onFailure(int errorCode, final String errorMessage) {
						if (context instanceof Activity) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showShortToast(context, errorMessage);
								}
							});
						}
					}
				});
			}
		});
	}

	/**
	 * Variant of startIfAuthorized that needs an Activity, so it can always post a toast. On
	 * failure it shows a fixed resource string instead of the server's errorMessage.
	 */
	public static void startIfAuthorizedOrToast(final Activity activity, final String code) {
		BackgroundExecutor.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				DataSourceProvider.getCustomerDataSource(activity).queryAuthorityOfCustomer(code, new ResultCallback<CustomerAuthority>() {
					@Override
					public void onSuccess(CustomerAuthority customerAuthority) {
						if (customerAuthority.isAllowed()) {
							Intent intent = new Intent();
							intent.setClass(activity, CustomerDetailActivity.class);
							intent.putExtra("code", code);
							activity.startActivity(intent);
						} else {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showShortToast(activity, ResourceUtils.getString(R.string.wuquanxianchakangaikehu));
								}
							});
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(activity, ResourceUtils.getString(R.string.wangluolianjieshibai));
							}
						});
					}
				});
			}
		});
	}

	/**
	 * The order of steps matters. requestWindowFeature must come before setContentView, which runs
	 * in initViews. initViews reads restoreMode, which initData sets. loadCustomerDetail needs the
	 * dataSource and customerCode that initData prepares.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initData();
		initViews();
		loadCustomerDetail();
	}

	/**
	 * inject must come before attachView, because mPresenter is filled by the inject call.
	 * Registering with EventBus is what makes onEventMainThread receive ScheduleEntity posts, and
	 * onDestroy undoes the registration.
	 */
	private void initData() {
		activity = this;
		appContext = getApplicationContext();
		EventBus.getDefault().register(this);
		SOSApplication.getInstance().inject(this);
		mPresenter.attachView(this);
		fragmentManager = this.getSupportFragmentManager();
		dataSource = DataSourceProvider.getCustomerDataSource(appContext);
		permissionChecker = new CustomerFieldFilter();

		Intent intent = getIntent();
		customerCode = intent.getStringExtra("code");
		// An empty or missing code builds a message dialog whose confirm action finishes the
		// screen.
		if (TextUtils.isEmpty(customerCode)) {
			new MessageDialog(activity, ResourceUtils.getString(R.string.wenxintishi), ResourceUtils.getString(R.string.wufahuoqukehuxinxi)).setListener(new MessageDialog.MessageDialogListener() {
				@Override
				public void onConfirm() {
					CustomerDetailActivity.this.finish();
				}
			});
		}

		restoreMode = intent.getBooleanExtra("restore", false);
	}

	/**
	 * Looks up and wires every header and bottom-bar view. Visibility here is set only from the
	 * edition, the restore flag and the visit permission; refreshViews adjusts the right icon
	 * again once the customer is loaded.
	 */
	private void initViews() {
		setContentView(R.layout.activity_customer_detail);

		backButton = (TextView) findViewById(R.id.tv_top_left);

		titleView = (TextView) findViewById(R.id.tv_top_name);
		titleView.setVisibility(View.GONE);
		rightIcon = (ImageView) findViewById(R.id.iv_top_right);

		nameView = (TextView) findViewById(R.id.customer_name);
		locView = (TextView) findViewById(R.id.customer_loc);
		favoriteIcon = (ImageView) findViewById(R.id.iv_top);
		viewPager = (IndexViewPager) findViewById(R.id.viewpager);
		viewPager.setScanScroll(true);

		workButton = (TextView) findViewById(R.id.tv_work);
		projectButton = (TextView) findViewById(R.id.tv_crmproject);

		// In the visit edition the work button is relabelled, and onClick takes the same flag to
		// open AddVisitActivity instead of the work popup.
		if (AppFlavor.isVisitEdition()) {
			workButton.setText(ResourceUtils.getString(R.string.xinjianbaifang));
		}

		// The project button gets a listener only in the CRM edition; in any other edition it is
		// never wired.
		if (AppFlavor.isCrmEdition()) {
			projectButton.setVisibility(View.VISIBLE);
			projectButton.setOnClickListener(this);
		}

		visitButton = (TextView) findViewById(R.id.tv_visit);
		followButton = (TextView) findViewById(R.id.tv_follow);
		recoveryButton = (TextView) findViewById(R.id.tv_recovery);

		backButton.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		favoriteIcon.setOnClickListener(this);
		workButton.setOnClickListener(this);
		visitButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		recoveryButton.setOnClickListener(this);

		visitBtnLayout = findViewById(R.id.visitbtn_layout);
		tabLayout = (TabLayout) findViewById(R.id.customer_detail_tablayout);

		// Restore mode shows only the recovery button and hides the right icon. In normal mode the
		// ll_work bar is shown instead.
		if (restoreMode) {
			recoveryButton.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_work).setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
		}

		// When visits are disabled, both visit-related buttons are hidden, whatever the edition.
		if (!VisitAuthority.isVisitEnabled()) {
			workButton.setVisibility(View.GONE);
			visitButton.setVisibility(View.GONE);
		}
	}

	/**
	 * showLoading runs first. The detail query then runs on the background executor. On success
	 * the entity is stored and the views are rebuilt on the UI thread. On failure the loading
	 * dialog is closed and an error dialog appears that finishes the screen when confirmed.
	 */
	protected void loadCustomerDetail() {
		showLoading();
		BackgroundExecutor.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				dataSource.queryCustomerDetail(customerCode, new ResultCallback<CustomerDetailEntity>() {
					@Override
					public void onSuccess(final CustomerDetailEntity entity) {
						// customer is assigned before the UI runnable is posted, so refreshViews
						// reads the new entity.
						customer = entity;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoading();
								refreshViews();
							}
						});
					}

					@Override
					public void onFailure(int errorCode, final String errorMessage) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoading();
								ConfirmDialog.getInstance(CustomerDetailActivity.this).show(ResourceUtils.getString(R.string.wenxintishi), errorMessage, ResourceUtils.getString(R.string.queding), new ConfirmDialog.DialogClickListener() {
									@Override
									public void onClick() {
										CustomerDetailActivity.this.finish();
									}
								});
							}
						});
					}
				});
			}
		});

		// The guide is requested at once, without waiting for the query to finish or checking its
		// result.
		GuideHelper.showExplainGuide(this, "guide_explain_from_customer_detail");
	}

	/**
	 * Does nothing when no dialog was ever created or when it is hidden, so onDestroy and the
	 * callbacks can call it without checks.
	 */
	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Keeps a single LoadingDialog. If it is already showing, it is dismissed and shown again
	 * rather than stacked.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}

		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		loadingDialog.show();
	}

	/**
	 * consistent views with {@link CustomerDetailEntity}
	 */
	protected void refreshViews() {
		// A deleted customer outside restore mode clears the customer field, so later taps show
		// the cannot-load dialog, and the notice finishes the screen when confirmed. In restore
		// mode a deleted customer is shown normally so it can be recovered.
		if (customer.isDeleted() && !restoreMode) {
			customer = null;
			ConfirmDialog.getInstance(activity).show(ResourceUtils.getString(R.string.wenxintishi), ResourceUtils.getString(R.string.gaikehuyijingbeishanchu), ResourceUtils.getString(R.string.queding), new ConfirmDialog.DialogClickListener() {
				@Override
				public void onClick() {
					CustomerDetailActivity.this.finish();
				}
			});
		} else {
			nameView.setText(customer.getName());
			favoriteIcon.setSelected(customer.isTop());
			editable = customer.isEditable();

			// The location is preferred over the address. When both are empty the view becomes
			// INVISIBLE, which keeps its layout space.
			String locStr = null;
			if (!TextUtils.isEmpty(customer.getLocation())) {
				locStr = customer.getLocation();
			} else if (!TextUtils.isEmpty(customer.getAddress())) {
				locStr = customer.getAddress();
			}
			if (!TextUtils.isEmpty(locStr)) {
				locView.setVisibility(View.VISIBLE);
				locView.setText(locStr);
			} else {
				locView.setVisibility(View.INVISIBLE);
			}
			List<String> followerCodes = customer.getFollowerCodes();
			boolean isEditable = permissionChecker.canEdit(customer.getType(), followerCodes);
			boolean isManageable = permissionChecker.canManage(customer.getType(), followerCodes);
			// The right icon appears when the user can edit or manage this customer type for these
			// followers, but never in restore mode.
			if (isEditable || isManageable) {
				if (restoreMode) {
					rightIcon.setVisibility(View.GONE);
				} else {
					rightIcon.setVisibility(View.VISIBLE);
				}
			} else {
				rightIcon.setVisibility(View.GONE);
			}

			// Tab order follows the order in which fragments are added: base info, then work
			// record and schedule (both only when fullFeatures is true), then related work. For
			// example, fullFeatures true gives four tabs and false gives two. Each title is added
			// right after its fragment, except the related-work title, which follows the CRM
			// block.
			baseInfoFragment = CustomerBaseInfoFragment.newInstance(customerCode, restoreMode, editable, fullFeatures);

			List<String> titleList = new ArrayList<String>();

			fragments.add(baseInfoFragment);
			titleList.add(getString(R.string.jibenxinxi));

			if (fullFeatures) {
				workRecordFragment = CustomerWorkRecordFragment.newInstance(customerCode, restoreMode, editable, true);
				fragments.add(workRecordFragment);
				titleList.add(getString(R.string.gongzuojilu));
			}
			if (fullFeatures) {
				scheduleFragment = ScheduleListFragment.newInstance();
				scheduleFragment.setCustomerCode(customer.getCode());
				fragments.add(scheduleFragment);
				titleList.add(getString(R.string.richengjihua));
			}
			relatedWorkFragment = CustomerRelatedWorkFragment.newInstance(customerCode, restoreMode, editable, fullFeatures);
			fragments.add(relatedWorkFragment);

			// Each related employee becomes a CustomerRelation of type 2 whose code holds the
			// employee name and whose name holds the employee code. setRelatedEmployees reads them
			// back in that same crossed order.
			if (AppFlavor.isCrmEdition()) {
				List<RelatedEmployee> relatedEmployees = customer.getRelatedEmployees();
				List<CustomerRelation> relations = new ArrayList<CustomerRelation>();
				if (!ListUtils.isEmpty(relatedEmployees)) {
					for (RelatedEmployee relatedEmployee : relatedEmployees) {
						if (relatedEmployee != null) {
							CustomerRelation relation = new CustomerRelation();
							relation.setCode(relatedEmployee.getName());
							relation.setName(relatedEmployee.getCode());
							relation.setType(2);
							relations.add(relation);
						}
					}
				}
				setRelatedEmployees(relations);
			}

			titleList.add(getString(R.string.xiangguangongzuo));

			adapter = new FragmentListAdapter(fragmentManager, fragments, titleList);
			viewPager.setAdapter(adapter);
			viewPager.addOnPageChangeListener(pageChangeListener);
			// A limit of 3 keeps up to three pages on each side alive, so all four pages stay
			// created. This lets onActivityResult find them through
			// fragmentManager.getFragments().
			viewPager.setOffscreenPageLimit(3);
			// The tab labels come from the adapter's title list, so titleList must match fragments
			// index by index.
			tabLayout.setupWithViewPager(viewPager);
		}
	}

	/**
	 * hasRelated is true for any non-empty list. isSelfRelated becomes true when any non-null item
	 * names the signed-in user's employee code, and both flags are reset first on every call.
	 */
	public void setRelatedEmployees(List<CustomerRelation> relatedEmployees) {
		isSelfRelated = false;
		hasRelated = !ListUtils.isEmpty(relatedEmployees);
		if (hasRelated) {
			String empCode = UserInfo.getUserInfo().getEmpCode();

			List<RelatedEmployee> relatedList = new ArrayList<RelatedEmployee>();
			for (CustomerRelation item : relatedEmployees) {
				if (item != null) {
					RelatedEmployee related = new RelatedEmployee();
					related.setCode(item.getName());
					related.setName(item.getCode());
					relatedList.add(related);

					// item.getName() holds the employee code here because of the swap done by the
					// caller.
					if (empCode.equals(item.getName())) {
						isSelfRelated = true;
					}
				}
			}
		} else {
			isSelfRelated = false;
		}
	}

	/**
	 * Passes the current customer as it stands, which is null before the load succeeds.
	 */
	public void openPresenterDialog() {
		mPresenter.showCustomerInfo(customer, getSupportFragmentManager());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		dismissLoading();
	}

	/**
	 * Used for request 104. It refreshes only the name view, ignores a null entity and leaves the
	 * screen unchanged on failure.
	 */
	private void reloadCustomerInfo() {
		BackgroundExecutor.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				dataSource.queryCustomerDetail(customerCode, new ResultCallback<CustomerDetailEntity>() {
					@Override
					public void onSuccess(final CustomerDetailEntity entity) {
						if (entity != null) {
							customer = entity;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									nameView.setText(customer.getName());
								}
							});
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {

					}
				});
			}
		});
	}

	/**
	 * The visit button is re-queried on every resume, so its label reflects visits started or
	 * ended on other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshVisitButton();
		Logger.info("InitiativeLocationActivity", "onResume detail");
	}

	/**
	 * visitList is replaced on the UI thread, the same thread on which startVisit reads it. Any
	 * non-empty list gives the continue-visit label and an empty one gives the start-visit label.
	 * On failure the previous list and label stay as they were.
	 */
	private void refreshVisitButton() {
		BackgroundExecutor.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				dataSource.queryCustomerVisitingInfo(customerCode, new ResultCallback<List<CustomerVisitInfo>>() {
					@Override
					public void onSuccess(final List<CustomerVisitInfo> entity) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								visitList = entity;
								if (!ListUtils.isEmpty(entity)) {
									visitButton.setText(getResources().getString(R.string.jixubaifang));
								} else {
									visitButton.setText(getResources().getString(R.string.kaishibaifang));
								}
							}
						});
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}
				});
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs at most once per activity instance, on the first focus gain. Step one is anchored
		// on the visit button when visits are enabled and on the follow button otherwise. Step
		// two, on the tab layout, is chained only when the first dialog is returned non-null.
		if (hasFocus && !guideShown) {
			StringBuilder msg = new StringBuilder();

			msg.append(ResourceUtils.getString(R.string.diyibu_nzheili_keyi));
			if (VisitAuthority.isVisitEnabled()) {
				msg.append(ResourceUtils.getString(R.string.kaishibaifanghexinzengricheng_));
			}

			View anchor = followButton;
			if (VisitAuthority.isVisitEnabled()) {
				anchor = visitButton;
			}
			GuideDialog dialog1 = GuideDialogUtils.show(this, anchor, 0, msg.toString(), "guide_dialog_from_customer_detail");
			if (dialog1 != null) {
				dialog1.setNextListener(new GuideDialog.OnNextListener() {
					@Override
					public void onNext() {
						String msg = ResourceUtils.getString(R.string.dierbu) + ResourceUtils.getString(R.string.keyichakanweiraokehu_);
						GuideDialogUtils.show(CustomerDetailActivity.this, tabLayout, 1, msg, "guide_dialog_from_customer_detail_workstate");
					}
				});
			}

			guideShown = true;
		}
	}

	/**
	 * Exits with forceUpdate true, so the result always carries "update", and unfollowed adds
	 * "doUnfollow".
	 */
	@Override
	public void onUnfollow() {
		unfollowed = true;
		saveAndExit(true);
	}

	@Override
	public void onDelete() {
		confirmDelete();
	}

	/**
	 * Both choices close the dialog and start a visit with the customer's code, name and
	 * coordinates; they differ only in using the planned or the temporary navigator entry.
	 */
	private void initVisitDialog() {
		visitDialog = new ActionDialog(this, R.layout.dialog_customer_visit, true);
		visitDialog.findView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				visitDialog.dismiss();
			}
		});

		// 按计划
		visitDialog.findView(R.id.btn_card_exe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				visitDialog.dismiss();
				VisitNavigator.startPlannedVisit(CustomerDetailActivity.this, customer.getCode(), customer.getName(), customer.getLatitude(), customer.getLongitude());
			}
		});

		// 按临时
		visitDialog.findView(R.id.btn_card_temp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				visitDialog.dismiss();
				VisitNavigator.startTempVisit(CustomerDetailActivity.this, customer.getCode(), customer.getName(), customer.getLatitude(), customer.getLongitude());
			}
		});

	}

	/**
	 * A new dialog is built on each call, with one row per in-progress visit labelled by
	 * formatVisitTime. Each row keeps its CustomerVisitInfo as the view tag, and tapping it starts
	 * that visit.
	 */
	private void showVisitChooser(List<CustomerVisitInfo> visitInfos) {
		final ActionDialog dialog = new ActionDialog(this, R.layout.dialog_customer_select_visit, true);
		dialog.findView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		for (CustomerVisitInfo item : visitInfos) {
			View view = LayoutInflater.from(SOSApplication.getAppContext()).inflate(R.layout.search_item_common_adpater, null);
			((TextView) view.findViewById(R.id.tv_name)).setText(formatVisitTime(item.getVisitTime()));
			view.setTag(item);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CustomerVisitInfo item = (CustomerVisitInfo) view.getTag();
					VisitNavigator.startVisit(CustomerDetailActivity.this, item);
					dialog.dismiss();
				}
			});
			((LinearLayout) dialog.findView(R.id.ll_layout)).addView(view);
		}
		dialog.show();
	}

	/**
	 * visitTime is parsed as epoch milliseconds, so a non-numeric value throws
	 * NumberFormatException. A value whose local time is 14:30 yields the "MM月dd日" date, a space,
	 * then "14:30". A value at exactly 00:00 gets the quantian string after the date. An empty
	 * value returns only the jieshubaifang string.
	 */
	public String formatVisitTime(String visitTime) {
		String result = "";
		if (!TextUtils.isEmpty(visitTime)) {
			result = DateFormatUtil.format(Long.parseLong(visitTime), "MM月dd日");
			String timeStr = DateFormatUtil.format(Long.parseLong(visitTime), "HH:mm");
			result = result + " " + ("00:00".equals(timeStr) ? ResourceUtils.getString(R.string.quantian) : timeStr);
		} else {
			result = ResourceUtils.getString(R.string.jieshubaifang);
		}
		return result;
	}

	/**
	 * With no in-progress visit, a scheduled customer gets the planned-or-temporary dialog, and an
	 * unscheduled one starts a temporary visit directly. Exactly one in-progress visit is resumed
	 * at once. Two or more open the chooser.
	 */
	private void startVisit() {
		if (ListUtils.isEmpty(visitList)) {
			boolean hasSchedule = VisitManager.getInstance().hasSchedule(customer.getCode());
			if (hasSchedule) {
				if (visitDialog == null) {
					initVisitDialog();
				}
				visitDialog.show();
			} else {
				VisitNavigator.startTempVisit(CustomerDetailActivity.this, customer.getCode(), customer.getName(), customer.getLatitude(), customer.getLongitude());
			}
		} else if (visitList.size() == 1) {
			VisitNavigator.startVisit(CustomerDetailActivity.this, visitList.get(0));
		} else {
			showVisitChooser(visitList);
		}
	}

	@Override
	public void onClick(View v) {
		// A null customer shows a dialog that finishes the screen. Otherwise the attendance check
		// gates everything. A customer that is not visitable goes to SelectUsedActivity (request
		// 17); a "loc" result opens the map (request 102), whose picked point updates the location
		// and then calls startVisit.
		if (v == visitButton) {
			if (customer == null) {
				ConfirmDialog.getInstance(this).show(
						ResourceUtils.getString(R.string.wenxintishi),
						ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
						ResourceUtils.getString(R.string.queding),
						new ConfirmDialog.DialogClickListener() {
							@Override
							public void onClick() {
								CustomerDetailActivity.this.finish();
							}
						}
				);
			} else if (AttendanceChecker.checkAttendance(this)) {
				if (!customer.isVisitable()) {
					Intent intent = new Intent();
					intent.setClass(this, SelectUsedActivity.class);
					startActivityForResult(intent, 17);
				} else {
					startVisit();
				}
			}
		} else if (v == backButton) {
			this.finish();
		} else if (v == favoriteIcon) {
			if (customer == null) {
				ConfirmDialog.getInstance(this)
						.show(ResourceUtils.getString(R.string.wenxintishi), ResourceUtils.getString(R.string.wufahuoqukehuxinxi), ResourceUtils.getString(R.string.queding), new ConfirmDialog.DialogClickListener() {
							@Override
							public void onClick() {
								CustomerDetailActivity.this.finish();
							}
						});
			} else {
				// The icon's selected state is the source for the toggle; pin and unpin change it
				// only after the server update succeeds.
				if (favoriteIcon.isSelected()) {
					unpinCustomer();
				} else {
					pinCustomer();
				}
			}
		} else if (v == workButton) {
			if (customer == null) {
				ConfirmDialog.getInstance(this)
						.show(ResourceUtils.getString(R.string.wenxintishi), ResourceUtils.getString(R.string.wufahuoqukehuxinxi), ResourceUtils.getString(R.string.queding), new ConfirmDialog.DialogClickListener() {
							@Override
							public void onClick() {
								CustomerDetailActivity.this.finish();
							}
						});
			} else {
				// The visit edition opens AddVisitActivity for request 10005, and a 1005 result
				// refreshes the schedule and the visit button. Other editions toggle the work
				// popup.
				if (AppFlavor.isVisitEdition()) {
					Intent intent = new Intent();
					intent.setClass(this, AddVisitActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("titleName", ResourceUtils.getString(R.string.xinzengbaifang));
					intent.putExtra("cusCode", customer.getCode());
					intent.putExtra("cusName", customer.getName());
					startActivityForResult(intent, 10005);
				} else {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						showPerformWorkPopup();
					}
				}
			}
		} else if (v == rightIcon) {
			// The customer may still be null here, and the related flags are the defaults unless
			// setRelatedEmployees has run.
			mPresenter.bindCustomer(customer, hasRelated, fullFeatures, isSelfRelated);
		} else if (v == followButton) {
			openFollowRecords();
		} else if (v == recoveryButton) {
			// Opens the data picker with request 4624. The chosen members come back to the
			// recovery branch of onActivityResult.
			Bundle confSingleBundle = DataPickerBuilder.getInstance()
					.setTitle(ResourceUtils.getString(R.string.fenpeikehu)).setMode(0).setMaxLevel(14)
					.build()
					.toBundle();
			confSingleBundle.putString("mMembers", "");
			DataPicker.start(activity, 4624, confSingleBundle);
		} else if (v == projectButton && customer != null) {
			// Opened by class name through the page router because the project screen is not
			// referenced directly. The tap is ignored while customer is null.
			Intent intent = PageRoute.getInstance().createIntent(this, "com.talnodex.hqcrm.project.ui.ProjectNewOrEditActivity");
			intent.putExtra("PARAM_CUSTOMERCODE", customer.getCode());
			intent.putExtra("PARAM_CUSTOMERNAME", customer.getName());
			startActivity(intent);
		}
	}

	/**
	 * The cast requires every page to be a BaseFragment. Selecting a page calls its onVisible.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			Fragment fragment = fragments.get(position);
			((BaseFragment) fragment).onVisible();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * On success it posts an UPDATE event, marks the customer as top, selects the icon, shows the
	 * focus tip on the UI thread and adds a conversation to WorkEventCache. On failure only a
	 * toast appears and the icon stays unselected.
	 */
	private void pinCustomer() {
		BackgroundExecutor.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				dataSource.updateIsTop(customerCode, true, new ActionCallback() {
					@Override
					public void onSuccess() {
						EventBus.getDefault().post(new CustomerDeletedEvent(DataOperation.OperationType.UPDATE, customerCode));
						customer.setTop(true);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								favoriteIcon.setSelected(true);
								showExportTip(ResourceUtils.getString(R.string.zhongdianguanzhu),
										ResourceUtils.getString(R.string.zhongdianguanzhudekehu_jiangzai),
										R.drawable.customer_popup_focus);
							}
						});

						CustomerConversation conversation = new CustomerConversation(customer);
						WorkEventCache.addConversation(appContext, conversation);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// The toast is posted to the UI thread, like in unpinCustomer.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(appContext, ResourceUtils.getString(R.string.wangluolianjieshibai));
							}
						});
					}
				});
			}
		});
	}

	/**
	 * The conversation is removed from WorkEventCache before the update request, whatever its
	 * outcome. The icon is cleared and the toast shown only after success.
	 */
	private void unpinCustomer() {
		BackgroundExecutor.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				WorkEventCache.removeConversation(appContext, customerCode);
				dataSource.updateIsTop(customerCode, false, new ActionCallback() {
					@Override
					public void onSuccess() {
						EventBus.getDefault().post(new CustomerDeletedEvent(DataOperation.OperationType.UPDATE, customerCode));
						customer.setTop(false);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(appContext, ResourceUtils.getString(R.string.quxiaoguanzhu));
								favoriteIcon.setSelected(false);
							}
						});
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(appContext, ResourceUtils.getString(R.string.wangluolianjieshibai));
							}
						});
					}
				});
			}
		});
	}

	/**
	 * The cancel action does nothing; only the delete action calls deleteCustomer.
	 */
	private void confirmDelete() {
		if (customer == null) {
			ConfirmDialog.getInstance(this).show(
					ResourceUtils.getString(R.string.wenxintishi),
					ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
					ResourceUtils.getString(R.string.queding),
					new ConfirmDialog.DialogClickListener() {
						@Override
						public void onClick() {
							CustomerDetailActivity.this.finish();
						}
					}
			);
		} else {
			ConfirmDialog.getInstance(this).show(null,
					ResourceUtils.getString(R.string.shanchuhoubukehuifu_queding),
					ResourceUtils.getString(R.string.quxiao),
					new ConfirmDialog.DialogClickListener() {
						@Override
						public void onClick() {

						}
					},
					ResourceUtils.getString(R.string.shanchu),
					new ConfirmDialog.DialogClickListener() {
						@Override
						public void onClick() {
							deleteCustomer();
						}
					}
			);
		}
	}

	/**
	 * On success it posts a DELETE event with the customer code, then closes the loading dialog
	 * and finishes. On failure it shows the server's message and keeps the screen open.
	 */
	private void deleteCustomer() {
		showLoading();
		BackgroundExecutor.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				dataSource.deleteCustomer(customer.getCode(), new ActionCallback() {
					@Override
					public void onSuccess() {
						EventBus.getDefault().post(new CustomerDeletedEvent(DataOperation.OperationType.DELETE, customer.getCode()));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoading();
								CustomerDetailActivity.this.finish();
							}
						});
					}

					@Override
					public void onFailure(int errorCode, final String errorMessage) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoading();
								ToastUtil.showShortToast(activity, errorMessage);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Request 51 makes onActivityResult reload the work records on return.
	 */
	private void openFollowRecords() {
		if (customer == null) {
			ConfirmDialog.getInstance(this).show(
					ResourceUtils.getString(R.string.wenxintishi),
					ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
					ResourceUtils.getString(R.string.queding),
					new ConfirmDialog.DialogClickListener() {
						@Override
						public void onClick() {
							CustomerDetailActivity.this.finish();
						}
					}
			);
		} else {
			Intent intent = new Intent(this, CustomerFollowRecordsActivity.class);
			intent.putExtra("code", customer.getCode());
			startActivityForResult(intent, 51);
		}
	}

	@SuppressLint("NewApi")
	private void showPerformWorkPopup() {
		// The window and WorkPopup are built only while popupWindow is null; each close path nulls
		// it, so the next tap rebuilds it with current customer data.
		if (popupWindow == null) {
			View rootView = this.getLayoutInflater().inflate(R.layout.customer_detail_perform_work, null);
			LinearLayout container = (LinearLayout) rootView.findViewById(R.id.ll_work);

			// A tap on the overlay view closes the popup and drops the reference.
			rootView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindow != null) {
						popupWindow.dismiss();
						popupWindow = null;
					}
				}
			});

			final WorkPopup workPopup = new WorkPopup(this);
			workPopup.bind(customerCode, customer.getName());
			// Names are joined with commas and no trailing comma, so related employees A, B and C
			// give "A,B,C".
			if (customer.getRelatedEmployees() != null && customer.getRelatedEmployees().size() > 0) {
				String relatedName = "";
				List<RelatedEmployee> relatedEmployees = customer.getRelatedEmployees();
				for (int i = 0; i < relatedEmployees.size(); i++) {
					relatedName = relatedName + relatedEmployees.get(i).getName() + (relatedEmployees.size() - 1 == i ? "" : ",");
				}
				workPopup.setRelatedNames(relatedName);
			}
			workPopup.setContainer(container);
			workPopup.setListener(this);


			popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The background drawable together with setOutsideTouchable lets a tap outside the
			// window dismiss it, and the dismiss listener then closes the WorkPopup.
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					workPopup.dismiss();
				}
			});
		}
		// Shown at the bottom centre of the window that holds visitBtnLayout.
		popupWindow.showAtLocation(visitBtnLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Always starts the map for request 102, whose picked point is handled in onActivityResult.
	 */
	public void openMap(Activity from, Intent intent) {
		MapActivity.startForResult(this, 102);
	}

	/**
	 * WorkPopup listener callback: closes the window and clears the field so the next tap builds a
	 * new popup.
	 */
	@Override
	public void onClick() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onDismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * 更新客户位置，成功后按需开始拜访
	 */
	private void updateLocation(final PointInfo pinfo, final boolean startVisitAfterUpdate) {
		// A null point does nothing. Coordinates are sent as strings, and the address as "poiName
		// , address". startVisit runs on the UI thread only after a successful update with the
		// flag set, and a failure is ignored.
		if (pinfo != null) {
			BackgroundExecutor.getExecutor().submit(new Runnable() {

				@Override
				public void run() {
					dataSource.updateCustomerPoi(customer.getCode(), pinfo.getLatitude() + "", pinfo.getLongitude() + "",
							pinfo.getPoiName() + " , " + pinfo.getAddress(), new ResultCallback<CustomerPoi>() {

								@Override
								public void onSuccess(CustomerPoi entity) {
									if (startVisitAfterUpdate) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												startVisit();
											}
										});
									}
								}

								@Override
								public void onFailure(int errorCode, String errorMessage) {

								}
							});
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The card scanner gets the first look, using the base info field count as its index. A
		// result it consumes returns early and never reaches the presenter; every other result
		// falls through to the request-code branches and then to the presenter.
		super.onActivityResult(requestCode, resultCode, data);
		if (fragments != null && !fragments.isEmpty()) {
			int index = ((CustomerBaseInfoFragment) fragments.get(0)).getFieldList().size();
			// 名片扫描的结果已处理完毕
			if (CardScanner.handleActivityResult(this, requestCode, resultCode, data, CardScanner.CARD_TYPE, index)) {
				return;
			}
		}

		if (requestCode == 1001) {
			onLocationPicked(resultCode, data);
		} else if (requestCode == 200 && (resultCode == 300 || resultCode == RESULT_OK) || requestCode == 400) {
			// These results go only to CustomerBaseInfoFragment instances among the attached
			// fragments.
			List<Fragment> fragments = fragmentManager.getFragments();
			for (Fragment item : fragments) {
				if (item instanceof CustomerBaseInfoFragment) {
					item.onActivityResult(requestCode, resultCode, data);
				}
			}
		} else if (requestCode == 17 && data != null) {
			if (data.getBooleanExtra("loc", false)) {
				Intent intent = new Intent();
				intent.putExtra("titleName", ResourceUtils.getString(R.string.kehubaifang));
				intent.putExtra("customerLoc", true);
				openMap(this, intent);
			}
		} else if (4640 == requestCode) {
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("cutPic"))) {
			}
		} else if (requestCode == 51) {
			List<Fragment> fragments = fragmentManager.getFragments();
			if (fragments == null) {
				return;
			}
			for (Fragment fragment : fragments) {
				if (fragment instanceof CustomerWorkRecordFragment) {
					((CustomerWorkRecordFragment) fragment).loadRecords();
				}
			}
		} else if (requestCode == 104 && data != null) {
			reloadCustomerInfo();
		} else if (requestCode == 102) {//从地图页面返回
			List<Fragment> fragments = fragmentManager.getFragments();
			if (fragments != null) {
				for (Fragment item : fragments) {
					if (item instanceof CustomerBaseInfoFragment) {
						((CustomerBaseInfoFragment) item).setLocationChanged(false);
						((CustomerBaseInfoFragment) item).onActivityResult(requestCode, resultCode, data);
						break;
					}
				}
			}

			if (data != null) {
				PointInfo pinfo = data.getParcelableExtra("pointInfo");
				if (pinfo != null) {
					customer.setLocationFlag("1");
				}
				updateLocation(pinfo, true);
			}
		} else if (requestCode == 103) {
			if (data != null) {
				PointInfo pinfo = data.getParcelableExtra("pointInfo");
				if (pinfo != null && customer != null) {
					customer.setLocationFlag("1");
				}
				updateLocation(pinfo, false);
			}

			List<Fragment> fragments = fragmentManager.getFragments();
			for (Fragment item : fragments) {
				if (item instanceof CustomerBaseInfoFragment) {
					((CustomerBaseInfoFragment) item).setLocationChanged(false);
					((CustomerBaseInfoFragment) item).onActivityResult(102, resultCode, data);
					break;
				}
			}
		} else if (requestCode == 10005 && resultCode == 1005) {
			List<Fragment> fragments = fragmentManager.getFragments();
			for (Fragment item : fragments) {
				if (item instanceof ScheduleListFragment) {
					((ScheduleListFragment) item).refresh();
					break;
				}
			}

			// 若有拜访按钮也需要刷新
			refreshVisitButton();
			dataChanged = true;

			EventBus.getDefault().post(new CustomerDataChangedEvent());
		} else if (requestCode == 4624 && data != null) {//恢复客户
			// members is a comma-separated list of login IDs, each mapped to an employee code. IDs
			// with no employee are skipped, so "a,b" with no employee for b sends only a's code.
			String memsStr = data.getStringExtra("members");
			ConfirmDialog.getInstance(this).show(ResourceUtils.getString(R.string.qingshaohou1), ResourceUtils.getString(R.string.zhengzaihuifukehushuju));
			final List<String> employeeCodes = new ArrayList<String>();
			if (!TextUtils.isEmpty(memsStr)) {
				Employee employee;
				for (String item : memsStr.split(",")) {
					employee = EmployeeManager.getInstance().getEmployee(EmployeeField.LOGIN_ID, item);
					if (employee != null) {
						employeeCodes.add(employee.getCode());
					}
				}
			}

			BackgroundExecutor.getExecutor().submit(new Runnable() {
				@Override
				public void run() {
					dataSource.recoverCustomer(customerCode, employeeCodes,
							new ActionCallback() {
								@Override
								public void onSuccess() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastUtil.showShortToast(activity, ResourceUtils.getString(R.string.huifuchenggong));
											// RESULT_OK with the customer code tells the caller
											// which customer was recovered; the screen finishes
											// whether or not customer is set.
											if (customer != null) {
												Intent data = new Intent();
												data.putExtra("code", customer.getCode());
												CustomerDetailActivity.this.setResult(RESULT_OK, data);
											}

											CustomerDetailActivity.this.finish();
										}
									});
								}

								@Override
								public void onFailure(int errorCode, String errorMessage) {
									// The dialog is created on the UI thread through
									// runOnUiThread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ConfirmDialog.getInstance(activity).show(
													ResourceUtils.getString(R.string.wenxintishi),
													ResourceUtils.getString(R.string.huifushibai),
													ResourceUtils.getString(R.string.queding),
													new ConfirmDialog.DialogClickListener() {

														@Override
														public void onClick() {
														}
													});
										}
									});
								}
							});
				}
			});
		}
		// Every result not consumed by the card scanner reaches the presenter, including ones
		// already handled above.
		mPresenter.handleActivityResult(requestCode, resultCode, data);
	}

	private void onLocationPicked(int resultCode, Intent data) {
		// RESULT_CANCELED is 0, so a cancelled pick or one with no data leaves the screen
		// unchanged.
		if (resultCode != 0 &&
				data != null) {
			refreshCustomerName();
			if (baseInfoFragment != null) {
				baseInfoFragment.reloadData();
			}
		}
	}

	/**
	 * Replaces customer and refreshes the name, title, favorite state and editable flag, without
	 * rebuilding the fragments.
	 */
	private void refreshCustomerName() {
		BackgroundExecutor.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				dataSource.queryCustomerDetail(customerCode, new ResultCallback<CustomerDetailEntity>() {
					@Override
					public void onSuccess(final CustomerDetailEntity entity) {
						customer = entity;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								nameView.setText(customer.getName());
								titleView.setText(ResourceUtils.getString(R.string.kehuxiangqing));
								favoriteIcon.setSelected(customer.isTop());
								editable = customer.isEditable();
							}
						});
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(activity, ResourceUtils.getString(R.string.wangluolianjieshibai));
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Builds the result and finishes. Any exception is printed, and the finally block still
	 * finishes the screen; setResult is skipped if the exception happens before it.
	 */
	private void saveAndExit(boolean forceUpdate) {
		try {
			Intent data = new Intent();
			// A mismatch between the icon and customer.isTop() sends an update without waiting for
			// it and marks the result as updated. Pin and unpin normally keep the two in step.
			if (favoriteIcon.isSelected() && !customer.isTop()) {
				data.putExtra("update", true);
				dataSource.updateIsTop(customer.getCode(), true, new ActionCallback() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}
				});
				CustomerConversation conversation = new CustomerConversation(customer);
				if (conversation != null) {
					WorkEventCache.addConversation(appContext, conversation);
				}
			}
			if (!favoriteIcon.isSelected() && customer.isTop()) {
				data.putExtra("update", true);
				dataSource.updateIsTop(customer.getCode(), false, new ActionCallback() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}
				});
				CustomerConversation conversation = new CustomerConversation(customer);
				if (conversation != null) {
					WorkEventCache.addConversation(appContext, conversation);
				}
			}

			// Any changed base info fragment marks the result as updated. A non-empty address is
			// returned together with the customer code.
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof CustomerBaseInfoFragment) {
					if (((CustomerBaseInfoFragment) fragment).isChanged()) {
						data.putExtra("update", true);
					}
					if (!TextUtils.isEmpty(((CustomerBaseInfoFragment) fragment).getAddress())) {
						data.putExtra("address", ((CustomerBaseInfoFragment) fragment).getAddress());
						data.putExtra("code", customer.getCode());
					}
				}
			}

			if (forceUpdate || dataChanged) {
				data.putExtra("update", true);
				data.putExtra("update", true);
			}
			// The customer's top flag is synced to the icon before the result is set.
			customer.setTop(favoriteIcon.isSelected());
			if (unfollowed) {
				data.putExtra("doUnfollow", 34921);
			}
			// 2449 is the result code read by callers that used start or startFromFragment.
			CustomerDetailActivity.this.setResult(2449, data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CustomerDetailActivity.this.finish();
		}
	}

	public void showExportTip(String title, String msg, int resId) {
		// Shown only when no tip is visible. The dialog is created once, but a new content view is
		// inflated on each call.
		if (exportDialog == null || !exportDialog.isShowing()) {
			if (exportDialog == null) {
				exportDialog = new Dialog(CustomerDetailActivity.this, R.style.DialogNoTitle);
			}

			View view = LayoutInflater.from(appContext).inflate(R.layout.export_tip_dialog, null);
			((ImageView) view.findViewById(R.id.iv_loading)).setImageResource(resId);
			((TextView) view.findViewById(R.id.tv_tip1)).setText(title);
			((TextView) view.findViewById(R.id.tv_message)).setText(msg);
			((TextView) view.findViewById(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exportDialog.dismiss();
				}
			});
			exportDialog.setContentView(view);
			exportDialog.show();
		}
	}

	/**
	 * EventBus delivers methods named onEventMainThread on the main thread. Each ScheduleEntity
	 * post reloads the first work record fragment found.
	 */
	public void onEventMainThread(ScheduleEntity entity) {
		Logger.info("CustomerDetailActivity", "onEventMainThread>>>>" + entity);
		List<Fragment> fragments = fragmentManager.getFragments();
		for (Fragment item : fragments) {
			if (item instanceof CustomerWorkRecordFragment) {
				((CustomerWorkRecordFragment) item).loadRecords();
				break;
			}
		}
	}
}
