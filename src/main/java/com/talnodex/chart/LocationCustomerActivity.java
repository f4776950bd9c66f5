/*
 * Shows customers on a map and lets the user filter them through a popup of checkboxes, with each
 * filter state kept in the "report_info" shared preferences. Lifecycle hooks bind the views and
 * wire the top-bar buttons, then build a CustomerMarkerManager over the map view and start a
 * background loader thread. Filter checkboxes exist only after the popup is first inflated; their
 * states are restored from preferences on each opening, and every key is reset to true when the
 * activity is destroyed. Other buttons open the two analysis screens, reload the data, or open an
 * organization picker whose choice updates a label.
 */
package com.talnodex.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.FamerAnalysisActivity;
import com.talnodex.activity.FranchiserAnalysisActivity;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.view.OnOrganizationSelectListener;
import com.talnodex.exreport.view.OrganizationPopupWindow;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Handles clicks for the top-bar and filter-text views, and receives organization picks from the
 * OrganizationPopupWindow opened in onClick.
 */
public class LocationCustomerActivity extends BaseActivity implements View.OnClickListener,
        OnOrganizationSelectListener {
    private LayoutInflater inflater;
    MyMapView mapView;
    CustomerMarkerManager mapPresenter;
    /**
     * The date pattern is read from a string resource once, when the activity instance is
     * constructed.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(StringResources.getString(R.string.gengxinshijian_MM_dd));
    private ImageView backImage;
    TextView updateTimeText;
    TextView limitText;
    /**
     * The checkbox fields stay null until showLimitPopup inflates the popup, and each opening
     * replaces them with new instances. Every method that reads them, including the none/all
     * checks, buildLimitText, save/restore and the set/sync helpers, needs that popup to have been
     * built first.
     */
    CheckBox dealersCheck;
    CheckBox famersCheck;
    CheckBox franchiseCheck;
    CheckBox cooperateCheck;
    CheckBox usingCheck;
    CheckBox potentialCheck;
    private CheckBox normalCheck;
    CheckBox stopCheck;
    private CheckBox scaleCheck;
    CheckBox potentialFamersCheck;
    CheckBox stopFamersCheck;
    CheckBox unfranchiseCheck;
    private Button refreshButton;
    private Button cancelButton, confirmButton;
    private Button dealersButton;
    private Button farmersButton;
    private TextView organizationNameText;
    TextView famersText, dealersText;
    private TextView sowNumText, pigNumText;
    private LinearLayout organizationLayout;
    PopupWindow limitPopup;
    boolean loading = false;

    /**
     * zoomHandler is handed to the map view in bindViews, and mapHandler to CustomerMarkerManager
     * in initData. Both are created during construction with a reference to this activity.
     */
    private Handler zoomHandler = new LocationCustomerHandler(this);
    Handler mapHandler = new CustomerListHandler(this);

    /**
     * A thin pass-through to the DialogManager instance for this context. Both callers here pass
     * null for the secondary button text and its callback.
     */
    final void showConfirmDialog(String s, String s1, String s2, DialogCallback dialogcallback,
                                 String s3, DialogCallback dialogcallback1) {
        DialogManager.getInstance(this).showAlertDismissibleWithSecondary(s, s1, s2, dialogcallback, s3, dialogcallback1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Runs after super.onCreate. When offline, it shows a single-button notice with
        // LocationCustomerCancelCallback instead of the progress indicator. Neither branch starts
        // loading here.
        if (!DateFormatHelper.isNetworkAvailable(context)) {
            showConfirmDialog(StringResources.getString(R.string.tishi),
                    StringResources.getString(R.string.wangluoweilianjie_qingjianchawang),
                    StringResources.getString(R.string.queding), new LocationCustomerCancelCallback(
                            this), null, null);
        } else {
            createProgress(StringResources.getString(R.string.qingshaohou1),
                    StringResources.getString(R.string.zhengzaijiazaikehushuju));
        }
    }

    @Override
    public void initView() {
        inflater = getLayoutInflater();
        // Must run before the listener lines, because every view they touch is assigned inside
        // bindViews.
        bindViews();
        limitText.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        dealersButton.setOnClickListener(this);
        farmersButton.setOnClickListener(this);
        organizationLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.top_left_imgBtn);

        updateTimeText = (TextView) findViewById(R.id.textview_update_time);
        limitText = (TextView) findViewById(R.id.limit_textview);

        refreshButton = ((Button) findViewById(R.id.top_right_refresh_btn));
        dealersButton = ((Button) findViewById(R.id.top_right_dealers_btn));
        farmersButton = ((Button) findViewById(R.id.top_right_farmers_btn));

        organizationLayout = ((LinearLayout) findViewById(R.id.organization_layout));
        organizationNameText = ((TextView) findViewById(R.id.organization_name_textview));
        dealersText = (TextView) findViewById(R.id.textview_dealers);
        famersText = (TextView) findViewById(R.id.textview_famers);
        sowNumText = (TextView) findViewById(R.id.textview_sow_num);
        pigNumText = (TextView) findViewById(R.id.textview_pig_num);

        mapView = (MyMapView) findViewById(R.id.baidu_mapview);
        // The map view gets zoomHandler here, so the handler is in place before initData builds
        // the marker manager on this same view.
        mapView.setZoomHandler(zoomHandler);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before dispatching it, which is why the method
        // carries @Instrumented.
        VdsAgent.onClick(this,view);
        switch (view.getId()) {
            case R.id.top_left_imgBtn:
                this.finish();
                return;

            case R.id.top_right_refresh_btn:
                // The refresh path returns early when offline, so no progress indicator is left
                // showing without a load behind it.
                if (!DateFormatHelper.isNetworkAvailable(context)) {
                    showConfirmDialog(
                            StringResources.getString(R.string.tishi),
                            getResources().getString(R.string.report_service_no_internetconnect),
                            StringResources.getString(R.string.queding),
                            new LocationCustomerConfirmCallback(this), null, null);
                    return;
                }
                createProgress(StringResources.getString(R.string.qingshaohou1),
                        StringResources.getString(R.string.zhengzaijiazaikehushuju));
                // Called only after the progress indicator has been created.
                createIng();
                return;

            case R.id.top_right_dealers_btn:
                startActivity(new Intent(this, FranchiserAnalysisActivity.class));
                return;

            case R.id.top_right_farmers_btn:
                startActivity(new Intent(this, FamerAnalysisActivity.class));
                return;

            case R.id.limit_textview:
                showLimitPopup();
                return;

            case R.id.organization_layout:
                // A new picker is created on each tap and registers this activity as listener, so
                // the pick comes back through onOrganizationSelected.
                OrganizationPopupWindow organizationpopupwindow = new OrganizationPopupWindow(this, true);
                organizationpopupwindow.setSelectListener(this);
                View parentView = findViewById(R.id.parentview);
                PopupWindow popup = organizationpopupwindow;
                View view1 = parentView;
                // The popup anchors to the bottom-right corner of parentView.
                int i = Gravity.BOTTOM | Gravity.RIGHT;
                int j = 0;
                int k = 0;
                // Showing through VdsAgent lets the analytics agent record the popup. The declared
                // type is PopupWindow, so this branch is the one taken for a non-null popup.
                if(popup instanceof PopupWindow)
                    VdsAgent.showAtLocation(popup, view1, i, j, k);
                else
                    popup.showAtLocation(view1, i, j, k);
                break;

        }
    }

    @Override
    protected void onPause() {
        // The map view is paused before the superclass call. The null check matters because
        // onDestroy clears the field.
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapView != null)
            mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            // Annotations and overlays are removed from the renderer before the view itself is
            // destroyed.
            if (mapView.getMapRenderer() != null) {
                mapView.getMapRenderer().removeAllAnnotations();
                mapView.getMapRenderer().removeAllOverlays();
            }
            mapView.onDestroy();
        }
        mapView = null;
        // Resets every persisted filter to true, so the next launch starts with all customers
        // selected, matching loadFlag's default.
        saveAllStates(true);
        super.onDestroy();
    }

    /**
     * Only the five dealer sub-boxes are checked; dealersCheck itself is not consulted.
     */
    public boolean isDealersNoneChecked() {
        return !cooperateCheck.isChecked() && !potentialCheck.isChecked()
                && !stopCheck.isChecked() && !franchiseCheck.isChecked()
                && !unfranchiseCheck.isChecked();
    }

    public boolean isFamersNoneChecked() {
        return !usingCheck.isChecked() && !potentialFamersCheck.isChecked()
				&& !stopFamersCheck.isChecked();
    }

	/**
	 * setChecked fires the shared OnCheckedChangeListener for each box whose state actually
	 * changes, so this can cascade into the listener once per box.
	 */
	void setDealersChecked(boolean checked) {
		cooperateCheck.setChecked(checked);
		potentialCheck.setChecked(checked);
		stopCheck.setChecked(checked);
		franchiseCheck.setChecked(checked);
		unfranchiseCheck.setChecked(checked);
	}

	final void setFamersChecked(boolean checked) {
		usingCheck.setChecked(checked);
		potentialFamersCheck.setChecked(checked);
		stopFamersCheck.setChecked(checked);
	}

	/**
	 * Keeps the parent box in step with its children. Example: unchecking usingCheck while
	 * potentialFamersCheck is still checked leaves famersCheck checked; unchecking the last
	 * remaining child clears it.
	 */
	final void syncFamersCheck(boolean checked) {
		if (checked) {
			if (!famersCheck.isChecked()) {
				famersCheck.setChecked(true);
			}
		} else if (isFamersNoneChecked()) {
			famersCheck.setChecked(false);
		}
	}

	/**
	 * Same rule for the dealers group. Checking any child forces dealersCheck on, and it is
	 * cleared only when isDealersNoneChecked reports all five children off.
	 */
	final void syncDealersCheck(boolean checked) {
		if (checked) {
			if (!dealersCheck.isChecked()) {
				dealersCheck.setChecked(true);
			}
		} else if (isDealersNoneChecked()) {
			dealersCheck.setChecked(false);
		}
	}

    private void showLimitPopup() {
		// One listener instance is shared by every checkbox in this popup.
		LocationCustomerCheckListener checkListener = new LocationCustomerCheckListener(this);
        View view = inflater.inflate(R.layout.popup_customer_limit, null);
        famersCheck = ((CheckBox) view.findViewById(R.id.checkbox_famers));
        famersCheck.setOnCheckedChangeListener(checkListener);
        dealersCheck = ((CheckBox) view.findViewById(R.id.checkbox_dealers));
        dealersCheck.setOnCheckedChangeListener(checkListener);
        cooperateCheck = ((CheckBox) view.findViewById(R.id.checkbox_cooperate));
        cooperateCheck.setOnCheckedChangeListener(checkListener);
        potentialCheck = ((CheckBox) view.findViewById(R.id.checkbox_potential));
        potentialCheck.setOnCheckedChangeListener(checkListener);
        stopCheck = ((CheckBox) view.findViewById(R.id.checkbox_stop));
        stopCheck.setOnCheckedChangeListener(checkListener);
        franchiseCheck = ((CheckBox) view.findViewById(R.id.checkbox_franchise));
        franchiseCheck.setOnCheckedChangeListener(checkListener);
        unfranchiseCheck = ((CheckBox) view.findViewById(R.id.checkbox_unfranchise));
        unfranchiseCheck.setOnCheckedChangeListener(checkListener);
        // scaleCheck and normalCheck get the listener but are not among the ten persisted keys, so
        // they keep their inflated layout state on each opening.
        scaleCheck = ((CheckBox) view.findViewById(R.id.checkbox_scale));
        scaleCheck.setOnCheckedChangeListener(checkListener);
        normalCheck = ((CheckBox) view.findViewById(R.id.checkbox_normal));
        normalCheck.setOnCheckedChangeListener(checkListener);
        usingCheck = ((CheckBox) view.findViewById(R.id.checkbox_using));
        usingCheck.setOnCheckedChangeListener(checkListener);
        potentialFamersCheck = ((CheckBox) view.findViewById(R.id.checkbox_potential_famers));
        potentialFamersCheck.setOnCheckedChangeListener(checkListener);
        stopFamersCheck = ((CheckBox) view.findViewById(R.id.checkbox_stop_famers));
        stopFamersCheck.setOnCheckedChangeListener(checkListener);
        // Restoring after the listeners are attached means any box whose stored value differs from
        // its inflated state fires the listener.
        restoreCheckStates();
        cancelButton = ((Button) view.findViewById(R.id.btn_cancel));
        confirmButton = ((Button) view.findViewById(R.id.btn_determin));
        cancelButton.setOnClickListener(new LocationCustomerDismissListener(this));
        confirmButton.setOnClickListener(new QueryClickListener(this));
        // A size of -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        limitPopup = new PopupWindow(view, -2, -2);
        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside or the back key dismiss the popup.
        limitPopup.setBackgroundDrawable(new BitmapDrawable());
        limitPopup.setOutsideTouchable(true);
        limitPopup.setFocusable(true);
        PopupWindow popup = limitPopup;
        TextView textview = limitText;
        // Drops the popup just below limitText, offset 0 pixels horizontally and 5 pixels down.
        if(popup instanceof PopupWindow)
            VdsAgent.showAsDropDown(popup, textview, 0, 5);
        else
            popup.showAsDropDown(textview, 0, 5);
    }

    /**
     * Keys never saved read as true through loadFlag, so a first opening shows every persisted box
     * checked.
     */
    public void restoreCheckStates() {
        dealersCheck.setChecked(loadFlag("dealers"));
		famersCheck.setChecked(loadFlag("famers"));

        cooperateCheck.setChecked(loadFlag("dealersCooperate"));
        franchiseCheck.setChecked(loadFlag("dealersFranchise"));
        potentialCheck.setChecked(loadFlag("dealersPotential"));
        potentialFamersCheck.setChecked(loadFlag("famersPotential"));
        stopCheck.setChecked(loadFlag("dealersStop"));
        stopFamersCheck.setChecked(loadFlag("famersStop"));
        unfranchiseCheck.setChecked(loadFlag("dealersUnfranchise"));
        usingCheck.setChecked(loadFlag("famersUsing"));
    }

    /**
     * Each saveFlag call commits on its own, so this performs ten synchronous preference writes on
     * the calling thread.
     */
    final void saveCheckStates() {
        saveFlag("dealers", dealersCheck.isChecked());
        saveFlag("dealersCooperate", cooperateCheck.isChecked());
        saveFlag("dealersFranchise", franchiseCheck.isChecked());
        saveFlag("dealersPotential", potentialCheck.isChecked());
        saveFlag("dealersStop", stopCheck.isChecked());
        saveFlag("dealersUnfranchise", unfranchiseCheck.isChecked());
        saveFlag("famers", famersCheck.isChecked());
        saveFlag("famersPotential", potentialFamersCheck.isChecked());
        saveFlag("famersUsing", usingCheck.isChecked());
		saveFlag("famersStop", stopFamersCheck.isChecked());
    }

    /**
     * Writes the same value to all ten persisted keys without touching any checkbox, so it is safe
     * to call after the popup is gone.
     */
    private void saveAllStates(boolean isChecked) {
        saveFlag("dealers", isChecked);
        saveFlag("dealersCooperate", isChecked);
        saveFlag("dealersFranchise", isChecked);
        saveFlag("dealersPotential", isChecked);
        saveFlag("dealersStop", isChecked);
        saveFlag("dealersUnfranchise", isChecked);
        saveFlag("famers", isChecked);
        saveFlag("famersPotential", isChecked);
        saveFlag("famersUsing", isChecked);
		saveFlag("famersStop", isChecked);
    }

    /**
     * commit() writes synchronously.
     */
    public void saveFlag(String key, boolean isChecked) {
        // Fetches the preferences, creates a new editor and commits a single key on each call.
        getSharedPreferences("report_info", Context.MODE_PRIVATE).edit().putBoolean(key, isChecked).commit();
    }

    public boolean loadFlag(String key) {
        // A missing key yields true, which makes "everything selected" the default filter.
        return getSharedPreferences("report_info", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * Covers the same ten boxes as the persisted keys; scaleCheck and normalCheck do not affect
     * the result.
     */
    public boolean isAllChecked() {
        return dealersCheck.isChecked() && famersCheck.isChecked()
                && cooperateCheck.isChecked() && franchiseCheck.isChecked()
                && potentialCheck.isChecked() && potentialFamersCheck.isChecked()
                && stopCheck.isChecked() && stopFamersCheck.isChecked()
				&& unfranchiseCheck.isChecked()
				&& usingCheck.isChecked();
    }

    /**
     * Builds the summary shown for the current filter. With all ten boxes checked it returns a
     * single fixed string. Example: dealers, cooperate and stop checked with famers unchecked
     * gives the jingxiaoshang_1, hezuozhong_ and tingzhihezuo_ strings concatenated in that order.
     * With neither parent box checked, it returns the empty string.
     */
    public String buildLimitText() {
        String limitString = "";
        if (isAllChecked()) {
            limitString = StringResources
                    .getString(R.string.buxiankehu_buxianzhuangtai_);
			return limitString;
        }

        // Dealer sub-states are appended only under a checked dealersCheck, in a fixed order
        // regardless of the order the boxes were clicked.
        if (dealersCheck.isChecked()) {
            limitString = (new StringBuilder(String.valueOf(limitString)))
                    .append(StringResources.getString(R.string.jingxiaoshang_1)).toString();
            if (cooperateCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append(StringResources.getString(R.string.hezuozhong_)).toString();
            }
            if (potentialCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append(StringResources.getString(R.string.qianzai_)).toString();
            }
            if (stopCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append(StringResources.getString(R.string.tingzhihezuo_)).toString();
            }
            if (franchiseCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append(StringResources.getString(R.string.zhuanying_)).toString();
            }
            if (unfranchiseCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append(StringResources.getString(R.string.feizhuanying_)).toString();
            }
        }

        if (famersCheck.isChecked()) {
            // The newline separates the two groups and is added only when both parent boxes are
            // checked.
            if (dealersCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append("\n").toString();
            }
            limitString = (new StringBuilder(String.valueOf(limitString))) 
                    .append(StringResources.getString(R.string.yangzhihu)).toString();
            if (usingCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append(StringResources.getString(R.string.shiyongzhong_)).toString();
            }
            if (potentialFamersCheck.isChecked()) {
                limitString = (new StringBuilder(String.valueOf(limitString)))
                        .append(StringResources.getString(R.string.qianzai_)).toString();
            }
			// The famers group ends with the stopped-state string; potentialFamersCheck reuses the
			// same qianzai_ resource as the dealer group.
			if (stopFamersCheck.isChecked()) {
				limitString = (new StringBuilder(String.valueOf(limitString)))
						.append(StringResources.getString(R.string.yiliushi_)).toString();
			}
        }

        return limitString;
    }

	@Override
	public void initData() {
		// Needs mapView already bound by initView, since the marker manager is built over that
		// view together with mapHandler.
		mapPresenter = new CustomerMarkerManager(mapView, context, mapHandler);
		loadCustomerData();
	}

	private void loadCustomerData() {
		// Each call starts a new thread, so the loader runs off the main thread.
		new Thread(new CustomerListLoader(this)).start();
	}

	@Override
	public int getLayout() {
        // This layout must contain every id that bindViews looks up, or the casts and listener
        // setup there fail.
        return R.layout.location_dealers_famers;
	}

    @Override
    public void onOrganizationSelected(Organization organization) {
        // Only the label changes here; selecting an organization does not start a reload.
        organizationNameText.setText(organization.getName());
    }

    @Override
    public void onGroupSelected(ArrayList<Organization> arraylist) {

    }

}
