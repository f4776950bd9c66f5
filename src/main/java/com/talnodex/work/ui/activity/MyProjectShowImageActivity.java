/*
 * Shows a project's images in a swipeable pager and lets the user share, rename or delete the
 * image on screen through a bottom popup. The static projectImages list must be filled before
 * launch, since onCreate indexes it directly, and onDestroy clears it again. currentImage is the
 * shared handle that RenameActivity reads and renames. Delete requests go through
 * ProjectLogicManager, whose replies come back as Messages to handleMessage. On close,
 * setDeleteResult hands the caller the indexes and URLs of the images that removeCurrentImage took
 * out.
 */
package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ShareActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.HackyViewPager;
import com.talnodex.work.model.FileItem;
import com.talnodex.work.logic.FileNameEvent;
import com.talnodex.work.logic.ProjectLogicManager;
import com.talnodex.work.ui.adapter.ImagePagerAdapter;
import com.talnodex.work.ui.popup.ViewPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyProjectShowImageActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = MyProjectShowImageActivity.class
            .getCanonicalName();
    private HackyViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Parallel to imageNames: entry i of both comes from projectImages entry i in onCreate, and
     * removeCurrentImage drops the same index from both.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private List<String> imageNames = new ArrayList<String>();
    /**
     * Each index is recorded against the list as it stood at that moment, so deleting the first of
     * [a, b, c] twice yields [0, 0], meaning a and then b.
     */
    private List<Integer> deletedIndexes = new ArrayList<Integer>(); // 需要记录删除项的索引
    private List<String> deletedUrls = new ArrayList<String>();// 需要记录删除项url



    private ViewPopupWindow optionsPopup;
    /**
     * Static so RenameActivity can reach the shown file; set in onCreate to the entry at
     * currentPosition.
     */
    public static FileItem currentImage;
    /**
     * Static input list supplied before launch; the deleted entry is removed from it on delete
     * success, and the whole list is set to null in onDestroy.
     */
    public static List<FileItem> projectImages;
    private ProjectEntity project;
    TextView titleView;
    int currentIndex;

    private int currentPosition;
    /**
     * Stays 0 (Activity.RESULT_CANCELED) until removeCurrentImage sets it to 3, so the caller sees
     * 3 only if at least one image was removed.
     */
    private int resultCode;
    private ProjectLogicManager projectPresenter;
    private ImageView moreButton;

    /**
     * 点击一下就关闭的标记
     */
    private boolean oneClickCanDismiss;

    @Override
    public void handleMessage(Message msg) {
        // Any reply from the logic manager ends the pending progress dialog before the outcome is
        // shown.
        dissmissProgress();
        switch (msg.what) {
            // Delete succeeded; msg.obj is the deleted FileItem. This is the only case that passes
            // true as isfinish.
            case 13:
                // 删除成功，从图片列表中移除
                FileItem image = (FileItem) msg.obj;
                if(projectImages.contains(image)){

                    projectImages.remove(image);
                }
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.shanchuchenggong),
                        StringResources.getString(R.string.queding), true);
                break;

            // 2 and 14 report a missing connection and a timed-out request; the image list is left
            // as it was.
            case 2:
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.report_service_no_internetconnect),
                        StringResources.getString(R.string.queding), false);
                break;
            case 14:
                showDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.qingqiuchaoshi),
                        StringResources.getString(R.string.queding), false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // project is read before initData runs, because initData checks its status to decide which
        // popup actions to show.
        project = (ProjectEntity) getIntent().getSerializableExtra(
                "myproject_intent_project");
        super.onCreate(savedInstanceState);
        initData();
        currentPosition = getIntent().getIntExtra("pager_position", 0);
        oneClickCanDismiss = getIntent().getBooleanExtra("one_click_can_dismiss", false);

        // Names and display paths are copied in list order, so pager page i shows projectImages
        // entry i.
        if (projectImages != null
                && projectImages.size() != 0) {
            for (FileItem path : projectImages) {
                imageNames.add(path.getFileName());
                imagePaths.add(path.getDisplayPath());
            }
        }
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imagePaths, oneClickCanDismiss);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new MyProjectImagePageListener(this));
        // After recreation, the page saved by onSaveInstanceState replaces the one from the
        // intent.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("state_position");
        }
        titleView.setText(projectImages.get(currentIndex).getFileName());
        viewPager.setCurrentItem(currentPosition);
        // currentImage follows the chosen start page and is what the share, rename and delete
        // actions act on.
        currentImage = projectImages.get(currentPosition);
    }

    @Override
    public void initData() {
        // Replies from the logic manager are posted to uiHandler and end up in handleMessage.
        projectPresenter = new ProjectLogicManager(uiHandler);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_project_show_bigimage,null);
        TextView send = (TextView) contentView.findViewById(R.id.pop_img_send);
        TextView rename = (TextView) contentView.findViewById(R.id.pop_img_rename);
        TextView delete = (TextView) contentView.findViewById(R.id.pop_img_delete);
        TextView cancel = (TextView) contentView.findViewById(R.id.pop_img_cancel);
        send.setOnClickListener(this);
        rename.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // With status 2 only send and cancel remain, and send gets the fully rounded background
        // because it now stands alone.
        if(project.getStatus()==2){
            rename.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            send.setBackgroundResource(R.drawable.common_bg_all_circle_drawable);
        }
        optionsPopup= new ViewPopupWindow(this, contentView);

    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.img_title);
        findViewById(R.id.top_left_text).setOnClickListener(this);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        moreButton = (ImageView) findViewById(R.id.iv_top_right);
        moreButton.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_project_show_image;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                setDeleteResult();
                finish();
                break;
            case R.id.iv_top_right:

                View view = this.getWindow().getDecorView();
                // The instrumented VdsAgent.showAtLocation path is taken when the popup is a
                // PopupWindow; either way the popup opens at the bottom centre of the whole
                // window.
                if (!(optionsPopup instanceof PopupWindow)) {
                    optionsPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) optionsPopup, view,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            case R.id.pop_img_send:
                Logger.verbose(TAG, "pop_img_send is click!");
                // Each popup action dismisses the popup before starting its work.
                optionsPopup.dismiss();
                shareImage();
                break;
            case R.id.pop_img_rename:
                Logger.verbose(TAG, "pop_img_rename is click!");
                optionsPopup.dismiss();
                startRenameActivity();
                break;
            case R.id.pop_img_delete:
                Logger.verbose(TAG, "pop_img_delete is click!");
                optionsPopup.dismiss();
                deleteImage();
                break;
            case R.id.pop_img_cancel:
                optionsPopup.dismiss();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the current page survives recreation; the deletion lists and resultCode are not
        // written to the bundle.
        outState.putInt("state_position", viewPager.getCurrentItem());
    }

    public void onSend(View v) {


    }

    public void startRenameActivity() {
        // Request code 1 pairs with the check in onActivityResult. The current file name is passed
        // so the rename screen can prefill it and detect an unchanged name.
        Intent intent = new Intent(this, RenameActivity.class);
        intent.putExtra("myproject_intent_project", project);
        intent.putExtra("file_name", currentImage.getFileName());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data for request 1 is treated as a rename: the title is updated, and a
        // FileNameEvent with the new name and the path at currentIndex is posted on the default
        // EventBus.
        if (1 == requestCode && data != null) {

            String newName = data.getExtras().getString("new_name", "");
            titleView.setText(newName);
            FileNameEvent event = new FileNameEvent(newName, imagePaths
                    .get(currentIndex));
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }

    public void deleteImage() {
        // showProgress makes the dialog non-cancelable, and handleMessage closes it when the logic
        // manager answers.
        showProgress(StringResources.getString(R.string.deleting));
        projectPresenter.deleteFile(project, currentImage);
    }

    public void onCancel(View v) {
    }

    private void shareImage() {
        // Shares the file that the image loader has cached on disk for this URL, so ShareActivity
        // receives a local path rather than the URL.
        String url = currentImage.getDisplayPath();
        String filePath = SOSApplication.getInstance()
                .getImageLoader().getDiskCache().get(url).getPath();
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("start_mode", "start_mode_share");
        intent.putExtra("file_path", filePath);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the top-left back text: the deletion result is set before finishing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setDeleteResult();
            finish();
        }
        return false;
    }

    private void setDeleteResult() {
        // The launching intent is reused as the result, so its original extras travel back to the
        // caller along with the deletion arrays.
        Intent intent = getIntent();
        int[] deleteIndexsTemp = new int[deletedIndexes.size()];
        String[] deleteUrlsTemp = new String[deletedUrls.size()];
        for (int i = 0; i < deleteIndexsTemp.length; i++) {
            deleteIndexsTemp[i] = deletedIndexes.get(i);
        }
        for (int j = 0; j < deleteUrlsTemp.length; j++) {
            deleteUrlsTemp[j] = deletedUrls.get(j);
        }
        intent.putExtra("delete_img_indexs", deleteIndexsTemp);
        intent.putExtra("delete_img_urls", deleteUrlsTemp);
        // resultCode is 0 unless removeCurrentImage has run, in which case it is 3.
        setResult(resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list so the image entries are not kept after the screen is gone; a new
        // launch must supply them again.
        projectImages = null;
    }

    @Override
    public void dissmissProgress() {
        if (isProgressShowing()) {
            // When the screen is hosted inside a parent activity, the dialog belongs to the
            // parent, so showing, checking and dismissing all use the same host.
            DialogManager manager = DialogManager.getInstance(getParent() != null ? getParent() : this);
            manager.dismissProgressDialog();
        }
    }

    public boolean isProgressShowing() {
        return DialogManager.getInstance(getParent() != null ? getParent() : this).isShowing();
    }

    public void showDialog(String title, String message, String buttonText, boolean isfinish) {
        DialogManager manager = DialogManager.getInstance(this);
        manager.showAlert(title, message, buttonText, new MyProjectShowImageFinishCallback(this, isfinish));
    }

    public void showProgress(String msg) {
        Activity activity = this;
        if (getParent() != null) {
            activity = getParent();
        }
        DialogManager.getInstance(activity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), msg, null);
        DialogManager.getInstance(activity).setCancelable(false);
    }

    /**
     * Takes the image at currentIndex out of the pager and records its index and path for the
     * result. For paths [a, b, c] and currentIndex 1, it records 1 and b and leaves [a, c].
     * projectImages itself is pruned in handleMessage, not here.
     */
    final void removeCurrentImage() {

        resultCode = 3;
        // An already empty path list is replaced by null before it is handed to the adapter.
        if (imagePaths.size() == 0) {
            imagePaths = null;
        } else {

            int currentIndex = this.currentIndex;
            deletedIndexes.add(currentIndex);
            deletedUrls.add(imagePaths.get(currentIndex));
            imagePaths.remove(currentIndex);
            imageNames.remove(currentIndex);

        }
        pagerAdapter.setPaths(imagePaths);
        // The count is read back from the adapter after setPaths, so the screen closes with its
        // result as soon as no page is left.
        if (viewPager.getAdapter().getCount() == 0) {
            setDeleteResult();
            this.finish();
        } else {
            titleView.setText(projectImages.get(currentIndex).getFileName());
        }
    }
}
