/*
 * Three-wheel picker for province, city and area. CustomerAreaBiz is given uiHandler and loadAreas
 * starts the chain. Message 11 fills the province wheel, 12 the city wheel and 13 the area wheel.
 * Filling the province wheel requests the cities of its first row, and filling the city wheel
 * requests the areas of its first row, so one load cascades into the next. OK returns the three
 * selected codes with result 90, but only after the areas for the current chain have arrived;
 * cancel just finishes.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.customer.CustomerAreaBiz;
import com.talnodex.customernew.entity.IndexedCustomer;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.wheel.WheelView;

public class ProCityAreaCasCadeActivity extends UserTrackActivity implements View.OnClickListener {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private Button okButton;
    private Button cancelButton;
    private CustomerAreaBiz presenter;

    /**
     * Becomes true only when message 13 fills the area wheel. It is reset to false whenever a new
     * province or city is loaded, so OK is ignored while the chain reloads.
     */
    private boolean areaLoaded = false;

    // 左一：省适配器
    private ProCityAreaWheelAdapter provinceAdapter;

    // 左二：市适配器
    private ProCityAreaWheelAdapter cityAdapter;

    // 左三：区适配器
    private ProCityAreaWheelAdapter areaAdapter;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11: {
                final IndexedCustomer[] customers = (IndexedCustomer[]) msg.obj;
                provinceWheel.setVisibleItems(customers.length);
                provinceAdapter.setItems(customers);
                provinceWheel.setViewAdapter(provinceAdapter);
                provinceWheel.setCurrentItem(0);
                onProvinceSelected();
                break;
            }
            case 12: {
                final IndexedCustomer[] customers = (IndexedCustomer[]) msg.obj;
                cityWheel.setVisibleItems(customers.length);
                cityAdapter.setItems(customers);
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0);
                onCitySelected();
                break;
            }
            case 13: {
                areaLoaded = true;
                final IndexedCustomer[] customers = (IndexedCustomer[]) msg.obj;
                areaWheel.setVisibleItems(customers.length);
                areaAdapter.setItems(customers);
                areaWheel.setViewAdapter(areaAdapter);
                areaWheel.setCurrentItem(0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must come before bindListeners and initPresenter: the listeners need the
        // wheels, and the replies to loadAreas need the adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_city_area_layout);
        initViews();
        bindListeners();
        initPresenter();
    }

    /**
     * Only the province and city wheels get scrolling listeners. Moving the area wheel changes
     * only which code OK reads.
     */
    private void bindListeners() {
        // 当用户选择了左一滚轮元素
        provinceWheel.addScrollingListener(new ProCityAreaProvinceWheelListener(this));

        // 当用户选择了左二滚轮元素
        cityWheel.addScrollingListener(new ProCityAreaCityWheelListener(this));

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new CustomerAreaBiz(uiHandler);
        presenter.loadAreas();
    }

    private void initViews() {
        // 左一
        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        provinceWheel.setDrawShadows(false);
        provinceWheel.setWheelBackground(R.drawable.common_backgroud);
        provinceWheel.setWheelForeground(R.drawable.area_selector);

        // 左二
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        cityWheel.setDrawShadows(false);
        cityWheel.setWheelBackground(R.drawable.common_backgroud);
        cityWheel.setWheelForeground(R.drawable.area_selector);

        // 左三
        areaWheel = (WheelView) findViewById(R.id.wv_area);
        areaWheel.setDrawShadows(false);
        areaWheel.setWheelBackground(R.drawable.common_backgroud);
        areaWheel.setWheelForeground(R.drawable.area_selector);

        provinceAdapter = new ProCityAreaWheelAdapter(this);
        provinceAdapter.setTextColor(R.color.tabbar_text_select);
        provinceAdapter.setTextSize(DateFormatHelper.dpToPx(SOSApplication.getAppContext(), 7.0f));

        provinceWheel.setViewAdapter(provinceAdapter);

        cityAdapter = new ProCityAreaWheelAdapter(this);
        cityAdapter.setTextColor(R.color.tabbar_text_select);
        cityAdapter.setTextSize(DateFormatHelper.dpToPx(SOSApplication.getAppContext(), 7.0f));

        cityWheel.setViewAdapter(cityAdapter);

        areaAdapter = new ProCityAreaWheelAdapter(this);
        areaAdapter.setTextColor(R.color.tabbar_text_select);
        areaAdapter.setTextSize(DateFormatHelper.dpToPx(SOSApplication.getAppContext(), 7.0f));

        areaWheel.setViewAdapter(areaAdapter);

        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);
    }

    final void onProvinceSelected() {
        areaLoaded = false;
        int currentItem = provinceWheel.getCurrentItem();
        // loadSubAreas is keyed by the adapter's getName for the current row, while OK returns
        // getCode for the same row.
        String provinceCode = provinceAdapter.getName(currentItem);
        presenter.loadSubAreas(provinceCode);
    }

    final void onCitySelected() {
        areaLoaded = false;
        // Uses getName of the current city row to request its areas. areaLoaded stays false until
        // message 13 arrives.
        int countryIndex = cityWheel.getCurrentItem();
        String cityCode = ((ProCityAreaWheelAdapter) cityWheel.getViewAdapter()).getName(countryIndex);
        presenter.loadAreaDetail(cityCode);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btnCancel: {
                finish();
                break;
            }
            case R.id.btnOk: {
                // Until the areas are loaded, OK does nothing and the screen stays open. After
                // that, the province, city and area codes are returned as province, city and
                // country.
                if (areaLoaded) {
                    Intent intent = new Intent();
                    intent.putExtra("province", provinceAdapter.getCode(provinceWheel.getCurrentItem()));
                    intent.putExtra("city", cityAdapter.getCode(cityWheel.getCurrentItem()));
                    intent.putExtra("country", areaAdapter.getCode(areaWheel.getCurrentItem()));
                    setResult(90, intent);
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
