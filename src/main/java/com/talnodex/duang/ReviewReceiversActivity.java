/*
 * Shows the receivers as a pinyin-sorted, searchable list with a select-all checkbox and a running
 * total on the confirm button. Lists move between screens through the static pendingSelected and
 * pendingDefault fields rather than Intent extras. startWithSelected opens with PARAM_TYPE 4657
 * and startWithDefault with 4658, and the caller must set the matching static list first because
 * populateList reads it during onCreate. On confirm, type 4657 stores the checked items in
 * pendingSelected and opens DuangSendActivity with type 10005 and the total, and any other type
 * opens DuangSendActivity in review mode. Typing a keyword runs ReviewFilterTask on a cached
 * thread pool, and that task matches names with matchesKeyword.
 */
package com.talnodex.duang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.duang.adapter.ContactSelectAdapter;
import com.talnodex.duang.adapter.ContactSelectListener;
import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description :接收人列表界面..
 */
public class ReviewReceiversActivity extends UserTrackActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener,ContactSelectListener {
    /**
     * Either 4657 or 4658. It is 4657 when the extra is missing.
     */
    private int paramType;//用户传过来的参数类型..

    /**
     * Static hand-off lists shared with the screens that open or are opened from this one, so they
     * outlive any single activity instance.
     */
    public static ArrayList<PopMenuItem> pendingSelected;
    public static ArrayList<PopMenuItem> pendingDefault;

    private TextView backButton;//自定义标题栏: 返回..
    private TextView confirmButton;//Header: 确认..

    private RelativeLayout selectEmpLayout;//弹出选择好友...
    private RelativeLayout searchLayout;//Header: 搜索布局..
    private ClearEditText searchEdit;//Header: 搜索输入框..
    ListView receiverList;//列表..
    private RelativeLayout selectAllLayout;//全选..
    private View catalogView;
    CheckBox selectAllBox;// 全选按钮.
    private SideBar sideBar;//  索引条
    private TextView centerHint;// 当前选定的首个字符

    private boolean gaoguanModel = false;
    private SortLetterComparator pinyinComparator;
    ArrayList<PopMenuItem> receivers;// 接收人的列表.
    /**
     * Sum of getChildCount() over the checked receivers, recomputed by updateTotal().
     */
    private int totalCount;
    private InputMethodManager inputMethodManager; //软键盘管理器
    private PinyinHelper pinyinHelper;//拼音获取器...
    ContactSelectAdapter adapter;// 适配器
    /**
     * Cleared before each filter task starts; the task fills it.
     */
    ArrayList<PopMenuItem> searchResults = new ArrayList<>();

    /**
     * Returns the pending list and clears the field, so a list is consumed once. A second call
     * returns null.
     */
    public static ArrayList<PopMenuItem> takeSelected() {
        ArrayList<PopMenuItem> items = pendingSelected;
        pendingSelected = null;
        return items;
    }

    public static ArrayList<PopMenuItem> takeDefault() {
        ArrayList<PopMenuItem> items = pendingDefault;
        pendingDefault=null;
        return items;
    }

    /** 发送现有接收人: 则用该方法打开界面, 将传入的接收人列表, 显示在列表中 ...*/
    public static void startWithSelected(Activity activity, boolean gaoguanModel) {
        Intent intent = new Intent(activity, ReviewReceiversActivity.class);
        intent.putExtra("PARAM_TYPE", 4657);
        intent.putExtra("isIngaoguanModel",gaoguanModel);
        activity.startActivity(intent);
    }

    /** 选择接收人: 则用该方法打开界面, 将传入的默认选中的人列表, 显示在列表中 */
    public static void startWithDefault(Activity activity, boolean gaoguanModel) {
        Intent intent = new Intent(activity, ReviewReceiversActivity.class);
        intent.putExtra("PARAM_TYPE", 4658);
        intent.putExtra("isIngaoguanModel",gaoguanModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_receivers);

        readIntent();// 读取传过来的参数, 是: 选中, 还是默认
        initViews();// 初始化界面
        populateList();// 填充列表, 标记选中的或默认的...
        bindListeners();// 绑定用户事件
    }

    private void readIntent() {
        paramType = getIntent().getIntExtra("PARAM_TYPE", 4657);
        gaoguanModel = getIntent().getBooleanExtra("isIngaoguanModel", false);
    }

    private void initViews() {//绑定ID..设定类型..
        pinyinHelper = PinyinHelper.getInstance();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        pinyinComparator = new SortLetterComparator();

        backButton = (TextView) findViewById(R.id.top_left_imgBtn);
        confirmButton= (TextView) findViewById(R.id.top_right);

        selectEmpLayout = (RelativeLayout) findViewById(R.id.rl_select_emp);
        receiverList = (ListView) findViewById(R.id.lv_selected_receivers);
        // The header is inflated without a parent and holds the catalog, the select-all row and
        // its checkbox, so it scrolls with the list.
        View headerView = getLayoutInflater().inflate(R.layout.header_selected_receivers, null);
        catalogView = headerView.findViewById(R.id.catalog);
        selectAllLayout = (RelativeLayout) headerView.findViewById(R.id.rl_all_click);
        selectAllBox = (CheckBox)headerView.findViewById(R.id.cb_all_select);
        // The header is added in initViews, which runs before populateList calls setAdapter. Older
        // Android versions reject addHeaderView after the adapter is set.
        receiverList.addHeaderView(headerView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        centerHint = (TextView) findViewById(R.id.tv_center);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchEdit = (ClearEditText) findViewById(R.id.et_search);
    }

    private void bindListeners() {
        sideBar.setTextView(centerHint);//对照:当前的首个字符..
        sideBar.setOnTouchingLetterChangedListener(new ReviewIndexBarListener(this));
        selectAllLayout.setOnClickListener(new ReviewSelectAllListener(this));

        backButton.setOnClickListener(new ReviewCloseListener(this));
        confirmButton.setOnClickListener(new ReviewConfirmListener(this));
        selectEmpLayout.setOnClickListener(new ReviewOrgSiftListener(this));
    }

    /** 点击添加好友... 记录现有的接收人列表, 打开组织人员多选界面..*/
    final void openOrgSift() {
        // Only the checked receivers are stored in pendingSelected before the organization
        // multi-select screen opens.
        ArrayList<PopMenuItem> items = new ArrayList<>();
        for (PopMenuItem item : receivers) {
            if (item.isHasChecked()) {
                items.add(item);
            }
        }
        pendingSelected = items;
        OrgnazationMultiSiftActivity.start(ReviewReceiversActivity.this, true, gaoguanModel);
    }

    final void confirmSelection() {
        // 4657 is the send-existing-receivers mode, and only this mode passes the checked list and
        // totalCount on.
        if (paramType == 4657) {
            ArrayList<PopMenuItem> items = new ArrayList<>();
            for (PopMenuItem item : receivers) {
                if (item.isHasChecked()) {
                    items.add(item);
                }
            }
            pendingSelected = items;
            DuangSendActivity.startWithTypeAndCount(ReviewReceiversActivity.this, 10005, totalCount);
        } else {
            DuangSendActivity.startReviewMode(ReviewReceiversActivity.this);
        }
    }

    final void close() {
        finish();
    }


    /**
     * receivers becomes the static list object itself, not a copy, so changes to checked flags
     * also show in whoever still holds that list.
     */
    private void populateList() {
        if (paramType == 4658) {// 选择接收人: 隐藏添加入口和索引, 显示搜索...
            selectEmpLayout.setVisibility(View.GONE);
            catalogView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        }
        if (paramType == 4657) {
            receivers = pendingSelected;
            // The pending list must be non-null here, otherwise this loop throws a
            // NullPointerException.
            for (PopMenuItem item : receivers) {
                item.setHasChecked(true);
            }
            selectAllBox.setChecked(true);
        } else {
            receivers = pendingDefault;
            // In default mode the box is checked only when every item is already checked, which is
            // also true for an empty list.
            boolean checkAll = true;
            for (PopMenuItem item : receivers) {
                if (! item.isHasChecked()) {
                    checkAll = false;
                }
            }
            selectAllBox.setChecked(checkAll);
        }
        // The list returned by sortByPinyin is dropped. Its effect here is setting each item's
        // sort letter, and the next line uses those letters to sort receivers in place.
        sortByPinyin(receivers);
        Collections.sort(receivers, new SortLetterComparator());
        adapter = new ContactSelectAdapter(this,receivers);
        adapter.setListener(this);
        receiverList.setAdapter(adapter);
        updateTotal();
    }

    /**
     * For example, two checked items with child counts 3 and 1 and one unchecked item give 4,
     * shown as the queding_ text followed by "4)".
     */
    final void updateTotal() {
        totalCount = 0;
        for (PopMenuItem item : receivers) {
            if (item.isHasChecked()) {
                totalCount = totalCount + item.getChildCount();
            }
        }
        confirmButton.setText(StringResources.getString(R.string.queding_) + totalCount + ")");
    }


    /**  处理得到的列表:  根据姓名拼音设置首字母 */
    private List<PopMenuItem> sortByPinyin(List<PopMenuItem> items) {
        // An item gets the upper-cased first character of its pinyin when that is A–Z and '#'
        // otherwise, and a null name also gets '#'. For example, pinyin "li" gives 'L' and "3a"
        // gives '#'. An item whose pinyin is empty keeps whatever letter it already had.
        List<PopMenuItem> result = new ArrayList<>();
        if (items != null) {
            for (PopMenuItem item : items) {
                if (item.getName() != null) {
                    String pinyin = pinyinHelper.toPinyin(item.getName());
                    if (!TextUtils.isEmpty(pinyin)) {
                        String letter = pinyin.substring(0, 1).toUpperCase();
                        if (letter.matches("[A-Z]")) {
                            item.setSortLetter(letter);
                            item.setFirstChar(letter.charAt(0));
                        } else {
                            item.setSortLetter("#");
                            item.setFirstChar('#');
                        }
                    }
                } else {
                    item.setSortLetter("#");
                    item.setFirstChar('#');
                }
                result.add(item);
            }
            Collections.sort(result, pinyinComparator);//升序排列..
        }
        return result;
    }

    /**
     * 点击后调用  更新总人数及全选框状态
     * @param index 位置
     */
    @Override
    public void onItemSelected(PopMenuItem item, int index, boolean checked) {
        // The loop stops at the first unchecked item, because one is enough to clear select-all.
        item.setHasChecked(checked);
        boolean checkAll = true;
        for (PopMenuItem it : adapter.getItems()) {
            if (!it.isHasChecked()) {
                checkAll = false;
                break;
            }
        }
        selectAllBox.setChecked(checkAll);
        updateTotal();
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Applies the box state to every receiver, then redraws the list and the total.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        for (PopMenuItem item : receivers) {
            item.setHasChecked(isChecked);
        }
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is added on resume and removed on pause, so filtering runs only while the
        // screen is in front and the watcher is never registered twice.
        searchEdit.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchEdit.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //nop
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //nop
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // A non-empty keyword starts a background filter only when there are receivers. Clearing
        // the text puts the full list back into the adapter.
        if (!TextUtils.isEmpty(keyword)) {
            if (receivers != null && receivers.size() > 0) {
                searchResults.clear();
                ThreadPools.getCachedPool().execute(new ReviewFilterTask(this,keyword));
            }
        } else {
            adapter.setItems(receivers);
        }
    }

    /**
     * The match is a case-sensitive substring test against the name or its pinyin from
     * pinyinHelper. An empty or null name never matches.
     */
    boolean matchesKeyword(String name, String keyword) {
        boolean matches = false;
        if (!TextUtils.isEmpty(name)) {
            String pinyin = pinyinHelper.toPinyin(name);
            if (name.contains(keyword) || pinyin.contains(keyword)) {
                matches = true;
            }
        }
        return matches;
    }
}
