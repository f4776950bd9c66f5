/*
 * Shows the list for one sign-in status category, titled with its label and the size of its
 * getEmps() list, and lets the user switch category from a pop-up menu. onCreate inflates the
 * layout and wires the click targets, then reads the "beans" list and "selectIndex" from the
 * launching intent and hands both to a SignManageCategoryFragment. Tapping the title builds one
 * menu row per status and opens a PopMenuFragment. The chosen row comes back through
 * onItemSelectionChanged, which finds the matching index, sends a tracking event for the bean's
 * type and makes the fragment redraw. showPopMenu and hidePopMenu keep the mask view, arrow icon,
 * popMenuFragment and popMenuType in step.
 */
package com.talnodex.report.module.sign;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.module.sign.entity.TodayStatusBean;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.PopMenuFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;

import java.util.ArrayList;

/**
 * 签到类型分类detail
 */
@NickName("ygztlb")
public class SignManageCategoryActivity extends UserTrackActivity implements View.OnClickListener, PopMenuSelectListener {
    private RelativeLayout titleContainer;
    private TextView backButton;
    private TextView titleText;
    private ImageView moreIcon;

    /**
     * Created once in initContent and kept; later category changes push the new index into this
     * same instance instead of replacing it.
     */
    private SignManageCategoryFragment categoryFragment;

    private ArrayList<TodayStatusBean> statusBeans;
    /**
     * Index into statusBeans of the category on screen; it starts from the intent (default 0) and
     * changes only when a menu choice matches a label.
     */
    private int selectIndex;
    private PopMenuFragment popMenuFragment;
    /**
     * requestCode of the menu now open, or 0 when none is open; showPopMenu compares against it to
     * decide between opening and closing.
     */
    private int popMenuType;
    private FragmentTransaction fragmentTransaction;
    private View maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signcategory_employeestatus);

        // initViews has to run first, because initContent writes into titleText.
        initViews();
        initContent();
    }

    private void initContent() {
        statusBeans = getIntent().getParcelableArrayListExtra("beans");
        // This index must fall inside the bean list, since the title line below reads that element
        // directly.
        selectIndex = getIntent().getIntExtra("selectIndex", 0);

        // Title format: a bean labelled "Late" with 3 entries in getEmps() shows "Late | 3"
        // followed by the R.string.ren text.
        titleText.setText(statusBeans.get(selectIndex).getLabel() + " | " + statusBeans.get(selectIndex).getEmps().size() + StringResources.getString(R.string.ren));

        categoryFragment = new SignManageCategoryFragment();
        categoryFragment.setData(statusBeans, selectIndex);
        // The fragment keeps a reference to the same list, so indices chosen here stay valid for
        // it.
        getSupportFragmentManager().beginTransaction().add(R.id.employee_fragment, categoryFragment).commit();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.top_left_imgBtn);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.categorydetail_title);
        titleContainer = (RelativeLayout) findViewById(R.id.categorydetail_titlecontainer);
        titleContainer.setOnClickListener(this);

        maskView = findViewById(R.id.sift_zhezhao);
        maskView.setOnClickListener(this);

        moreIcon = (ImageView) findViewById(R.id.categorydetail_titlemore);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh"); goBack();
                break;
            case R.id.sift_zhezhao:
                hidePopMenu();
                break;
            case R.id.categorydetail_titlecontainer:
                UserTrack.trackClick("filter");
                // The menu opens only when there is at least one status to list.
                if (null != statusBeans && statusBeans.size() > 0) {
                    ArrayList<PopMenuItem> datas = new ArrayList<>();
                    // This local list shadows the field, so the current category below is read
                    // through this.selectIndex.
                    ArrayList<Integer> selectIndex = new ArrayList<>(1);
                    int count = 0;
                    for (TodayStatusBean bean : statusBeans) {
                        datas.add(new PopMenuItem(false, bean.getLabel() + " | " + bean.getEmps().size() + StringResources.getString(R.string.ren), null));
                        // Only the first bean whose label equals the current label is preselected;
                        // with labels [A, B, A] and current index 2, position 0 is marked.
                        if (statusBeans.get(this.selectIndex).getLabel().equals(bean.getLabel()) && selectIndex.size() <= 0) {
                            selectIndex.add(count);
                        }
                        ++count;
                    }

                    // The arrow points up while the menu is open; hidePopMenu turns it back down.
                    moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.figures_customer_up));
                    // Calls with the same requestCode 1 act as a toggle, so a second tap on the
                    // title closes the open menu.
                    showPopMenu(datas, 1, null, "category", selectIndex, 1);
                }
                break;
        }
    }

    protected void goBack(){
        finish();
    }

    /**
     * Opens a menu, or closes it when the one already open has the same requestCode. An existing
     * menu fragment is removed and a fresh one takes its place in the same transaction.
     * commitAllowingStateLoss lets the commit run even after the activity state is saved, though
     * such a change can be lost on restore. The mask is shown so that taps outside the menu reach
     * hidePopMenu.
     */
    protected void showPopMenu(ArrayList<PopMenuItem> itemDatas, int popType, SparseArray<Integer> canSelect, String menuTitle, ArrayList<Integer> selectPaths, int requestCode) {
        if (popMenuType == requestCode) {
            hidePopMenu();
        } else {
            popMenuType = requestCode;
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.short_menu_pop_in, 0);
            if (popMenuFragment == null) {
                popMenuFragment = new PopMenuFragment();
                popMenuFragment.setData(itemDatas,popType,canSelect,menuTitle,requestCode);
                if(selectPaths == null){
                    popMenuFragment.setSelectedPositions((ArrayList<Integer>)null);
                }else{
                    popMenuFragment.setSelectedPositions(selectPaths);
                }
                popMenuFragment.setOnSelectListener(this);
                fragmentTransaction.add(R.id.popFragment, popMenuFragment).commitAllowingStateLoss();
                maskView.setVisibility(View.VISIBLE);
            } else {
                fragmentTransaction.remove(popMenuFragment);
                popMenuFragment = new PopMenuFragment();
                popMenuFragment.setData(itemDatas,popType,canSelect,menuTitle,requestCode);
                if(selectPaths == null){
                    popMenuFragment.setSelectedPositions((ArrayList<Integer>)null);
                }else{
                    popMenuFragment.setSelectedPositions(selectPaths);
                }
                popMenuFragment.setOnSelectListener(this);
                fragmentTransaction.replace(R.id.popFragment, popMenuFragment).commitAllowingStateLoss();
                maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true only when a menu was open. Resetting popMenuType to 0 makes the next
     * showPopMenu call open a menu instead of toggling it closed.
     */
    protected boolean hidePopMenu() {
        boolean result = false;
        if (popMenuFragment != null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(popMenuFragment).commitAllowingStateLoss();
            moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.figures_customer_down));
            maskView.setVisibility(View.GONE);
            PopMenuFragment.clearInstance();
            popMenuFragment = null;
            popMenuType = 0;
            result = true;
        }
        return result;
    }

    @Override
    public void onItemSelectionChanged(ArrayList datas, String menuTitle, int popType) {
        // The menu is closed first, whatever popType came back.
        hidePopMenu();
        Logger.debug("SignManageCategoryActivity---getValue", datas.get(0) + "-----------------" + menuTitle + "-------" + popType);
        if (popType == 1) {
            // This is the row text built in onClick, for example "Late | 3" plus the R.string.ren
            // text.
            String selectedLabel = (String) datas.get(0);


            int sizeAllCustomer = statusBeans.size();
            for (int i = 0; i < sizeAllCustomer; i++) {
                // Substring match: the first label found inside the row text wins. With labels
                // ["Leave", "Leave early"], choosing "Leave early | 2" stops at index 0. If no
                // label matches, selectIndex keeps its old value.
                if ((selectedLabel.indexOf(statusBeans.get(i).getLabel()) >= 0) ) {
                    selectIndex = i;
                    break;
                }
            }

            TodayStatusBean bean = statusBeans.get(selectIndex);
            // Only type codes 4, 1, 0, 5 and 6 send a tracking click; any other type sends none.
            if ("4".equals(bean.getType())) {
                UserTrack.trackClick("wkqjl");
            } else if ("1".equals(bean.getType())) {
                UserTrack.trackClick("cdzt");
            } else if ("0".equals(bean.getType())) {
                UserTrack.trackClick("ascq");
            } else if ("5".equals(bean.getType())) {
                UserTrack.trackClick("cc");
            } else if ("6".equals(bean.getType())) {
                UserTrack.trackClick("qj");
            }

            titleText.setText(selectedLabel);
            // setData must come before refreshAdapter, which reads the stored list and index.
            categoryFragment.setData(statusBeans, selectIndex);
            categoryFragment.refreshAdapter();
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<Integer> selecteds, int popType) {
        // Selection positions are only logged; the category change is handled through
        // onItemSelectionChanged.
        Logger.debug("SignManageCategoryActivity---getSelects1", String.valueOf(selecteds.get(0))+"------------------------"+popType);
    }
}
