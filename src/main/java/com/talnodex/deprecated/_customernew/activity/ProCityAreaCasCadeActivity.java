/*
 * Lets the user pick a province, city and area on three cascading wheels, each backed by a
 * RegionWheelAdapter holding Region arrays from RegionRepository. On creation it reads preselected
 * names from the Intent. On a background thread it then looks up the provinces, the cities of the
 * chosen province and the areas of the chosen city, and fills all three wheels on the UI thread.
 * Later, when one wheel finishes scrolling, the level below it is requested, and handleMessage
 * fills a wheel from the Region[] in a message. The ready flag is cleared while a scroll or load
 * is pending and gates the OK button.
 */
package com.talnodex.deprecated._customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.deprecated._customernew.data.RegionRepository;
import com.talnodex.deprecated._customernew.entity.Region;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.ListUtils;
import com.talnodex.widget.wheel.WheelView;
import com.talnodex.widget.wheel.adapter.ArrayWheelAdapter;
import com.talnodex.widget.wheel.OnWheelScrollListener;

public class ProCityAreaCasCadeActivity extends UserTrackActivity implements View.OnClickListener {
    private RegionWheelAdapter provinceAdapter;
    private RegionWheelAdapter cityAdapter;
    private RegionWheelAdapter areaAdapter;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private Button okButton;
    private Button cancelButton;

    /**
     * False while any wheel is scrolling or a level is being reloaded. It is set true only after
     * the area wheel is filled or stops scrolling, and onClick ignores OK until then.
     */
    private boolean ready = false;
    /**
     * Names from the starting Intent, used once by loadInitialData to preselect the wheels; a
     * missing or unmatched name falls back to the first item.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedArea;

    /**
     * Created in loadInitialData with uiHandler; loadCities and loadAreas need it to be set.
     */
    private RegionRepository regionRepository;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what selects the level: 11 for provinces, 12 for cities, 13 for areas. Provinces and
        // cities reset to their first item and then request the next level down, so one update
        // cascades through the lower wheels.
        switch (msg.what) {
            case 11:
                @SuppressWarnings("unchecked")
                Region[] provinces = (Region[]) msg.obj;
                provinceWheel.setVisibleItems(provinces.length);
                provinceAdapter.setItems(provinces);
                provinceWheel.setViewAdapter(provinceAdapter);
                provinceWheel.setCurrentItem(0);
                loadCities();
                break;
            case 12:
                @SuppressWarnings("unchecked")
                Region[] cities = (Region[]) msg.obj;
                cityWheel.setVisibleItems(cities.length);
                cityAdapter.setItems(cities);
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0);
                loadAreas();
                break;
            case 13:
                // Areas are the last level, so filling them completes the cascade and re-enables
                // OK.
                ready = true;
                @SuppressWarnings("unchecked")
                Region[] areas = (Region[]) msg.obj;
                areaWheel.setVisibleItems(areas.length);
                areaAdapter.setItems(areas);
                areaWheel.setViewAdapter(areaAdapter);
                areaWheel.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes2.activity_pro_city_area_layout);

        // Order matters: the selected names must be read and the wheels and adapters created
        // before listeners are bound and the initial load starts.
        readIntentExtras();
        initViews();
        bindWheelListeners();
        loadInitialData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        selectedProvince = intent.getStringExtra("province");
        selectedCity = intent.getStringExtra("city");
        selectedArea = intent.getStringExtra("area");
    }

    private void bindWheelListeners() {
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Any scroll start disables OK until the levels below this wheel are reloaded.
                ready = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                loadCities();
            }
        });

        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                ready = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                loadAreas();
            }
        });

        areaWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                ready = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The area wheel has no level below it, so stopping here makes the selection
                // complete.
                ready = true;
            }
        });

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void loadInitialData() {

        // OK stays disabled until the UI runnable below has filled all three wheels.
        ready = false;

        // Assigned on the calling thread before the background task is submitted, so a scroll
        // listener that fires early already finds it.
        regionRepository = new RegionRepository(uiHandler);

        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Top-level regions are queried as the children of parent code "0". Each lookup
                // below depends on the index chosen at the level above.
                final Region[] provinces = regionRepository.queryChildren("0");
                provinceAdapter.setItems(provinces);

                int index = indexOfRegion(provinces, selectedProvince);
                // If the Intent's province name is absent or not in the list, indexOfRegion gives
                // a negative value and the first province is used. Its code then drives the city
                // lookup.
                int provinceIndex = index < 0 ? 0 : index;

                // getCodeAt returns "" when no provinces were found, and that empty code is then
                // passed on as the parent for the city lookup.
                String provinceCode = provinceAdapter.getCodeAt(provinceIndex);

                final Region[] cities = regionRepository.queryChildren(provinceCode);
                cityAdapter.setItems(cities);

                index = indexOfRegion(cities, selectedCity);
                final int cityIndex = index < 0 ? 0 : index;

                String cityCode = cityAdapter.getCodeAt(cityIndex);

                final Region[] areas = regionRepository.queryChildren(cityCode);
                areaAdapter.setItems(areas);

                index = indexOfRegion(areas, selectedArea);
                final int areaIndex = index < 0 ? 0 : index;

                // Only the wheel views are changed on the UI thread; the adapters already received
                // their items above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        provinceWheel.setVisibleItems(provinces.length);
                        provinceWheel.setViewAdapter(provinceAdapter);
                        provinceWheel.setCurrentItem(provinceIndex);

                        cityWheel.setVisibleItems(cities.length);
                        cityWheel.setViewAdapter(cityAdapter);
                        cityWheel.setCurrentItem(cityIndex);

                        areaWheel.setVisibleItems(areas.length);
                        areaWheel.setViewAdapter(areaAdapter);
                        areaWheel.setCurrentItem(areaIndex);

                        // All three levels now match the chosen province and city, so OK is
                        // enabled.
                        ready = true;
                    }
                });
            }
        });
    }

    /**
     * Returns the position that ListUtils.indexOf finds for regionName using the exact-name
     * matcher; the callers treat a negative result as no match.
     */
    private int indexOfRegion(Region[] regions, String regionName) {
        return ListUtils.indexOf(regions, regionName, new ListUtils.Matcher<Region, String>() {
            @Override
            public boolean matches(Region region, String value) {
                boolean result = false;
                // Null regions and regions with an empty name never match, and a null regionName
                // matches nothing because equals(null) is false.
                if (region != null) {
                    String name = region.getName();
                    if (!TextUtils.isEmpty(name)) {
                        result = name.equals(value);
                    }
                }
                return result;
            }
        });
    }

    private void initViews() {
        provinceWheel = (WheelView) findViewById(AppResources.IdRes.wv_province);
        provinceWheel.setDrawShadows(false);
        provinceWheel.setWheelBackground(AppResources.Color2.white);
        provinceWheel.setWheelForeground(AppResources.DrawableIds.area_selector);

        cityWheel = (WheelView) findViewById(AppResources.IdRes.wv_city);
        cityWheel.setDrawShadows(false);
        cityWheel.setWheelBackground(AppResources.Color2.white);
        cityWheel.setWheelForeground(AppResources.DrawableIds.area_selector);

        areaWheel = (WheelView) findViewById(AppResources.IdRes.wv_area);
        areaWheel.setDrawShadows(false);
        areaWheel.setWheelBackground(AppResources.Color2.white);
        areaWheel.setWheelForeground(AppResources.DrawableIds.area_selector);

        // Adapters start empty and are attached now, so each wheel has an adapter before data
        // arrives. loadAreas later reads the city adapter back from cityWheel.
        provinceAdapter = new RegionWheelAdapter();
        provinceAdapter.setTextColor(AppResources.Color2.tabbar_text_select);
        // Item padding of 6 dp, converted to pixels with the application context.
        provinceAdapter.setItemPadding(DateUtil2.dpToPx(SOSApplication.getAppContext(), 6.0F));
        provinceWheel.setViewAdapter(provinceAdapter);

        cityAdapter = new RegionWheelAdapter();
        cityAdapter.setTextColor(AppResources.Color2.tabbar_text_select);
        cityAdapter.setItemPadding(DateUtil2.dpToPx(SOSApplication.getAppContext(), 6.0F));
        cityWheel.setViewAdapter(cityAdapter);

        areaAdapter = new RegionWheelAdapter();
        areaAdapter.setTextColor(AppResources.Color2.tabbar_text_select);
        areaAdapter.setItemPadding(DateUtil2.dpToPx(SOSApplication.getAppContext(), 6.0F));
        areaWheel.setViewAdapter(areaAdapter);

        okButton = (Button) findViewById(AppResources.IdRes.btnOk);
        cancelButton = (Button) findViewById(AppResources.IdRes.btnCancel);
    }

    private void loadCities() {
        // Clear ready so OK waits until the new city and area lists arrive.
        ready = false;
        int provinceIndex = provinceWheel.getCurrentItem();
        String provinceCode = provinceAdapter.getCodeAt(provinceIndex);
        regionRepository.requestCities(provinceCode);
    }

    private void loadAreas() {
        ready = false;
        int cityIndex = cityWheel.getCurrentItem();
        // cityWheel is only ever given cityAdapter, so this is the same kind of lookup as in
        // loadCities.
        String cityCode = ((RegionWheelAdapter) cityWheel.getViewAdapter()).getCodeAt(cityIndex);
        regionRepository.requestAreas(cityCode);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Records the click with the analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == AppResources.IdRes.btnOk) {
            // While a level is still loading or scrolling, OK does nothing and the screen stays
            // open.
            if (ready) {
                Intent data = new Intent();
                data.putExtra("province", provinceAdapter.getNameAt(provinceWheel.getCurrentItem()));
                data.putExtra("city", cityAdapter.getNameAt(cityWheel.getCurrentItem()));
                // The area name is returned under the key "country" with result code 90; an empty
                // level gives an empty string from getNameAt.
                data.putExtra("country", areaAdapter.getNameAt(areaWheel.getCurrentItem()));
                setResult(90, data);
                finish();
            }
        } else if (id == AppResources.IdRes.btnCancel) {
            // Cancel finishes without calling setResult.
            finish();
        }
    }

    /**
     * Wheel adapter over Region arrays that also exposes each item's code and name by position;
     * each of the three wheels uses its own instance.
     */
    private class RegionWheelAdapter extends ArrayWheelAdapter<Region> {
        public RegionWheelAdapter() {
            // Starts with an empty array until setItems supplies a level.
            super(SOSApplication.getAppContext(), new Region[]{});
        }

        public String getCodeAt(int index) {
            // Returns "" when the level has no items. Otherwise the index must be valid for the
            // current items.
            Region[] regions = (Region[]) getItems();
            return regions != null && regions.length > 0 ? regions[index].getCode() : "";
        }

        public String getNameAt(int index) {
            @SuppressWarnings("unchecked")
            Region[] regions = (Region[]) getItems();
            // Same empty-level guard as getCodeAt, so OK on an empty level returns an empty name
            // instead of failing.
            return regions != null && regions.length > 0 ? regions[index].getName() : "";
        }
    }
}
