/*
 * Shows the user's daily logs with an all / sent-by-me / received-by-me filter, pull-to-refresh,
 * load-more paging, and a dialog for picking a template to start a new log. Loads go through
 * DailyManager, which is given uiHandler, so results come back in handleMessage. There they are
 * checked against the current filter key and passed to LoadDailyDataRunnable on a cached thread
 * pool. EventBus CardChangeEvent updates for "log" templates are merged into templateItems, which
 * is sorted and rebuilt into dailyItems, the list the adapter shows. The animating and filterShown
 * flags are package-visible and are never assigned in this class; toggleFilter and onBackPressed
 * only read them.
 */
package com.talnodex.userdefined.daily;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.im.view.impl.IMSearchActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.server.Callback;
import com.talnodex.userdefined.daily.adapter.DailyAdapter;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.userdefined.daily.model.DailyListHelper;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DailyActivity extends UserTrackActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		Callback, DailyListMarker, LoadMoreListener, RefreshListener {
	/**
	 * Resolved once when the class loads. updateFilterTabs compares filter.value against these
	 * strings, so the label text also identifies which tab is selected.
	 */
	private static final String allLabel = StringResources.getString(R.string.quanbu);
	private static final String sendLabel = StringResources.getString(R.string.wofachude);
	private static final String receiveLabel = StringResources.getString(R.string.woshoudaode);
	/**
	 * While true, toggleFilter drops every request, so taps during a running animation do nothing.
	 */
	boolean animating;
	private LinearLayout tabIndicatorContainer;
	public RelativeLayout startButton;
	private TextView topRightText;
	CustomDialog createDialog;
	private RelativeLayout allButton;
	private RelativeLayout sendButton;
	private RelativeLayout receiveButton;
	private LinearLayout filterLayout;
	private TextView filterLabel;
	ImageView filterPointer;
	LinearLayout filterView;
	FrameLayout filterContainer;
	private View filterOtherView;
	PtrClassicDefaultFrameLayout refreshLayout;
	ClassicLoadMoreListView listView;
	DailyAdapter adapter;
	private RelativeLayout noDataLayout;
	private DailyManager loader;
	private ViewGroup searchHead;
	/**
	 * Decides whether toggleFilter expands or collapses, and makes the back key close the filter
	 * instead of leaving the screen.
	 */
	boolean filterShown;
	/**
	 * Raw records merged from loads and events. dailyItems is rebuilt from them, and the adapter
	 * holds that same list object, so dailyItems is changed in place with clear and addAll, never
	 * reassigned.
	 */
	List<TemplateData> templateItems = new ArrayList<TemplateData>();
	List<DailyItem> dailyItems = new ArrayList<DailyItem>();
	// filter key: "-1" all, "1" sent by me, "0" received by me
	private KeyValuePair filter = new KeyValuePair("-1", allLabel);
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily);
		initViews();
	}

	private void initViews() {
		// The loader reports through uiHandler, so every load result lands in handleMessage on
		// this activity.
		loader = new DailyManager(uiHandler);
		((TextView) findViewById(R.id.top_activity_name)).setText(getResources().getString(R.string.daily_title));

		findViewById(R.id.top_left_text).setOnClickListener(this);
		topRightText = (TextView) findViewById(R.id.top_right_text);
		// Only owners get the department button here and the search header below.
		if (isOwner()) {
			topRightText.setVisibility(View.VISIBLE);
			topRightText.setText(StringResources.getString(R.string.bumen));
			topRightText.setOnClickListener(this);
		} else {
			topRightText.setVisibility(View.GONE);
		}

		refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
		refreshLayout.setOnRefreshListener(this);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata);

		listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
		if (isOwner()) {
			// The header is added before setAdapter, which older ListView versions require for
			// header views.
			searchHead = (ViewGroup) getLayoutInflater().inflate(R.layout.daily_search_head_layout, null);
			searchHead.findViewById(R.id.im_search).setOnClickListener(this);
			listView.addHeaderView(searchHead);
			listView.scrollBy(0, DensityUtil2.dip2px(this, 35));
		}

		adapter = new DailyAdapter(DailyActivity.this, dailyItems, R.layout.daily_sended_item);
		listView.setAdapter(adapter);
		// Load-more stays off until the first page arrives and refreshDisplay decides from its
		// size.
		listView.setHasMore(false);

		listView.setOnMoreRefreshListener(this);
		startButton = (RelativeLayout) findViewById(R.id.start);
		startButton.setOnClickListener(this);

		filterContainer = (FrameLayout) findViewById(R.id.filter_container);
		filterOtherView = findViewById(R.id.filter_other);
		filterOtherView.setOnClickListener(this);

		filterLayout = (LinearLayout) findViewById(R.id.daily_filter);
		filterLayout.setOnClickListener(this);

		filterLabel = (TextView) findViewById(R.id.label);
		filterPointer = (ImageView) findViewById(R.id.label_pointer);

		allButton = (RelativeLayout) findViewById(R.id.all);
		allButton.setOnClickListener(this);

		sendButton = (RelativeLayout) findViewById(R.id.send);
		sendButton.setOnClickListener(this);

		receiveButton = (RelativeLayout) findViewById(R.id.receive);
		receiveButton.setOnClickListener(this);

		filterView = (LinearLayout) findViewById(R.id.filter_view);

		filterView.getViewTreeObserver().addOnGlobalLayoutListener(new DailyLayoutListener(this));

		// With the quick extra, a PerformClickRunnable is posted with a 300 ms delay rather than
		// run inside onCreate.
		if (getIntent().getBooleanExtra("quick", false)) {
			uiHandler.postDelayed(new PerformClickRunnable(this), 300);
		}
		// Registered here and unregistered in onDestroy. While registered, onEventMainThread
		// receives CardChangeEvent posts.
		EventBus.getDefault().register(this);
		reloadData();

		CardManager.markReadByType("work", 6);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.start:
				// The dialog is built once and then reused, so the template list is read only at
				// that first build.
				if (createDialog == null) {
					showTemplateDialog();
				}
				createDialog.show();
				break;
			case R.id.top_left_text:
				finish();
				break;
			case R.id.all:
				// Each tab sets both parts of the filter. The value drives the highlighted tab and
				// label, and the key drives the adapter type, the load request and the matching of
				// responses.
				filter.value = allLabel;
				filter.key = "-1";
				collapseFilter();
				refreshList();
				break;
			case R.id.send:
				filter.value = sendLabel;
				filter.key = "1";
				collapseFilter();
				refreshList();
				break;
			case R.id.receive:
				filter.value = receiveLabel;
				filter.key = "0";
				collapseFilter();
				refreshList();
				break;
			case R.id.filter_other:
				toggleFilter();
				break;
			case R.id.top_right_text:
				Intent intent = new Intent();
				intent.setClass(this, DailyOrganizationActivity.class);
				startActivity(intent);
				break;
			case R.id.daily_filter:
				Log.e("DailyActivity", "daily_filter");
				toggleFilter();
				break;
			case R.id.im_search:
				Intent gotoSearch = new Intent(this, IMSearchActivity.class);
				gotoSearch.putExtra("search_what", "search_organization");
				gotoSearch.putExtra("use_orgpriv", "1");
				startActivity(gotoSearch);
				break;
			default:
				break;
		}
	}

	/**
	 * Relies on the panel being open when a tab is tapped, since toggleFilter flips whichever
	 * state filterShown holds. Load-more is switched off until the new first page decides it.
	 */
	private void collapseFilter() {
		toggleFilter();
		listView.setHasMore(false);
	}

	/**
	 * Resetting the cursor to "0" makes the next load start from the first page. Unlike
	 * reloadData, it also resets the pull-to-refresh header.
	 */
	private void refreshList() {
		adapter.setType(filter.key);
		updateFilterTabs();
		filterLabel.setText(filter.value);

		loader.setCursorDetailId("0");
		refreshLayout.initHeader();
		uiHandler.post(new RefreshRunnable(DailyActivity.this));
	}

	private void reloadData() {
		adapter.setType(filter.key);
		updateFilterTabs();
		filterLabel.setText(filter.value);
		loader.setCursorDetailId("0");

		uiHandler.post(new RefreshRunnable(DailyActivity.this));
	}

	/**
	 * All three tabs are first reset to grey (0x333333) with normal icons, then the one whose
	 * label equals filter.value is drawn in red (0xe15151). If no label matches, all stay grey.
	 */
	private void updateFilterTabs() {
		TextView allTab = (TextView) findViewById(R.id.all_label);
		ImageView img = (ImageView) findViewById(R.id.all_img);
		TextView sent = (TextView) findViewById(R.id.send_label);
		ImageView sent_img = (ImageView) findViewById(R.id.send_img);
		TextView received = (TextView) findViewById(R.id.receive_label);
		ImageView received_img = (ImageView) findViewById(R.id.receive_img);

		allTab.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		sent.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		received.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		img.setImageResource(R.drawable.filter_all_normal);
		sent_img.setImageResource(R.drawable.bida_send_normal);
		received_img.setImageResource(R.drawable.bida_confirm_normal);
		if (allLabel.equals(filter.value)) {
			allTab.setTextColor(Color.rgb(0xe1, 0x51, 0x51));
			img.setImageResource(R.drawable.filter_all_pressed);
		} else if (sendLabel.equals(filter.value)) {
			sent.setTextColor(Color.rgb(0xe1, 0x51, 0x51));
			sent_img.setImageResource(R.drawable.bida_send_focus);
		} else if (receiveLabel.equals(filter.value)) {
			received.setTextColor(Color.rgb(0xe1, 0x51, 0x51));
			received_img.setImageResource(R.drawable.bida_confirm_focus);
		}
	}

	/**
	 * Slides filterView by its own height: expanding runs from -height to 0, collapsing from 0 to
	 * -height. Before layout the height is 0, so the animation moves nothing.
	 */
	private void toggleFilter() {
		if (animating)
			return;

		if (!filterShown) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(filterView, "translationY", -filterView.getHeight(), 0);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addListener(new ExpandAnimatorListener(this));
			animator.start();
		} else {
			ObjectAnimator animator = ObjectAnimator.ofFloat(filterView, "translationY", 0, -filterView.getHeight());
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addListener(new CollapseAnimatorListener(this));
			animator.start();
		}
	}

	/**
	 * An open filter panel takes the back key first; only a closed panel lets the activity finish.
	 */
	@Override
	public void onBackPressed() {
		if (filterShown)
			toggleFilter();
		else
			super.onBackPressed();
	}

	/**
	 * The manager's list is copied, so appending the extra entry leaves the manager's own list
	 * untouched.
	 */
	private void showTemplateDialog() {
		createDialog = new CustomDialog(DailyActivity.this, R.layout.dialog_create_daily, true);
		List<WorkTemplate> templates = new ArrayList<WorkTemplate>(TemplateManager.getInstance().listTemplates("log"));

		// extra entry for adding a new template
		if (hasAdminRights() && !BuildFlavor.isWaiqinFlavor()) {
			WorkTemplate space = new WorkTemplate();
			space.setTemplateName(StringResources.getString(R.string.tianjiamoban1));
			templates.add(space);
		}
		ViewPager pager = (ViewPager) createDialog.findView(R.id.viewpager);
		List<List<WorkTemplate>> tiles = new ArrayList<List<WorkTemplate>>();
		// Splits templates into pages of up to 8. For example, 19 templates give subList ranges
		// [0,8), [8,16) and [16,19), so three pages. Each subList is a view backed by the copied
		// list.
		for (int i = 0; i < templates.size(); i += 8) {
			tiles.add(templates.subList(i, i + 8 > templates.size() ? templates.size() : i + 8));
		}

		tabIndicatorContainer = (LinearLayout) createDialog.findView(R.id.indicator_container);
		setupIndicators(tiles);

		pager.setAdapter(new TemplatePagerAdapter(DailyActivity.this, DailyActivity.this, tiles));
		createDialog.findView(R.id.cancel).setOnClickListener(new DailyActivityClickListener(this));
		pager.setOnPageChangeListener(new DailyPageChangeListener(this));

		// Indicators exist only for two or more pages, so the first one is highlighted only then.
		if (tabIndicatorContainer.getChildCount() > 1) {
			selectIndicator(0);
		}
	}

	/**
	 * Adds one indicator per page with 5dp side margins. With zero or one page the container is
	 * hidden and left empty.
	 */
	private void setupIndicators(List<List<WorkTemplate>> tiles) {
		tabIndicatorContainer.removeAllViews();
		if (tiles.size() < 2) {
			tabIndicatorContainer.setVisibility(View.GONE);
		} else {
			tabIndicatorContainer.setVisibility(View.VISIBLE);
			Iterator<List<WorkTemplate>> iterator = tiles.iterator();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = DensityUtil2.dip2px(DailyActivity.this, 5);
			params.rightMargin = DensityUtil2.dip2px(DailyActivity.this, 5);
			while (iterator.hasNext()) {
				iterator.next();
				ImageView tab = new ImageView(DailyActivity.this);
				tab.setImageResource(R.drawable.indicator_default);
				tabIndicatorContainer.addView(tab, params);
			}
		}
	}

	/**
	 * Highlights the indicator at index and resets all others. An index outside the children
	 * leaves every indicator in the default state.
	 */
	void selectIndicator(int index) {
		for (int i = 0; i < tabIndicatorContainer.getChildCount(); i++) {
			if (index == i) {
				((ImageView) tabIndicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_current);
			} else {
				((ImageView) tabIndicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_default);
			}
		}
	}

	@Override
	public <T> void onResult(T tag) {
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
	}

	@Override
	public void onLoadMore() {
		// The filter key goes with the request, and handleMessage later compares it to decide
		// whether the page still applies.
		loader.load(filter.key);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadEnd() {
	}

	@Override
	public void onRefresh(PtrFrameLayout frame) {
		loader.refresh(filter.key);
	}

	final void updateEmptyView() {
		// Shows the no-data view only while dailyItems is empty.
		if (dailyItems.isEmpty()) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus calls this on the main thread. While the received filter ("0") is active, template
	 * changes are ignored entirely.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(CardChangeEvent event) {
		if ("0".equals(filter.key)) {
			return;
		}

		String type = event.type;
		if (type != null && type.equals("log")) {
			List<TemplateData> changed = event.parseData(TemplateData.class);
			// Deletes are removed from both lists directly without re-sorting. Adds and updates go
			// through refreshDisplay with resetEmpty false, so paging is untouched, and the
			// no-data view is hidden here when the first item arrives.
			if (event.isDelete()) {
				delete(templateItems, changed);
				removeDeleted(dailyItems, changed);
				adapter.notifyDataSetChanged();
			} else {
				if (event.isAdd()) {
					Logger.debug("DailyActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~增加一个");
				}
				if (event.isUpdate()) {
					Logger.debug("DailyActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~更新一个");
				}
				if (dailyItems.isEmpty() && !changed.isEmpty()) {
					noDataLayout.setVisibility(View.GONE);
				}
				refreshDisplay(changed, false);
			}
		}
	}

	/**
	 * Each changed record is matched by detailId when it has one, otherwise by id. Null or empty
	 * changes leave the list as is.
	 */
	private void delete(List<TemplateData> existed, List<TemplateData> changed) {
		if (changed == null || changed.isEmpty())
			return;
		Iterator<TemplateData> iterator = existed.iterator();
		while (iterator.hasNext()) {
			TemplateData data = iterator.next();
			for (TemplateData item : changed) {
				if (TextUtils.isEmpty(item.detailId)) {
					if (item.id.equals(data.id))
						iterator.remove();
				} else {
					if (item.detailId.equals(data.detailId))
						iterator.remove();
				}
			}
		}
	}

	/**
	 * Uses the same matching rule as delete, applied to each row's getTemplateRecord(). An empty
	 * detailId is logged as a draft removal.
	 */
	private void removeDeleted(List<DailyItem> existed, List<TemplateData> changed) {
		if (changed == null || changed.isEmpty())
			return;
		Iterator<DailyItem> iterator = existed.iterator();
		while (iterator.hasNext()) {
			DailyItem item = iterator.next();
			for (TemplateData data : changed) {
				if (TextUtils.isEmpty(data.detailId)) {
					Logger.debug("DailyActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~删除一个草稿");
					if (data.id.equals(item.getTemplateRecord().id))
						iterator.remove();
				} else {
					if (data.detailId.equals(item.getTemplateRecord().detailId))
						iterator.remove();
				}
			}
		}
	}

	/**
	 * Only the submission is synchronized; the runnable itself runs on the cached pool. The clear
	 * flag is passed through to it.
	 */
	private synchronized void loadInBackground(final List<TemplateData> submittedTemplates, final boolean clear) {
		ThreadPools.getCachedPool().execute(new LoadDailyDataRunnable(this, submittedTemplates, clear));
	}

	/**
	 * Only records whose templateType is "log" are merged. The whole list is then sorted and
	 * dailyItems rebuilt, skipping null records. The page-size test uses datas.size(), the raw
	 * batch including non-log records, so 20 records with one non-log record still count as a full
	 * page.
	 */
	private void refreshDisplay(List<TemplateData> datas, final boolean resetEmpty) {
		for (TemplateData data : datas) {
			if (data.templateType.equals("log")) {
				addOrReplace(templateItems, data);
			}
		}
		DailyListHelper.sortInPlace(templateItems);
		List<DailyItem> temp = new ArrayList<DailyItem>();
		for (TemplateData templateData : templateItems) {
			if (templateData != null)
				temp.add(new DailyItem(templateData));
		}
		dailyItems.clear();
		dailyItems.addAll(temp);
		adapter.notifyDataSetChanged();
		// A batch smaller than 20 is taken as the last page; event batches (resetEmpty false)
		// leave the paging state as it is.
		if (resetEmpty) {
			if (datas.size() < 20) {
				listView.showNoMore();
			} else {
				listView.setHasMore(true);
			}
			updateEmptyView();
		}
	}

	/**
	 * Records are located through DailyListHelper's equality on wrapped records. A match at index
	 * 3 is removed and the new record inserted at 3, keeping its position; otherwise the record is
	 * appended.
	 */
	void addOrReplace(List<TemplateData> existed, TemplateData data) {
		int index = DailyListHelper.wrapRecords(existed).indexOf(new DailyListHelper(data));
		if (index == -1) {
			existed.add(data);
		} else {
			existed.remove(index);
			existed.add(index, data);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 5 and 9 end the pull-to-refresh and replace the list. Codes 6 and 10 append a page
		// without touching the refresh header. Code 12 shows a toast.
		switch (msg.what) {
			case 5:
			case 9:
				refreshLayout.refreshComplete();
				Object type = msg.getData().get("type");
				// The type stored with the response must equal the current filter key.
				// templateItems is cleared only after that check, so a stale response leaves the
				// shown list intact.
				if (filter.key.equals(type)) {
					templateItems.clear();
					loadInBackground((List<TemplateData>) msg.obj, true);
				} else {
					// ignore, the filter already changed before the results get back
					Logger.info("DailyActivity", StringResources.getString(R.string.fanhuijieguohedangqianyemianbu));
				}
				break;
			case 6:
			case 10:
				// A page for an outdated filter is dropped without any log entry.
				if (filter.key.equals(msg.getData().get("type"))) {
					loadInBackground((List<TemplateData>) msg.obj, false);
				}
				break;
			case 12:
				Toast toast = Toast.makeText(this, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT);
				if(toast instanceof Toast){
					VdsAgent.showToast(toast);
				}else{
					toast.show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViews.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean hasAdminRights() {
		return !"-1".equals(UserInfo.getUserInfo().getIsSysAdmin());
	}

	private boolean isOwner() {
		// Only the exact value "1" counts as owner, so a null or any other value hides the
		// owner-only controls.
		return "1".equals(UserInfo.getUserInfo().getIsOwner());
	}
}
