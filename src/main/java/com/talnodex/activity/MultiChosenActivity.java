package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.adapter.MultiChosenAdapter;
import com.talnodex.mgm.AppResources;
import com.talnodex.plugin.model.entity.SelectRequest.SelectItem;

import java.util.ArrayList;

/**
 * 多项选择和单项选择公用界面
 */
public class MultiChosenActivity extends UserTrackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Shared screen for single and multiple choice; the mode comes from the "multiple" extra.
     */
    private TextView leftText, titleText, rightText;
    private ListView listView;

    //1：multicheck 0：singlecheck
    private String multipleFlag = "";
    /**
     * Null if the "source" extra is missing; submitSelection and onItemClick would then throw.
     */
    private ArrayList<SelectItem> sourceItems;

    private MultiChosenAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_multichosen);
        // The intent must be read before initViews, because the adapter is built from sourceItems.
        readIntent();
        initViews();
        initTitle();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            multipleFlag = intent.getStringExtra("multiple");
            sourceItems = (ArrayList<SelectItem>) intent.getSerializableExtra("source");
        }
    }

    private void initViews() {
        leftText = (TextView) findViewById(AppResources.IdRes.top_left);
        leftText.setOnClickListener(this);
        titleText = (TextView) findViewById(AppResources.IdRes.top_mid);
        rightText = (TextView) findViewById(AppResources.IdRes.top_right);
        rightText.setOnClickListener(this);
        listView = (ListView) findViewById(AppResources.IdRes.listview);
        adapter = new MultiChosenAdapter(this, sourceItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initTitle() {
        // Any value other than "1", including null, shows the single-choice title.
        titleText.setText("1".equals(multipleFlag) ? ResourceUtils.getString(AppResources.StringIds.duoxiangxuanze) : ResourceUtils.getString(AppResources.StringIds.danxiangxuanze));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if(id == AppResources.IdRes.top_left){
            finish();
        }else if(id == AppResources.IdRes.top_right){
            submitSelection();
        }
    }

    private void submitSelection() {
        ArrayList<SelectItem> selectedList = new ArrayList<SelectItem>();
        // Items go into the result in source order; an empty selection still returns RESULT_OK
        // with an empty list.
        for (SelectItem item : sourceItems) {
            if (item.isSelected()) {
                selectedList.add(item);
            }
        }
        Intent result = new Intent();
        result.putExtra("result", selectedList);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        SelectItem selectItem = sourceItems.get(position);
        // Toggles first; in single mode the others are cleared next. Tapping the selected item
        // deselects it, so single mode can end with nothing chosen.
        selectItem.setSelected(!selectItem.isSelected());
        // Only an exact "0" enforces single choice; null or any other value leaves multiple
        // selection in place.
        if("0".equals(multipleFlag)){
            for (SelectItem item : sourceItems) {
                if (item != selectItem) {
                    item.setSelected(false);
                }
            }
        }
        // The adapter gets the same list it already holds; notifyDataSetChanged redraws the
        // checks.
        adapter.setItems(sourceItems);
        adapter.notifyDataSetChanged();
    }
}
