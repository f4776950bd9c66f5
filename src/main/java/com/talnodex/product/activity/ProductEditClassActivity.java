/*
 * Edits one product class. The launching intent supplies its id, name, parent code and parent
 * name. The user can rename the class, pick a new parent through ProductTypeSelectActivity, or ask
 * to delete it, and each action goes through a dialog whose callbacks receive this activity.
 * Replies arrive on uiHandler through handleMessage, which clears the progress indicator and shows
 * a tip dialog for message codes 19 to 22. classNameInput, parentCode, classId and presenter are
 * package-visible, so the callback classes in this package can reach them when a dialog button is
 * pressed.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.product.logic.ProductItemDataManager;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

public class ProductEditClassActivity extends BaseActivity implements View.OnClickListener {
    private TextView topLeftText;
    private TextView topRightText;
    private TextView activityNameText;
    /**
     * Package-visible so dialog callbacks can read the typed name. It is null until initView looks
     * it up.
     */
    EditText classNameInput;
    private TextView parentNameText;
    private TextView deleteText;
    /**
     * Starts from the intent extra and is replaced only by a non-empty code returned from the
     * selector in onActivityResult.
     */
    String parentCode;
    String classId;

    ProductItemDataManager presenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is bound to uiHandler, so its replies reach handleMessage on this activity.
        presenter = new ProductItemDataManager(uiHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply, success or failure, hides the progress indicator before any dialog appears.
        dissmissProgress();
        switch (msg.what) {
            case 19:
                showTipDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.shanchuchanpinfenleichenggong),
                        StringResources.getString(R.string.queding), true, true);
                break;
            // A failure reply may carry a message string in obj. A null or empty one falls back to
            // a local resource string, so the dialog never shows blank text.
            case 20:
                String delErrorMsg = (String) msg.obj;
                if (TextUtils.isEmpty(delErrorMsg)) {
                    delErrorMsg = StringResources.getString(R.string.shanchuchanpinfenleishibai);
                }
                showTipDialog(StringResources.getString(R.string.wenxintishi), delErrorMsg, StringResources.getString(R.string.queding), false, false);
                break;
            case 21:
                showTipDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.gengxinchanpinfenleichenggong),
                        StringResources.getString(R.string.queding), true, false);
                break;
            case 22:
                // Update failed (RenameClassResponse sends 22). The empty-message fallback is the
                // same as for delete.
                String updateErrorMsg = (String) msg.obj;
                if (TextUtils.isEmpty(updateErrorMsg)) {
                    updateErrorMsg = StringResources.getString(R.string.gengxinchanpinfenleishibai);
                }
                showTipDialog(StringResources.getString(R.string.wenxintishi), updateErrorMsg, StringResources.getString(R.string.queding), false, false);
                break;
            default:
                break;
        }
    }

    /**
     * ifNeedFinish and literal are only passed on to ProductEditClassDeleteCallback together with
     * this activity. Message 19 passes true and true, 21 passes true and false, and both failures
     * pass false and false. dissmissProgress is repeated so a call from outside handleMessage also
     * clears the progress indicator.
     */
    public void showTipDialog(String title, String message, String btnText, boolean ifNeedFinish, boolean literal) {
        dissmissProgress();
        DialogManager.getInstance(this).showAlert(title, message, btnText, new ProductEditClassDeleteCallback(this, ifNeedFinish, literal));
    }

    @Override
    public void initView() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topRightText = (TextView) findViewById(R.id.top_right_text);
        activityNameText = (TextView) findViewById(R.id.top_activity_name);

        parentNameText = (TextView) findViewById(R.id.tv_classic);

        classNameInput = (EditText) findViewById(R.id.et_class_name);

        deleteText = (TextView) findViewById(R.id.tv_delete);

        topLeftText.setOnClickListener(this);
        topRightText.setOnClickListener(this);

        parentNameText.setOnClickListener(this);

        deleteText.setOnClickListener(this);
        // loadIntentData writes to the views, so it must run after every findViewById above.
        loadIntentData();
    }

    private void loadIntentData() {
        // The title and save label are set before the null-intent check, so they appear even when
        // there are no extras.
        activityNameText.setText(StringResources.getString(R.string.bianjifenlei));
        topRightText.setText(StringResources.getString(R.string.baocun));
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String name = intent.getStringExtra("name");
        // The cursor is placed after the last character so typing appends to the name. A null or
        // empty name leaves the field as it was.
        if (!TextUtils.isEmpty(name)) {
            classNameInput.setText(intent.getStringExtra("name"));
            classNameInput.setSelection(name.length());
        }
        // Missing extras leave parentCode and classId null.
        parentCode = intent.getStringExtra("parentCode");
        classId = intent.getStringExtra("id");
        parentNameText.setText(intent.getStringExtra("parentName"));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_product_class;
    }

    private void showDiscardDialog() {
        DialogManager.getInstance(this).showAlertWithSecondary(null, StringResources.getString(R.string.querenfangqiyitianxiedeneirong),
                StringResources.getString(R.string.quxiao), new ProductEditClassNoopCallback(this), StringResources.getString(R.string.fangqi), new ProductEditClassFinishCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not calling super for the back key keeps the default back handling from closing the
        // screen, so the discard dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
            showDiscardDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                showDiscardDialog();
                break;
            case R.id.top_right_text:
                // An empty name only shows an alert and returns, and no save dialog is offered. A
                // name made only of spaces counts as non-empty here.
                if (TextUtils.isEmpty(classNameInput.getText().toString())) {
                    DialogManager.getInstance(this).showAlert(null, StringResources.getString(R.string.fenleimingchengbukeweikong), StringResources.getString(R.string.queding), new ProductEditClassIgnoreCallback(this));
                    return;
                }
                DialogManager.getInstance(this).showAlertWithSecondary(StringResources.getString(R.string.baocunshezhi), StringResources.getString(R.string.qingquerenshezhi_huofanhuijin),
                        StringResources.getString(R.string.quxiao), new ClassEditNoopCallback(this), StringResources.getString(R.string.baocun), new ClassEditSaveCallback(this));
                break;
            case R.id.tv_classic:
                openParentSelector();
                break;
            case R.id.tv_delete:
                // The shanchu-labelled button carries ClassDeleteCallback, and the quxiao-labelled
                // one gets ClassEditDismissCallback.
                DialogManager.getInstance(this).showAlertWithSecondary(StringResources.getString(R.string.shanchufenlei), StringResources.getString(R.string.querenshanchucifenlei_),
                        StringResources.getString(R.string.quxiao), new ClassEditDismissCallback(this), StringResources.getString(R.string.shanchu), new ClassDeleteCallback(this));
                break;
            default:
                break;
        }

    }

    private void openParentSelector() {
        Intent intent = new Intent();
        intent.setClass(context, ProductTypeSelectActivity.class);
        // The selector is told "add" is false.
        intent.putExtra("add", false);
        // The selector answers request 121 with the picked code and name; see onActivityResult.
        startActivityForResult(intent, 121);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the selector, or confirming with nothing picked, keeps the current parent.
        if (requestCode == 121 && data != null && !TextUtils.isEmpty(data.getStringExtra("PARAM_CODES"))) {
            // Example: a result with PARAM_CODES set replaces both parentCode and the shown parent
            // name. If PARAM_NAMES is absent, the label becomes empty while the code still
            // changes.
            parentCode = data.getStringExtra("PARAM_CODES");
            parentNameText.setText(data.getStringExtra("PARAM_NAMES"));
        }
    }

    /**
     * Started from a fragment, so the result goes to that fragment's onActivityResult with
     * reqCode. The four strings become the extras that loadIntentData reads.
     */
    public static void launch(Fragment fragment, int reqCode, String id, String name, String parentCode, String parentName) {
        Intent intent = new Intent(fragment.getActivity(), ProductEditClassActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("parentCode", parentCode);
        intent.putExtra("parentName", parentName);
        fragment.startActivityForResult(intent, reqCode);
    }

}
