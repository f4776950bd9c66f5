/*
 * Builds one page of a month calendar: a 7-column grid of 42 day cells covering the month chosen
 * by the page offset, plus the nearby days of the previous and next months. onCreate reads the
 * page argument, gets a Calendar for that offset and builds the cell list once. onCreateView
 * inflates the grid, styles it and binds the adapter. Each cell is fetched from VisitPlanDao by
 * its day key or created empty, then marked as today, past or future. The item-click callback is
 * static, so setting it affects every page.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.CalendarAdapter;
import com.talnodex.dao.CalendarItem;
import com.talnodex.server.VisitPlanDao;
import com.talnodex.util.CalendarUtil;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Instrumented
public class CalendarFragment extends Fragment {
	private CalendarAdapter adapter;
	private MyGridView gridView;
	private Calendar calendar;

	private ArrayList<CalendarItem> items;

	private VisitPlanDao calendarServer;

	/**
	 * Only mode 0 fills the grid; with any other value buildItems returns an empty list.
	 */
	public int mode = 0; // 0 日历模式

	boolean showEvents;
	
	/**
	 * Month of the page as Calendar.MONTH gives it (0-based); initCalendarDays sets it and the
	 * adapter receives it.
	 */
	private int month;

	/**
	 * mode and showEvents are set as fields and not stored in the arguments bundle, so only page
	 * survives if the system recreates the fragment.
	 */
	public static Fragment newInstance(int page, int mode, boolean showEvents) {
		CalendarFragment calendarFragment = new CalendarFragment();
		calendarFragment.setMode(mode);
		calendarFragment.setShowEvents(showEvents);
		Bundle bundle = new Bundle();
		bundle.putInt("page", page);
		calendarFragment.setArguments(bundle);
		return calendarFragment;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShowEvents(boolean showEvents) {
		this.showEvents = showEvents;
	}
	
	/**
	 * Static, so it outlives any single fragment and is shared by all pages.
	 */
	static OnItemClickCallback callback;

	public static void setCallback(OnItemClickCallback callback) {
		CalendarFragment.callback = callback;
	}

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs the arguments set by newInstance; the page is an offset passed to
		// CalendarUtil.getCalendarAtOffset.
		pageIndex = getArguments().getInt("page");
		calendar = CalendarUtil.getCalendarAtOffset(pageIndex);
		
		// Java evaluates arguments left to right, so buildItems runs and sets month before month
		// is passed to the adapter.
		adapter = new CalendarAdapter(getActivity(), buildItems(), month, showEvents);

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		ViewGroup gridLayout = (ViewGroup) inflater.inflate(R.layout.calendar_view, container, false);
		
		gridView = (MyGridView) gridLayout.findViewById(R.id.calendarView);
		bindAdapter(gridView, adapter);
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
		
		return gridLayout;
	}
	
	private void bindAdapter(GridView gridView, BaseAdapter adapter) {
		
		gridView = styleGrid(gridView);
		gridView.setAdapter(adapter);
	}

	/**
	 * Column width is the display width divided by 7 in integer division, and the left padding
	 * takes half of the leftover pixels. For example, a width of 1080 gives 154 per column, 1078
	 * used and a padding of 1.
	 */
	private GridView styleGrid(GridView gridView) {
		
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int columnWidth1 = display.getWidth() / 7;
		int columnWidth2 = columnWidth1 * 7;
		// 居中一下
		gridView.setPadding((display.getWidth() - columnWidth2) / 2, 0, 0, 0);
		
		return gridView;
	}

	/**
	 * Puts calendar on the first grid day and records the page month. Day 1 is moved back to the
	 * Monday of its week (Sunday counts as the last day, so it goes back six) and then one more
	 * day, which gives the Sunday before. A month starting on Wednesday therefore starts the grid
	 * three days earlier, and one starting on Sunday seven days earlier.
	 */
	private void initCalendarDays() {

		calendar.set(Calendar.DATE, 1);

		month = calendar.get(Calendar.MONTH);// 得到本月

		int week = calendar.get(Calendar.DAY_OF_WEEK);// 得到星期几

		week -= 2;// 1代表星期天

		if (week < 0)
			week = 6;
		calendar.add(Calendar.DAY_OF_WEEK, -week);// 退回到该周的星期一
		calendar.add(Calendar.DATE, -1);
	}

	/**
	 * 42 cells fill six full weeks of the 7-column grid.
	 */
	private final static int MAX_ITEM = 42;

	/**
	 * 1-based position of today's cell, or -1 when today is not on this page.
	 */
	private int todayIndex = -1;
	private int pageIndex;

	/**
	 * Walks calendar forward one day per cell, starting where initCalendarDays left it, so
	 * calendar ends up 42 days later; a second call would start from that later month.
	 */
	private ArrayList<CalendarItem> buildItems() {
		long t = System.currentTimeMillis();

		calendarServer = new VisitPlanDao(getActivity(), false);
		items = new ArrayList<CalendarItem>();
		
		initCalendarDays();

		List<String> titleList = new ArrayList<String>();

		Date nowDate = new Date();
		// Day keys come from DateUtils2.toDayMillis with the full year, the 0-based month and the
		// day of month; each cell's key serves both for the plan lookup and for the comparison
		// with today.
		long mm = DateUtils2.toDayMillis(nowDate.getYear() + 1900, nowDate.getMonth(), nowDate.getDate());
		System.out.println(StringResources.getString(R.string.diyige_) + (System.currentTimeMillis() - t));
		// 日历模式
		if (mode == 0) {
			
			for (int i = 1; i <= MAX_ITEM; i++) {// 显示42个日期，包括上一个月，本月和下个月
				Date getDate = calendar.getTime();
				long cur = DateUtils2.toDayMillis(getDate.getYear() + 1900, getDate.getMonth(), getDate.getDate());
				// Days with no stored plan get a new CalendarItem; in both cases the date and
				// state are overwritten here.
				CalendarItem dd = calendarServer.getPlanItem(String.valueOf(cur));
				if (null == dd) {
					dd = new CalendarItem();
				}
				dd.setDate(getDate);
				dd.setState(0);
				CalendarItem value = dd;

				// Today and past days turn adding an event off; only days after today turn it on.
				if (mm == cur) {
					todayIndex = i;
					value.setToday(true);
					value.setAddEvent(false);
				} else if (mm > cur) {
					value.setToday(false);
					value.setAddEvent(false);
				} else {
					value.setToday(false);
					value.setAddEvent(true);
				}
				items.add(value);
				String title = String.valueOf(getDate.getTime());
				titleList.add(title);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		System.out.println(StringResources.getString(R.string.dierge_) + (System.currentTimeMillis() - t));
		return items;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
	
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
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}
}
