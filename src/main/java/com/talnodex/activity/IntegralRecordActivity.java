/*
 * Shows the user's integral reward history in a load-more list, requested from the server ten
 * records at a time. requestRecords sends uid, entCode, pageSize and the nextId cursor, cancelling
 * any request still running. parseRecords turns a response string into IntegralReward rows,
 * appends them to one adapter and moves nextId to the last row's id, so the next request continues
 * after it. The first page is requested from onCreate.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.adapter.IntegralRecordAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.IntegralReward;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordActivity extends UserTrackActivity implements
		View.OnClickListener {
	
	private ClassicLoadMoreListView recordList;
	private IntegralRecordAdapter recordAdapter;
	/**
	 * Row the list scrolls to after each page is shown; starts at the top.
	 */
	public int selectionIndex = 0;
	private TextView backView;
	//请求数据任务
	private RequestTask loadTask;
	
	/**
	 * Holds only the latest page; each parsed page gets a new list before being appended to the
	 * adapter.
	 */
	List<IntegralReward> records;
	//上一个列表中的最后一条记录的id号
	public int nextId;
	//一次获取的记录条数
	public int pageSize = 10;
	/**服务器获取数据的最后更改时间*/
	private String lastUpdateTime = "";
	
	Handler handler = new IntegralRecordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_record);
		initViews();
		requestRecords();
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.go_back);
		backView.setOnClickListener(this);
		//积分记录Listview
		recordList = (ClassicLoadMoreListView) findViewById(R.id.xListView);
		recordList.setOnItemClickListener(new IntegralItemClickListener(this));
		// Load more starts enabled and is turned off by setHasMore(false) when a page comes back
		// empty.
		recordList.setPullLoadEnable(true);
		recordList.onLoadComplete();
		recordList.setOnMoreRefreshListener(new PtrListLoadListener(this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取员工积分记录
	 */
	final void requestRecords() {
		// An unfinished earlier request is cancelled so only one page is in flight.
		if (loadTask != null && !loadTask.isFinished()) {
			loadTask.cancel(true);
		}
		// nextId is 0 on the first request, and lastUpdateTime is always sent empty.
		RequestParams params = RequestBuilder.create().put("uid", UserInfo.getUserInfo().getUid()).put("entCode", UserInfo.getUserInfo().getEntCode())
				.put("pageSize", pageSize).put("nextId", nextId)
				.put("lastUpdateTime", "")
				.buildUserStr();
		loadTask = SOSApplication.getAppDataHelper().request(this, ApiConfig.getIntegralInfoHisUrl(),
				params, new IntegralRecordCallback(this));
	}
	
	final void parseRecords(String result) {
		Logger.info("IntegralRecordActivity", result);
		// An empty or null response changes nothing, leaving nextId and the list as they were.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			String resultString = "";
			String descString = "";
			JSONObject obj = new JSONObject(result);
			if (obj.has("result")) {
				resultString = obj.get("result").toString();
			}
			if (obj.has("desc")) {
				descString = obj.get("desc").toString();
			}
			if (obj.has("lastUpdateTime")) {
				lastUpdateTime = obj.get("lastUpdateTime").toString();
			}
			// Only result "0" counts as success; any other value shows desc as a toast, which may
			// be empty.
			if ("0".equals(resultString)) {
				JSONArray data = new JSONArray(obj.get("data").toString());
				if (null != data && data.length() > 0) {
					records = new ArrayList<IntegralReward>();
					for (int i = 0; i < data.length(); i++) {
						JSONObject singleData = new JSONObject(data.get(i).toString());
						// A missing or non-numeric field throws JSONException, which drops the
						// whole page before nextId moves.
						int integralCode = singleData.getInt("integralCode");
						int integral = singleData.getInt("integral");
						long integralDayTime = singleData.getLong("integralDayTime");
						long createon = singleData.getLong("createon");
						IntegralReward record =new IntegralReward(integralCode, integral, integralDayTime, createon);
						records.add(record);
					}
					// The cursor becomes the id of the last element, e.g. a page whose last row
					// has id 57 makes the next request send nextId 57.
					nextId = new JSONObject(data.get(data.length() - 1).toString()).getInt("id");
					// Always true here, since data was non-empty and every element was added.
					if (records.size()>0) {
						if (null == recordAdapter) {
							recordAdapter = new IntegralRecordAdapter(getApplicationContext(), records);
						} else {
							recordAdapter.addItems(records);
						}
						recordAdapter.notifyDataSetChanged();
						// The adapter is set again on each page, then the list jumps to
						// selectionIndex.
						recordList.setAdapter(recordAdapter);
						recordList.setSelection(selectionIndex);
					} else {
						recordList.setHasMore(false);
					}
				} else {
					recordList.setHasMore(false);
				}
			} else {
				showToast(descString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		// makeText returns a Toast, so display takes the VdsAgent.showToast branch.
		if (!(toast instanceof Toast)) { toast.show(); } else { VdsAgent.showToast(toast); }
	}

}
