/*
 * First step of composing a notice: the user enters a title and content, picks images through the
 * image selector and up to five attachment files through the system content picker, then moves on.
 * Every choice goes into one NoticeSendRequest, whose image and attachment lists are handed to the
 * two adapters. Picker results arrive in onActivityResult, which edits those lists and calls the
 * matching refresh method. On the next-step button the input is checked, the text fields are
 * copied into the request, and the request is passed as the "mNoticeCommitInfo" extra to
 * SendNoticeExtraActivity.
 */
package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.im.utils.FileNameUtils;
import com.talnodex.picselect.ImageSelectorActivity;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.server.Callback;
import com.talnodex.userdefined.notice.model.FileAttachment;
import com.talnodex.userdefined.notice.model.NoticeImage;
import com.talnodex.userdefined.notice.model.NoticeSendRequest;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.SpaceItemDecoration;

import java.io.File;
import java.util.List;

public class SendNoticeActivity extends UserTrackActivity implements View.OnClickListener, Callback {
    /**
     * One request object serves every step on this screen. Its lists go to the adapters in
     * initViews and are changed in onActivityResult, and the whole object is sent on when the user
     * proceeds.
     */
    NoticeSendRequest noticeInfo = new NoticeSendRequest();
    private View rootView;
    private EditText titleEdit;
    private EditText contentEdit;
    private RelativeLayout selectImgLayout;
    private RelativeLayout selectExtraLayout;
    private RecyclerView imgContainer;
    private View imgBottomLine;
    private View extraBottomLine;
    private SendNoticePicAdapter imgAdapter;
    private ListViewInScrollView attachmentListView;
    private SendAttachmentAdapter attachmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = getLayoutInflater().inflate(R.layout.activity_send_notice, null);
        setContentView(rootView);

        initViews();

    }

    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);
        String sendNoticeTitle = getResources().getString(R.string.app_send_notice);
        ((TextView) findViewById(R.id.top_activity_name)).setText(sendNoticeTitle);
        TextView nextStepText = (TextView) findViewById(R.id.top_right_text);
        nextStepText.setText(StringResources.getString(R.string.xiayibu));
        nextStepText.setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.title_value);
        contentEdit = (EditText) findViewById(R.id.content_value);
        selectImgLayout = (RelativeLayout) findViewById(R.id.select_img);
        selectImgLayout.setOnClickListener(this);
        selectExtraLayout = (RelativeLayout) findViewById(R.id.select_extra);
        selectExtraLayout.setOnClickListener(this);
        imgContainer = (RecyclerView) findViewById(R.id.img_container);
        imgBottomLine = findViewById(R.id.img_bottom_line);
        extraBottomLine = findViewById(R.id.extra_bottom_line);

        LinearLayoutManager llmCoursesd = new LinearLayoutManager(this);
        llmCoursesd.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgContainer.setLayoutManager(llmCoursesd);

        imgContainer.setHorizontalScrollBarEnabled(true);
        imgContainer.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dip2px(this, 7f)));
        imgAdapter = new SendNoticePicAdapter(this, noticeInfo.getImgData());
        imgContainer.setAdapter(imgAdapter);

        attachmentListView = (ListViewInScrollView) findViewById(R.id.attachment_listview);
        attachmentAdapter = new SendAttachmentAdapter(this, noticeInfo.getAttachmentData());
        attachmentListView.setAdapter(attachmentAdapter);
        attachmentListView.setOnItemClickListener(new SendAttachmentItemClickListener(this));

        titleEdit.requestFocus();
    }

    @Override
    public <T> void onResult(T result) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                // The text fields are copied into noticeInfo and the request is forwarded only
                // after checkInput passes. No result is requested from SendNoticeExtraActivity.
                if (checkInput()) {
                    fillNoticeInfo();
                    Intent extra = new Intent();
                    extra.putExtra("mNoticeCommitInfo", noticeInfo);
                    extra.setClass(this, SendNoticeExtraActivity.class);
                    startActivity(extra);
                }
                break;
            case R.id.select_img:
                chooseImages();
                break;
            case R.id.select_extra:
                // The attachment cap is checked before the picker opens. With five attachments
                // already listed, the toast is shown and the picker is not started, so this path
                // never grows the list past five.
                if (noticeInfo.getAttachmentData().size() >= 5) {
                    Toast tip = Toast.makeText(this, StringResources.getString(R.string.zuiduokeshangchuan) + "5" + StringResources.getString(R.string.gefujian), Toast.LENGTH_SHORT);
                    if (!(tip instanceof Toast)) {
                        tip.show();
                    } else {
                        VdsAgent.showToast(tip);
                    }
                    return;
                }
                pickAttachment();
                break;
            default:
                break;
        }
    }

    /**
     * Builds arr from the paths of the images already chosen, in list order, and leaves it null
     * when the list is null or empty. onActivityResult later replaces the whole image list with
     * what the selector returns.
     */
    private void chooseImages() {
        String arr[] = null;
        List<NoticeImage> data = noticeInfo.getImgData();
        if (null != data && !data.isEmpty()) {
            arr = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                arr[i] = data.get(i).getPath();
            }
        }

        ImageSelectorActivity.startSelectorWithOptions(
                SendNoticeActivity.this,
                1,
                5,
                false,
                true,
                arr
        );
    }

    /**
     * The title is checked before the content, and only the first empty field gets a toast; with
     * both empty, the user sees only the title message. TextUtils.isEmpty counts a field holding
     * only spaces as non-empty.
     */
    private boolean checkInput() {
        boolean pass = true;
        if (TextUtils.isEmpty(titleEdit.getText())) {
            Toast tip = Toast.makeText(this, StringResources.getString(R.string.biaotibunengweikong), Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            pass = false;
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            Toast tip = Toast.makeText(this, StringResources.getString(R.string.neirongbunengweikong), Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            pass = false;
        }
        return pass;
    }

    /**
     * Copies the current title, the current content and the phone from UserInfo.getUserInfo() into
     * the request, and sets its send type to "0". This runs on every next-step click, so edits
     * made after coming back to this screen overwrite earlier values.
     */
    private void fillNoticeInfo() {
        noticeInfo.setTelPhone(UserInfo.getUserInfo().getTelPhone());
        noticeInfo.setTitle(titleEdit.getText().toString());
        noticeInfo.setSendContent(contentEdit.getText().toString());
        noticeInfo.setSendType("0");
    }

    /**
     * Opens the system content picker for any MIME type. CATEGORY_OPENABLE limits the choice to
     * content that can be opened as a stream, and request code 2 routes the answer to the
     * attachment branch of onActivityResult.
     */
    private void pickAttachment() {
        Intent picture = new Intent(Intent.ACTION_GET_CONTENT);
        picture.setType("*/*");
        picture.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(picture, 2);
    }

    /**
     * Lays out the image section again after the image list has changed. With no images, the strip
     * is hidden, the selector row gets 15dp padding on every side and the divider below it gets no
     * top margin. Otherwise the strip is shown and the divider is moved down 12dp. The adapter is
     * notified last, so the list must already hold the new images.
     */
    final void refreshImageList() {
        if (noticeInfo.getImgData().isEmpty()) {
            imgContainer.setVisibility(View.GONE);
            int pixels = DensityUtil2.dip2px(SendNoticeActivity.this, 15f);
            selectImgLayout.setPadding(pixels, pixels, pixels, pixels);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgBottomLine.getLayoutParams();
            params.topMargin = DensityUtil2.dip2px(SendNoticeActivity.this, 0);
            imgBottomLine.setLayoutParams(params);
        } else {
            imgContainer.setVisibility(View.VISIBLE);
            int pixels = DensityUtil2.dip2px(SendNoticeActivity.this, 15f);
            selectImgLayout.setPadding(pixels, pixels, pixels, DensityUtil2.dip2px(SendNoticeActivity.this, 15f));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgBottomLine.getLayoutParams();
            params.topMargin = DensityUtil2.dip2px(SendNoticeActivity.this, 12f);
            imgBottomLine.setLayoutParams(params);
        }
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Notifies the attachment adapter, then switches the attachment row between two layouts. An
     * empty list gives the row 15dp padding on every side and the divider no margin. A non-empty
     * list sets the row's bottom padding to 0 and gives the divider a 15dp top margin, applied by
     * setLayoutParams followed by requestLayout.
     */
    final void refreshAttachmentList() {
        attachmentAdapter.notifyDataSetChanged();
        if (noticeInfo.getAttachmentData().isEmpty()) {
            int pixels = DensityUtil2.dip2px(SendNoticeActivity.this, 15f);
            selectExtraLayout.setPadding(pixels, pixels, pixels, pixels);


            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) extraBottomLine.getLayoutParams();
            params1.topMargin = DensityUtil2.dip2px(SendNoticeActivity.this, 0f);
            extraBottomLine.setLayoutParams(params1);
            extraBottomLine.requestLayout();
        } else {
            int pixels = DensityUtil2.dip2px(SendNoticeActivity.this, 15f);
            selectExtraLayout.setPadding(pixels, pixels, pixels, DensityUtil2.dip2px(SendNoticeActivity.this, 0));

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) extraBottomLine.getLayoutParams();
            params1.topMargin = DensityUtil2.dip2px(SendNoticeActivity.this, 15f);
            extraBottomLine.setLayoutParams(params1);
            extraBottomLine.requestLayout();
        }
    }

    /**
     * Checks a picked file in a fixed order; the first failure shows its toast and returns false.
     * The order is: a URI that resolves to no path (no toast), a missing file, a file over 10 *
     * 1024 * 1024 = 10,485,760 bytes, an empty file, a name with no dot, and a path already in the
     * list. For example, a 12 MB "scan.pdf" fails at the size check.
     */
    private boolean checkAttachment(Uri uri) {
        // 获取文件路径
        String fileNamePath = FileNameUtils.getPathFromUri(getApplicationContext(), uri);
        if (fileNamePath == null)
            return false;

        // 根据路径实例化文件
        File file = new File(fileNamePath);
        // 判断文件是否存在
        if (!file.exists()) {
            String fileNoExistTips = getResources().getString(R.string.File_does_not_exist);
            Toast tip = Toast.makeText(getApplicationContext(), fileNoExistTips, Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            return false;
        }

        // 判断文件大小
        if (file.length() > 10 * 1024 * 1024) {
            String fileBeyondMaxSize = StringResources.getString(R.string.qingxuanze10MByixiade);
            Toast tip = Toast.makeText(getApplicationContext(), fileBeyondMaxSize, Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            return false;
        }

        // 判断是否为空文件
        if (file.length() == 0) {
            String fileNotAttachment = getResources().getString(R.string.The_file_cannot_by_empty);
            Toast tip = Toast.makeText(getApplicationContext(), fileNotAttachment, Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            return false;
        }

        // 判断文件是否已经在列表中
        boolean checkSuffix = file.getName().lastIndexOf(".") != -1;
        boolean fileAlreadyExists = false;
        if (checkSuffix) {
            for (FileAttachment att : noticeInfo.getAttachmentData()) {
                if (att.getPath().equals(fileNamePath)) {
                    fileAlreadyExists = true;
                    break;
                }
            }
        } else {
            String fileNameInvailid = StringResources.getString(R.string.ciwenjianbushibie);
            Toast tip = Toast.makeText(getApplicationContext(), fileNameInvailid, Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            return false;
        }
        if (fileAlreadyExists) {
            String fileAlreadySelected = StringResources.getString(R.string.yijingxuanzeleciwenjian);
            Toast tip = Toast.makeText(getApplicationContext(), fileAlreadySelected, Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            return false;
        }

        return true;
    }

    /**
     * Any non-null data is handled whatever the resultCode is; the two pickers are told apart only
     * by requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (requestCode) {
            case 1:
                // The selector's "all_path" array replaces the image list instead of adding to it.
                // Each path becomes a NoticeImage with the file's name and length, and a missing
                // file has length 0.
                String[] images = data.getExtras().getStringArray("all_path");
                noticeInfo.getImgData().clear();
                for (String path : images) {
                    File file = new File(path);
                    noticeInfo.getImgData().add(new NoticeImage(file.getName(), path, file.length()));
                }
                refreshImageList();
                break;
            case 2:

                if (data != null) {
                    Uri uri = data.getData();
                    // checkAttachment also resolves the path but returns only a boolean, so the
                    // path is resolved again here. A FileAttachment with the file's name, path and
                    // length is then appended.
                    if (uri != null && checkAttachment(uri)) {
                        // 获取文件路径
                        String fileNamePath = FileNameUtils.getPathFromUri(getApplicationContext(), uri);

                        // 根据路径实例化文件
                        File file = new File(fileNamePath);
                        noticeInfo.getAttachmentData().add(new FileAttachment(file.getName(), fileNamePath, file.length()));
                        refreshAttachmentList();
                    }
                }
                break;
        }
    }
}
