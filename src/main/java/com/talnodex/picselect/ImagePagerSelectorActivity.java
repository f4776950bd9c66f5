/*
 * Pages through image items one at a time, letting the user mark each image as selected and
 * confirm the selection. The shared presenter drives the screen: onResume attaches this activity
 * as the view and asks for an update. The presenter then calls back through the view methods to
 * supply items, counts, size text and the final paths. Each page change goes through showPage,
 * which keeps currentItem and the header check box in step with the visible page.
 */
package com.talnodex.picselect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 相册选图界面
 *
 */
public class ImagePagerSelectorActivity extends UserTrackActivity implements OnPageChangeListener,ImageSelectorView {
    @BindView(R.id.original)
    CheckBox mOriginal;
    @BindView(R.id.commit)
    Button mCommit;
    @BindView(R.id.gridGallery)
    ViewPager viewPager;
    @BindView(R.id.top_activity_name)
    TextView mTitle;
    @BindView(R.id.top_right_text)
    CheckBox mSelected;

    ImagePagerAdapter adapter;
    ImageSelectorPresenter manager;
    /**当前选中的图片*/
    ImageItem currentItem;
    /**
     * Created by showLoading; hideLoading works even if it is null or already dismissed.
     */
    private Dialog loadingDialog;

    @OnClick(R.id.top_left_text)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.commit)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        manager.confirmSelection();
    }

    @Override
    public void finishWithPaths(String[] paths) {
        Intent intent = new Intent();
        // The chosen paths go back to the caller under the key all_path with RESULT_OK.
        intent.putExtra("all_path", paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setOriginalChecked(boolean checked) {
        mOriginal.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSelectionLimit(int count) {
        ToastUtil.showToastResOnUiThread(this, count);
    }

    @Override
    public void setTitle(String title) {}

    @OnCheckedChanged(R.id.top_right_text)
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // showPage sets this box in code, which also fires this listener. The comparison skips the
        // toggle when the presenter already agrees, so paging alone never changes the selection.
        if(manager.isSelected(currentItem) != isChecked) {
            manager.toggleItem(buttonView, currentItem, isChecked);
        }
    }

    @OnCheckedChanged(R.id.original)
    public void onCheckedChanged(boolean isChecked) {
        manager.setSelectedPathsOnly(isChecked);
        // The label shows the total size only while the box is checked.
        if(isChecked){
            mOriginal.setText(getString(R.string.original_with_size, manager.getTotalSizeText()));
        } else {
            mOriginal.setText(R.string.original);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pic_pager_select);
        ButterKnife.bind(this);

        manager = ImageSelectorPresenter.getInstance();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because attaching happens in onResume, the presenter refreshes this screen each time it
        // returns to the foreground.
        manager.attachView(this);
        manager.updateView();
    }

    @Override
    public void setSizeText(String sizeText){
        if(!mOriginal.isChecked()){
            mOriginal.setText(R.string.original);
        } else {
            mOriginal.setText(getString(R.string.original_with_size, sizeText));
        }
    }

    @Override
    public void setSelectedCount(int count) {
        // For example, 3 selected shows the send label with 3, while 0 shows the plain label and
        // disables the button.
        if(count > 0)
            mCommit.setText(getString(R.string.send_with_size, count));
        else
            mCommit.setText(R.string.send);
        mCommit.setEnabled(count != 0);
    }

    @Override
    public void showLimitReached(int limit){
        ToastUtil.showToastOnUiThread(this, getString(R.string.toast_max_select, limit));
    }

    @Override
    public void showItems(List<ImageItem> items) {
        adapter = new ImagePagerAdapter(this, items);
        viewPager.setAdapter(adapter);
        // The starting page comes from the launching intent's position extra and defaults to 0
        // when absent.
        int currentPage = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(currentPage);
        // setCurrentItem does not fire onPageSelected when the page is already current, as with
        // page 0, so showPage is called directly.
        showPage(currentPage);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        mCommit.setEnabled(enabled);
    }

    @Override
    public void setOriginalVisible(boolean visible) {
        mOriginal.setChecked(visible);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    private void showPage(int position){
        // Assumes showItems has already set the adapter; before that, adapter is null.
        currentItem = adapter.getItemAt(position);
        mSelected.setChecked(manager.isSelected(currentItem));
        // The title counts from one: position 0 of 5 pages shows 1/5.
        mTitle.setText((position + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void showLoading() {
        loadingDialog = DialogManager.getInstance(this).showProgressDialog(StringResources.getString(R.string.qingshaohou),
                StringResources.getString(R.string.qingshaohou));
        // Neither the back key nor an outside tap closes the dialog; only hideLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideLoading() {
        // The guard allows hideLoading to be called before any showLoading, or more than once.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
