/*
 * Storage-clean screen that implements CleanDataView for CleanDataPresenter. onCreate binds the
 * layout and starts a scan, and the presenter then drives the views both from the UI thread and
 * from its scan thread. Most view methods wrap their work in runOnUiThread, which runs at once on
 * the UI thread and posts from any other, so worker calls land in call order. A tap on back
 * finishes the activity; the clear button deletes the cache and, on success, rescans.
 */
package com.talnodex.usercenter.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.usercenter.presenter.CleanDataPresenter;
import com.talnodex.usercenter.view.CleanDataView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ChartItem;
import com.talnodex.widget.PieChartView;

import java.util.ArrayList;

public class CleanDataActivity extends UserTrackActivity implements
        CleanDataView {
    private Context appContext;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the view methods use activity for runOnUiThread and the bound fields, and
        // startScan calls them at once, so fields and layout must be set before the presenter
        // starts.
        initFields();
        initLayout();
        initPresenter();
    }

    private void initFields() {
        activity = this;
        appContext = getApplicationContext();
    }

    private void initLayout() {
        setContentView(R.layout.activity_user_center_clean_data);
        // Must follow setContentView, since binding looks views up in the inflated layout.
        ButterKnife.bind(this);
    }

    private void initPresenter() {
        presenter = new CleanDataPresenter(this);
        presenter.startScan();
    }

    @BindView(R.id.pcv_scan_storage_result)
    PieChartView pcvScanStorageResult;

    @BindView(R.id.iv_scan_storage_progress_img)
    ImageView ivScanStorageProgressImg;
    @BindView(R.id.tv_scan_storage_progress_text)
    TextView tvScanStorageProgressText;

    @BindView(R.id.ll_storage_items_bar)
    LinearLayout llStorageItemsBar;
    @BindView(R.id.tv_mgm_space)
    TextView tvMgmSpace;
    @BindView(R.id.tv_other_space)
    TextView tvOtherSpace;
    @BindView(R.id.tv_usable_space)
    TextView tvUsableSpace;

    @BindView(R.id.ll_storage_scan_result_bar)
    LinearLayout llStorageScanResultBar;
    @BindView(R.id.tv_scan_result)
    TextView tvScanResult;

    public int[] dialogLayoutIds = {R.layout.dialog_setting_cleandata1};

    @BindView(R.id.bt_clear_data)
    Button btClearData;

    @OnClick({
            R.id.tv_back,
            R.id.bt_clear_data,

    })
    @Instrumented
    public void onClick(View view) {
        // Reports the tap to the GrowingIO agent before the screen handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_back:
                presenter.back();
                break;
            case R.id.bt_clear_data:
                clearData();
                break;
        }
    }

    View.OnClickListener clickListener = new CleanDataClearCacheClickListener(this);
    @BindView(R.id.v_mgm_icon)
    View vMgmIcon;
    @BindView(R.id.tv_mgm_text)
    TextView tvMgmText;

    @BindView(R.id.v_other_icon)
    View vOtherIcon;
    @BindView(R.id.tv_other_text)
    TextView tvOtherText;

    @BindView(R.id.v_usable_icon)
    View vUsableIcon;
    @BindView(R.id.tv_usable_text)
    TextView tvUsableText;

    /**
     * Set in initPresenter; onClick and the clean callbacks dereference it.
     */
    CleanDataPresenter presenter;

    @Override
    public void back() {
        // Closes the screen; reached through presenter.back from the back tap.
        finish();
    }

    @Override
    public void showStorageItems() {
        // Called from the scan thread through updateScanView, so visibility changes are posted
        // rather than made directly.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                llStorageItemsBar.setVisibility(View.VISIBLE);

            }
        });

    }

    @Override
    public void showScanResultBar() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                llStorageScanResultBar.setVisibility(View.VISIBLE);

            }
        });

    }

    @Override
    public void setScanResultVisible(final boolean isVisible) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // GONE rather than INVISIBLE, so the result text takes no layout space while
                // scanning.
                if (isVisible) {
                    tvScanResult.setVisibility(View.VISIBLE);
                } else {
                    tvScanResult.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void hideScanResultBar() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                llStorageScanResultBar.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void hideStorageItems() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                llStorageItemsBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void showIdle() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Stops the rotating progress image; startScan calls this before starting a new
                // rotation.
                ivScanStorageProgressImg.clearAnimation();
            }
        });

    }

    @Override
    // 重置
    public void resetScanViews() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only the other and usable labels are reset and un-bolded; the cache label keeps
                // its previous text until new results arrive.
                tvOtherSpace.setText("计算中");
                tvUsableSpace.setText("计算中");
                tvOtherSpace.getPaint().setFakeBoldText(false);
                tvUsableSpace.getPaint().setFakeBoldText(false);

            }
        });

    }

    @Override
    public void setScanProgressText(final String text) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tvScanStorageProgressText.setText(text);

            }
        });

    }

    @Override
    public void setCacheSizeText(final String sizeStr) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tvMgmSpace.setText(sizeStr);
                // Result labels turn bold; resetScanViews un-bolds the other and usable ones at
                // the next scan.
                tvMgmSpace.getPaint().setFakeBoldText(true); //粗体
            }
        });
    }

    @Override
    public void setOtherSizeText(final String sizeStr) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tvOtherSpace.setText(sizeStr);
                tvOtherSpace.getPaint().setFakeBoldText(true); //粗体

            }
        });

    }

    @Override
    public void setUsableSizeText(final String sizeStr) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tvUsableSpace.setText(sizeStr);
                tvUsableSpace.getPaint().setFakeBoldText(true); //粗体
            }
        });
    }

    public void clearData() {
        // onClick runs on the UI thread, so this executes clearCache immediately, and the file
        // deletion happens on that thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 清除缓存文件
                presenter.clearCache();
            }
        });

    }

    @Override
    public void showCleanSuccess() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 清除后，重新扫描
                presenter.startScan();
                Toast.makeText(appContext, R.string.clean_success,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showCleanFailure() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Shown when no cache entry could be deleted, including when the cache is empty.
                Toast.makeText(appContext, R.string.clean_failure,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private RotateAnimation scanAnimation;

    @Override
    public void startScanAnimation() {
        // Spins the progress image about its own centre, 0 to 359 degrees every 2000 ms at
        // constant speed, repeating until showIdle clears it.
        scanAnimation = new RotateAnimation(0.0F, 359.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scanAnimation.setDuration(2000L);
        scanAnimation.setRepeatCount(Integer.MAX_VALUE);
        scanAnimation.setRepeatMode(Animation.RESTART);
        scanAnimation.setInterpolator(new LinearInterpolator());
        // Touches the view without runOnUiThread, so callers must already be on the UI thread.
        ivScanStorageProgressImg.startAnimation(scanAnimation);
    }

    @Override
    public void updateChart(ArrayList<ChartItem> items) {
        // Items are handed over on the calling thread; only the redraw through updateView is
        // posted.
        pcvScanStorageResult.setChartItems(items);

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                pcvScanStorageResult.updateView();
            }
        });

    }

}
