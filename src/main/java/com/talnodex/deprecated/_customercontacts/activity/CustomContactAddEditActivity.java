/*
 * Lets the user create or edit a contact that belongs to a customer, then returns it to the
 * caller. Intent extras choose add or edit mode and supply a Contact. Its JSON data is expanded
 * into one inflated row per phone, mail, department, address, website, birthday or social entry.
 * layoutsByType keeps those rows per add-button id, so labels, validation and collection can find
 * them again. Saving validates the form, collects the rows back into the JSON, resolves a pending
 * business-card image through WebContentLoader, and, unless NEED_UPLOAD is false, posts the
 * contact and stores the server's copy with ContactDao before finishing. Other screens answer
 * through onActivityResult, with one request code each for labels, customer choice, card scan,
 * image pick, phone contacts and customer contacts.
 */
package com.talnodex.deprecated._customercontacts.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnodex.ResourceUtils;
import com.talnodex.activity.ContactLabelActivity;
import com.talnodex.activity.ImageActivity;
import com.talnodex.activity.NetDataListSelectActivity;
import com.talnodex.activity.PhoneContactActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiUrls;
import com.talnodex.db.dao.ContactDao;
import com.talnodex.db.entity.Contact;
import com.talnodex.deprecated._customer.model.entity.CustomerContactItem;
import com.talnodex.deprecated._customer.view.impl.ChooseCustomerContactActivity;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.lib.http.params.HttpParams;
import com.talnodex.picselect.ImageSelectorActivity;
import com.talnodex.plugin.request.WebContentLoader;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.AddressCardParser;
import com.talnodex.util.CardScanner;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.ActionDialog;
import com.talnodex.widget.dialogfragment.builder.DialogHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLayoutId, initView, initVariables and hideProgress override BaseActivity hooks. titleView and
 * context are not declared here, so they come from BaseActivity.
 */
public class CustomContactAddEditActivity extends BaseActivity {

    private static final String TAG = CustomContactAddEditActivity.class.getSimpleName();
    // view

    @BindView(R.id.ll_addr) LinearLayout ll_addr;

    @BindView(R.id.ll_social) LinearLayout ll_social;

    @BindView(R.id.ll_website) LinearLayout ll_website;

    /**
     * Holds the card picture drawn by loadCardImage, which also hides tvCardAdd once an image is
     * shown.
     */
    @BindView(R.id.ll_card) ImageView ll_card;

    @BindView(R.id.ll_birthday) LinearLayout ll_birthday;

    @BindView(R.id.ll_mail) LinearLayout ll_mail;

    @BindView(R.id.ll_dep) LinearLayout ll_dep;

    /**
     * ll_phone, ll_mail and ll_dep always stay visible. ll_addr, ll_social, ll_website and
     * ll_birthday are hidden by initView and shown, with their add buttons, by showMoreFields.
     */
    @BindView(R.id.ll_phone) LinearLayout ll_phone;

    @BindView(R.id.tv_card_add) TextView tvCardAdd;


    // buttons
    @BindView(R.id.add_addr) LinearLayout add_addr;

    /**
     * Each add button's view id doubles as the row type. ItemAddClickListener passes v.getId() to
     * addLayout, and the same id keys layoutsByType and drives the branches in hasValidLayouts and
     * collectAll.
     */
    @BindView(R.id.add_dep) LinearLayout add_dep;

    @BindView(R.id.add_phone) LinearLayout add_phone;

    @BindView(R.id.add_mail) LinearLayout add_mail;

    @BindView(R.id.add_social) LinearLayout add_social;

    @BindView(R.id.add_website) LinearLayout add_website;

    @BindView(R.id.add_birthday) LinearLayout add_birthday;

    /**
     * Hidden by showMoreFields and shown by hideMoreFields, so it is visible only while the
     * optional sections are collapsed.
     */
    @BindView(R.id.more_btn) View moreView;

    /**
     * Tapping it opens NetDataListSelectActivity with request code 264. It is shown only when
     * SHOW_CHOOSE_CUSTOMER is true.
     */
    @BindView(R.id.ll_customer) LinearLayout ll_customer;

    @BindView(R.id.name_edit) EditText nameEdit;

    @BindView(R.id.customer_name) TextView customerName;

    /**
     * Built on first use by showCardDialog and reused afterwards. editedDialog is handled the same
     * way by showEditedDialog.
     */
    private DialogFragment cardDialog;
    private DialogFragment editedDialog;
    /**
     * The contact being edited. onCreate can replace it with the saved-state copy and
     * contactRequestCallback with the server's copy; finishWithResult returns it.
     */
    private Contact contact;
    /**
     * Row layouts keyed by add-button id, each list in insertion order. A row's index in its list
     * is the pos its LabelClickListener carries. Rows are only appended here, or all removed
     * together by clearFields, so a stored index keeps pointing at its row.
     */
    private HashMap<Integer, ArrayList<LinearLayout>> layoutsByType = null;
    private ContactDao contactDao;
    /**
     * 1 means add mode and is the default when the extra is missing. Any other value is edit mode,
     * which changes the title, the upload URL and the request params.
     */
    private int mode;
    /**
     * When true, the contact-list button opens a chooser between customer contacts and phone
     * contacts instead of going straight to phone contacts.
     */
    private boolean canChooseFromCustomerContact;
    private FragmentManager fragmentManager;
    /**
     * Set by the overwrite dialog's image-only choice. While true, a card scan result stores only
     * the image path and leaves the name and rows untouched.
     */
    private boolean keepImageOnly = false;
    /**
     * When false, postContact skips both the server and the database and returns the contact as
     * collected.
     */
    private boolean needUpload = true;
    /**
     * Controls both the customer row's visibility and whether validateAndCollect requires a
     * customer code.
     */
    private boolean showChooseCustomer;
    /**
     * Application-wide client. postContact posts with this Activity as context, so the progress
     * dialog's cancel listener can cancel exactly those requests.
     */
    private AsyncHttpClient httpClient;

    /**
     * Returns the contact and its name. Every entry of the caller's CUSTOM_PARAM bundle is copied
     * into the result Intent as a top-level extra.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("contact", contact);
        intent.putExtra("name", contact.getName());
        Bundle extra = getIntent().getBundleExtra("CUSTOM_PARAM");
        if (extra != null) {
            intent.putExtras(extra);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The contact-list button goes to the chooser or straight to phone contacts, depending on
     * canChooseFromCustomerContact.
     */
    @OnClick({R.id.ll_customer, R.id.more_btn, R.id.ibtn_contact_list, R.id.top_left_imgBtn,
            R.id.top_right_btn})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_card) {
            if (contact.hasCard()) {
                // 显示名片详情
                showCardImage();
            } else {
                showCardDialog();
            }
        } else if (id == R.id.more_btn) {
            // Acts only while the optional sections are collapsed. ll_addr stands for all four,
            // because showMoreFields and hideMoreFields toggle them together.
            if (ll_addr.getVisibility() == View.GONE) {
                showMoreFields();
            }
        } else if (id == R.id.top_left_imgBtn) {
            finish();
        } else if (id == R.id.top_right_btn) {
            saveContact();
        } else if (id == R.id.ll_customer) {
            Intent intent=new Intent();
            intent.setClass(this, NetDataListSelectActivity.class);
            intent.putExtra("multiselect",false);
            intent.putExtra("title",ResourceUtils.getString(R.string.xuanzekehu));
            intent.putExtra("datatype", 1);
            // Request code 264 is matched in onActivityResult, which copies the returned code and
            // name into contact and the customer label.
            startActivityForResult(intent,264);
        } else if (id == R.id.ibtn_contact_list) {
            if (canChooseFromCustomerContact) {
                showContactChooser();
            } else {
                openPhoneContacts();
            }

        }
    }

    /**
     * Shows a sheet anchored to the bottom with customer-import, phone-import and cancel buttons.
     * Any of the three closes the sheet after its action.
     */
    private void showContactChooser() {
        final ActionDialog actionDialog =
                new ActionDialog(this, R.layout.dialog_choose_contact_mgr, new int[] {
                        R.id.btn_customer_import, R.id.btn_contact_import, R.id.btn_cancel},
                        R.style.FullDialogStyle);

        actionDialog.setOnViewClickListener(new ActionDialog.OnViewClickListener() {

            @Override
            public void onViewClick(View v) {
                if (v.getId() == R.id.btn_customer_import) {
                    // Passes 2, the request code that onActivityResult handles by copying the
                    // chosen CustomerContactItem into contact and finishing at once, without
                    // validation or upload.
                    ChooseCustomerContactActivity.start(CustomContactAddEditActivity.this,
                            2,
                            contact.getCustomerCode(), 0);
                } else if (v.getId() == R.id.btn_contact_import) {
                    openPhoneContacts();
                }

                if (actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }

            }
        });
        getWindowManager().getDefaultDisplay();
        // The height wraps the content and the window behind is dimmed by half. Gravity BOTTOM
        // pins the sheet to the lower screen edge.
        WindowManager.LayoutParams lp = actionDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        actionDialog.getWindow().setGravity(Gravity.BOTTOM);
        actionDialog.getWindow().setAttributes(lp);
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.setAnimationStyle(R.style.DialogAnimation);
        if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    /**
     * Request code 1 returns NAME and PHONE extras. onActivityResult puts them into the name field
     * and the first empty phone row.
     */
    private void openPhoneContacts() {
        Intent intent = new Intent(this, PhoneContactActivity.class);
        intent.putExtra("IS_CUSTOMER", true);

        startActivityForResult(intent, 1);
    }

    /**
     * The first call creates the dialog through DialogHelper.create. Later calls reuse that
     * instance and show it only if it is not already added to fragmentManager, so the same
     * fragment is never shown twice.
     */
    private void showCardDialog() {
        if (cardDialog == null) {

            cardDialog =
                    DialogHelper.create(
                            fragmentManager,
                            R.style.dialog_bottom_anim,
                            R.layout.custom_contact_choose_card_dialog,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int vid = v.getId();
                                    if (vid == R.id.tv_card_scan) {
                                        // If a name or any collected row already holds text, the
                                        // user is first asked whether a scan may overwrite it. An
                                        // empty form scans directly.
                                        if (hasCardInput()) {
                                            // 弹出是否提示要覆盖
                                            showEditedDialog();
                                        } else {
                                            CardScanner
                                                    .startScan(CustomContactAddEditActivity.this);
                                        }


                                    } else if (vid == R.id.tv_from_path) {
                                        // Request code 101 returns to onActivityResult, which
                                        // stores the chosen path as the card image and leaves all
                                        // other fields as they are.
                                        ImageSelectorActivity
                                                .startSelect(CustomContactAddEditActivity.this,
                                                        101);
                                    } else if (vid == R.id.tv_cancel) {

                                    }

                                    // Every button, cancel included, closes the sheet.
                                    // dismissAllowingStateLoss still works after the Activity
                                    // state has been saved.
                                    cardDialog.dismissAllowingStateLoss();
                                }
                            }, new int[] {R.id.tv_card_scan, R.id.tv_from_path, R.id.tv_cancel});
        } else {
            if (!cardDialog.isAdded()) {
                cardDialog.show(fragmentManager, "CustomDialogFragment");
            }
        }

    }

    /**
     * Asks how a new scan treats existing input. Image only sets keepImageOnly before scanning,
     * use info scans with keepImageOnly unchanged, and cancel just closes the dialog.
     */
    private void showEditedDialog() {
        if (editedDialog == null) {
            editedDialog =
                    DialogHelper.create(fragmentManager, R.layout.custom_contact_isedited_dialog,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int vid = v.getId();
                                    if (vid == R.id.btn_image_only) {
                                        keepImageOnly = true;
                                        CardScanner.startScan(CustomContactAddEditActivity.this);

                                    } else if (vid == R.id.btn_use_info) {
                                        CardScanner.startScan(CustomContactAddEditActivity.this);
                                    } else if (vid == R.id.btn_cancel) {

                                    }

                                    editedDialog.dismissAllowingStateLoss();
                                }
                            }, new int[] {R.id.btn_image_only, R.id.btn_use_info, R.id.btn_cancel});
        } else {
            if (!editedDialog.isAdded()) {
                editedDialog.show(fragmentManager, "CustomDialogFragment");
            }
        }
    }

    private void showCardImage() {
        ImageActivity.start(this, contact.getImagePath(), R.drawable.default_image);
    }


    /**
     * Order matters. The add buttons need the ButterKnife fields set in initView. The intent
     * supplies mode and contact before initVariables creates layoutsByType. A saved contact
     * replaces the intent's one before fillName and fillViews draw it, and fillViews needs
     * layoutsByType because addLayout records every row there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindAddButtons();
        readIntentExtras(getIntent());
        initVariables();

        // A saved copy replaces the one read from the intent, and the name and rows are then
        // rebuilt from it.
        if (savedInstanceState != null) {
            contact = (Contact) savedInstanceState.getSerializable("contact");
        }
        fillName();

        fillViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back as a Serializable.
        outState.putSerializable("contact", contact);
    }

    /**
     * Defaults are add mode, upload on, customer row shown and customer-contact chooser off.
     * Without a contact extra, a new Contact is created with the CUSTOM_NAME and CUSTOM_CODE
     * extras, either of which may be null.
     */
    private void readIntentExtras(Intent intent) {
        mode = intent.getIntExtra("mode", 1);
        needUpload = intent.getBooleanExtra("NEED_UPLOAD", true);
        showChooseCustomer = intent.getBooleanExtra("SHOW_CHOOSE_CUSTOMER", true);
        contact = (Contact) intent.getSerializableExtra("contact");

        if (contact == null) {
            contact = new Contact();
            contact.setCustomerName(intent.getStringExtra("CUSTOM_NAME"));
            contact.setCustomerCode(intent.getStringExtra("CUSTOM_CODE"));
        }

        canChooseFromCustomerContact =
                intent.getBooleanExtra("CANCHOOSEFROM_CUSTOMER_CONTACT", false);
    }

    /**
     * Each button gets its own ItemAddClickListener, which reads the clicked button's id to decide
     * which row type to add.
     */
    private void bindAddButtons() {
        add_phone.setOnClickListener(new ItemAddClickListener());
        add_mail.setOnClickListener(new ItemAddClickListener());
        add_dep.setOnClickListener(new ItemAddClickListener());
        add_social.setOnClickListener(new ItemAddClickListener());
        add_website.setOnClickListener(new ItemAddClickListener());
        add_birthday.setOnClickListener(new ItemAddClickListener());
        add_addr.setOnClickListener(new ItemAddClickListener());
    }

    /**
     * The title follows the mode, and a card image is loaded only when contact.hasCard(). Each
     * JSON array becomes rows through addRows; a missing array adds nothing.
     */
    private void fillViews() {

        titleView.setText(isAddMode() ? getString(R.string.add_contact)
                : getString(R.string.edit_contact));
        if (showChooseCustomer) {
            ll_customer.setVisibility(View.VISIBLE);
        } else {
            ll_customer.setVisibility(View.GONE);
        }
        customerName.setText(contact.getCustomerName());
        if (contact.hasCard()) {
            loadCardImage();
        }
        JSONObject data = contact.getJsonData();
        addRows(R.id.add_phone, data.optJSONArray("phone"));
        addRows(R.id.add_mail, data.optJSONArray("mail"));
        addRows(R.id.add_dep, data.optJSONArray("dep"));
        // The compound |= always evaluates its right side, so every optional type still gets its
        // rows after an earlier one returned true. Any optional row expands the collapsed
        // sections.
        boolean more = addRows(R.id.add_addr, data.optJSONArray("addr"));
        more |= addRows(R.id.add_website, data.optJSONArray("website"));
        more |= addRows(R.id.add_birthday, data.optJSONArray("birthday"));
        more |= addRows(R.id.add_social, data.optJSONArray("social"));
        if (more) {
            showMoreFields();
        }
    }

    /**
     * Adds one row for each element that is a JSONObject and reports whether any row was added.
     * Example: an array holding an object and a plain string adds one row and returns true. A null
     * or empty array returns false.
     */
    private boolean addRows(int id, JSONArray array) {
        boolean added = false;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    addLayout(id, item);
                    added = true;
                }
            }
        }
        return added;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_add;
    }

    /**
     * Shows the four optional containers with their add buttons and hides the more button.
     * hideMoreFields undoes exactly these changes.
     */
    private void showMoreFields() {
        ll_addr.setVisibility(View.VISIBLE);
        add_addr.setVisibility(View.VISIBLE);
        ll_website.setVisibility(View.VISIBLE);
        add_website.setVisibility(View.VISIBLE);
        ll_birthday.setVisibility(View.VISIBLE);
        add_birthday.setVisibility(View.VISIBLE);
        ll_social.setVisibility(View.VISIBLE);
        add_social.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.GONE);
    }

    private void hideMoreFields() {
        ll_addr.setVisibility(View.GONE);
        add_addr.setVisibility(View.GONE);
        ll_website.setVisibility(View.GONE);
        add_website.setVisibility(View.GONE);
        ll_birthday.setVisibility(View.GONE);
        add_birthday.setVisibility(View.GONE);
        ll_social.setVisibility(View.GONE);
        add_social.setVisibility(View.GONE);
        moreView.setVisibility(View.VISIBLE);

    }

    @Override
    public void initVariables() {
        // Must run before any addLayout call, because every row is recorded in this map.
        layoutsByType = new HashMap<Integer, ArrayList<LinearLayout>>();
        contactDao = new ContactDao();
        fragmentManager = getSupportFragmentManager();
        httpClient = SOSApplication.getInstance().getHttpClient();
    }

    @Override
    public void initView() {
        // Sets every @BindView field and wires the @OnClick handler. The optional sections then
        // start collapsed until fillViews or the more button expands them.
        ButterKnife.bind(this);
        titleView = (TextView) findViewById(R.id.top_activity_name);

        hideMoreFields();

    }

    private void fillName() {
        nameEdit.setText(contact.getName());
    }

    /**
     * Called when a card scan result is not image only. It empties layoutsByType together with
     * every container, so no recorded row outlives its view, and it blanks the name field.
     */
    private void clearFields() {
        layoutsByType.clear();
        ll_phone.removeAllViews();
        ll_mail.removeAllViews();
        ll_dep.removeAllViews();
        ll_addr.removeAllViews();
        ll_birthday.removeAllViews();
        ll_social.removeAllViews();
        ll_website.removeAllViews();
        nameEdit.setText("");
    }


    /**
     * 判断信息是否可以添加
     *
     * @param id view的id，包括添加电话，电邮，地址，网址，维信号码
     */
    private boolean hasValidLayouts(int id) {
        // True unless some existing row of this type lacks a required field, so a new row can be
        // added only once every row of that type is filled. Single-field types check phone_edit,
        // addresses need sheng and shi, and departments need bumen and job. No rows yet means
        // true. Example: with two phone rows and the second blank, tapping the phone add button
        // does nothing.
        boolean isValid = true;
        if (layoutsByType != null) {
            ArrayList<LinearLayout> layouts = layoutsByType.get(id);
            if (layouts != null) {
                LinearLayout layout;
                for (int i = 0; i < layouts.size(); i++) {
                    layout = layouts.get(i);
                    if (id == R.id.add_phone || id == R.id.add_mail || id == R.id.add_website
                            || id == R.id.add_birthday || id == R.id.add_social) {
                        EditText edt =
                                (EditText) layout.findViewById(R.id.phone_edit);
                        if (edt.getText().toString().trim().isEmpty()) {
                            isValid = false;
                            break;
                        }
                    } else if (id == R.id.add_addr) {
                        // 地址
                        EditText sheng_edit =
                                (EditText) layout
                                        .findViewById(R.id.dep_sheng_edit);
                        EditText shi_edit = (EditText) layout.findViewById(R.id.dep_shi_edit);
                        String sheng = sheng_edit.getText().toString().trim();
                        String shi = shi_edit.getText().toString().trim();
                        if (sheng.isEmpty() || shi.isEmpty()) {
                            isValid = false;
                            break;
                        }

                    } else if (id == R.id.add_dep) {
                        // 部门
                        EditText edt_bumen =
                                (EditText) layout
                                        .findViewById(R.id.dep_bumen_edit);
                        EditText edt_job =
                                (EditText) layout.findViewById(R.id.dep_job_edit);
                        String bumen = edt_bumen.getText().toString().trim();
                        String job = edt_job.getText().toString().trim();
                        if (bumen.isEmpty() || job.isEmpty()) {
                            isValid = false;
                            break;
                        }

                    }
                }
            }
        }


        return isValid;
    }

    /**
     * 增加Layout
     *
     * @param id
     * @param jsonObject
     */
    private void addLayout(int id, final JSONObject jsonObject) {

        // A null jsonObject builds a blank row with a default label; otherwise the row is filled
        // from a saved item. Department and address items hold a label key plus field keys taken
        // from string resources, while the other types hold a single label-to-value pair. Any
        // exception is caught and printed.
        try {
            LinearLayout layout = null;
            TextView tv = null;

            if (id == R.id.add_dep) {
                // 部门布局
                layout =
                        (LinearLayout) View
                                .inflate(context, R.layout.customer_contact_dep, null);

                ll_dep.addView(layout);

                tv = (TextView) layout.findViewById(R.id.phone_tv);
                EditText edt_bumen =
                        (EditText) layout.findViewById(R.id.dep_bumen_edit);
                EditText edt_job =
                        (EditText) layout.findViewById(R.id.dep_job_edit);

                // 新建的Layout
                if (jsonObject == null) {
                    tv.setText(ResourceUtils.getString(R.string.bumen));
                } else {
                    String label = jsonObject.getString("label");
                    String bumen =
                            jsonObject.getString(ResourceUtils
                                    .getString(R.string.bumen));
                    String job =
                            jsonObject.getString(ResourceUtils
                                    .getString(R.string.zhiwei));
                    tv.setText(label);
                    edt_bumen.setText(bumen);
                    edt_job.setText(job);
                }

            } else if (id == R.id.add_addr) {
                // 地址布局
                layout =
                        (LinearLayout) View
                                .inflate(context, R.layout.customer_contact_addr, null);
                ll_addr.addView(layout);

                tv = (TextView) layout.findViewById(R.id.phone_tv);
                EditText edt_sheng_edit =
                        (EditText) layout.findViewById(R.id.dep_sheng_edit);
                EditText edt_shi_edit = (EditText) layout.findViewById(R.id.dep_shi_edit);
                EditText edt_street1_edit =
                        (EditText) layout.findViewById(R.id.dep_street1_edit);
                EditText edt_street2_edit =
                        (EditText) layout.findViewById(R.id.dep_street2_edit);
                EditText edt_code_edit = (EditText) layout.findViewById(R.id.dep_code_edit);
                // TYPE_CLASS_PHONE brings up the digit keyboard for the postcode field.
                edt_code_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                // The second street line stays hidden, and collectAddresses reads only the first
                // street field.
                layout.findViewById(R.id.dep_street2_ll).setVisibility(View.GONE);

                edt_street1_edit.setHint(R.string.input_address);

                if (jsonObject == null) {
                    tv.setText(ResourceUtils.getString(R.string.geren));
                } else {
                    String label = jsonObject.getString("label");
                    String sheng =
                            jsonObject.getString(ResourceUtils
                                    .getString(R.string.sheng));
                    String shi =
                            jsonObject.getString(ResourceUtils
                                    .getString(R.string.shi));
                    String jiedao1 =
                            jsonObject.getString(ResourceUtils
                                    .getString(R.string.jiedao1));
                    // optString gives an empty string when this key is absent, so saved items
                    // without it still load. The other keys are read with getString and must
                    // exist.
                    String jiedao2 =
                            jsonObject.optString(ResourceUtils
                                    .getString(R.string.jiedao2));
                    String youbian =
                            jsonObject.getString(ResourceUtils
                                    .getString(R.string.youbian));

                    tv.setText(label);
                    edt_sheng_edit.setText(sheng);
                    edt_shi_edit.setText(shi);
                    edt_street1_edit.setText(jiedao1);
                    edt_street2_edit.setText(jiedao2);
                    edt_code_edit.setText(youbian);
                }

            } else if (id == R.id.add_phone) {
                // 电话布局
                layout =
                        (LinearLayout) View
                                .inflate(context, R.layout.customer_contact_phone, null);
                ll_phone.addView(layout);

                // Read before this row is registered, so an empty or missing list means this is
                // the first phone row.
                ArrayList<LinearLayout> arrayList = layoutsByType.get(id);

                tv = (TextView) layout.findViewById(R.id.phone_tv);
                EditText view = (EditText) layout.findViewById(R.id.phone_edit);
                view.setInputType(InputType.TYPE_CLASS_PHONE);

                if (jsonObject == null) {
                    tv.setText(ResourceUtils.getString(R.string.yidongdianhua));
                    // The first phone row gets the qingshurudianhua_bitian_ hint and later rows
                    // the plain one. collectPhoneLayouts rejects a blank number only when it is
                    // the sole phone row.
                    if (arrayList == null || arrayList.isEmpty()) {
                        view.setHint(ResourceUtils
                                .getString(R.string.qingshurudianhua_bitian_));
                    } else {
                        view.setHint(ResourceUtils
                                .getString(R.string.qingshurudianhua));
                    }

                } else {
                    // Saved single-field items are one-pair objects {label: value}, the shape
                    // collectPhoneLayouts writes. The first key is the label and its value fills
                    // the field.
                    String next = jsonObject.keys().next();
                    String num = jsonObject.getString(next);
                    tv.setText(next);
                    view.setText(num);

                }

            } else if (id == R.id.add_mail) {
                // 邮箱
                layout =
                        (LinearLayout) View
                                .inflate(context, R.layout.customer_contact_phone, null);
                ll_mail.addView(layout);

                tv = (TextView) layout.findViewById(R.id.phone_tv);
                EditText view = (EditText) layout.findViewById(R.id.phone_edit);
                view.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                view.setHint(ResourceUtils.getString(R.string.qingshuruyouxiang));
                if (jsonObject == null) {
                    tv.setText(ResourceUtils.getString(R.string.gongzuoyouxiang));
                } else {
                    // Same one-pair shape as phone items; mail, website, birthday and social rows
                    // all share the customer_contact_phone layout.
                    String next = jsonObject.keys().next();
                    String email = jsonObject.getString(next);
                    tv.setText(next);
                    view.setText(email);

                }

            } else if (id == R.id.add_website) {
                // 网址
                layout =
                        (LinearLayout) View
                                .inflate(context, R.layout.customer_contact_phone, null);
                ll_website.addView(layout);

                tv = (TextView) layout.findViewById(R.id.phone_tv);
                EditText view = (EditText) layout.findViewById(R.id.phone_edit);
                view.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                view.setHint(ResourceUtils.getString(R.string.qingshuruwangzhan));
                if (jsonObject == null) {
                    tv.setText(ResourceUtils.getString(R.string.gongsiwangzhan));
                } else {
                    String next = jsonObject.keys().next();
                    String web = jsonObject.getString(next);
                    tv.setText(next);
                    view.setText(web);

                }

            } else if (id == R.id.add_birthday) {
                layout =
                        (LinearLayout) View
                                .inflate(context, R.layout.customer_contact_phone, null);
                ll_birthday.addView(layout);

                tv = (TextView) layout.findViewById(R.id.phone_tv);
                EditText view = (EditText) layout.findViewById(R.id.phone_edit);
                // A tap on the birthday field opens a date picker. DatePickerClickListener makes
                // the field non-focusable, so it takes no typed text.
                view.setOnClickListener(new DatePickerClickListener(this, view));
                view.setHint(ResourceUtils.getString(R.string.qingshururiqi));
                if (jsonObject == null) {
                    tv.setText(ResourceUtils.getString(R.string.shengri));
                } else {
                    String next = jsonObject.keys().next();
                    String birthday = jsonObject.getString(next);
                    tv.setText(next);
                    view.setText(birthday);

                }

            } else if (id == R.id.add_social) {
                layout =
                        (LinearLayout) View
                                .inflate(context, R.layout.customer_contact_phone, null);
                ll_social.addView(layout);

                tv = (TextView) layout.findViewById(R.id.phone_tv);
                EditText view = (EditText) layout.findViewById(R.id.phone_edit);
                view.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                view.setHint(ResourceUtils.getString(R.string.qingshurushejiaohaoma));
                if (jsonObject == null) {
                    tv.setText(ResourceUtils.getString(R.string.weixin));
                } else {
                    String next = jsonObject.keys().next();
                    String socail = jsonObject.getString(next);
                    tv.setText(next);
                    view.setText(socail);

                }

            }

            // Only rows whose label view was found are registered. addLayoutToMap returns the
            // row's index within its type, and the label listener later sends that index back.
            if (tv != null) {
                int pos = addLayoutToMap(id, layout);

                tv.setOnClickListener(new LabelClickListener(id, pos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the row to its type's list, creating the list on first use, and returns the row's
     * index. Example: the third phone row returns 2.
     */
    private int addLayoutToMap(int resId, LinearLayout layout) {
        ArrayList<LinearLayout> arrayList;
        int pos = 0;

        if (layoutsByType.containsKey(resId)) {
            arrayList = layoutsByType.get(resId);
            arrayList.add(layout);
            pos = arrayList.size() - 1;
        } else {
            arrayList = new ArrayList<>();
            arrayList.add(layout);
            layoutsByType.put(resId, arrayList);
            pos = 0;
        }

        return pos;
    }

    /**
     * Adds a blank row of the clicked button's type, but only after hasValidLayouts confirms that
     * every existing row of that type is filled.
     */
    class ItemAddClickListener implements View.OnClickListener {

        public ItemAddClickListener() {
            super();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            boolean validLayouts = hasValidLayouts(id);
            if (validLayouts) {
                addLayout(id, null);
            }

        }
    }

    /**
     * Keeps a row's type and index so ContactLabelActivity can return them with the chosen label.
     * Request code 200 routes the answer back to onActivityResult.
     */
    private class LabelClickListener implements View.OnClickListener {

        int id;
        int pos;

        public LabelClickListener(int id, int pos) {
            super();
            this.id = id;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ContactLabelActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("pos", pos);
            startActivityForResult(intent, 200);
        }
    }

    /**
     * Dispatches on the request code, and each branch checks data for null. Every result is also
     * passed to super at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200
                && resultCode == 300) {
            if (data != null) {
                String label = data.getStringExtra("result");
                int id = data.getIntExtra("id", -1);
                int pos = data.getIntExtra("pos", -1);
                // A null or empty label leaves the row's current label unchanged.
                if (label != null && !label.isEmpty()) {
                    LinearLayout ll =
                            layoutsByType.get(id).get(pos);
                    TextView tv = (TextView) ll.findViewById(R.id.phone_tv);
                    tv.setText(label);
                }
            }

        } else if (requestCode == 264 && data != null) {
            // 选择了客户
            contact.setCustomerCode(data.getStringExtra("code"));
            contact.setCustomerName(data.getStringExtra("name"));
            customerName.setText(contact.getCustomerName());
        } else if (800 == requestCode && data != null) {
            // In both cases the scanned image path is stored and drawn. Unless keepImageOnly is
            // set, the form is wiped by clearFields and only the parsed name is written back.
            CardScanner.handleResult(this, requestCode, resultCode, data,
                    CardScanner.REQUEST_CODE, new CardScanner.ResultListener() {
                        @Override
                        public void onResult(AddressCardParser parser, String originJson,
                                             String imagePath) {
                            contact.setImagePath(imagePath);
                            if (!keepImageOnly) {
                                contact.setName(parser.getName());
                                clearFields();
                                fillName();
                            }
                            loadCardImage();
                        }
                    });
        } else if (requestCode == 101 &&
                resultCode == Activity.RESULT_OK && data != null) {
            String path = ImageSelectorActivity.getSelectedPath(data);
            if (path != null) {
                contact.setImagePath(path);
                loadCardImage();
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK &&
                data != null) {
            String name = data.getStringExtra("NAME");
            String phone = data.getStringExtra("PHONE");
            // The name field is overwritten, while the phone goes into a free row, so existing
            // numbers stay.
            nameEdit.setText(name);
            fillPhone(phone);

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // Copies name, id, pinyin and phone from the chosen item, then returns immediately,
            // skipping validation, upload and the database.
            CustomerContactItem item = data.getParcelableExtra("data");
            contact.setName(item.getName());
            contact.setContactId(item.getContactId());
            contact.setPinyin(item.getPinyin());
            contact.setPhone(item.getPhone());

            finishWithResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Draws contact.getCardUrl() into the card view and hides the add hint. It runs after every
     * change to the card image.
     */
    private void loadCardImage() {
        ImageLoader.with(CustomContactAddEditActivity.this).load(contact.getCardUrl()).into(ll_card);
        tvCardAdd.setVisibility(View.GONE);
    }

    /**
     * Puts the number into the first phone row with empty text. If there is none, a new phone row
     * is added and the search runs again. Example: with one row holding a number and one blank
     * row, the number goes into the blank row.
     */
    private void fillPhone(String phone) {
        LinearLayout layout = findEmptyPhoneLayout();
        if (layout == null) {
            addLayout(R.id.add_phone, null);
            layout = findEmptyPhoneLayout();
        }
        if (layout != null) {
            EditText edt =
                    (EditText) layout.findViewById(R.id.phone_edit);
            edt.setText(phone);
        }
    }

    @Nullable
    private LinearLayout findEmptyPhoneLayout() {
        List<LinearLayout> layouts = layoutsByType.get(R.id.add_phone);
        if (layouts != null) {
            for (LinearLayout ll : layouts) {
                EditText edt =
                        (EditText) ll.findViewById(R.id.phone_edit);
                // TextUtils.isEmpty does not trim, so a row holding only spaces counts as filled
                // here.
                if (TextUtils.isEmpty(edt.getText())) {
                    return ll;
                }
            }
        }
        return null;
    }

    /**
     * Validation failures stop here with a tip. Otherwise the progress dialog stays up until
     * postContact, recognizeCard or contactRequestCallback hides it.
     */
    private void saveContact() {
        if (validateAndCollect()) {
            showProgress(getString(R.string.please_wait), new ConfirmDialog.CancelListener() {
                @Override
                public void onCancel() {
                    httpClient.cancelRequests(CustomContactAddEditActivity.this, true);
                }
            });
            // A pending card is first resolved to its final URL by recognizeCard, which then calls
            // postContact itself.
            if (contact.hasCard() && contact.isCardPending()) {
                recognizeCard();
            } else {
                postContact();
            }
        }
    }

    private boolean isAddMode() {
        return mode == 1;
    }

    /**
     * Loads the card's URL. The reply is split on semicolons, and its first part, decoded and
     * re-encoded by ApiUrls, becomes the new card URL. Example: "a;b" keeps "a". A reply made only
     * of semicolons splits into an empty array and ends in data_error.
     */
    private void recognizeCard() {
        WebContentLoader.load(this, contact.getCardUrl(), new JsonResponseHandler<String>() {
            @Override
            protected void handleResponse(HttpResponse<String> response, String reason) {
                // On an unsuccessful response the progress dialog opened in saveContact is hidden
                // and a toast is shown.
                if (!response.isSuccess()) {
                    hideProgress();
                    ToastUtil.showShortToast(CustomContactAddEditActivity.this,
                            response.getMessage());
                    return;
                }
                String info = response.getData();
                if (!TextUtils.isEmpty(info)) {
                    String infos[] = info.split(";");
                    if (infos.length > 0) {
                        String string = ApiUrls.encode(ApiUrls.decode(infos[0]));
                        contact.setCardUrl(string);
                        postContact();
                        return;
                    }
                }
                hideProgress();
                ToastUtil.showShortToastRes(CustomContactAddEditActivity.this, R.string.data_error);
            }

            @Override
            protected void onFailure(int resultCode, boolean isNetworkConnected, String reason) {
                hideProgress();
                ToastUtil.showShortToastRes(CustomContactAddEditActivity.this, R.string.net_error_tips);

            }
        });
    }

    /**
     * Shared by add and edit posts. On success, the first contact the server returns replaces the
     * local one, is saved through ContactDao and becomes the result. An empty list shows
     * data_error and keeps the screen open.
     */
    private JsonResponseHandler<List<Contact>> contactRequestCallback = new JsonResponseHandler<List<Contact>>() {

        @Override
        protected void handleResponse(HttpResponse<List<Contact>> response, String reason) {
            hideProgress();
            if (!response.isSuccess()) {
                ToastUtil.showShortToast(CustomContactAddEditActivity.this,
                        response.getMessage());
            } else {
               List<Contact> data = response.getData();
                if (data != null && data.size() > 0) {
                    // The server's copy replaces every local field, including any the form had
                    // just collected.
                    contact = response.getData().get(0);
                    saveToDatabase();
                    finishWithResult();
                } else {
                    ToastUtil.showShortToastRes(CustomContactAddEditActivity.this, R.string.data_error);
                }
            }

        }

        @Override
        protected void onFailure(int resultCode, boolean isNetworkConnected, String reason) {
            hideProgress();
            ToastUtil.showShortToastRes(CustomContactAddEditActivity.this, R.string.net_error_tips);
        }
    };

    /**
     * Add mode posts to the add URL and edit mode to the edit URL. contactRequestCallback then
     * finishes the flow.
     */
    private void postContact() {
        if (needUpload) {
            String url = isAddMode() ? ApiUrls.getContactAddUrl() : ApiUrls.getContactEditUrl();
            httpClient.post(this, url, buildRequestParams(), contactRequestCallback);
        } else {
            hideProgress();
            finishWithResult();
        }
    }

    private void saveToDatabase() {
        contactDao.save(contact);
    }

    private RequestParams buildRequestParams() {
        HttpParams params = new HttpParams();
        // Add mode sends the collected contact JSON in a one-element array. Edit mode sends the
        // contact id, the contact JSON and the customer code.
        if (isAddMode()) {
            JSONArray array = new JSONArray();
            array.put(contact.getJsonData());
            params.put("customerCode", contact.getCustomerCode());
            params.put("addedContactJsonArrayStr", array.toString());
        } else {
            params.put("contactId", contact.getContactId());
            params.put("contactJson", contact.getJsonData().toString());
            params.put("customerCode", contact.getCustomerCode());
        }
        return params.build();
    }

    /**
     * True when the name field or any collected row holds text. collectAll runs with showTip
     * false, so no dialog appears and blank rows are skipped. Any exception counts as no input.
     */
    private boolean hasCardInput() {
        try {
            JSONObject contactJson = new JSONObject();

            collectAll(contactJson, false);
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name) && !hasAnyValue(contactJson)) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True at the first key whose value is a non-empty JSONArray. Keys holding other kinds of
     * value are ignored.
     */
    private boolean hasAnyValue(JSONObject contactJson) {
        Iterator<String> iterator = contactJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONArray array = contactJson.optJSONArray(key);
            if (array != null && array.length() > 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Checks the customer first, then the name, then every row through collectAll with tips shown.
     * On success the name, its pinyin and the collected JSON are stored in contact. Any exception
     * shows data_error and the method returns false.
     */
    private boolean validateAndCollect() {
        boolean valid = false;
        JSONObject obj = contact.getJsonData();
        try {
            String customerCode = contact.getCustomerCode();
            // A missing or empty customer code blocks saving only while the customer row is shown.
            if (showChooseCustomer && (customerCode == null || "".equals(customerCode))) {
                showTip(ResourceUtils.getString(R.string.qingxuanzekehu));
            } else {
                String name = nameEdit.getText().toString().trim();
                if (name.isEmpty()) {
                    showTip(ResourceUtils.getString(R.string.mingzibunengweikong));
                } else {
                    obj.put("name", name);
                    contact.setName(name);
                    // Pinyin is derived from the trimmed name, so it is refreshed on every
                    // successful save.
                    contact.setPinyin(PinyinHelper.getInstance().toPinyin(name));
                    valid = collectAll(obj, true);
                }
            }
        } catch (Exception e) {
            ToastUtil.showShortToastRes(this, R.string.data_error);
        }
        if (valid) {
            // Written back only after everything passed, so a failed check does not set new JSON
            // on contact.
            contact.setJsonData(obj);
        }
        return valid;
    }

    /**
     * Walks layoutsByType in HashMap order, so when several types fail, which tip appears first is
     * not fixed. The first failure returns false at once. Each passing type replaces its array
     * under phone, mail, dep, addr, website, birthday or social. Keys for types with no rows are
     * left as they were in contactJson.
     */
    private boolean collectAll(JSONObject contactJson, boolean showTip) throws JSONException {
        boolean isLayoutOK = true;


        for (int viewId : layoutsByType.keySet()) {

            JSONArray jsonArray = new JSONArray();
            ArrayList<LinearLayout> layouts = layoutsByType.get(viewId);

            if (viewId == R.id.add_phone) {
                // 电话
                isLayoutOK = collectPhoneLayouts(viewId, layouts, jsonArray, showTip);
                if (!isLayoutOK) {
                    return isLayoutOK;
                }
                contactJson.put("phone", jsonArray);
            } else if (viewId == R.id.add_mail) {
                // 电邮
                isLayoutOK = collectPhoneLayouts(viewId, layouts, jsonArray, showTip);
                if (!isLayoutOK) {
                    return isLayoutOK;
                }
                contactJson.put("mail", jsonArray);
            } else if (viewId == R.id.add_dep) {
                // 部门
                isLayoutOK = collectDepartments(layouts, jsonArray);
                if (!isLayoutOK) {
                    return isLayoutOK;
                }
                contactJson.put("dep", jsonArray);
            } else if (viewId == R.id.add_addr) {
                // 地址
                isLayoutOK = collectAddresses(layouts, jsonArray);
                if (!isLayoutOK) {
                    return isLayoutOK;
                }
                contactJson.put("addr", jsonArray);
            } else if (viewId == R.id.add_website) {
                // 网址
                isLayoutOK = collectPhoneLayouts(
                        viewId, layouts, jsonArray, showTip);
                if (!isLayoutOK) {
                    return isLayoutOK;
                }
                contactJson.put("website", jsonArray);
            } else if (viewId == R.id.add_birthday) {
                // 生日
                isLayoutOK = collectPhoneLayouts(
                        viewId, layouts, jsonArray, showTip);
                if (!isLayoutOK) {
                    return isLayoutOK;
                }
                contactJson.put("birthday", jsonArray);
            } else if (viewId == R.id.add_social) {

                isLayoutOK = collectPhoneLayouts(
                        viewId, layouts, jsonArray, showTip);
                if (!isLayoutOK) {
                    return isLayoutOK;
                }
                contactJson.put("social", jsonArray);
            }
        }

        return isLayoutOK;
    }

    /**
     * 收集电话，电邮，生日，网址，社交号码
     */
    boolean collectPhoneLayouts(int viewId, ArrayList<LinearLayout> layouts, JSONArray array,
                                boolean showTip) throws JSONException {
        // A null list returns false. Each non-empty value is added as a one-pair object. Example:
        // label L with value 123 becomes {"L":"123"}, while a blank value adds nothing.
        if (layouts != null) {
            for (int i = 0; i < layouts.size(); i++) {
                LinearLayout lbfLinearLayout = layouts.get(i);

                TextView lbTextView = (TextView) lbfLinearLayout
                        .findViewById(R.id.phone_tv);
                EditText valueEditText = (EditText) lbfLinearLayout
                        .findViewById(R.id.phone_edit);

                String lbl = lbTextView.getText().toString().trim();
                String value = valueEditText.getText().toString().trim();
                // Only phone rows are checked. A lone empty phone row is an error, but only when
                // tips are shown. With several rows, empty ones are skipped and non-empty ones
                // must pass DensityUtil2.isValidPhone. With showTip false, an invalid number is
                // still collected.
                if (viewId == R.id.add_phone) {
                    // 电话
                    if (value.isEmpty() && layouts.size() <= 1) {
                        if (showTip) {
                            showTip(lbl + ResourceUtils.getString(R.string.bunengweikong));
                            return false;
                        }
                    } else {
                        if (!value.isEmpty()) {
                            if (!DensityUtil2.isValidPhone(value) && showTip) {
                                showTip(ResourceUtils
                                        .getString(R.string.dianhuahaomageshibudui));
                                return false;
                            }

                        }
                    }

                }
                if (anyNotEmpty(value)) {
                    // 任何非空则增加该Item到Contact
                    JSONObject itemObject = new JSONObject();
                    itemObject.put(lbl, value);
                    array.put(itemObject);

                    // Only the first collected phone is copied into contact, and only while
                    // contact has no phone yet, so an existing phone is kept.
                    if (contact.getPhone() == null && viewId == R.id.add_phone) {
                        contact.setPhone(value);
                    }

                }

            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reads the label, sheng, shi, first street and postcode fields. A row is kept only when one
     * of the four fields holds text; the label alone never counts. A null list returns false.
     */
    private boolean collectAddresses(ArrayList<LinearLayout> layouts, JSONArray array) throws JSONException {
        if (layouts != null) {
            for (int i = 0; i < layouts.size(); i++) {
                LinearLayout lbfLinearLayout = layouts.get(i);

                TextView lbTextView = (TextView) lbfLinearLayout
                        .findViewById(R.id.phone_tv);
                EditText shengEditText = (EditText) lbfLinearLayout
                        .findViewById(R.id.dep_sheng_edit);
                EditText shiEditText = (EditText) lbfLinearLayout
                        .findViewById(R.id.dep_shi_edit);
                EditText street1EditTved = (EditText) lbfLinearLayout
                        .findViewById(R.id.dep_street1_edit);
                EditText postCodeEditText = (EditText) lbfLinearLayout
                        .findViewById(R.id.dep_code_edit);


                String lbl = lbTextView.getText().toString().trim();
                String sheng = shengEditText.getText().toString().trim();
                String shi = shiEditText.getText().toString().trim();
                String street1 = street1EditTved.getText().toString().trim();
                String code = postCodeEditText.getText().toString().trim();

                JSONObject itemObject = new JSONObject();
                itemObject.put("label", lbl);
                itemObject.put(ResourceUtils.getString(R.string.sheng), sheng);
                itemObject.put(ResourceUtils.getString(R.string.shi), shi);
                itemObject.put(ResourceUtils.getString(R.string.jiedao1),
                        street1);
                itemObject.put(ResourceUtils.getString(R.string.youbian), code);

                if (anyNotEmpty(sheng, shi, street1, code)) {
                    array.put(itemObject);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * True as soon as one argument is non-empty, and false when called with no arguments.
     * TextUtils.isEmpty treats null as empty too.
     */
    private boolean anyNotEmpty(String... edits) {
        boolean notEmpty = false;
        for (String str : edits) {
            if (!TextUtils.isEmpty(str)) {
                notEmpty = true;
                break;
            }
        }


        return notEmpty;
    }

    /**
     * Follows the same pattern as collectAddresses. Each item holds the label plus bumen and
     * zhiwei keys from string resources, and a row is kept only when department or job holds text.
     * It fails only on a null list.
     */
    boolean collectDepartments(ArrayList<LinearLayout> layouts, JSONArray array) throws JSONException {
        if (layouts != null) {
            for (int i = 0; i < layouts.size(); i++) {
                LinearLayout lbfLinearLayout = layouts.get(i);

                TextView lbTextView = (TextView) lbfLinearLayout
                        .findViewById(R.id.phone_tv);
                EditText bumenEditText = (EditText) lbfLinearLayout
                        .findViewById(R.id.dep_bumen_edit);
                EditText jobEditText = (EditText) lbfLinearLayout
                        .findViewById(R.id.dep_job_edit);

                String lbl = lbTextView.getText().toString().trim();
                String bumen = bumenEditText.getText().toString().trim();
                String job = jobEditText.getText().toString().trim();

                JSONObject itemObject = new JSONObject();
                itemObject.put("label", lbl);
                itemObject.put(ResourceUtils.getString(R.string.bumen), bumen);
                itemObject.put(ResourceUtils.getString(R.string.zhiwei), job);

                // 部门
                if (anyNotEmpty(bumen, job)) {
                    array.put(itemObject);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reports validation problems through the ConfirmDialog for this Activity, titled with the
     * wenxintishi string.
     */
    void showTip(String message) {
        ConfirmDialog
                .getInstance(this).show(
                        ResourceUtils.getString(R.string.wenxintishi), message, null, null);
    }


    /**
     * Uses the parent Activity when this one is embedded in another. The dialog is then made
     * cancelable, and saveContact's listener cancels the pending HTTP requests.
     */
    public void showProgress(String title, ConfirmDialog.CancelListener cancelListener) {
        Activity context = this;
        if (getParent() != null) {
            context = getParent();
        }
        ConfirmDialog
                .getInstance(context).show(
                        ResourceUtils.getString(R.string.qingshaohou___),
                        title, cancelListener);

        ConfirmDialog
                .getInstance(context).setCancelable(true);
    }

    /**
     * Picks the Activity the same way as showProgress, so both pass the same context to
     * getInstance.
     */
    @Override
    public void hideProgress() {
        ConfirmDialog
                .getInstance(getParent() != null ? getParent() : this).dismiss();
    }


    /**
     * Builds one DatePickerDialog up front, starting at the current day in the default time zone,
     * and shows it on each click. The picked date is written as year/MM/dd with zero padding. The
     * month arrives zero-based, so index 8 prints as 09.
     */
    public static class DatePickerClickListener implements View.OnClickListener {
        private DatePickerDialog dialog = null;

        public DatePickerClickListener(Activity activity, final EditText editText) {
            final Activity ctx = activity.getParent() == null ? activity : activity.getParent();
            // Non-focusable, so a tap reaches the click listener instead of opening the keyboard.
            editText.setFocusable(false);

            DatePickerDialog.OnDateSetListener dateListener =
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month,
                                              int dayOfMonth) {
                            int month1 = month + 1;
                            String strMonth = String.valueOf(month1);
                            String strDay = String.valueOf(dayOfMonth);
                            String temp =
                                    year
                                            + "/"
                                            + (month1 < 10 ? "0" + strMonth : strMonth)
                                            + "/"
                                            + (dayOfMonth < 10 ? "0" + strDay : strDay);
                            editText.setText(temp);
                            // dialog is assigned in the constructor before any date can be picked,
                            // so it is set by the time this runs.
                            dialog.dismiss();
                        }
                    };

            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            dialog =
                    new DatePickerDialog(ctx,
                            DatePickerDialog.THEME_HOLO_LIGHT, dateListener,
                            year, month, dayOfMonth);
        }

        @Override
        public void onClick(View v) {
            dialog.show();
        }

    }

}
