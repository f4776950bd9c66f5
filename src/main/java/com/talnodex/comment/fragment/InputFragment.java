/*
 * Bottom input panel for comments: a text field with a two-page emoji picker and a horizontal
 * strip of chosen images, with a limit of five passed to the image selector. onCreateView inflates
 * the layout and binds its views with ButterKnife; initViews then wires the click, page and text
 * listeners held in sibling classes. Chosen images come back from ImageSelectorActivity in
 * onActivityResult and replace selectedImages, which CommentFragment reads when sending and
 * empties through clearImages. The owner toggles the panel with showInput and hideInput and reads
 * getInputHeight to place scroll targets above it.
 */
package com.talnodex.comment.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.comment.entity.CommentImage;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.im.view.adapter.ExpressionAdapter;
import com.talnodex.im.view.adapter.ExpressionPagerAdapter;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.picselect.ImageSelectorActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InputFragment extends BaseFragment {

    /**
     * activity is set in onCreateView before initViews, which needs it to build views and convert
     * sizes.
     */
    Activity activity;

    @BindView(R.id.et_sendmessage)
    PasteEditText mEditText;

    @BindView(R.id.btn_send)
    Button mSendBtn;

    @BindView(R.id.ll_points)
    LinearLayout mPointsLayout;

    @BindView(R.id.vPager)
    ViewPager mExpressionViewpager;

    @BindView(R.id.ll_face_container)
    RelativeLayout mEmojiIconContainer;

    @BindView(R.id.iv_emoticons_normal)
    ImageView mEmojiImageView;

    @BindView(R.id.imageview_comment_select_img)
    ImageView mSelectImg;


    /**
     * listener is the ReloadCallback given by CommentFragment through setListener.
     */
    ReloadCallback listener;

    /**
     * The list holds the names ee_1 to ee_35, split across the two picker pages.
     */
    private List<String> expressions; //表情列表

    /**
     * selectedImages holds the images for the next comment. Each selector result replaces it, and
     * clearImages empties it after a send.
     */
    ArrayList<CommentImage> selectedImages = new ArrayList<>();

    @BindView(R.id.img_container)
    RecyclerView mImgRecyclerView;
    private CommentImageAdapter imageAdapter;

    /**
     * pointIndex is the index of the page dot enabled when the picker is built.
     */
    int pointIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View inputView = inflater.inflate(R.layout.fragment_comment_bottom, container, false);
        // Binding must come before initViews, because every bound field is used there.
        ButterKnife.bind(this, inputView);

        initViews();

        return inputView;
    }

    private void initViews() {
        initExpressions();
        initPoints();
        // initImageList creates imageAdapter, which refreshImageList notifies, so it must run
        // first.
        initImageList();

        refreshImageList();

        mEditText.setOnClickListener(new HideEmojiClickListener(this));

        mEmojiImageView.setOnClickListener(new ShowEmojiClickListener(this));

        mSendBtn.setOnClickListener(new SendClickListener(this));

        mEditText.addTextChangedListener(new InputTextWatcher(this));

        mSelectImg.setOnClickListener(new SelectImageClickListener(this));
    }

    final void openImageSelector() {
        // oldImages stays null when nothing is selected, and the selector receives null.
        String[] oldImages = null;
        if (selectedImages != null && !selectedImages.isEmpty()) {
            oldImages = new String[selectedImages.size()];
            for (int i = 0; i < selectedImages.size(); i++) {
                oldImages[i] = selectedImages.get(i).getPath();
            }
        }
        // Request code 1 is the case handled in onActivityResult. The call allows at most 5
        // images, hides the original-size button and shows the camera.
        startImageSelector(activity, 1, 5, false, true, oldImages);
    }

    private void startImageSelector(Activity context, int requestCode, int maxNum,
                                    boolean isShowOriginal, boolean isShowCamera, String[] oldImage) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("MOST_IMAGE_NUM", maxNum);
        // 是否显示拍摄图片
        intent.putExtra("SHOW_CAMERA", isShowCamera);
        // These are the previously chosen paths, or null when there are none.
        intent.putExtra("SELECT_IMAGE_PATHS", oldImage);
        // 是否显示原图按钮
        intent.putExtra("SHOW_ORIGINAL", isShowOriginal);
        startActivityForResult(intent, requestCode);
    }

    private void initExpressions() {
        // This builds 35 names, ee_1 to ee_35, which createExpressionPage splits across two pages.
        expressions = buildExpressionNames(35);
        List<View> views = new ArrayList<View>();
        View gv1 = createExpressionPage(1);
        View gv2 = createExpressionPage(2);
        views.add(gv1);
        views.add(gv2);
        mExpressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        mExpressionViewpager.addOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    private void initPoints() {
        // Two dots are built, one for each emoji page built in initExpressions.
        int size = 2;
        for (int i = 0; i < size; i++) {
            View pointView = new View(activity);
            pointView.setBackgroundResource(R.drawable.expression_bottom_point_background);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(activity, 7f), DensityUtil2.dpToPx(activity, 7f));
            layoutParams.rightMargin = DensityUtil2.dpToPx(activity, 7f);
            pointView.setLayoutParams(layoutParams);
            pointView.setEnabled(false);
            mPointsLayout.addView(pointView);
        }

        // Only the dot at pointIndex is enabled, marking page 0 as current.
        mPointsLayout.getChildAt(pointIndex).setEnabled(true);
        mExpressionViewpager.setCurrentItem(0);
    }

    private void initImageList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        mImgRecyclerView.setLayoutManager(manager);
        mImgRecyclerView.setHorizontalScrollBarEnabled(true);
        mImgRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dpToPx(activity, 7F)));
        imageAdapter = new CommentImageAdapter(this, selectedImages);
        mImgRecyclerView.setAdapter(imageAdapter);
        // The strip stays hidden until refreshImageList finds at least one image.
        mImgRecyclerView.setVisibility(View.GONE);
    }

    private List<String> buildExpressionNames(int total) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= total; i++) {
            String filename = "ee_" + i;
            list.add(filename);
        }
        return list;
    }

    //初始化表情页面
    private View createExpressionPage(int page) {
        View gv = View.inflate(activity, R.layout.expression_gridview, null);
        ExpandGridView emoticonPage = (ExpandGridView) gv.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        if (page == 1) {
            // Page 1 takes indices 0 to 22 (ee_1 to ee_23), and page 2 takes the rest (ee_24 to
            // ee_35, 12 names).
            list.addAll(expressions.subList(0, 23));
        } else if (page == 2) {
            list.addAll(expressions.subList(23, expressions.size()));
        }
        // Each page ends with a delete entry after its emoji names.
        list.add("delete_expression");
        final ExpressionAdapter gridAdapter = new ExpressionAdapter(activity, 1, list);
        emoticonPage.setAdapter(gridAdapter);
        emoticonPage.setOnItemClickListener(new SmileItemClickListener(this, gridAdapter));
        emoticonPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return gv;
    }

    final void hideKeyboard() {
        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void hideInput() {
        mEmojiIconContainer.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the hide run even after the activity has saved its state,
        // instead of throwing.
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    public void showInput(String hint) {
        mEditText.setHint(hint);
        // The field gets focus before the keyboard is requested, so the keyboard attaches to it.
        mEditText.requestFocus();
        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditText, 0);
        getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
    }

    public int getInputHeight() {
        // Before the view exists, this returns 54dp as an estimate; after that, it returns the
        // panel's measured height.
        return (getView() == null
                ? DateFormatHelper.dpToPx(getActivity(), 54F)
                : getView().getMeasuredHeight());
    }

    final void refreshImageList() {
        if (selectedImages.isEmpty()) {
            mImgRecyclerView.setVisibility(View.GONE);
        } else {
            mImgRecyclerView.setVisibility(View.VISIBLE);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the selector without returning data keeps the current selection.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                Bundle b = data.getExtras();
                // A missing path array counts as empty, so the selection ends up cleared.
                String[] all_path = b.getStringArray("all_path");
                selectedImages.clear();
                for (String s : all_path == null ? new String[0] : all_path) {
                    File file = new File(s);
                    // The name and size come from the file; File.length gives 0 for a path that
                    // does not exist.
                    selectedImages.add(new CommentImage(file.getName(), s, file.length()));
                }
                refreshImageList();
                break;
        }
    }

    void clearImages() {
        selectedImages.clear();
        refreshImageList();
    }

    void setListener(ReloadCallback listener) {
        this.listener = listener;
    }
}
