/*
 * Shows one home-page report card and opens a detail screen when the card is tapped. onCreate
 * reads the report type from the fragment arguments. onCreateView binds the views, then either
 * asks HomePageReportPresenter to load data behind a progress overlay or redraws the cached
 * HomeReport. showReport, the ReportContract.ReportView callback, caches the report and fills the
 * title, the range, three value slots and a trend line, writing numbers of 10000 or more in 万
 * units. The same reportType decides both the load request and which screen a tap opens.
 */
package com.talnodex.report;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.base.BaseBaseFragment;
import com.talnodex.entity.HomeReport;
import com.talnodex.exreport.view.workexecute.WorkTrackMapActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.module.project.ProjectReportChartActivity;
import com.talnodex.report.module.sign.SignManageChartActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

/**
 * 首页报表
 */

public class HomePageReportFragment extends BaseBaseFragment implements ReportContract.ReportView {

    /**
     * Opaque ARGB colour for the digits and the 万 or % marker in the left and right slots.
     */
    final int colorPositive = 0xFFF5504B;
    /**
     * Colour of the dash shown when the trend flag is neither "-1" nor "1".
     */
    final int colorNegative = 0xFFDCDCDC;
    /**
     * Divisor and cut-off for 万 formatting. A "number" value is divided by it once floor(value /
     * 10000) is at least 1, which means value ≥ 10000.
     */
    final int wanThreshold = 10000;
    /**
     * Report key taken from the "type" argument. It is sent to the presenter and matched in
     * ReportClickListener.
     */
    private String reportType;
    private HomePageReportPresenter presenter;
    /**
     * Last report passed to showReport. It lives on the fragment instance, so a new view for the
     * same instance is filled without another load.
     */
    private HomeReport reportData;

    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_middle_left)
    TextView tvMiddleLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_middle_bottom)
    TextView tvMiddleBottom;
    @BindView(R.id.tv_middle_right)
    TextView tvMiddleRight;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;

    /**
     * Pixel sizes for AbsoluteSizeSpan. initData replaces these defaults with 43, 23, 15 and 12 dp
     * converted to pixels for the current screen.
     */
    private int topTextSize = 86;
    private int valueTextSize = 46;
    private int suffixTextSize = 30;
    private int smallTextSize = 24;

    /**
     * Stores the type under "type", the key initData reads. A fragment created without this leaves
     * getArguments() null, and initData then fails.
     */
    public static HomePageReportFragment newInstance(String type) {
        HomePageReportFragment fragment = new HomePageReportFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so reportType, the presenter and the text sizes are ready
        // when the first view loads or renders.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes2.item_home_page_header, container, false);
        // Binding must happen before loadData or showReport, because both write to the bound views
        // and the progress frame.
        ButterKnife.bind(this, view);
        initListeners();
        initViews();
        // The first view triggers a load from the presenter. A later view on the same instance
        // reuses the cached report instead.
        if (reportData == null) {
            loadData();
        } else {
            showReport(reportData);
        }
        // The whole card is the tap target. ReportClickListener routes the tap by reportType.
        view.setOnClickListener(new ReportClickListener());
        return view;
    }

    private void initViews() {

    }

    private void initData() {
        reportType = getArguments().getString("type");
        // The guard creates at most one presenter per fragment instance.
        if (presenter == null) {
            presenter = new HomePageReportPresenter(this);
        }
        // getContext() is available here because onCreate runs after the fragment is attached.
        topTextSize = DensityUtil2.dp2px(getContext(), 43.0f);
        valueTextSize = DensityUtil2.dp2px(getContext(), 23.0f);
        suffixTextSize = DensityUtil2.dp2px(getContext(), 15.0f);
        smallTextSize = DensityUtil2.dp2px(getContext(), 12.0f);
    }

    private void initListeners() {
    }

    /**
     * Shows the overlay before the request. This class never calls hideProgress itself.
     */
    public void loadData() {
        showProgress();
        presenter.loadReport(reportType);
    }

    @Override
    public void showReport(HomeReport report) {
        // A null report is ignored, so the current text and the cache stay as they are.
        if (report != null) {
            reportData = report;
            String title = report.getTitle();
            if (TextUtils.isEmpty(title)) {
                tvTop.setText("");
            } else {
                tvTop.setText(title);
            }

            String range = getResources().getString(AppResources.StringIds.tongjifanwei) + report.getRange();
            tvBottom.setText(range);

            // The left and right slots share formatLeftValue: the value on the first line, the
            // label on the second.
            tvMiddleLeft.setText(formatLeftValue(report.getLeftItem()));

            tvMiddle.setText(formatMiddleValue(report.getMiddleItem()));

            tvMiddleRight.setText(formatLeftValue(report.getRightItem()));

            // The trend line uses the middle item's label and trend flag.
            showTrend(report.getMiddleItem());
        }
    }

    /**
     * Writes the label plus a space, then adds an indicator from the flag. "-1" puts the
     * down-arrow drawable at the right end and "1" puts the up arrow there. Any other non-empty
     * flag replaces the text with label + " -". An empty flag leaves only the label.
     */
    private void showTrend(HomeReport.ReportItem trend) {
        String center = trend.getLabel();
        if (!TextUtils.isEmpty(center)) {
            tvMiddleBottom.setText(center + " ");
        }
        String flag = trend.getTrend();
        if (!TextUtils.isEmpty(flag)) {
            if (TextUtils.equals("-1", flag)) {
                Drawable drawableDown = getContext().getResources().getDrawable(AppResources.DrawableIds.arrow_down);
                tvMiddleBottom.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            } else if (TextUtils.equals("1", flag)) {
                Drawable drawableUp = getContext().getResources().getDrawable(AppResources.DrawableIds.arrow_up);
                tvMiddleBottom.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
            } else {
                // For the label "Visits" this builds "Visits -" and colours the span from index 7
                // to 8, which is the dash alone.
                String labelWithDash = center + " -";
                SpannableString value = new SpannableString(labelWithDash);
                value.setSpan(new ForegroundColorSpan(colorNegative), labelWithDash.indexOf("-"), labelWithDash.indexOf("-") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMiddleBottom.setText(value);
            }
        }
    }

    /**
     * Builds two lines: a styled number, then the item's label unstyled. An empty value counts as
     * 0, and Double.parseDouble throws NumberFormatException on non-numeric text. The "number"
     * type is shown plain or scaled to 万; every other type is shown as a percentage.
     */
    private SpannableString formatLeftValue(HomeReport.ReportItem item) {
        String suffix = item.getLabel();
        String origValue = item.getValue();
        String type = item.getValueType();
        if (TextUtils.isEmpty(origValue)) {
            origValue = "0";
        }
        double number = Double.parseDouble(origValue);
        // Turns zero forms such as "0.00" into "0". Other values keep their original text in the
        // unscaled branches.
        if (number == 0) {
            origValue = "0";
        }
        SpannableString value;
        if (TextUtils.equals("number", type)) {
            // Example: "25000" gives 25000 / 10000 = 2.5, so the text is "2.5万\n" + label. The
            // digits get colour and valueTextSize, and the 万 gets colour and smallTextSize. The
            // double is concatenated as is, so 20000 shows as "2.0万". Negative values floor below
            // 1 and go to the else branch.
            if (Math.floor(number / wanThreshold) > 0) {
                String value2 = number / wanThreshold + "万" + "\n" + suffix;
                value = new SpannableString(value2);
                value.setSpan(
                        new ForegroundColorSpan(colorPositive),
                        0,
                        value2.indexOf("万"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setSpan(
                        new AbsoluteSizeSpan(valueTextSize),
                        0,
                        value2.indexOf("万"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setSpan(
                        new ForegroundColorSpan(colorPositive),
                        value2.indexOf("万"),
                        value2.indexOf("万") + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setSpan(
                        new AbsoluteSizeSpan(smallTextSize),
                        value2.indexOf("万"),
                        value2.indexOf("万") + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Below 10000 the original text is kept. The spans run from 0 to the start of the
                // label, so they also cover the line break. Example: "368" with label L gives
                // "368\nL" with spans on 0–4.
                String value2 = origValue + "\n" + suffix;
                value = new SpannableString(value2);
                value.setSpan(
                        new ForegroundColorSpan(colorPositive),
                        0,
                        value2.indexOf(suffix),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setSpan(
                        new AbsoluteSizeSpan(valueTextSize),
                        0,
                        value2.indexOf(suffix),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Percent form: "12.5" becomes "12.5%\n" + label. The digits use valueTextSize, the %
            // uses smallTextSize, and both are coloured.
            String value2 = origValue + "%" + "\n" + suffix;
            value = new SpannableString(value2);
            value.setSpan(
                    new ForegroundColorSpan(colorPositive),
                    0,
                    value2.indexOf("%"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            value.setSpan(
                    new AbsoluteSizeSpan(valueTextSize),
                    0,
                    value2.indexOf("%"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            value.setSpan(
                    new ForegroundColorSpan(colorPositive),
                    value2.indexOf("%"),
                    value2.indexOf("%") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            value.setSpan(
                    new AbsoluteSizeSpan(smallTextSize),
                    value2.indexOf("%"),
                    value2.indexOf("%") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return value;
    }

    /**
     * Single-line version for the centre slot. It keeps the same empty and zero handling and the
     * same 10000 cut-off, but has no label line and no colour spans. Only the 万 or % marker
     * shrinks to suffixTextSize. Example: "15000" gives "1.5万", and "8" stays "8" with no spans.
     */
    private SpannableString formatMiddleValue(HomeReport.ReportItem item) {
        String origValue = item.getValue();
        String type = item.getValueType();
        if (TextUtils.isEmpty(origValue)) {
            origValue = "0";
        }
        double number = Double.parseDouble(origValue);
        if (number == 0) {
            origValue = "0";
        }
        SpannableString value;
        if (TextUtils.equals("number", type)) {
            if (Math.floor(number / wanThreshold) > 0) {
                String value2 = number / wanThreshold + "万";
                value = new SpannableString(value2);
                value.setSpan(
                        new AbsoluteSizeSpan(suffixTextSize),
                        value2.indexOf("万"),
                        value2.indexOf("万") + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                value = new SpannableString(origValue);
            }
        } else {
            String value2 = origValue + "%";
            value = new SpannableString(value2);
            value.setSpan(
                    new AbsoluteSizeSpan(suffixTextSize),
                    value2.indexOf("%"),
                    value2.indexOf("%") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return value;
    }


    public void showProgress() {
        flProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        flProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released when the fragment is destroyed, not when its view is. The
        // presenter and the cached report therefore outlive a view that is rebuilt.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Maps reportType to a detail screen, and unknown types do nothing. A switch on a null String
     * throws NullPointerException, so the "type" argument must be set.
     */
    private class ReportClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Hands the click to GrowingIO's VdsAgent hook before navigating.
            VdsAgent.onClick(this, v);
            switch (reportType) {
                case "F_VISITS_STATIS":
                    // 拜访统计
                    Intent intent = new Intent(getActivity(), VisitCollectChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_CUSTOMER_ALL":
                    // 全部客户
                    intent = new Intent(getActivity(), CustomLevelPieActivity.class);
                    // Both customer-level screens get "全部" in the "level" extra.
                    intent.putExtra("level", "全部");
                    startActivity(intent);
                    break;
                case "F_NEW_CUSTOMER":
                    // 新增客户
                    intent = new Intent(getActivity(), CustomNewLevelPieActivity.class);
                    intent.putExtra("level", "全部");
                    startActivity(intent);
                    break;
                case "F_LOCATION":
                    // 位置
                    intent = new Intent(getActivity(), GPSCollectChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_WORK_ANALYSIS":
                    // 工作执行情况
                    intent = new Intent(getActivity(), WorkExecuteChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_WORK_TRACK":
                    // 外勤轨迹
                    intent = new Intent(getActivity(), WorkTrackMapActivity.class);
                    startActivity(intent);
                    break;
                case "F_CUSTOMER_VISITED":
                    // 客户拜访
                    intent = new Intent(getActivity(), CustomerVisitedChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_VISIT_RANKINGS":
                    // 拜访量排行
                    intent = new Intent(getActivity(), VisitRankChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_NEW_CUSTOMER_RANKINGS":
                    // 新增客户排行
                    intent = new Intent(getActivity(), NewCustomerRankChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_SUBORDINATES_PLAN":
                    // 下属计划
                    intent = new Intent(getActivity(), ProjectReportChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_ATTENDANCD_STATIS":
                    intent = new Intent(getActivity(), SignManageChartActivity.class);
                    startActivity(intent);
                    break;
                case "F_EMPLOYEE_GEO_FENCE":
                    // Clears a first-time flag in AppPreferences before opening the screen. The
                    // employee-track case does the same with its own flag.
                    AppPreferences.setFirstElectricFenseReport(false);
                    intent = new Intent(getActivity(), ElectricFenceActivity.class);
                    startActivity(intent);
                    break;
                case "F_EMPLOYEE_TRACK":
                    AppPreferences.setFirstEmpTrijReport(false);
                    intent = new Intent(getActivity(), LocationTrajectoryActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;

            }
        }
    }
}
