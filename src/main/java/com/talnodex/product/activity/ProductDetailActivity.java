/*
 * Shows one product's details. The id passed to start is read in onCreate, a wait dialog is shown
 * and a presenter is asked to load the product, and handleMessage fills the name, category and
 * status views. When the product has template data, it also embeds a web page built from the
 * product template. A menu, shown only when the feature flag and at least one edit or delete
 * permission allow it, opens a dialog to edit the product through ProductEditActivity (request
 * code 10) or to delete it. An edit that returns data or a successful delete sets dataChanged, so
 * leaving through the back key, the back view or a confirm dialog then returns result code 23.
 */
package com.talnodex.product.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.ResourceUtils;
import com.talnodex.config.ApiUrls;
import com.talnodex.db.entity.TemplateInfo;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.exreport.widget.ConfirmDialog.DialogClickListener;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.product.model.ProductDetailData;
import com.talnodex.product.presenter.ProductDeleter;
import com.talnodex.product.presenter.ProductDetailPresenter;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.widget.dialog.ActionDialog;
import com.talnodex.work.helper.FileTypeHelper;

/**
 * 产品详情Activity
 *
 */

public class ProductDetailActivity extends BaseActivity {

    /**
     * Launches the screen with the product id under the "id" extra, the same key loadProductDetail
     * reads back from getIntent.
     */
    public static void start(Context context, String productId) {
        Intent newIntent = new Intent(context, ProductDetailActivity.class);
        newIntent.putExtra("id", productId);
        context.startActivity(newIntent);
    }

    private TextView backView;

    private ImageView menuView;

    private TextView customerNameView;

    private TextView classicView;

    private TextView statusView;
    private ProductDetailPresenter presenter;
    private ProductDeleter deleter;

    private String productId;
    private ProductDetailData productDetail;

    private WebViewFragment webViewFragment;

    private ActionDialog actionDialog;
    /**
     * Set in initActivity before loadProductDetail runs, and used as the context for the confirm
     * dialogs shown while loading and after a delete.
     */
    private Activity activity;
    /**
     * Permission flags read once in initViews; they decide whether the menu is shown and which
     * buttons the edit dialog keeps.
     */
    private boolean canEdit, canDelete;

    /**
     * Set when an edit returns data or when message code 13 arrives; finishWithResult sets result
     * code 23 only while this is true.
     */
    private boolean dataChanged = false;


    /**
     * Does nothing until handleMessage has stored a loaded product. A status that is null, empty
     * or "0" gets the tabbar_text_nor color and the weiqiyong text; any other value, such as "1",
     * gets tabbar_text_select and yiqiyong.
     */
    private void refreshDetail() {
        if (productDetail != null) {
            setCustomerName(productDetail.getName());
            setClassicName(productDetail.getCategoryName());
            if (TextUtils.isEmpty(productDetail.getStatus())
                    || "0".equals(productDetail.getStatus())) {
                statusView.setTextColor(getResources().getColor(AppResources.Color2.tabbar_text_nor));
                setStatusText(ResourceUtils.getString(AppResources.StringIds.weiqiyong));
            } else {
                statusView.setTextColor(getResources().getColor(AppResources.Color2.tabbar_text_select));
                setStatusText(ResourceUtils.getString(AppResources.StringIds.yiqiyong));
            }
        }

    }

    /**
     * Skips the update when the view is absent and shows an empty string for null or empty text;
     * the two setters below follow the same rule.
     */
    private void setStatusText(String statusName) {
        if (statusView != null) {
            if (!TextUtils.isEmpty(statusName)) {
                statusView.setText(statusName);
            } else {
                statusView.setText("");
            }
        }
    }

    private void setCustomerName(String customerName) {
        if (customerNameView != null) {
            if (!TextUtils.isEmpty(customerName)) {
                customerNameView.setText(customerName);
            } else {
                customerNameView.setText("");
            }
        }
    }

    private void setClassicName(String classicName) {
        if (classicView != null) {
            if (!TextUtils.isEmpty(classicName)) {
                classicView.setText(classicName);
            } else {
                classicView.setText("");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because loadProductDetail uses the activity field as the dialog context.
        initActivity();
        loadProductDetail();
    }

    private void initActivity() {
        activity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 10 is the request code used by startEditActivity. Any returned intent marks the
            // data as changed. The returned id is only checked and logged, and the reload uses the
            // id from this activity's own intent.
            case 10:
                if (data != null) {
                    dataChanged = true;
                    String productId = data.getStringExtra("id");
                    if (!TextUtils.isEmpty(productId) && presenter != null) {
                        Logger.info("ProductItemActivity", "productId:" + productId);
                        loadProductDetail();
                    }
                }
                break;
        }
    }

    /**
     * Each call builds a new presenter and deleter bound to uiHandler, so a reload after editing
     * replaces both. If there is no intent, no load is requested.
     */
    private void loadProductDetail() {
        ConfirmDialog.getInstance(activity).show(ResourceUtils.getString(AppResources.StringIds.qingdenghou), ResourceUtils.getString(AppResources.StringIds.zhengzaitongbuchanpinxiangqing));
        ConfirmDialog.getInstance(activity).setCancelable(true);
        presenter = new ProductDetailPresenter(uiHandler);
        deleter = new ProductDeleter(uiHandler);
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("id");
            presenter.loadDetail(productId);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissProgress();
        switch (msg.what) {
            // Code 3 carries the loaded ProductDetailData in msg.obj.
            case 3: {
                productDetail = (ProductDetailData) msg.obj;
                refreshDetail();
                // With template data the ll_h5 container is shown, but the web fragment is added
                // only when a product template exists. With no template, the container is visible
                // but empty.
                if (productDetail.getTemplateData() != null) {
                    findViewById(AppResources.IdRes.ll_h5).setVisibility(View.VISIBLE);
                    webViewFragment = new WebViewFragment();
                    TemplateInfo templateInfo = TemplateManager.getInstance().getProductTemplate();
                    if (templateInfo != null) {
                        String url = ApiUrls.getProductDetailUrl(templateInfo.getTemplateId(), productId);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putBoolean("transparent", true);
                        webViewFragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity state has been saved, where a plain commit would throw.
                        getSupportFragmentManager().beginTransaction().replace(AppResources.IdRes.webViewContainer, webViewFragment)
                                .commitAllowingStateLoss();
                    }
                } else {
                    findViewById(AppResources.IdRes.ll_h5).setVisibility(View.GONE);
                }
                break;
            }
            // Code 12 shows a dialog without touching dataChanged. Code 13 sets dataChanged first,
            // so closing its dialog returns result code 23. In both cases, pressing the button
            // finishes the screen.
            case 12: {
                showConfirm(ResourceUtils.getString(AppResources.StringIds.wenxintishi), ResourceUtils.getString(AppResources.StringIds.shanchuchanpinshibai), ResourceUtils.getString(AppResources.StringIds.queding));
                break;
            }
            case 13: {

                dataChanged = true;
                showConfirm(ResourceUtils.getString(AppResources.StringIds.wenxintishi), ResourceUtils.getString(AppResources.StringIds.shanchuchanpinchenggong), ResourceUtils.getString(AppResources.StringIds.queding));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Pressing the dialog's single button always leaves the screen through finishWithResult.
     */
    public void showConfirm(String title, String content, String buttonText) {
        ConfirmDialog confirmDialog = ConfirmDialog.getInstance(activity);
        confirmDialog.show(title, content, buttonText,
                new DialogClickListener() {

                    @Override
                    public void onClick() {
                        finishWithResult();
                    }
                });


    }

    @Override
    public void initViews() {
        backView = (TextView) findViewById(AppResources.IdRes.back);
        menuView = (ImageView) findViewById(AppResources.IdRes.menu);
        customerNameView = (TextView) findViewById(AppResources.IdRes.et_customer_name);
        classicView = (TextView) findViewById(AppResources.IdRes.tv_product_classic);
        statusView = (TextView) findViewById(AppResources.IdRes.tv_product_status);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // The menu ends up visible only if the flag is on and the user may edit or delete. With
        // neither permission it is hidden whatever the flag says.
        if (ApiUrls.isProductMenuEnabled()) {
            menuView.setVisibility(View.VISIBLE);
        } else {
            menuView.setVisibility(View.GONE);
        }
        canEdit = FileTypeHelper.hasPermission("F_PRODUCT", "UPDATE");
        canDelete = FileTypeHelper.hasPermission("F_PRODUCT", "DELETE");

        if (!canEdit && !canDelete) {
            menuView.setVisibility(View.GONE);
        }

        menuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
    }

    /**
     * Builds the dialog on first use and reuses it afterwards; the buttons it hides follow canEdit
     * and canDelete as read in initViews. Edit and delete act on the loaded product's id and do
     * nothing before the detail has loaded.
     */
    private void showEditDialog() {
        if (actionDialog == null) {
            actionDialog = new ActionDialog(this, AppResources.LayoutRes2.dialog_product_detail_edit, true);
            actionDialog.findView(AppResources.IdRes.btn_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    actionDialog.dismiss();
                }
            });
            TextView delButton = (TextView) actionDialog.findView(AppResources.IdRes.btn_card_del);
            TextView editButton = (TextView) actionDialog.findView(AppResources.IdRes.btn_card_edit);

            if (!canDelete) {
                delButton.setVisibility(View.GONE);
            }
            if (!canEdit) {
                editButton.setVisibility(View.GONE);
            }

            delButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    actionDialog.dismiss();
                    if (productDetail != null) {
                        confirmDelete(productDetail.getId());
                    }
                }
            });
            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    actionDialog.dismiss();
                    if (productDetail != null) {
                        startEditActivity(productDetail.getId());
                    }
                }
            });
        }
        actionDialog.show();
    }

    /**
     * Opens the edit screen with request code 10, so onActivityResult reloads the detail when the
     * edit screen returns data. The id extra comes from productDetail; the parameter is only
     * checked for emptiness.
     */
    private void startEditActivity(final String productId) {
        if (!TextUtils.isEmpty(productId)) {
            Logger.info("ProductItemActivity", "productId:" + productDetail.getId());
            Intent addIntent = new Intent(getApplicationContext(), ProductEditActivity.class);
            addIntent.putExtra("isEdit", true);
            addIntent.putExtra("id", productDetail.getId());
            startActivityForResult(addIntent, 10);
        }
    }

    /**
     * Asks for confirmation first. OK shows a progress dialog and asks the deleter to delete this
     * id, while cancel does nothing.
     */
    private void confirmDelete(final String productId) {
        if (!TextUtils.isEmpty(productId)) {
            ConfirmDialog.getInstance(getApplicationContext()).show(null,
                    ResourceUtils.getString(AppResources.StringIds.querenshanchushangpin_),
                    ResourceUtils.getString(AppResources.StringIds.queding),
                    new DialogClickListener() {

                        @Override
                        public void onClick() {
                            showProgress(ResourceUtils.getString(AppResources.StringIds.qingshaohou1),
                                    ResourceUtils.getString(AppResources.StringIds.zhengzaishanchuchanpin));
                            if (deleter != null) {
                                deleter.delete(productId);
                            }
                        }
                    },
                    ResourceUtils.getString(AppResources.StringIds.quxiao),
                    new DialogClickListener() {

                        @Override
                        public void onClick() {

                        }
                    });
        }
    }


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes2.activity_product_item_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so the result code is set before finishing. super is not called for
        // this key, so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 23 with an empty intent signals a change. With no change no result is set, so
     * the caller gets the default canceled result.
     */
    private void finishWithResult() {
        if (dataChanged) {
            setResult(23, new Intent());
        }
        finish();
    }


}
