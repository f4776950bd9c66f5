/*
 * Lets the user pick a label for a contact field. The caller passes a view id and a position; the
 * id chooses the title and a fixed list of label rows. Tapping a row, or confirming a custom label
 * in a dialog, sends the label back with result code 300 along with the same id and position, then
 * closes the screen.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.ResUtil;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

/**
 * The value tags this screen for user tracking under that short name.
 */
@NickName("xzlx")
public class ContactLabelActivity extends BaseActivity {

    /**
     * Both values are echoed back unchanged in returnResult so the caller can tell which field and
     * row the label belongs to.
     */
    private int itemPos;
    private int itemId;

    private LinearLayout phoneContainer;


    /**
     * initData uses topTitle and phoneContainer, so initView must already have run by the time
     * super.onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.contact_label;
    }

    /**
     * The back button and the more button both get listener objects holding this activity; the
     * more button is the path to a custom label.
     */
    @Override
    public void initView() {
        findViewById(R.id.top_left_imgBtn).setOnClickListener(new ContactLabelFinishClickListener(this));

        topTitle = (TextView) findViewById(R.id.top_activity_name);

        phoneContainer = (LinearLayout) findViewById(R.id.ll_phone);

        findViewById(R.id.more_btn).setOnClickListener(new ContactLabelCustomClickListener(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives -1, which matches no case in setupLabelsFor, leaving the title
        // unchanged and the list empty.
        itemId = intent.getIntExtra("id", -1);
        itemPos = intent.getIntExtra("pos", -1);

        setupLabelsFor(itemId);
    }

    /**
     * The id is compared with the caller's add-button view ids. For example, R.id.add_mail sets
     * the email title and adds three rows, work, personal and other. Any other id adds nothing.
     */
    private void setupLabelsFor(int id) {
        switch (id) {
            case R.id.add_phone:
                topTitle.setText(ResUtil.getString(R.string.dianhua));

                addLabelItem(ResUtil.getString(R.string.yidongdianhua));
                addLabelItem(ResUtil.getString(R.string.gerendianhua));
                addLabelItem(ResUtil.getString(R.string.gongzuodianhua));
                addLabelItem(ResUtil.getString(R.string.gerenchuanzhen));
                addLabelItem(ResUtil.getString(R.string.gongzuochuanzhen));
                addLabelItem(ResUtil.getString(R.string.qita));
                break;
            case R.id.add_mail:
                topTitle.setText(ResUtil.getString(R.string.youxiang));

                addLabelItem(ResUtil.getString(R.string.gongzuoyouxiang));
                addLabelItem(ResUtil.getString(R.string.gerenyouxiang));
                addLabelItem(ResUtil.getString(R.string.qita));
                break;
            case R.id.add_dep:
                topTitle.setText(ResUtil.getString(R.string.bumen));

                addLabelItem(ResUtil.getString(R.string.bumen));
                break;
            case R.id.add_addr:
                topTitle.setText(ResUtil.getString(R.string.dizhi));

                addLabelItem(ResUtil.getString(R.string.gongsi));
                addLabelItem(ResUtil.getString(R.string.geren));
                addLabelItem(ResUtil.getString(R.string.qita));
                break;
            case R.id.add_website:
                topTitle.setText(ResUtil.getString(R.string.wangzhan));

                addLabelItem(ResUtil.getString(R.string.gongsiwangzhan));
                addLabelItem(ResUtil.getString(R.string.gerenwangzhan));
                addLabelItem(ResUtil.getString(R.string.qita));
                break;
            case R.id.add_birthday:
                topTitle.setText(ResUtil.getString(R.string.shengri));

                addLabelItem(ResUtil.getString(R.string.shengri));
                addLabelItem(ResUtil.getString(R.string.nonglishengri));
                break;
            case R.id.add_social:
                topTitle.setText(ResUtil.getString(R.string.shejiao));

                addLabelItem(ResUtil.getString(R.string.weixin));
                addLabelItem("QQ");
                addLabelItem(ResUtil.getString(R.string.xinlangweibo));
                break;
        }
    }

    /**
     * Rows go into phoneContainer for every category, not only phones. Each row's listener keeps
     * its own label string to return.
     */
    void addLabelItem(String labelName) {
        LinearLayout itemView = (LinearLayout) View.inflate(context,
                R.layout.contact_label_item, null);
        // The row is attached before its text view is looked up, so rows appear in the order
        // addLabelItem is called.
        phoneContainer.addView(itemView);
        TextView tvLabel = (TextView) itemView.findViewById(R.id.phone_tv);
        tvLabel.setText(labelName);
        tvLabel.setOnClickListener(new ContactLabelSelectClickListener(this, labelName));
    }

    /**
     * Builds a centred dialog with a text field, an error line and cancel and confirm buttons; a
     * touch outside cancels it.
     */
    void showEditDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.contact_label_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 90% of the screen, truncated: a 1080-pixel-wide screen gives 972.
        p.width = (int) (d.widthPixels * 0.9); // 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(p);

        final EditText etLabel = (EditText) dialog.findViewById(R.id.tv_label);

        final TextView errorTV = (TextView) dialog.findViewById(R.id.tv_error);
        // The watcher gets the error view so it can update the error line as the text changes.
        etLabel.addTextChangedListener(new ContactLabelTextWatcher(this,errorTV));

        // 取消和确定
        Button cancleButton = (Button) dialog.findViewById(R.id.btnCancel);
        Button confirmButton = (Button) dialog.findViewById(R.id.btnDetermin);
        cancleButton.setOnClickListener(new ContactLabelDismissClickListener(this, dialog));

        // The confirm listener gets the field, the error view and the dialog, so it can check the
        // input and close the dialog itself.
        confirmButton.setOnClickListener(new ContactLabelConfirmClickListener(this, etLabel, errorTV,
                dialog));

        VdsAgent.showDialog(dialog);

    }

    /**
     * Result code 300 is the value ContactListActivity checks, together with request code 200,
     * before it reads a returned contact.
     */
    void returnResult(String label) {
        Intent intent = new Intent();
        intent.putExtra("result", label);
        intent.putExtra("id", itemId);
        intent.putExtra("pos", itemPos);
        this.setResult(300, intent);
        ContactLabelActivity.this.finish();
    }
}
