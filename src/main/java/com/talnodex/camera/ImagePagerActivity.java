/*
 * Shows a list of image file paths from the launching Intent in a swipeable pager and, when the
 * editMode extra is true, lets the user delete pages or edit the current one. The mode field
 * drives the edit flow: the bottom edit button moves it from 1 to 2, the rotate, crop, freehand
 * and notes buttons move it from 2 to 3, 4, 5 or 6, and cancelEdit returns it to 2. Saved edits
 * become new PNG files in the cache directory and replace the current entry of imageUrls.
 * Deletions are collected and reported with result code 2 when the screen closes.
 */
package com.talnodex.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customwidget.editimage.CropController;
import com.talnodex.customwidget.editimage.CropImageView;
import com.talnodex.customwidget.editimage.ImageUtils2;
import com.talnodex.customwidget.editimage.PaintImageVIew;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.HackyViewPager;
import com.talnodex.widget.ImageDetailFragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看、图片删除、照片编辑（旋转、裁切、手绘）
 *
 */
public class ImagePagerActivity extends UserTrackActivity implements View.OnClickListener {

    // 显示模式，1，查看/删除模式，2 编辑模式，3，旋转模式，4 剪切模式，5. 手绘模式  6.  编辑注释
    // finish 3,4,5模式
    private int mode = 0;
    /**
     * The edit-mode views from here down are looked up only when editMode is true. In view-only
     * mode they stay null, and none of their click handlers is wired.
     */
    private FrameLayout bottomView;
    private LinearLayout mainLayout;
    private LinearLayout secondLayout;
    private LinearLayout rotateLayout;
    private LinearLayout cutLayout;
    private TextView secondText;

    //第一个界面元素
    private TextView leftText;
    private TextView rightText;

    private View dividerLine1;
    private View dividerLine2;

    private TextView bottomEditText;
    private TextView rotateText;
    private TextView cutText;
    private TextView freehandText;
    private TextView notesText;

    private ImageView doneEditButton;
    private ImageView cancelEditButton;
    private ImageView leftRotateButton;
    private ImageView rightRotateButton;
    private ImageView freeCutButton;
    private ImageView squareCutButton;

    private PaintImageVIew paintView;
    private CropImageView cropView;
    private CropController cropController;

    /**
     * Starting page. It comes from the image_index extra, is replaced by the saved STATE_POSITION
     * after a restart, and is used once for the first n/total title.
     */
    private int currentIndex;
    /**
     * Read from the isCancel extra and handed to the adapter; it is forced to false whenever
     * editMode is on.
     */
    private boolean cancelEnabled;

    private boolean editMode = false;


    final static String STATE_POSITION = "STATE_POSITION";

    private HackyViewPager pager;

    /**
     * Parallel lists filled by delete, where entry j of each describes the same removal. Indexes
     * are positions at the moment of removal, so deleting page 0 twice from [a, b, c] records [0,
     * 0] and [a, b].
     */
    private List<Integer> deletedIndexes = new ArrayList<>();
    private List<String> deletedPaths = new ArrayList<>();



    private ImagePagerFragmentAdapter adapter;
    // 当前图片路径列表
    ArrayList<String> imageUrls;
    /**
     * Starts as a copy of imageUrls. delete removes from both lists at the same position, but
     * replaceCurrentImage changes only imageUrls, so each entry here keeps the path its page had
     * before any edit.
     */
    private ArrayList<String> originalUrls;
    TextView titleText;

    /**
     * The page that delete removes and whose number the title shows afterwards; this class reads
     * it but never assigns it.
     */
    int position;


    /**
     * Fragments by pager index, held weakly. Every lookup here checks for both a missing key and a
     * cleared reference before touching the photo attacher.
     */
    SparseArray<WeakReference<ImageDetailFragment>> fragmentRefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        // The image_urls extra must be present, because the copy loop below reads its length.
        currentIndex = getIntent().getIntExtra("image_index", 0);
        String[] urls = getIntent().getStringArrayExtra("image_urls");
        cancelEnabled = getIntent().getBooleanExtra("isCancel", false);
        editMode = getIntent().getBooleanExtra("editMode", false);
        if (editMode) {
            cancelEnabled = false;
        }
        // Two separate lists, so edits can change imageUrls while originalUrls keeps the starting
        // paths.
        imageUrls = new ArrayList<>();
        originalUrls = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            imageUrls.add(urls[i]);
            originalUrls.add(urls[i]);
        }
        pager = (HackyViewPager) findViewById(R.id.pager);

        // The adapter gets the same imageUrls list object. delete and replaceCurrentImage change
        // that list and then push it back with setImagePaths.
        adapter = new ImagePagerFragmentAdapter(this, getSupportFragmentManager(), imageUrls, cancelEnabled);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ImagePageChangeListener(this));

        // A restored position wins over image_index. It is set before initViews so that the first
        // title matches the page setCurrentItem shows.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_POSITION);
        }

        initViews();

        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the current page index survives a restart; deletions and edits are not kept in the
        // bundle.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    /**
     * Copies both deletion lists into arrays on the launching Intent, as the extras index and
     * path, and sets result code 2. With no deletions both arrays are empty, so callers always get
     * both extras.
     */
    private void setDeleteResult() {
        Intent i = getIntent();
        int[] index = new int[deletedIndexes.size()];
        String[] path = new String[deletedPaths.size()];
        for (int j = 0; j < index.length; j++) {
            index[j] = deletedIndexes.get(j);
        }
        for (int j = 0; j < path.length; j++) {
            path[j] = deletedPaths.get(j);
        }
        i.putExtra("index", index);
        i.putExtra("path", path);
        setResult(2, i);
    }

    private void showDeleteConfirm() {
        // Only the positive button has an action, ImageDeleteActionListener; the other button is
        // given no listener.
        DialogManager.getInstance(this).showAlertWithSecondary(null, StringResources.getString(R.string.querenshanchudangqiantupian_),
                StringResources.getString(R.string.shanchu),
                new ImageDeleteActionListener(this), StringResources.getString(R.string.quxiao), null);
    }

    /**
     * Removes the page at position from both path lists and records it. If the pager then has no
     * pages, the deletions are reported and the screen closes. Example: with three images,
     * deleting position 1 leaves two, and the title reads 2/2.
     */
    final void delete(){
        if (imageUrls.size() == 0) {
            imageUrls = null;
        } else {
            deletedIndexes.add(position);
            deletedPaths.add(imageUrls.get(position));
            imageUrls.remove(position);
            originalUrls.remove(position);
        }
        adapter.setImagePaths(imageUrls);
        // The count is read after setImagePaths, so the last deletion closes the screen rather
        // than leaving an empty pager.
        if (pager.getAdapter().getCount() == 0) {
            setDeleteResult();
            finish();
        } else {
            titleText.setText((position + 1) + "/" + imageUrls.size());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports deletions and finishes in every mode, so an open rotate, crop or freehand
        // edit is left unsaved. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setDeleteResult();
            finish();
        }
        return false;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dispatches by view id. Only views that initViews gave this listener can arrive here, and
        // in view-only mode those are just the two title texts.
        int i = v.getId();
        if (i == R.id.top_left_text) {
            onTopLeftClick();

        } else if (i == R.id.top_right_text) {
            onTopRightClick();

        } else if (i == R.id.bottom_edit) {
            onBottomEditClick();

        } else if (i == R.id.rotate) {
            onRotateClick();

        } else if (i == R.id.cut) {
            startCrop();

        } else if (i == R.id.freehand) {
            onFreehandClick();

        } else if (i == R.id.notes) {
            onNotesClick();

        } else if (i == R.id.cancelEdit) {
            cancelEdit();

        } else if (i == R.id.doneEdit) {
            doneEdit();

        } else if (i == R.id.left_rotate) {
            rotateLeft();

        } else if (i == R.id.right_rotate) {
            rotateRight();

        } else if (i == R.id.cut_free) {
            setFreeCutMode();

        } else if (i == R.id.cut_square) {
            setSquareCutMode();

        }
    }

    public void initViews() {

        leftText = (TextView)findViewById(R.id.top_left_text);
        rightText = (TextView)findViewById(R.id.top_right_text);
        titleText = (TextView) findViewById(R.id.top_activity_name);

        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        leftText.setText(StringResources.getString(R.string.fanhui));
        rightText.setText(StringResources.getString(R.string.shanchu));
        titleText.setText((currentIndex + 1) + "/" + imageUrls.size());

        pager.setPageMargin(0);
        fragmentRefs = new SparseArray<>();

        fragmentRefs = new SparseArray<>();

        // Edit mode starts in mode 1 with only the bottom edit button shown; the tool bars are
        // made visible later by the mode handlers.
        if (editMode) {
            mode = 1;

            dividerLine1 = findViewById(R.id.line1);
            dividerLine2 = findViewById(R.id.line2);

            bottomView = (FrameLayout)findViewById(R.id.bottom_view);
            bottomEditText = (TextView) findViewById(R.id.bottom_edit);

            bottomEditText.setOnClickListener(this);
            bottomEditText.setVisibility(View.VISIBLE);

            mainLayout = (LinearLayout) findViewById(R.id.ll_main);

            rotateText = (TextView) findViewById(R.id.rotate);
            rotateText.setOnClickListener(this);
            cutText = (TextView) findViewById(R.id.cut);
            cutText.setOnClickListener(this);
            freehandText = (TextView) findViewById(R.id.freehand);
            freehandText.setOnClickListener(this);
            notesText = (TextView) findViewById(R.id.notes);
            notesText.setOnClickListener(this);

            secondLayout = (LinearLayout) findViewById(R.id.ll_second);

            cancelEditButton = (ImageView) findViewById(R.id.cancelEdit);
            cancelEditButton.setOnClickListener(this);
            doneEditButton = (ImageView) findViewById(R.id.doneEdit);
            doneEditButton.setOnClickListener(this);
            secondText = (TextView) findViewById(R.id.second_text);

            rotateLayout = (LinearLayout) findViewById(R.id.ll_rotate);
            leftRotateButton = (ImageView) findViewById(R.id.left_rotate);
            leftRotateButton.setOnClickListener(this);
            rightRotateButton = (ImageView) findViewById(R.id.right_rotate);
            rightRotateButton.setOnClickListener(this);

            cutLayout = (LinearLayout) findViewById(R.id.ll_cut);
            freeCutButton = (ImageView) findViewById(R.id.cut_free);
            freeCutButton.setOnClickListener(this);
            squareCutButton = (ImageView) findViewById(R.id.cut_square);
            squareCutButton.setOnClickListener(this);

            paintView = (PaintImageVIew)findViewById(R.id.paint_view);
            paintView.setVisibility(View.GONE);

            cropView = (CropImageView) findViewById(R.id.crop_image);
            cropView.setVisibility(View.GONE);
            cropView.setRecycler(new BitmapRecycleCallback(this));
        } else {
            // Without edit mode the right title text is hidden, so deleting and the confirm result
            // cannot be reached, and mode stays 0.
            rightText.setVisibility(View.GONE);
        }

    }

    /**
     * In mode 2 it asks before throwing away edits; in any other mode it reports the deletions,
     * possibly none, and closes at once.
     */
    public void onTopLeftClick() {
        if (mode == 2) {
            DialogManager.getInstance(this).showAlertWithSecondary(null, StringResources.getString(R.string.querenfangqiyibianjideneirong),
                    StringResources.getString(R.string.fangqi), new ImageCloseActionListener(this), StringResources.getString(R.string.quxiao), null);
        } else {
            setDeleteResult();
            finish();
        }
    }

    public void onTopRightClick() {
        // In mode 1 this asks before deleting. Otherwise the button returns the current imageUrls,
        // including any replaced edit files, under image_urls with RESULT_OK. showTitleText hides
        // the button while a tool is open, so this branch runs from mode 2.
        if (mode == 1) {
            showDeleteConfirm();
        } else {
            Intent intent = new Intent();
            intent.putExtra("image_urls", imageUrls);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void onBottomEditClick() {
        // Runs once, because only mode 1 moves to 2. It replaces both title texts and shows the
        // main tool bar.
        if (mode == 1) {
            mode = 2;

            bottomEditText.setVisibility(View.GONE);

            leftText.setText(StringResources.getString(R.string.quxiao));
            leftText.setCompoundDrawables(null, null, null, null);
            rightText.setText(StringResources.getString(R.string.queren));

            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);

            mainLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
        }
    }

    public void onRotateClick() {
        // Each tool handler acts only from mode 2. Rotate swaps the main bar for the rotate
        // buttons and locks swiping and zoom, so the rotation applies to one fixed page.
        if (mode == 2) {
            mode = 3;

            mainLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            secondText.setVisibility(View.GONE);
            rotateLayout.setVisibility(View.VISIBLE);
            cutLayout.setVisibility(View.GONE);
            showTitleText(StringResources.getString(R.string.tupianxuanzhuan));
            lockImageForRotate();
        }
    }

    public void onFreehandClick() {
        if (mode == 2) {
            mode = 5;

            mainLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            rotateLayout.setVisibility(View.GONE);
            secondText.setVisibility(View.VISIBLE);
            cutLayout.setVisibility(View.GONE);
            secondText.setText(StringResources.getString(R.string.kezhijiezaitupianshangshouxiehui));
            showTitleText(StringResources.getString(R.string.shouhui));

            pager.setVisibility(View.GONE);
            paintView.setVisibility(View.VISIBLE);

            // Decodes the current file into the paint view. The inSampleSize from
            // computeSampleSize shrinks it; for example, 2 halves both width and height. An
            // IOException is only printed, which leaves the paint view shown in mode 5 without a
            // new bitmap.
            try {
                String url = imageUrls.get(pager.getCurrentItem());
                int samples = ImageUtils2.computeSampleSize(url);
                BitmapFactory.Options bo = new BitmapFactory.Options();
                bo.inSampleSize = samples;
                Bitmap bmp = BitmapFactory.decodeFile(url, bo);
                paintView.setImageBitmap(bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onNotesClick() {
        if (mode == 2) {
            mode = 6;

            mainLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            rotateLayout.setVisibility(View.GONE);
            secondText.setVisibility(View.VISIBLE);
            cutLayout.setVisibility(View.GONE);
            secondText.setText(StringResources.getString(R.string.dianjitupian_tianjiazhushidian));
            showTitleText(StringResources.getString(R.string.bianjizhushi));

            ToastUtil.showToastAndLog(ImagePagerActivity.this, StringResources.getString(R.string
                    .kaifazhong));
        }
    }

    public void showTitleText(String text) {
        // Hides both title texts while a tool is open; cancelEdit makes them visible again.
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleText.setText(text);
    }

    public void rotateLeft() {
        // Turns the current page's image by -90 degrees, added to its present angle. Nothing
        // happens if the fragment is not registered or has been collected.
        WeakReference<ImageDetailFragment> fr = fragmentRefs.get(pager.getCurrentItem());
        if (fr != null) {
            ImageDetailFragment fragment = fr.get();
            if (fragment != null && fragment.getPhotoAttacher() != null) {
                fragment.getPhotoAttacher().setRotationBy(-90);
            }
        }
    }

    public void rotateRight() {
        WeakReference<ImageDetailFragment> fr = fragmentRefs.get(pager.getCurrentItem());
        if (fr != null) {
            ImageDetailFragment fragment = fr.get();
            if (fragment != null && fragment.getPhotoAttacher() != null) {
                fragment.getPhotoAttacher().setRotationBy(90);
            }
        }
    }

    /**
     * Leaves any tool and returns to mode 2; replaceCurrentImage also calls it after a save. The
     * title texts come back and swipe and zoom are re-enabled. The title is rebuilt from the
     * current page, so it stays correct after a replacement.
     */
    public void cancelEdit() {
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText((pager.getCurrentItem() + 1) + "/" + imageUrls.size());
        mainLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
        enableTouchAndZoom();

        // Crop teardown resets the icons to square-selected, clears the crop view and releases the
        // controller. It nulls the controller, so the crop-mode buttons skip it until the next
        // startCrop.
        if (mode == 4) {
            freeCutButton.setImageResource(R.drawable.photoedit_free_normal);
            squareCutButton.setImageResource(R.drawable.photoedit_square_focus);
            cropView.clear();
            cropView.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            cropController.release();
            cropController = null;
        } else if (mode == 5) {
            paintView.clear();
            paintView.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
        }
        mode = 2;
    }

    public void doneEdit() {
        // Only modes 3, 4 and 5 have a save step; in any other mode the button does nothing. On
        // success, each save ends in replaceCurrentImage.
        if (mode == 4) {
            saveCrop();
        } else if (mode == 3) {
            saveRotate();
        } else if (mode == 5) {
            saveFreehand();
        }
    }

    /**
     * Saves what the paint view has drawn as a PNG in the cache. PNG is lossless, so the quality
     * value 90 has no effect. A null drawing cache or any exception ends the method with no
     * message and leaves mode 5 open.
     */
    public void saveFreehand() {
        Bitmap bmp = paintView.getDrawingCache();
        String path = createCacheFilePath("freehand_");
        FileOutputStream out = null;
        if (bmp != null) {
            try {
                out = new FileOutputStream(path);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                // The stream is closed before replaceCurrentImage, so the file is complete when
                // the pager reloads it. closeQuietly in finally covers the failure paths.
                out.close();
                replaceCurrentImage(path);
            } catch (Exception e) {

            } finally {
                ImageUtils2.closeQuietly(out);
            }
        }
    }

    public void saveRotate() {
        FileOutputStream out = null;
        // Saves the bitmap from getVisibleRectangleBitmap of the current page. Success returns
        // early. A missing fragment, a null bitmap or any exception falls through to the failure
        // toast.
        WeakReference<ImageDetailFragment> fr = fragmentRefs.get(pager.getCurrentItem());
        if( fr != null) {
            ImageDetailFragment fragment = fr.get();
            Bitmap bmp = null;
            if (fragment != null && fragment.getPhotoAttacher() != null) {
                bmp = fragment.getPhotoAttacher().getVisibleRectangleBitmap();
            }
            String path = createCacheFilePath("rotate_");
            if (bmp != null) {
                try {
                    out = new FileOutputStream(path);
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.close();
                    replaceCurrentImage(path);
                    return;
                } catch (Exception e) {

                } finally {
                    ImageUtils2.closeQuietly(out);
                }
            }
        }
        ToastUtil.showToastOnUiThread(this, StringResources.getString(R.string.xuanzhuanbaocunshibai));
    }

    public void saveCrop() {
        // cropTo reads the current page's file and writes the result to a new cache path. If it
        // returns false, crop mode stays open and the failure toast is shown.
        String path = createCacheFilePath("crop_");
        if (cropController.cropTo(imageUrls.get(pager.getCurrentItem()), path)) {
            replaceCurrentImage(path);
        } else {
            ToastUtil.showToastOnUiThread(this, StringResources.getString(R.string.jiequshibai));
        }
    }

    public void replaceCurrentImage(String newPath) {
        // Runs cancelEdit first, so the mode is 2 and the pager is visible again, then swaps the
        // path at the same index. The page count and current page stay the same.
        try {
            cancelEdit();
            int currentItem = pager.getCurrentItem();
            imageUrls.remove(currentItem);
            imageUrls.add(currentItem, newPath);
            adapter.setImagePaths(imageUrls);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String createCacheFilePath(String prefix) {
        String path;
        try {
            // The external cache is preferred. If getExternalCacheDir returns null, the
            // dereference throws and the internal cache is used instead. Names have the form
            // rotate_, then the millisecond time, then .png.
            path  = getExternalCacheDir().getAbsolutePath() + "/" + prefix +
                    System.currentTimeMillis() + ".png";
        } catch (Exception e) {
            path = getCacheDir().getAbsolutePath() + "/" + prefix +
                    System.currentTimeMillis() + ".png";
        }
        return path;
    }


    /**
     * Rotate mode turns off pager swiping and zoom on the current page; cancelEdit turns both back
     * on.
     */
    public void lockImageForRotate() {
        disableTouch();
        disableZoom();
    }

    public void disableTouch() {
        pager.setmTouchEnabled(false);
    }

    public void disableZoom() {
        WeakReference<ImageDetailFragment> fr = fragmentRefs.get(pager.getCurrentItem());
        if (fr != null) {
            ImageDetailFragment fragment = fr.get();
            if (fragment != null && fragment.getPhotoAttacher() != null) {
                fragment.getPhotoAttacher().setZoomable(false);
            }
        }
    }

    public void enableTouchAndZoom() {
        enableTouch();
        enableZoom();
    }

    public void enableTouch() {
        pager.setmTouchEnabled(true);
    }

    public void enableZoom() {
        WeakReference<ImageDetailFragment> fr = fragmentRefs.get(pager.getCurrentItem());
        if (fr != null) {
            ImageDetailFragment fragment = fr.get();
            if (fragment != null && fragment.getPhotoAttacher() != null) {
                fragment.getPhotoAttacher().setZoomable(true);
            }
        }
    }



    public void startCrop() {
        // Moves crop from mode 2 to 4: hides the pager, shows the crop view and loads the current
        // page's file into a new CropController.
        if (mode == 2) {
            mode = 4;

            mainLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            secondText.setVisibility(View.GONE);
            rotateLayout.setVisibility(View.GONE);
            cutLayout.setVisibility(View.VISIBLE);
            showTitleText(StringResources.getString(R.string.tupiancaiqie));

            pager.setVisibility(View.GONE);
            cropView.setVisibility(View.VISIBLE);
            initCropper(imageUrls.get(pager.getCurrentItem()));
        }
    }

    /**
     * The icons update even before a controller exists; the crop mode is set only on a live
     * controller.
     */
    public void setFreeCutMode() {
        freeCutButton.setImageResource(R.drawable.photoedit_free_focus);
        squareCutButton.setImageResource(R.drawable.photoedit_square_normal);
        if (cropController != null) {
            // 1：自由裁切
            cropController.setCropMode(1);
        }
    }

    public void setSquareCutMode() {
        freeCutButton.setImageResource(R.drawable.photoedit_free_normal);
        squareCutButton.setImageResource(R.drawable.photoedit_square_focus);
        if (cropController != null) {
            // 0：正方形裁切
            cropController.setCropMode(0);
        }
    }

    public void initCropper(String path) {
        // A new controller is created for each crop session and is released and nulled in
        // cancelEdit.
        cropController = new CropController(cropView, uiHandler);
        cropController.loadImage(path);
    }

}
