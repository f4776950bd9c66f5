/*
 * Renders one contact's details from a JSON object string passed in the "result" intent extra.
 * onCreate calls initData, which reads the extra and hands it to showDetail. showDetail walks the
 * keys name, phone, mail, dep, addr, website, birthday and social, and calls addRow once per
 * entry. addRow inflates a contact_detail_phone row, appends it to phoneLayout and fills its label
 * and value. For addr, website, birthday and social, showDetail also shows or hides the matching
 * section layout depending on whether the array has any entries.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

public class ContactDetailActivity extends BaseActivity {
    private LinearLayout nameLayout;// 姓名

    private LinearLayout phoneLayout; // 电话

    private LinearLayout mailLayout; // 邮件

    private LinearLayout depLayout; // 部门职务

    private LinearLayout addrLayout; // 地址

    private LinearLayout websiteLayout; // 网站

    private LinearLayout birthdayLayout; // 纪念日

    private LinearLayout socialLayout; // 社交

    /**
     * Raw JSON string taken from the intent; it is kept in this field after showDetail has parsed
     * it.
     */
    private String contactJson;

    private String TAG = "ContactDetailActivity";

    /**
     * Checked for each phone row: when it is true, that row's first_line view is hidden. The
     * initializer block below sets it to false.
     */
    private boolean firstLineHidden;

    { firstLineHidden = false; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs right after super.onCreate. It needs phoneLayout and the section layouts
        // already assigned by initView, because addRow appends rows to phoneLayout and showDetail
        // toggles the sections' visibility.
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.contact_detail2;
    }

    @Override
    public void initView() {

        findViewById(R.id.tv_top_left).setOnClickListener(new ContactDetailFinishClickListener(this));
        topTitle = (TextView) findViewById(R.id.tv_top_name);
        topTitle.setText(StringResources.getString(R.string.lianxiren));

        // Section containers. showDetail only toggles the visibility of addrLayout, websiteLayout,
        // birthdayLayout and socialLayout, while addRow puts every row into phoneLayout.
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);

        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);

        mailLayout = (LinearLayout) findViewById(R.id.ll_mail);

        depLayout = (LinearLayout) findViewById(R.id.ll_dep);

        addrLayout = (LinearLayout) findViewById(R.id.ll_addr);

        websiteLayout = (LinearLayout) findViewById(R.id.ll_website);

        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);

        socialLayout = (LinearLayout) findViewById(R.id.ll_social);

    }

    @Override
    public void initData() {
        // The extra holds the whole contact as a single JSON object string.
        contactJson = getIntent().getStringExtra("result");
        showDetail(contactJson);
    }

    void showDetail(String result) {
        try {
            // One try block covers every section, so an exception in any section, for example
            // getJsonArray throwing, skips all the sections after it. Rows added before the
            // failure stay on screen.
            JsonObjectWrapper json = new JsonObjectWrapper(result);

            String name = json.getString("name");
            // The name row is added only for a non-null, non-empty name. The whole object is
            // passed because addRow reads "name" from it again.
            if (name != null && !name.isEmpty())
                addRow(R.id.ll_name, json);

            // phone, mail and dep add one row per element in array order and change no section's
            // visibility. An empty array adds nothing.
            if (json.has("phone")) {
                JsonArrayWrapper phones = json.getJsonArray("phone");
                for (int i = 0; i < phones.length(); i++)
                    addRow(R.id.add_phone, phones.get(i));
            }

            if (json.has("mail")) {
                JsonArrayWrapper mails = json.getJsonArray("mail");
                for (int i = 0; i < mails.length(); i++)
                    addRow(R.id.add_mail, mails.get(i));
            }

            if (json.has("dep")) {
                JsonArrayWrapper deps = json.getJsonArray("dep");
                for (int i = 0; i < deps.length(); i++)
                    addRow(R.id.add_dep, deps.get(i));
            }

            // addr, website, birthday and social share one pattern: the section is made VISIBLE
            // only when the key exists and its array has at least one element, and it is GONE
            // otherwise. For example, "addr": [] hides addrLayout, while an array with two entries
            // shows it and adds two rows.
            if (json.has("addr")) {
                JsonArrayWrapper addrs = json.getJsonArray("addr");
                if (addrs.length() > 0) {
                    addrLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < addrs.length(); i++)
                        addRow(R.id.add_addr, addrs.get(i));
                } else {
                    addrLayout.setVisibility(View.GONE);
                }
            } else {
                addrLayout.setVisibility(View.GONE);
            }

            if (json.has("website")) {
                JsonArrayWrapper sites = json.getJsonArray("website");
                if (sites.length() > 0) {
                    websiteLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < sites.length(); i++)
                        addRow(R.id.add_website, sites.get(i));
                } else {
                    websiteLayout.setVisibility(View.GONE);
                }
            } else {
                websiteLayout.setVisibility(View.GONE);
            }

            if (json.has("birthday")) {
                JsonArrayWrapper sites = json.getJsonArray("birthday");
                if (sites.length() > 0) {
                    birthdayLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < sites.length(); i++)
                        addRow(R.id.add_birthday, sites.get(i));
                } else {
                    birthdayLayout.setVisibility(View.GONE);
                }
            } else {
                birthdayLayout.setVisibility(View.GONE);
            }

            if (json.has("social")) {
                JsonArrayWrapper sites = json.getJsonArray("social");
                if (sites.length() > 0) {
                    socialLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < sites.length(); i++)
                        addRow(R.id.add_social, sites.get(i));
                } else {
                    socialLayout.setVisibility(View.GONE);
                }
            } else {
                socialLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The resource id serves only as a selector here. Each case inflates a fresh row, adds it to
     * phoneLayout before filling it, and catches its own exception. A bad entry therefore leaves a
     * partly filled row in place but does not stop the loop in showDetail.
     */
    private void addRow(int resId, JsonObjectWrapper data) {
        switch (resId) {
            case R.id.ll_name:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    // The name row always hides first_line, whereas phone rows hide it only when
                    // firstLineHidden is set.
                    phone.findViewById(R.id.first_line).setVisibility(View.GONE);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    String name = data.getString("name");

                    tvLabel.setText(StringResources.getString(R.string.xingming));
                    tvVal.setText(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.add_phone:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    TextView tvMsg = (TextView) phone.findViewById(R.id.msg_tv);
                    TextView dialTv = (TextView) phone.findViewById(R.id.phone_tv);
                    // The dial view is shown for every phone entry, whether or not the SMS view is
                    // shown.
                    dialTv.setVisibility(View.VISIBLE);
                    if (firstLineHidden) {
                        phone.findViewById(R.id.first_line).setVisibility(View.GONE);
                    }
                    // Each phone element is read as a single-key object whose key is the label and
                    // whose value is the number; {"Mobile": "..."}, for example, shows the label
                    // Mobile. With more than one key, only the first one returned by keys() is
                    // used. An empty object throws at next(), and the exception is caught below.
                    String label = data.keys().next();
                    String num = data.getString(label);
                    tvLabel.setText(label);
                    tvVal.setText(num);
                    // The SMS view appears only when DensityUtil2.isPhoneNumber accepts the value.
                    // INVISIBLE rather than GONE keeps its space in the row layout.
                    if(DensityUtil2.isPhoneNumber(num)) {
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setOnClickListener(new ContactSmsClickListener(this, num));
                    } else {
                        tvMsg.setVisibility(View.INVISIBLE);
                    }
                    dialTv.setOnClickListener(new ContactDialClickListener(this, num));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.add_mail:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    // mail rows use the same first-key label/value form as phone rows, but they
                    // get no dial or SMS listeners.
                    String label = data.keys().next();
                    String num = data.getString(label);
                    tvLabel.setText(label);
                    tvVal.setText(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.add_dep:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    // dep entries use fixed keys: "label", plus two keys read from string
                    // resources, so the JSON keys must equal those resource strings. The value
                    // shows the two fields on separate lines.
                    String label = data.getString("label");
                    String name = data.getString(StringResources.getString(R.string.bumen));
                    String pos = data.getString(StringResources.getString(R.string.zhiwei));
                    tvLabel.setText(label);
                    tvVal.setText(name + "\n" + pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.add_addr:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    // Address keys other than "label" are also taken from string resources. The
                    // value has three lines: the first two fields, then the two street fields,
                    // then the last field, with two spaces between the fields on a line.
                    String label = data.getString("label");
                    String state = data.getString(StringResources.getString(R.string.sheng));
                    String city = data.getString(StringResources.getString(R.string.shi));
                    String street = data.getString(StringResources.getString(R.string.jiedao1));
                    String street2 = data.getString(StringResources.getString(R.string.jiedao2));
                    String sc = data.getString(StringResources.getString(R.string.youbian));
                    tvLabel.setText(label);
                    tvVal.setText(state + "  " + city + "\n" + street + "  " + street2 + "\n" + sc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.add_website:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    // website rows use the same single-key label/value form as mail rows.
                    String label = data.keys().next();
                    String num = data.getString(label);
                    tvLabel.setText(label);
                    tvVal.setText(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.add_birthday:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    // Birthday entries are also single-key objects: the key becomes the label and
                    // its value is shown unchanged.
                    String label = data.keys().next();
                    String num = data.getString(label);
                    tvLabel.setText(label);
                    tvVal.setText(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.add_social:
                try {
                    LinearLayout phone = (LinearLayout) View.inflate(context, R.layout.contact_detail_phone, null);
                    phoneLayout.addView(phone);
                    TextView tvLabel = (TextView) phone.findViewById(R.id.label_tv);
                    TextView tvVal = (TextView) phone.findViewById(R.id.label_val_tv);
                    // Social entries follow the same single-key form. When there are several keys,
                    // only the first one returned by keys() is shown.
                    String label = data.keys().next();
                    String num = data.getString(label);
                    tvLabel.setText(label);
                    tvVal.setText(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Any other id adds no row.
            default:
                break;
        }
    }


}
