/*
 * Lets the user pick a product, or one of its specs, from an expandable list. initData builds
 * ProductSelectAdapter and asks ProductSearchPresenter for all products, whose list arrives as
 * message 1 and becomes the adapter's groups. The group and child listeners receive this activity.
 * finishWithSelection packs the chosen product and optional spec into a JSON string, which is
 * returned under "params" with result code 2. The search box is registered as a TextWatcher, but
 * the three watcher methods have empty bodies.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.product.adapter.ProductSelectAdapter;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.entity.ProductStandard;
import com.talnodex.product.logic.ProductSearchPresenter;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSelectActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private TextView topLeftText;
    private TextView topRightText;
    private TextView activityNameText;
    private ClearEditText searchInput;
    ExpandableListView expandList;
    /**
     * Package-visible so the list listeners built with this activity can reach it.
     */
    ProductSelectAdapter productAdapter;
    private ProductSearchPresenter presenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses expandList, so initView must already have run by the time super.onCreate
        // returns.
        initData();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Unchecked cast: message 1 must carry a List<ProductEntity>. setGroups replaces
                // the groups before the list is redrawn.
                List<ProductEntity> products = (List<ProductEntity>) msg.obj;
                productAdapter.setGroups(products);
                productAdapter.notifyDataSetChanged();
                break;
            default:
                break;


        }
    }

    @Override
    public void initData() {
        productAdapter = new ProductSelectAdapter();
        expandList.setAdapter(productAdapter);
        presenter = new ProductSearchPresenter(uiHandler);
        presenter.loadAllProducts();//列出全部产品
    }

    @Override
    public void initView() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topRightText = (TextView) findViewById(R.id.top_right_text);
        activityNameText = (TextView) findViewById(R.id.top_activity_name);
        searchInput = (ClearEditText) findViewById(R.id.search_group_name);
        expandList = (ExpandableListView) findViewById(R.id.expand_list);
        // A null indicator removes the default expand arrow from each group row.
        expandList.setGroupIndicator(null);
        expandList.setOnGroupExpandListener(new ProductSelectGroupExpandListener(this));
        expandList.setOnGroupCollapseListener(new ProductSelectGroupCollapseListener(this));
        expandList.setOnGroupClickListener(new ProductSelectGroupClickListener(this));
        expandList.setOnChildClickListener(new ProductSelectChildClickListener(this));

        topLeftText.setOnClickListener(this);
        topRightText.setOnClickListener(this);
        topRightText.setText(StringResources.getString(R.string.queding));
        activityNameText.setText(StringResources.getString(R.string.xuanzechanpin));
        searchInput.addTextChangedListener(this);
    }

    /**
     * groupPos indexes the product and childPos indexes that product's specs, and any negative
     * childPos means product only. Example: (0, -1) gives {"productID":…,"productName":…}, while
     * (0, 2) also adds specID and specName from the third spec.
     */
    public void finishWithSelection(int groupPos, int childPos) {
        JSONObject result = new JSONObject();
        try {
            result.put("productID", productAdapter.getProduct(groupPos).getId());
            result.put("productName", productAdapter.getProduct(groupPos).getName());
            if (childPos > -1) {
                result.put("specID", productAdapter.getSpec(groupPos, childPos).getId());
                result.put("specName", productAdapter.getSpec(groupPos, childPos).getName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("params", result.toString());
        // The caller must check for result code 2, since RESULT_OK is not used here.
        setResult(2, intent);
        finish();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_product_select_layout;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                this.finish();
                break;
            default:
                break;
        }

    }


}
