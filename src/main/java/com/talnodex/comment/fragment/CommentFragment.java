/*
 * Shows a comment thread inside the host activity's scroll view and sends new comments and
 * replies. Loading goes through a CommentPresenter built from the host's input helper; its
 * callbacks post messages whose what codes handleMessage switches on to fill the list, the count
 * and the dialogs. The InputFragment found by id holds the text and the chosen images, and it gets
 * this fragment as its ReloadCallback; onReload builds a Comment from them and hands it to the
 * presenter. The click and layout listeners share replyTarget and scrollTarget with this class,
 * and ScrollLayoutListener uses scrollOffset and computeScrollDelta to bring the target above the
 * input after a layout change.
 */
package com.talnodex.comment.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnodex.comment.CommentHost;
import com.talnodex.comment.adapter.CommentListAdapter;
import com.talnodex.comment.entity.CommentImage;
import com.talnodex.comment.list.CommentManager;
import com.talnodex.comment.list.CommentPageCallback;
import com.talnodex.comment.list.CommentPresenter;
import com.talnodex.comment.list.CommentSource;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Comment;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements ReloadCallback {

    /**
     * These are the result codes for sending a comment and for loading older comments; within this
     * class only handleMessage reads them.
     */
    private static final int MSG_COMMENT_SUCCESS = 100;
    private static final int MSG_COMMENT_FAIL = 101;
    private static final int MSG_APPEND_SUCCESS = 102;
    private static final int MSG_APPEND_FAIL = 103;

    /**
     * These codes are package-visible so CommentLoadAdapter can post them; handleMessage treats
     * cached results and network results the same way.
     */
    static final int MSG_LOAD_SUCCESS = 104;
    static final int MSG_LOAD_FROM_NET = 105;
    static final int MSG_LOAD_FAIL = 106;

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    public CommentFragment() {
    }

    @Override
    public void handleMessage(Message msg) {
        // Every result, whether success or failure, dismisses the wait dialog before it is
        // handled.
        hideLoading();
        switch (msg.what) {
            case MSG_COMMENT_SUCCESS:
                appendComment(msg);
                break;
            case MSG_COMMENT_FAIL:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.send_comment_fail),
                        getString(R.string.common_confirm),
                        false);
                break;
            case MSG_APPEND_SUCCESS:
                // msg.obj holds older comments. After they are prepended, the load-previous link
                // stays visible only while commentCount still exceeds the rows shown.
                List<Comment> comments = (List<Comment>) msg.obj;
                adapter.prependComments(comments);
                updateLoadPreviousVisibility(commentCount, adapter.getCount());
                break;
            case MSG_APPEND_FAIL:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.load_comment_fail),
                        getString(R.string.common_confirm),
                        false);
                break;
            case MSG_LOAD_SUCCESS:
            case MSG_LOAD_FROM_NET:
                // arg1 is the total count and arg2 the size of this page. For example, 12 and 10
                // show the load-previous link, while 10 and 10 hide it.
                int totalCount = msg.arg1;
                int detailCount = msg.arg2;
                List<Comment> list = (List<Comment>) msg.obj;
                updateLoadPreviousVisibility(totalCount, detailCount);
                commentCount = totalCount;
                countText.setText(String.format(getString(R.string
                        .schedule_comment_with_count), commentCount));
                // The bottom divider appears only when the page has at least one comment.
                if (list.size() != 0) {
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    bottomLine.setVisibility(View.GONE);
                }
                adapter.setComments(list);
                break;
            case MSG_LOAD_FAIL:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.load_comment_fail),
                        getString(R.string.common_confirm),
                        false);
                break;
        }
    }

    /**
     * This is the scroll view height that ScrollLayoutListener stored at the last layout with no
     * pending scroll target.
     */
    int scrollOffset = 0;

    /**
     * rootView is inflated in onCreateView. Using it as the scroll target brings the whole comment
     * block into view.
     */
    View rootView;
    private CommentHost host;
    private InputFragment inputFragment;
    private TextView countText;
    private TextView loadPreviousView;
    private View bottomLine;
    private ListView commentListView;
    CommentListAdapter adapter;
    /**
     * commentCount is the total from the last load, raised by one for each comment sent. It is
     * compared with the adapter's row count to show or hide the load-previous link.
     */
    private int commentCount;

    CommentPresenter presenter;
    private Activity activity;

    /**
     * replyTarget is the comment being answered; null means the next send is a top-level comment.
     */
    Comment replyTarget;

    /**
     * scrollTarget is the view to bring above the input at the next global layout;
     * ScrollLayoutListener clears it after scrolling.
     */
    View scrollTarget;
    /**
     * rebindPresenter reuses this same callback, so results from a new source take the same
     * message path.
     */
    private CommentPageCallback loadCallback = new CommentLoadAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_schedule_comment, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CommentHost, because the scroll view and the input
        // helper come from it; any other activity makes this throw.
        if (!(activity instanceof CommentHost)) {
            throw new IllegalArgumentException("");
        }
        host = (CommentHost) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first: it sets activity and commentListView, which initInput and
        // showLoading both use.
        initViews();
        initInput();
        showLoading(getString(R.string.please_wait));

        ScrollView scroll = host.getScrollView();
        scroll.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ScrollLayoutListener(this, scroll));
        presenter = new CommentManager(host.getInputHelper());
        // The result comes back through loadCallback as a message, and handling that message ends
        // the wait dialog shown above.
        presenter.loadCommentsWithCache(loadCallback);
    }

    private void initViews() {
        activity = getActivity();
        countText = (TextView) rootView
                .findViewById(R.id.textview_comment);
        ImageView commentCamera = (ImageView) rootView.findViewById(R.id.image_comment);
        loadPreviousView = (TextView) rootView
                .findViewById(R.id.textview_load_previous_comment);
        commentListView = (ListViewInScrollView) rootView.findViewById(R.id.listview_comment);
        LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_comment);
        bottomLine = rootView.findViewById(R.id.bottom_line);
        bottomLine.setVisibility(View.GONE);
        countText.setText(String.format(getString(R.string.schedule_comment_with_count),
                0));
        commentCamera.setOnClickListener(new ClearReplyClickListener(this));

        loadPreviousView.setOnClickListener(new ReloadClickListener(this));

        commentListView.setEmptyView(emptyLayout);
        commentListView.setOnItemClickListener(new ReplyItemClickListener(this));
    }

    /**
     * computeScrollDelta returns how far the target's bottom edge lies below the top of the input
     * area. For example, with a screen height of 1920, previousOffset 600 and an input height of
     * 150, the input top is 1170; a target whose bottom is at 1300 gives 130, so the view scrolls
     * down 130 px.
     */
    int computeScrollDelta(View targetView, int previousOffset) {
        int[] targetPos = new int[2];
        targetView.getLocationInWindow(targetPos);
        int targetBottom = targetPos[1] + targetView.getMeasuredHeight();
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int reservedArea = getInputHeight();
        // previousOffset is the height the scroll view lost since its last stored layout, so the
        // input top sits that much plus the input's own height above the screen bottom.
        int inputTop = screenSize.y - previousOffset - reservedArea;

        // A positive value means the target is hidden under the input; a negative value scrolls
        // up.
        int delta = targetBottom - inputTop;

        return delta;
    }

    private int getInputHeight() {
        return inputFragment.getInputHeight();
    }

    private void initInput() {
        adapter = new CommentListAdapter(activity);
        adapter.setComments(null);
        commentListView.setAdapter(adapter);

        // The input panel is looked up by id in the same FragmentManager and stays hidden until a
        // reply or a camera tap opens it.
        inputFragment = (InputFragment) getFragmentManager()
                .findFragmentById(R.id.bottom_input_fragment);
        inputFragment.setListener(this);
        inputFragment.hideInput();
    }

    /**
     * The link shows only when more comments exist than are loaded; equal counts hide it.
     */
    private void updateLoadPreviousVisibility(final int totalCount,
                                              final int detailCount) {
        if (totalCount > detailCount) {
            loadPreviousView.setVisibility(View.VISIBLE);
        } else {
            loadPreviousView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReload() {
        // Without a network the method only shows an alert, and nothing is sent or built.
        if (!DateFormatHelper.isNetworkAvailable(activity)) {
            showAlert(getString(R.string.alert_dialog_tip),
                    getString(R.string.report_service_no_internetconnect),
                    getString(R.string.common_confirm),
                    false);
        } else {
            showLoading(getString(R.string.please_wait));
            Comment comment = new Comment();
            comment.setName(UserInfo.getUserInfo().getName());
            comment.setEmpCode(UserInfo.getUserInfo().getEmpCode());
            comment.setDescribe(inputFragment.mEditText.getText().toString());
            // Both image fields are built from selectedImages and hold ';'-joined lists: raw paths
            // for photoUrl and file URIs for localUrl.
            comment.setPhotoUrl(buildImagePaths(inputFragment.selectedImages));
            comment.setLocalUrl(buildImageUrls(inputFragment.selectedImages));

            comment.setTime(System.currentTimeMillis());
            // The reply fields are filled only when a comment was tapped first; otherwise they
            // stay at the Comment defaults.
            if (replyTarget != null) {
                comment.setReplyCode(replyTarget.getEmpCode());
                comment.setReplyName(replyTarget.getName());
                comment.setReplyCommentId(replyTarget.getCommentId());
            }
            // CommentSaveListener also receives the built comment.
            presenter.replyToComment(comment, new CommentSaveListener(this, comment));
        }
    }

    /**
     * reloadComments is called from ReloadClickListener after it shows the wait dialog; results go
     * to a CommentLoadListener.
     */
    final void reloadComments() {
        presenter.refreshComments(new CommentLoadListener(this));
    }

    public void showLoading(String message) {
        // When this activity is nested in a parent, the dialog is shown on the parent. isLoading
        // and hideLoading resolve the activity the same way, so all three reach the same
        // DialogManager instance.
        Activity activity = this.activity.getParent() != null
                ? this.activity.getParent()
                : this.activity;
        DialogManager.getInstance(activity)
                .showCancelableProgressDialog(getString(R.string.please_wait),
                        message,
                        new CommentCancelListener(this));
        DialogManager.getInstance(activity).setCancelable(true);
    }

    public void hideLoading() {
        // The dialog is dismissed only if it is showing, so calling this with no dialog open does
        // nothing.
        if (isLoading()) {
            Activity activity = this.activity.getParent() != null
                    ? this.activity.getParent()
                    : this.activity;
            DialogManager.getInstance(activity).dismissProgressDialog();
        }

    }

    public boolean isLoading() {
        Activity activity = this.activity.getParent() != null
                ? this.activity.getParent()
                : this.activity;
        return DialogManager.getInstance(activity).isShowing();
    }

    public void showAlert(String title,
                          String msg,
                          String confirm,
                          boolean hasCancel) {
        // Unlike the loading methods, alerts always use this fragment's own activity, even when a
        // parent exists.
        DialogManager.getInstance(activity)
                .showAlert(title, msg, confirm,
                        new ConfirmListener(this, hasCancel));
    }

    /**
     * buildImagePaths joins raw paths with ';'. For example, "/a.jpg" and "/b.jpg" give
     * "/a.jpg;/b.jpg", and an empty list gives an empty string.
     */
    private String buildImagePaths(List<CommentImage> images) {
        String paths = "";
        if (images.size() == 0) {

        } else {
            for (CommentImage image : inputFragment.selectedImages) {
                paths += (image.getPath() + ";");
            }
            // This drops the separator left after the last path.
            paths = paths.substring(0, paths.length() - 1);
        }
        return paths;
    }

    private String buildImageUrls(List<CommentImage> images) {
        String urls = "";
        if (images.size() == 0) {

        } else {
            for (CommentImage image : inputFragment.selectedImages) {
                urls += (image.getPath4Show() + ";");
            }
            urls = urls.substring(0, urls.length() - 1);
        }
        return urls;
    }

    void showInput(String hint) {
        inputFragment.showInput(hint);
    }

    /**
     * appendComment expects msg.obj to be the single Comment that was sent. It adds that comment
     * at the end, bumps the count and then resets the input.
     */
    private void appendComment(Message msg) {
        List<Comment> list = new ArrayList<>();
        list.add((Comment) msg.obj);
        adapter.appendComments(list);
        commentCount++;
        countText.setText(
                String.format(getString(R.string
                        .schedule_comment_with_count), commentCount));

        if (inputFragment.mEditText != null) {
            inputFragment.mEditText.setText("");
        }
        // This moves the list to the newest row, which is the one just appended.
        commentListView.setSelection(adapter.getCount() - 1);
        if (adapter.getCount() != 0) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
        // The root becomes the scroll target so the next layout scrolls the comment block into
        // view; then the images and the input are cleared and hidden.
        setScrollTarget(rootView);
        inputFragment.clearImages();
        inputFragment.hideInput();
    }

    void setScrollTarget(View scrollTarget) {
        this.scrollTarget = scrollTarget;
    }

    final boolean hasScrollTarget() {
        return scrollTarget != null ;
    }

    /**
     * rebindPresenter swaps in a presenter over the host's current input helper and loads again,
     * cache first, through the same loadCallback.
     */
    public void rebindPresenter() {
        CommentSource source = host.getInputHelper();
        presenter = new CommentManager(source);
        presenter.loadCommentsWithCache(loadCallback);
    }
}
