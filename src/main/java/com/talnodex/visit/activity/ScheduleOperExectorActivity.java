/*
 * Edits the list of schedule executors kept in the static selectedItems, which this screen reads
 * and changes in place. The list is shown in a swipe list whose first menu action removes a row,
 * except the row whose code equals creatorCode. The add button opens OrgnazationIndexSiftActivity
 * with request code 300, and the picked entries are merged in through onActivityResult. Every
 * change hands the list to the adapter again and refreshes the count text. Back returns result 301
 * with an empty Intent, since the data already sits in the static field.
 */
package com.talnodex.visit.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.log.Logger;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.widget.swipelistview.SwipeMenuItem;
import com.talnodex.visit.widget.swipelistview.SwipeMenuItemListener;
import com.talnodex.visit.widget.swipelistview.SwipeMenuListView;
import com.talnodex.visit.widget.swipelistview.SwipeStartListener;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ScheduleOperExectorActivity extends BaseActivity implements View.OnClickListener,SwipeStartListener, SwipeMenuItemListener {
	private static final String TAG = ScheduleOperExectorActivity.class.getSimpleName();
	private TextView leftText,titleText,rightText,countText;
    SwipeMenuListView listView;
    /**
     * Shared with other code through this static field; this screen edits the list but never
     * assigns a new one.
     */
    public static List<PopMenuItem> selectedItems = null;
    private ExecutorAdapter adapter;
    /**
     * Code of the entry that may not be removed; null or empty turns that check off.
     */
    public static String creatorCode = null;
	@Override
	public void initData() {
		updateCount();
	}
	private void updateCount(){
		// For a null or empty list the count text is left as it was.
		if (selectedItems != null && selectedItems.size() > 0){
			countText.setText(StringResources.getString(R.string.gong_) + selectedItems.size() + " 人");
		}
	}
	@Override
	public void initView() {
		leftText = (TextView) findViewById(R.id.top_left_text);
		titleText =(TextView) findViewById(R.id.top_activity_name);
		rightText =(TextView) findViewById(R.id.top_right_text);
		countText = (TextView) findViewById(R.id.tv_count);
		listView = (SwipeMenuListView) findViewById(R.id.rv_operlist);
		// The menu creator supplies the swipe actions; onMenuItemClick treats index 0 as delete.
		listView.setMenuCreator(new DeleteMenuCreator(this));
		listView.setOnSwipeListener(this);
		listView.setOnMenuItemClickListener(this);
		adapter = new ExecutorAdapter(this, selectedItems);
		listView.setAdapter(adapter);
		rightText.setText(StringResources.getString(R.string.tianjia));
		titleText.setText(StringResources.getString(R.string.zhixingren));
		bindClickListeners();
		initData();
	}
	
	private void bindClickListeners() {
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_schedule_executoroper;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_left_text:
			Logger.info(TAG, ">>>>>>>>>>>oper result size>>>>>" + selectedItems.size());
			// Result 301 carries no data; the caller reads the edited selection from
			// selectedItems.
			setResult(301, new Intent());
			finish();
			break;
		case R.id.top_right_text:
			intent = new Intent(context, OrgnazationIndexSiftActivity.class);
			intent.putExtra("PARAM_TITLE", StringResources.getString(R.string.tianjiazhixingren));
			// The current selection goes along as PARAM_EXCEPTITEMS; the raw ArrayList cast
			// selects the Serializable overload of putExtra.
			intent.putExtra("PARAM_EXCEPTITEMS", (ArrayList) selectedItems);
			intent.putExtra("PARAM_NEEDCHOOSEORGBUTTON", true);
			startActivityForResult(intent, 300);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other results and missing data leave the selection unchanged.
		if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
			ArrayList<PopMenuItem> items =  (ArrayList<PopMenuItem>) data.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
			// All enabled organization entries are loaded once and used to resolve every picked
			// code.
			List<EmployeeInfo> employeeInfo = new AllOrganizationRepository().findEnabledOrganizations();
			ArrayList<PopMenuItem> newItems = new ArrayList<PopMenuItem>();
			if(items!=null){
				for(int j=0,size=items.size();j<size;j++){
					PopMenuItem _menuItem = items.get(j);
					if(_menuItem != null){
						EmployeeInfo _emp = PopMenuUtils.findEntityIfPresent(_menuItem.getCode(), employeeInfo);
						// Entries flagged "1" as employees are kept as picked. Any other entry is
						// replaced by what collectDescendants gathers under its code, converted
						// back to menu items: a picked node for which three entries are gathered
						// adds those three instead of itself.
						if("1".equals(_emp.getIsEmployee())){
							newItems.add(_menuItem);
						}else{
							ArrayList<EmployeeInfo> empList = new ArrayList<EmployeeInfo>();
							PopMenuUtils.collectDescendants(_emp.getCode(),empList, employeeInfo);
							newItems.addAll(PopMenuUtils.toMenuItems(empList));
						}
					}
				}
			}
			for (PopMenuItem item:newItems){
				// Duplicates are skipped through contains, i.e. PopMenuItem.equals; new entries go
				// after the existing ones, in pick order.
				if (!selectedItems.contains(item)){
					selectedItems.add(item);
				}
			}
			adapter.setItems(selectedItems);
			updateCount();
		}
	}

	@Override
	public void onMenuClose(int position) {

	}

	@Override
	public void onMenuOpen(int position) {

	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenuItem menu, int index) {
		// Index 0 is the delete action; the size check ignores positions past the end of the list.
		if (index == 0 && selectedItems.size() > position){
			if (!TextUtils.isEmpty(creatorCode)){
				PopMenuItem item = selectedItems.get(position);
				// The creator's row cannot be removed: a toast is shown and the list stays
				// unchanged.
				if (item != null && creatorCode.equals(item.getCode())){
					ToastUtil.showToastAppContextOnUiThread(this,StringResources.getString(R.string.bunengshanchuchuangjianzhe));
					return false;
				}
			}
			selectedItems.remove(position);
			adapter.setItems(selectedItems);
			updateCount();
		}
		// The method returns false on every path.
		return false;
	}
}
