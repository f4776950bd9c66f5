/*
 * Screen for picking a city from a searchable list. onCreate binds the views and asks
 * CustomerAreaBiz to load the area index through uiHandler. handleMessage then puts the loaded
 * list into both cities and the adapter. Typing in the search field filters cities by name and
 * hides the side bar, and clearing it brings back the full list. The back text closes the screen,
 * and start opens it for a result.
 */
package com.talnodex.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customernew.customer.CustomerAreaBiz;
import com.talnodex.customernew.entity.IndexedCustomer;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.waiqin.R;
import com.talnodex.widget.LabelSelectRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends UserTrackActivity {

    @BindView(R.id.top_right_text)
    TextView topRightText;
    @BindView(R.id.top_activity_name)
    TextView topActivityName;
    @BindView(R.id.list_city_view)
    LabelSelectRecyclerView listCityView;
    @BindView(R.id.et_search)
    EditText etSearch;
    private List<IndexedCustomer> cities;
    CityListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);

        // adapter and cities are created after this call, so they must exist before the load's
        // message with what 12 is handled.
        CustomerAreaBiz biz = new CustomerAreaBiz(this.uiHandler);
        biz.loadAreaIndex();
        adapter = new CityListAdapter();
        cities = new ArrayList<>();
        setupViews();
    }

    private void setupViews() {
        topRightText.setVisibility(View.GONE);
        topActivityName.setText(R.string.title_activity_city_select);
        etSearch.clearFocus();
        listCityView.setAdapter(adapter);
        listCityView.addItemDecoration(new ListDividerDecoration(this, 0));
        listCityView.setOnItemClickListener(new CityItemClickListener(this));
    }

    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, CitySelectActivity.class);
        // The caller gets the outcome in onActivityResult under the same requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 12:
                // The message with what 12 carries the loaded list. cities keeps a separate full
                // copy, so filtering always starts from the whole set.
                ArrayList<IndexedCustomer> data = (ArrayList<IndexedCustomer>) msg.obj;
                cities.clear();
                cities.addAll(data);
                adapter.setItems(data);
                break;
        }
    }

    @OnClick(R.id.top_left_text)
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                finish();
                break;
        }
    }

    @OnTextChanged(
            value = R.id.et_search,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // An empty query shows the full cities list again and brings back the side bar.
        if (TextUtils.isEmpty(content)) {
            adapter.setItems(cities);
            listCityView.setSideBarVisibility(View.VISIBLE);
        } else {
            List<IndexedCustomer> mCopyCities = new ArrayList<>();
            for (IndexedCustomer customer : cities) {
                // Matching is a case-sensitive substring test on the name. With Hangzhou, Suzhou
                // and Beijing, typing "zhou" keeps the first two and hides the side bar.
                if (customer.getName().contains(content)) {
                    mCopyCities.add(customer);
                }
            }
            adapter.setItems(mCopyCities);
            listCityView.setSideBarVisibility(View.GONE);
        }
    }

}
