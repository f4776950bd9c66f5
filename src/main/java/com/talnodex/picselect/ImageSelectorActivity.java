/*
 * Lets the user pick images from the device gallery or take a new photo, and returns the chosen
 * paths in an "all_path" string-array extra. Selection state lives in the shared
 * ImageSelectorPresenter singleton, which receives the launch intent, drives the grid adapter and
 * calls back through the ImageSelectorView methods here. Grid cells use the nested ViewHolder to
 * open the camera or the pager and to toggle selection. Results from the camera (request 10) and
 * the preview pager (request 11) finish this screen directly with a path list.
 */
package com.talnodex.picselect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.List;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import com.talnodex.camera.CameraActivity;

/**
 * 从本地相册选择图片
 * <p/>
 * File: ImageSelectorActivity.java<br>
 */
public class ImageSelectorActivity extends UserTrackActivity implements ImageSelectorView {

    /**
     * Obtained from the singleton in initPresenter; it is attached before any view callback can
     * arrive.
     */
    ImageSelectorPresenter presenter;

    @BindView(R.id.gridGallery)
    GridView gridGallery;
    @BindView(R.id.commit)
    Button mCommit;
    @BindView(R.id.original)
    CheckBox mOriginal;
    @BindView(R.id.preview)
    Button mPreview;

    @BindView(R.id.top_activity_name)
    TextView mTitle;
    @BindView(R.id.top_left_text)
    TextView back;

    ImageSelectorAdapter adapter;// 图片
    private Dialog pd;

    /**
     * Launches with none of the option extras set.
     */
    public static void startSelector(Activity context, int requestCode) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Each option travels as an intent extra; onCreate hands this intent to the presenter's
     * loadIntent.
     */
    public static void startSelectorWithOptions(
            Activity context, int requestCode, int maxCount,
            boolean showOriginal, boolean showCamera, String[] selectedPaths) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra("MOST_IMAGE_NUM", maxCount);
        intent.putExtra("SHOW_CAMERA", showCamera);
        intent.putExtra("SELECT_IMAGE_PATHS", selectedPaths);
        intent.putExtra("SHOW_ORIGINAL", showOriginal);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_pic);

        // Binding must precede initViews, which uses the bound back field.
        ButterKnife.bind(this);

        // The order matters: the adapter built in initGallery needs the presenter from
        // initPresenter.
        initPresenter();
        initViews();
        initGallery();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-attaching after returning from another screen lets the presenter call back into this
        // instance, and the flag set by onPerview is cleared before the view is refreshed.
        presenter.attachView(this);
        presenter.setShowingSelected(false);
        presenter.updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is a shared singleton, so it is reset when this screen goes away.
        ImageSelectorPresenter.reset();
    }

    private void initPresenter() {
        presenter = ImageSelectorPresenter.getInstance();
        presenter.loadIntent(getIntent());
        presenter.attachView(this);
        Handler handler = new Handler();
        // Posting defers the refresh until onCreate has returned, by which time initGallery has
        // created the adapter that showItems fills.
        handler.post(new ImageSelectorRefreshTask(this));
    }

    private void initGallery() {
        ImageLoader imageLoader = SOSApplication.getInstance().getImageLoader();
        adapter = new ImageSelectorAdapter(this, presenter, imageLoader);
        // The two flags pause image loading both while the grid scrolls and while it flings.
        AbsListView.OnScrollListener scrollListener = new PauseOnScrollListener(imageLoader, true,
                true);
        gridGallery.setOnScrollListener(scrollListener);
        gridGallery.setAdapter(adapter);
        // The empty view shows in place of the grid when the adapter has no items.
        gridGallery.setEmptyView(findViewById(R.id.imgNoMedia));
    }

    private void initViews() {
        TextView activityName = (TextView) findViewById(R.id.top_activity_name);
        activityName.setText(StringResources.getString(R.string.xiangjijiaojuan));

        back.setText(StringResources.getString(R.string.zhaopian));
        back.setOnClickListener(new ImageSelectorCameraClickListener(this));

        TextView cancel = (TextView) findViewById(R.id.top_right_text);
        cancel.setText(StringResources.getString(R.string.quxiao));
        cancel.setOnClickListener(new ImageSelectorFinishClickListener(this));
    }

    @OnClick(R.id.commit)
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.confirmSelection();
    }

    @Override
    public void finishWithPaths(String[] paths) {
        Intent data = new Intent();
        // Callers read the chosen paths under the "all_path" key, the same key the camera result
        // uses.
        data.putExtra("all_path", paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 设置原图 勾选是否显示
     */
    @Override
    public void setOriginalChecked(boolean checked) {
        // This toggles the original-image box's visibility, and INVISIBLE keeps its layout space.
        int visibility = checked ? View.VISIBLE : View.INVISIBLE;
        mOriginal.setVisibility(visibility);
    }

    @Override
    public void setSelectionLimit(int num) {
        // Shows the given string resource as a short toast; ImageCompressTask also passes its
        // error messages through here.
        ToastUtil.showShortToastRes(this, num);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @OnClick(R.id.preview)
    public void onPerview(View v) {
        // The flag is set before launching the pager and cleared again in onRestart and on grid
        // taps; request code 11 lets a RESULT_OK from the pager finish this screen too.
        presenter.setShowingSelected(true);
        Intent intent = new Intent(this, ImagePagerSelectorActivity.class);
        startActivityForResult(intent, 11);
    }

    @OnCheckedChanged(R.id.original)
    public void onCheckedChanged(boolean checked) {
        // The size label is only shown while checked, built from the presenter's total.
        presenter.setSelectedPathsOnly(checked);
        if (checked) {
            String totalSizeText = presenter.getTotalSizeText();
            mOriginal.setText(getString(R.string.original_with_size, totalSizeText));
        } else {
            mOriginal.setText(R.string.original);
        }
    }

    @Override
    public void setSizeText(String formatFileSize) {
        if (!mOriginal.isChecked()) {
            mOriginal.setText(R.string.original);
        } else {
            mOriginal.setText(getString(R.string.original_with_size, formatFileSize));
        }
    }

    @Override
    public void setSelectedCount(int num) {
        // Example: with 3 selected the button shows the send_with_size text for 3; with 0 it shows
        // the plain label and is disabled.
        if (num > 0) {
            String send = getString(R.string.send_with_size, num);
            mCommit.setText(send);
        } else {
            mCommit.setText(R.string.send);
        }
        mCommit.setEnabled(num != 0);
    }

    @Override
    public void showLimitReached(int limit) {
        ToastUtil.showShortToast(this, getString(R.string.toast_max_select, limit));
    }

    @Override
    public void showItems(List<ImageItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void setConfirmEnabled(boolean isEnabled) {
        mPreview.setEnabled(isEnabled);
        mCommit.setEnabled(isEnabled);
    }

    @Override
    public void setOriginalVisible(boolean isVisible) {
        // This sets the box's checked state, which fires onCheckedChanged when the state changes.
        mOriginal.setChecked(isVisible);
    }

    @Override
    public void showLoading() {
        pd = DialogManager.getInstance(this).showProgressDialog(StringResources.getString(R.string.qingshaohou),
                StringResources.getString(R.string.qingshaohou));
        // The progress dialog cannot be dismissed by back or outside taps, so it stays until
        // hideLoading.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideLoading() {
        // The null check covers a hide call before any showLoading.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @SuppressWarnings({"unchecked",})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the camera started from the grid's first cell.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                String imgfilepath = data
                        .getStringExtra("imgfilepath");
                if (imgfilepath != null) {
                    Uri uri = Uri.fromFile(new File(imgfilepath));
                    // Asking the media scanner to index the new file makes it appear in the device
                    // gallery.
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            uri));
                    String[] oldImages = presenter.getSelectedPaths();
                    String[] newImages = new String[oldImages.length + 1];
                    // The new photo goes first and the earlier selection follows: old [a, b]
                    // becomes [photo, a, b].
                    System.arraycopy(oldImages, 0, newImages, 1, newImages.length - 1);
                    newImages[0] = imgfilepath;
                    setResult(RESULT_OK, new Intent().putExtra("all_path", newImages));
                    finish();
                }

            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // The pager's result intent is passed straight back to this screen's caller.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // Request 12 only redraws the grid.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid cell holder tying one image and its position to a thumbnail and a check box; it reaches
     * selection state through the activity's presenter.
     */
    public static class ViewHolder {

        @BindView(R.id.imgQueue)
        ImageView imgQueue;
        @BindView(R.id.imgQueueMultiSelected)
        CheckBox imgQueueMultiSelected;

        private ImageItem item;
        final ImageSelectorActivity activity;
        private int position;

        public ViewHolder(ImageSelectorActivity activity, View view) {
            this.activity = activity;
            ButterKnife.bind(this, view);
        }

        /**
         * Called on each bind, since recycled holders move between positions.
         */
        public void bindItem(int position, ImageItem item) {
            this.position = position;
            this.item = item;
        }

        @OnClick(R.id.imgQueue)
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ImageSelectorPresenter presenter = activity.presenter;
            // When the camera cell is shown it is position 0; tapping it opens the camera unless
            // the selection is full, in which case a limit toast appears instead.
            if (presenter.isShowCamera() && position == 0) {
                if (!presenter.isFull()) {
                    Intent intent1 = new Intent(activity, CameraActivity.class);
                    activity.startActivityForResult(intent1, 10);
                } else {
                    String tip = StringResources.getString(R.string.tupianxuanzeyidashangxian__);
                    Toast toast = Toast.makeText(activity, tip, Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }

                // Returning keeps a camera tap from also opening the pager.
                return;
            }


            int p = position;
            if (presenter.isShowCamera()) {
                // the first cell is the camera, so image positions are shifted by one
                p = position - 1;
            }

            presenter.setShowingSelected(false);
            Intent intent = new Intent(activity, ImagePagerSelectorActivity.class);
            // Example: with the camera cell shown, grid position 4 opens the pager at image index
            // 3.
            intent.putExtra("position", p);

            activity.startActivityForResult(intent, 11);
        }

        @OnCheckedChanged(R.id.imgQueueMultiSelected)
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            ImageSelectorPresenter presenter = activity.presenter;
            // Only a mismatch with the presenter's state toggles, so setting the box to a state
            // the presenter already holds changes nothing.
            if (presenter.isSelected(item) != isChecked) {
                presenter.toggleItem(buttonView, item, isChecked);
            }
        }
    }
}
