/*
 * Screen where a customer contact's custom field is entered as a type and a content, with the
 * content either typed freely or filled from a date picker. The presenter is built with this
 * activity as its view, every click is forwarded to it, and the CustomerContactView methods below
 * are how it changes the screen: showCharacterMode and showDateMode swap the toggle buttons and
 * whether the content box is editable, getType and getContent read the inputs, and
 * finishWithResult or finishWithCancel close the screen with a result code.
 */
package com.talnodex.deprecated._customer.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.deprecated._customer.presenter.AddContactCustomInfoPresenter;
import com.talnodex.deprecated._customer.view.CustomerContactView;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.dialog.DatePickerDialog2;

/**
 * 客户联系人自定义信息
 */
public class AddCustomerContactCustomInfoActivity extends BaseActivity
        implements View.OnClickListener, CustomerContactView, DatePickerDialog2.DatePickerListener {

    /**
     * Created in initData and receives every click handled by onClick and the back press.
     */
    private AddContactCustomInfoPresenter presenter;
    private TextView cancelButton;
    private TextView saveButton;
    private TextView characterButton;
    private TextView dateButton;
    private EditText typeEdit;
    private EditText contentEdit;
    private ImageView dateSelectorIcon;
    private LinearLayout rootLayout;
    /**
     * Created on the first showDatePicker call and reused afterwards, so the listener is attached
     * only once.
     */
    private DatePickerDialog2 dateSelector;

    @Override
    public void initData() {
        presenter = new AddContactCustomInfoPresenter(this);
    }

    /**
     * findViews must run before bindListeners, because bindListeners calls methods on the fields
     * that findViews assigns.
     */
    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_add_customer_contact_custom_info);
        findViews();
        bindListeners();
    }

    private void findViews() {
        cancelButton = (TextView) findView(AppResources.IdRes.tv_cancel);
        saveButton = (TextView) findView(AppResources.IdRes.tv_save);
        characterButton = (TextView) findView(AppResources.IdRes.tv_character);
        dateButton = (TextView) findView(AppResources.IdRes.tv_date);
        typeEdit = (EditText) findView(AppResources.IdRes.et_type);
        contentEdit = (EditText) findView(AppResources.IdRes.et_content);
        dateSelectorIcon = (ImageView) findView(AppResources.IdRes.iv_date_selector_icon);
        rootLayout = (LinearLayout) findView(AppResources.IdRes.ll_root);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        characterButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        dateSelectorIcon.setOnClickListener(this);
    }

    /**
     * Views are matched by identity against the five views wired in bindListeners; a click from
     * any other view is ignored.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == cancelButton) {
            presenter.onCancelClicked();
        } else if (v == saveButton) {
            presenter.save();
        } else if (v == characterButton) {
            presenter.onCharacterClicked();
        } else if (v == dateButton) {
            presenter.onDateClicked();
        } else if (v == dateSelectorIcon) {
            presenter.onDateSelectorClicked();
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is told about the cancel first, which normally calls finishWithCancel and
        // sets result 404 before the activity finishes; then the base class handles the back press.
        presenter.onCancelClicked();
        super.onBackPressed();
    }

    @Override
    public void finishWithCancel() {
        // Result code 404 is set with no data Intent, unlike finishWithResult, which sets code 200
        // with extras.
        AddCustomerContactCustomInfoActivity.this.setResult(404);
        AddCustomerContactCustomInfoActivity.this.finish();
    }

    /**
     * Character mode highlights the left toggle, makes the content box editable and hides the date
     * icon; showDateMode applies the same color and background values to the opposite buttons.
     */
    @Override
    public void showCharacterMode(String type, String content) {
        characterButton.setTextColor(-1);
        characterButton.setBackgroundResource(AppResources.DrawableIds.shape_rect_solid_red_left_half);
        dateButton.setTextColor(-13421773);
        dateButton.setBackgroundResource(AppResources.DrawableIds.shape_rect_red_stroke_white_solid_right_half);
        typeEdit.setText(type);
        contentEdit.setText(content);
        contentEdit.setEnabled(true);
        dateSelectorIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * The content box is disabled here, so in date mode its text changes only through
     * onDateSelected.
     */
    @Override
    public void showDateMode(String type, String content) {
        dateButton.setTextColor(-1);
        dateButton.setBackgroundResource(AppResources.DrawableIds.shape_rect_solid_red_right_half);
        characterButton.setTextColor(-13421773);
        characterButton.setBackgroundResource(AppResources.DrawableIds.shape_rect_red_stroke_white_solid_left_half);
        typeEdit.setText(type);
        contentEdit.setText(content);
        contentEdit.setEnabled(false);
        dateSelectorIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Trimmed, so input made only of spaces comes back as an empty string; getContent does the
     * same.
     */
    @Override
    public String getType() {
        return typeEdit.getText().toString().trim();
    }

    @Override
    public String getContent() {
        return contentEdit.getText().toString().trim();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void finishWithResult(int enterType, String type, String content) {
        Intent intent = new Intent();
        intent.putExtra("enter_type", enterType);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        AddCustomerContactCustomInfoActivity.this.setResult(200, intent);
        AddCustomerContactCustomInfoActivity.this.finish();
    }

    @Override
    public void showDatePicker() {
        if (dateSelector == null) {
            dateSelector = new DatePickerDialog2(this);
            dateSelector.setDatePickerListener(this);
        }
        // The picker is shown with rootLayout as its anchor view.
        dateSelector.show(rootLayout);
    }

    /**
     * Left empty: the content is written only when a date is finally selected, not while
     * scrolling.
     */
    @Override
    public void onDateScrolled(DatePickerDialog2.DateItem dateItem) {
    }

    @Override
    public void onDateSelected(DatePickerDialog2.DateItem dateItem) {
        // The picked item's toString() text is written into the disabled content box, and
        // getContent later reads it back trimmed.
        contentEdit.setText(dateItem.toString());
    }
}
