/*
 * Drives adding a customer or contact from a business card or by hand. showCustomerAddDialog shows
 * a bottom dialog whose clicks CardDialogClickListener routes, and startCardScan opens the camera
 * with request code 800. The hosting activity must forward onActivityResult to
 * handleActivityResult, which opens the next screen. The int mode carried along this path picks
 * the target: customer form, contact form or custom contact editor. The mode values are mutable
 * static fields compared by value, so callers and these branches must agree on 0, 1 and 2.
 */
package com.talnodex.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactAddActivity;
import com.talnodex.camera.CameraActivity;
import com.talnodex.customercontacts.activity.CustomContactAddEditActivity;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.db.entity.Contact;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ButtonDialog;

public class CustomerEntryHelper {
    static String SUPPORT_EMAIL = "user@mail.example";

    static String API_KEY = "YOUR_API_KEY";

    static com.b.a.a_2 defaultSettings = new DefaultSettings();

    /**
     * Passed to ButtonDialog together with the dialog_customer_mgr layout; CardDialogClickListener
     * compares the clicked view's id against these same ids.
     */
    static int[] DIALOG_BUTTON_IDS = {R.id.btn_card_scan,
            R.id.btn_card_hand, R.id.btn_contact_import, R.id.btn_cancel};

    public static int MODE_CUSTOMER = 0;

    public static int MODE_CONTACT = 1;

    public static int MODE_CUSTOM_CONTACT = 2;

    /**
     * Without a network it shows an alert and returns before the camera starts. Any exception
     * while starting is caught, shown as a toast and logged under the CamCard tag.
     */
    public static void startCardScan(final Activity act) {
        try {
            if (!AppUtils.isNetworkAvailable(act)) {
                showWarmTip(act, StringResources.getString(R.string.wangluobukeyong_qingjianchashe));
                return;
            }

            Intent i = new Intent(act, CameraActivity.class);
            i.putExtra("CARD_SCAN", true);
            act.startActivityForResult(i, 800);
        } catch (Exception e) {
            DensityUtil2.showToast(act, StringResources.getString(R.string.saomiaoyichang_qingshaohouzhongshi));
            Logger.error("CamCard", "recCapture exception, errmsg="
                    + e.getMessage());
        }
    }

    /**
     * Each call builds a new dialog anchored to the bottom of the screen, with wrap-content
     * height, full opacity and the background dimmed by half; touching outside closes it. The
     * listener keeps a reference to the dialog so it can dismiss it after any click.
     */
    public static void showCustomerAddDialog(Activity act, int mode,
                                             int position) {
        ButtonDialog dialog = new ButtonDialog(act,
                R.layout.dialog_customer_mgr, DIALOG_BUTTON_IDS,
                R.style.FullDialogStyle);
        dialog.setListener(new CardDialogClickListener(act, mode, position, dialog));
        act.getWindowManager().getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f; // 设置本身透明度
        lp.dimAmount = 0.5f; // 设置黑暗度
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setWindowAnimation(R.style.DialogAnimation);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static boolean handleActivityResult(Activity act, int request_code,
                                               int result_code, Intent data, int mode) {
        // Uses position -1 when the caller has no list position.
        return handleActivityResult(act, request_code, result_code, data, mode, -1);
    }

    /**
     * Returns true only for request code 500. Code 800 is handled too but returns false, and any
     * other code is ignored and returns false.
     */
    public static boolean handleActivityResult(Activity act, int request_code,
                                               int result_code, Intent data, int mode, int position) {
        boolean consume = false;
        if (request_code == 500) {
            consume = true;
            // -1 is Activity.RESULT_OK. On success, the vCard text and the trimmed image path are
            // read from result_vcf and result_trimed_image.
            if (result_code == -1) {
                String result_vcf = data.getStringExtra("result_vcf");
                String image_path = data.getStringExtra("result_trimed_image");
                handleScanResult(act, result_vcf, image_path, mode, position);
            } else {
                // 获取错误消息
                Logger.error("error", "error：request_code=" + request_code
                        + ", result_code=" + result_code);
                // On failure, the error-message extra is shown as a toast when data exists, and
                // error-code defaults to 200 for the log. With no data, a generic toast is shown
                // instead.
                if (data != null) {
                    int errorCode = data.getIntExtra("error-code", 200);
                    String erroString = data.getStringExtra("error-message");
                    Log.e("error", "ddebug error " + errorCode + ","
                            + erroString);
                    DensityUtil2.showToast(act, erroString);
                } else {
                    DensityUtil2.showToast(act, StringResources.getString(R.string.shibiechucuo_qingshaohouzhongshi));
                }
            }
        } else if (request_code == 800) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // HANDLE_INPUT true routes to the same manual-entry forms as the dialog's manual
                // button, and also to the custom contact editor. Otherwise the scan result is read
                // from the vcf and imgfilepath extras, which are different keys from those used
                // for code 500.
                boolean isInput = bundle.getBoolean("HANDLE_INPUT", false);
                if (isInput) {
                    if (mode == MODE_CUSTOMER) {
                        Intent add_customer = new Intent();
                        add_customer.setClass(act,
                                CustomerModifyActivity.class);
                        act.startActivity(add_customer);
                    } else if (mode == MODE_CONTACT) {
                        Intent addContact = new Intent(act,
                                ContactAddActivity.class);
                        addContact.putExtra("pos", position);
                        act.startActivityForResult(addContact, 200);
                    } else if (mode == MODE_CUSTOM_CONTACT) {
                        CustomContactAddEditActivity.startAdd(act);
                    }
                } else {
                    String imageFilepath = bundle.getString("imgfilepath");
                    String result_vcf = bundle.getString("vcf");
                    handleScanResult(act, result_vcf, imageFilepath, mode, position);
                }
            }
        }
        return consume;
    }

    /**
     * Customer mode passes the raw vCard text to CustomerModifyActivity with request code 104 and
     * does not parse it here. The two contact modes parse it first and show an error toast when
     * VCardParser reports it invalid; an unknown mode shows the same toast.
     */
    public static void handleScanResult(Activity act, String vcfstr, String imgfilepath, int mode, int position) {
        if (mode == MODE_CUSTOMER) {
            Intent intent = new Intent();
            intent.setClass(act, CustomerModifyActivity.class);
            intent.putExtra("vcf", vcfstr);
            act.startActivityForResult(intent, 104);

        } else if (mode == MODE_CUSTOM_CONTACT) {
            VCardParser parser = new VCardParser(vcfstr);
            if (parser.isValid()) {
                Contact contact = new Contact();
                contact.setName(parser.getName());
                contact.setContactJson(parser.toJson());
                CustomContactAddEditActivity.startEdit(act, contact);
            } else {
                DensityUtil2.showToast(act, StringResources.getString(R.string.chuxianyichang));
            }
        } else if (mode == MODE_CONTACT) {
            VCardParser parser = new VCardParser(vcfstr);
            if (parser.isValid()) {
                Intent addContact = new Intent(act, ContactAddActivity.class);
                addContact.putExtra("pos", position);
                addContact.putExtra("name", parser.getName());
                addContact.putExtra("result", parser.toJson());
                act.startActivityForResult(addContact, 200);
            } else {
                DensityUtil2.showToast(act, StringResources.getString(R.string.chuxianyichang));
            }
        } else {
            DensityUtil2.showToast(act, StringResources.getString(R.string.chuxianyichang));
        }
    }

    public static void showWarmTip(Activity activity, String msg) {
        DialogManager.getInstance(activity).showSimpleAlert(StringResources.getString(R.string.wenxintishi), msg);
    }
}
