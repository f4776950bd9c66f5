/*
 * Builds a fixed list of eight filter definitions and offers two ways to show them: as a panel
 * wrapped around this screen's layout and shown with an animation, or through a FilterController
 * that opens its own filter screen. onCreate builds the panel view and initialises the controller,
 * each from its own call to createFilterItems. The click handlers test and byactivity then show
 * one or the other. Chosen filters come back through onFilterResult, which only logs them, and
 * every activity result is relayed to the controller.
 */
package com.talnodex.commonfilters.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.basechoose.ui.AreaChooseActivity;
import com.talnodex.commonfilters.controller.FilterController;
import com.talnodex.commonfilters.entity.ActivityFilterItem;
import com.talnodex.commonfilters.entity.AmountFilterItem;
import com.talnodex.commonfilters.entity.AuthorityFilterItem;
import com.talnodex.commonfilters.entity.DateFilterItem2;
import com.talnodex.commonfilters.entity.DateRangeFilterItem;
import com.talnodex.commonfilters.entity.FilterItem;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Department;
import com.talnodex.deprecated._customernew.activity.CustomerSelectFromNetActivity;
import com.talnodex.lib.authority.annotation.AuthorityRule;
import com.talnodex.lib.authority.data.entity.AuthorityEntity;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;
import com.talnodex.product.activity.ProductSelectActivity;
import com.talnodex.storage.dao.CustomerRecordDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sample screen that builds a set of common filters and logs the chosen values.
 */
@AuthorityRule("M_APPROVAL")
public class TestFilterActivity extends UserTrackActivity implements FilterActionListener {

    /**
     * The wrapped layout returned by CommonFilterFragment.wrapInContainer. It is set once in
     * onCreate and passed to showWithAnimation each time test is clicked.
     */
    private View filterView;

    /**
     * Created in onCreate and used by both byactivity and onActivityResult, so neither may run
     * before onCreate has completed.
     */
    private FilterController filterController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wraps this activity's layout together with a filter panel built from a fresh item list.
        // The returned view is kept for later showWithAnimation calls.
        filterView = CommonFilterFragment.wrapInContainer(this, AppResources.layout.activity_test_filter, createFilterItems());

        filterController = new FilterController();
        // A second call to createFilterItems gives the controller its own item objects, separate
        // from those inside the panel view. It also repeats the department database query that the
        // method performs.
        filterController.init(this, createFilterItems(),"test");
    }


    /**
     * Assembles the filters in display-index order 0 to 7: two option lists, an item that opens
     * AreaChooseActivity, an amount item, a date range, a department scope, and items that open
     * the product and customer pickers. It is static and builds a new list on every call. It reads
     * the current user's org code and the local department table, so user info must be available
     * when it runs.
     */
    public static ArrayList<FilterItem> createFilterItems() {
        ArrayList<FilterItem> filterItems = new ArrayList<>();

        // setMultiSelect and setColumnCount are not called for this item, so it keeps whatever
        // defaults DateFilterItem2 has, unlike item2.
        DateFilterItem2 item = new DateFilterItem2();
        item.setIndex(0);
        item.setTitle("销售阶段");

        // Each OptionItem pairs a code, the value that identifies the choice, with a display name.
        // A new instance is created for every entry because the list stores references; reusing
        // one object would leave every entry showing the last values set.
        List<DateFilterItem2.OptionItem> optionsItems = new ArrayList<>();

        DateFilterItem2.OptionItem option = new DateFilterItem2.OptionItem();
        option.code = "1";
        option.name = "建立信任";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "2";
        option.name = "激发需求";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "3";
        option.name = "促成立项";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);

        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);
        option = new DateFilterItem2.OptionItem();
        option.code = "4";
        option.name = "引导指标";
        optionsItems.add(option);


        option = new DateFilterItem2.OptionItem();
        option.code = "5";
        option.name = "屏蔽对手";
        optionsItems.add(option);

        item.setOptions(optionsItems);

        filterItems.add(item);

        DateFilterItem2 item2 = new DateFilterItem2();
        item2.setIndex(1);
        // Four options per row, and more than one may be chosen at once. The codes given below are
        // 0, 1, 3, 4 and 5.
        item2.setColumnCount(4);
        item2.setMultiSelect(true);
        item2.setTitle("联系情况");
        List<DateFilterItem2.OptionItem> optionsItems2 = new ArrayList<>();
        DateFilterItem2.OptionItem option2 = new DateFilterItem2.OptionItem();
        option2.code = "0";
        option2.name = "查资料";
        optionsItems2.add(option2);
        option2 = new DateFilterItem2.OptionItem();
        option2.code = "1";
        option2.name = "打电话";
        optionsItems2.add(option2);
        option2 = new DateFilterItem2.OptionItem();
        option2.code = "3";
        option2.name = "联系到KP";
        optionsItems2.add(option2);
        option2 = new DateFilterItem2.OptionItem();
        option2.code = "4";
        option2.name = "完成约访";
        optionsItems2.add(option2);
        option2 = new DateFilterItem2.OptionItem();
        option2.code = "5";
        option2.name = "首次拜访";
        optionsItems2.add(option2);
        item2.setOptions(optionsItems2);

        filterItems.add(item2);

        // This item holds no values of its own. It names AreaChooseActivity as the screen to open,
        // shows the quanbu string resource as its default text, and carries a params map.
        ActivityFilterItem item3 = new ActivityFilterItem();
        item3.setTitle("客户位置");
        item3.setDefaultText(ResourceUtils.getString(AppResources.string.quanbu));
        item3.setIndex(2);
        // A raw Map that maps the key receive to a one-element list containing "1". It is stored
        // on the item through setParams.
        Map map = new HashMap<>();
        List<String> orderTypes = new ArrayList<>();
        orderTypes.add("1");
        map.put("receive", orderTypes);
        item3.setParams(map);

        item3.setTargetActivity(AreaChooseActivity.class);
        filterItems.add(item3);

        // Amount filter at index 3 with only a title and a unit label. No bounds are set here.
        AmountFilterItem investmentItem = new AmountFilterItem();
        investmentItem.setTitle("销售预测金额");
        investmentItem.setUnit("单位：万");
        investmentItem.setIndex(3);
        filterItems.add(investmentItem);

        // Both ends start at the current time, read by two separate System.currentTimeMillis
        // calls, so the end can be a few milliseconds later than the start. No title is set on
        // this item.
        DateRangeFilterItem dateRangeFilterItem = new DateRangeFilterItem();
        dateRangeFilterItem.setStartTime(System.currentTimeMillis());
        dateRangeFilterItem.setEndTime(System.currentTimeMillis());
        dateRangeFilterItem.setIndex(4);
        filterItems.add(dateRangeFilterItem);

        // Department scope filter for the module "customer" at index 5.
        AuthorityFilterItem authority = new AuthorityFilterItem();
        authority.setModule("customer");
        authority.setTitle("权限范围内");
        authority.setIndex(5);

        List<AuthorityEntity> list = new ArrayList<>();
        // Looks up the departments for the logged-in user's org code in the local database. This
        // runs synchronously on whatever thread calls createFilterItems, which from onCreate is
        // the main thread.
        List<Department> departments = CustomerRecordDao.getInstance().queryDepartments(UserInfo.getUserInfo().getOrgCode());
        AuthorityEntity authorityEntity;
        // Each department becomes an AuthorityEntity that carries only its code. With no
        // departments the list stays empty and is still set on the item.
        for (Department department : departments) {
            authorityEntity = new AuthorityEntity();
            authorityEntity.setDepartmentCode(department.getCode());
            list.add(authorityEntity);
        }

        authority.setAuthorityList(list);
        filterItems.add(authority);

        // The product and customer pickers follow the same pattern as item 3 but with empty params
        // maps. They open ProductSelectActivity and CustomerSelectFromNetActivity, at indexes 6
        // and 7.
        ActivityFilterItem productFilterItem = new ActivityFilterItem();
        productFilterItem.setTitle("选择产品");
        productFilterItem.setDefaultText(ResourceUtils.getString(AppResources.string.quanbu));
        productFilterItem.setIndex(6);
        productFilterItem.setParams(new HashMap<>());
        productFilterItem.setTargetActivity(ProductSelectActivity.class);
        filterItems.add(productFilterItem);

        ActivityFilterItem customerFilterItem = new ActivityFilterItem();
        customerFilterItem.setTitle("选择客户");
        customerFilterItem.setDefaultText(ResourceUtils.getString(AppResources.string.quanbu));
        customerFilterItem.setIndex(7);
        customerFilterItem.setParams(new HashMap<>());
        customerFilterItem.setTargetActivity(CustomerSelectFromNetActivity.class);
        filterItems.add(customerFilterItem);

        return filterItems;

    }

    /**
     * Click handler taking the clicked View. It shows the panel built in onCreate with an
     * animation and does not rebuild the items, so repeated clicks reuse the same panel and its
     * state.
     */
    public void test(View view) {
        CommonFilterFragment.showWithAnimation(this, filterView);
    }

    /**
     * Receives the chosen filters as a raw map. A null map is ignored, and anything else is only
     * written to the log under this class's tag.
     */
    @Override
    public void onFilterResult(Map filters) {
        if(filters != null) Logger.info("TestFilterActivity", filters.toString());
    }

    /**
     * Alternative click handler that leaves showing the filters to the controller instead of using
     * the in-screen panel.
     */
    public void byactivity(View view) {
        filterController.openFilterActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the superclass has handled it, with no request-code
        // check here, so any filtering by request code is left to the controller.
        filterController.onActivityResult(requestCode, resultCode, data);
    }
}
