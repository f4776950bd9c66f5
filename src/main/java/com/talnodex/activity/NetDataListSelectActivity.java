/*
 * Shows a searchable, paged list of items of one data type, taken from the intent extras, and
 * returns the user's pick with result code 264. Searches go to a NetDataSearcher that reports back
 * through onDataResult, and the Message it hands over is handled on the main thread to replace or
 * append adapter data and to switch between the list and the no-data layout. A search runs on
 * every resume, on each text change and when cancel clears the text. In single-select mode a tap
 * returns one code and name at once; in multi-select mode taps toggle checks and the right button
 * returns every checked item.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.adapter.ItemModleAdapter;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.customer.data.setting.CustomerFieldFilter;
import com.talnodex.entity.ItemModle;
import com.talnodex.mgm.R;
import com.talnodex.search.NetDataSearcher;
import com.talnodex.search.PoiSearcher;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class NetDataListSelectActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, PoiSearcher.LocationListener, LoadMoreListener {
    private TextView leftText;
    private TextView rightText;
    private View topLine;
    private TextView titleText;
    private TextView cancelText;
    private ClearEditText searchEdit;
    private ClassicLoadMoreListView listView;
    private ItemModleAdapter adapter;
    private FrameLayout noDataLayout;
    private NetDataSearcher presenter;
    /**
     * Decides whether a tap toggles a check or returns the item at once, and what the right button
     * does.
     */
    private boolean multiSelect = false;
    private String title = "";
    private String selectedCode;
    /**
     * Picks the search call: 6 goes through searchLinkman and any other value through search; 1
     * also enables the add-customer button.
     */
    private int dataType = 0;
    private boolean hideRight = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

    }

    /**
     * Dereferences titleText, listView and rightText, so initView must have run before this.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            multiSelect = getIntent().getBooleanExtra("multiselect", false);
            title = getIntent().getStringExtra("title");
            dataType = getIntent().getIntExtra("datatype", 0);
            // 根据自定义参数，是否允许添加客户
            hideRight = getIntent().getBooleanExtra("hideRight", false);
            selectedCode = getIntent().getStringExtra("selectedCode");
        }
        // 根据自定义参数等，判断是否允许添加客户
        hideRight = hideRight || (!new CustomerFieldFilter().isAddCustomerEnabled());
        titleText.setText(title);
        presenter = new NetDataSearcher(context, dataType);
        presenter.setListener(this);
        adapter = new ItemModleAdapter(context);
        adapter.setMultiSelect(multiSelect);
        listView.setAdapter(adapter);
        // Multi-select always shows a confirm button; single-select shows add-customer only for
        // type 1 when not hidden, otherwise the button is gone.
        if (multiSelect) {
            rightText.setText(ResourceUtils.getString(R.string.queding));
        } else {
            if (dataType == 1 && !hideRight) {
                rightText.setText(ResourceUtils.getString(R.string.xinzengkehu));
            } else {
                rightText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so a customer added from the right button shows
        // up on return, keeping the current search text.
        String key = searchEdit.getText().length() == 0 ? null : searchEdit.getText().toString();
        if (dataType == 6) {
            presenter.searchLinkman(key);
        } else {
            presenter.search(key);
        }
    }

    @Override
    public void initView() {
        leftText = (TextView) findViewById(R.id.top_left_text);
        leftText.setText(ResourceUtils.getString(R.string.fanhui));
        rightText = (TextView) findViewById(R.id.top_right_text);
        topLine = findViewById(R.id.top_line);
        titleText = (TextView) findViewById(R.id.top_activity_name);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        searchEdit = (ClearEditText) findViewById(R.id.cet_search);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        listView.setOnMoreRefreshListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_localdata_search;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Multi-select only flips the tapped item's flag and redraws; nothing is returned until
        // the right button is pressed.
        if (adapter.isMultiSelect()) {
            adapter.getList().get(position).setCheck(!adapter.getList().get(position).isCheck());
            adapter.notifyDataSetChanged();
        } else {
            // Only rows currently attached to the list are walked; every single-check mark is
            // hidden before the tapped row's is shown.
            for (int i = 0; i < parent.getChildCount(); i++) {
                ImageView checkView = (ImageView) parent.getChildAt(i).findViewById(R.id.single_check);
                if (checkView != null) {
                    checkView.setVisibility(View.GONE);
                }

            }
            ImageView checkView = (ImageView) view.findViewById(R.id.single_check);
            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
            }
            Intent intent = new Intent();
            intent.putExtra("code", adapter.getList().get(position).getCode());
            intent.putExtra("name", adapter.getList().get(position).getName());
            setResult(264, intent);
            finish();

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.top_left_text) {
            finish();
        } else if (id == R.id.top_right_text) {
            // For type 1 in single-select mode this opens the customer editor, and onResume
            // reloads the list on return; otherwise it acts as the multi-select confirm.
            if (dataType == 1 && !multiSelect) {
                Intent intent = new Intent();
                intent.setClass(this, CustomerModifyActivity.class);
                startActivity(intent);
            } else {
                // Only items the adapter currently holds are collected, in list order; with none
                // checked an empty list is still returned with result 264.
                ArrayList<ItemModle> items = new ArrayList<>();
                Intent intent = new Intent();
                int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    ItemModle model = adapter.getList().get(i);
                    if (model.isCheck()) {
                        items.add(model);
                    }
                }
                intent.putExtra("items", items);
                setResult(264, intent);
                finish();
            }
        } else if (id == R.id.tv_cancel) {
            // Empty text means nothing to clear, so no extra search is fired.
            if (searchEdit.getText().length() == 0) {
                return;
            }
            // The watcher is detached while clearing, otherwise setText would trigger
            // onTextChanged and a second search besides the one below.
            searchEdit.removeTextChangedListener(this);
            searchEdit.setText("");
            searchEdit.addTextChangedListener(this);
            if (dataType == 6) {
                presenter.searchLinkman(null);
            } else {
                presenter.search(null);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Searches on every keystroke; an empty field passes an empty string here, whereas onResume
     * and cancel pass null.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (dataType == 6) {
            presenter.searchLinkman(s.toString());
        } else {
            presenter.search(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * An empty field is passed as an empty string, not null.
     */
    @Override
    public void onLoadMore() {
        presenter.loadMore(searchEdit.getText().toString());
    }

    @Override
    public void onLoadStart() {

    }

    // A full page holds 20 items; anything less means there is nothing more to load
    private void updateLoadMore(int length) {
        // Only exactly 20 keeps load-more on: a page of 20 enables it, 7 or 0 disable it.
        if (length == 20) {
            listView.setHasMore(true);
        } else {
            listView.setHasMore(false);
        }
    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public <T> void onDataResult(T data) {
        // The searcher's result must be a Message; posting it moves the view updates onto the
        // handler's thread.
        handler.sendMessage((Message) data);
    }

    /**
     * Created while the activity is constructed, so it uses the main thread's looper and its cases
     * run there.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 257 replaces the list with a first page after marking the preselected item; 258
            // below appends a page, and each page's own size decides load-more.
            case 257: {
                List<ItemModle> datas = (List<ItemModle>) msg.obj;
                markSelected(datas);
                adapter.setData(datas);
                adapter.notifyDataSetChanged();
                updateLoadMore(datas.size());
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
                break;
            case 258: {
                List<ItemModle> datas = (List<ItemModle>) msg.obj;
                markSelected(datas);
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
                updateLoadMore(datas.size());
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
                break;
            // 261 replaces the list without marking a preselected item and always turns load-more
            // off.
            case 261: {
                List<ItemModle> datas = (List<ItemModle>) msg.obj;
                adapter.setData(datas);
                adapter.notifyDataSetChanged();
                updateLoadMore(0);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
                break;
            // 262 leaves the adapter data untouched, so the divider check below still sees the old
            // count.
            case 262: {
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
                break;

            default:
                break;
            }
            if (adapter.getCount() == 0) {
                topLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Acts only in single-select mode with a preselected code and a non-null page; it stops at the
     * first match, so with duplicate codes only the first is flagged.
     */
    private void markSelected(List<ItemModle> datas) {
        if (!TextUtils.isEmpty(selectedCode) && datas != null) {
            if (!multiSelect) { // 标记为选中，只处理单选类型
                for (ItemModle itemModle : datas) {
                    if (selectedCode.equals(itemModle.getCode())) {
                        itemModle.setCheck(true);
                        break;
                    }
                }
            }
        }
    }

}
