/*
 * Shows one product's details. loadProduct asks ProductListDataManager for the product whose id
 * came in the intent. When message 3 returns a ProductEntity, handleMessage fills in the name,
 * class and sales status, and adds a WebViewFragment if the product carries template JSON. The
 * menu's actionDialog leads to editing in ProductEditActivity (request 10) or to a delete
 * confirmation, and delete replies arrive as messages 12 and 13. dataChanged is set after a
 * successful delete or an edit that returns data, and it makes exitWithResult report result code
 * 23 to the caller.
 */
package com.talnodex.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.logic.ProductItemDataManager;
import com.talnodex.product.logic.ProductListDataManager;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

public class ProductItemActivity extends BaseActivity {
    private TextView backView;
    private ImageView menuView;
    private TextView nameText;
    private TextView classicText;
    private TextView statusText;
    private ProductListDataManager productLoader;
    /**
     * Built with the same uiHandler as productLoader, so replies from both managers reach
     * handleMessage.
     */
    ProductItemDataManager editPresenter;
    private String productId;
    ProductEntity productDetail;

    private WebViewFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product is fetched from onCreate, and fetched again when an edit returns an id.
        loadProduct();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dissmissProgress();
        switch (msg.what) {
            case 3:
                // obj is cast and read immediately, so message 3 must carry a product.
                productDetail = (ProductEntity) msg.obj;
                refreshDetail();
                if (productDetail.getTemplateJson() != null) {
                    findViewById(R.id.ll_h5).setVisibility(View.VISIBLE);
                    webFragment = new WebViewFragment();
                    WorkTemplate template = TemplateManager.getInstance().getProductTemplate();
                    // Without a product template the container stays visible but no fragment is
                    // added.
                    if (template != null) {
                        // The page URL combines the template id with the productId taken from the
                        // intent.
                        String url = ApiConfig.getProductViewUrl(template.getTemplateId(), productId);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putBoolean("transparent", true);
                        webFragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the transaction go through even when the
                        // reply arrives after the activity state was saved, where commit would
                        // throw.
                        getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, webFragment).commitAllowingStateLoss();
                    }
                } else {
                    findViewById(R.id.ll_h5).setVisibility(View.GONE);
                }
                break;
            case 13:
                // Only marks the change; the screen stays open, and the flag takes effect when
                // exitWithResult runs.
                dataChanged = true;
                showTipDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.shanchuchanpinchenggong), StringResources.getString(R.string.queding));

                break;
            case 12:
                showTipDialog(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.shanchuchanpinshibai), StringResources.getString(R.string.queding));
                break;
            default:
                break;
        }

    }

    /**
     * Every tip dialog here uses ProductItemRefreshCallback with this activity, whether the delete
     * succeeded or failed.
     */
    public void showTipDialog(String title, String message, String btnText) {
        DialogManager.getInstance(this).showAlert(title, message, btnText, new ProductItemRefreshCallback(this));
    }

    private void refreshDetail() {
        if (productDetail != null) {
            setCustomerName(productDetail.getName());
            setClassicText(productDetail.getType());
            // Any non-empty value other than "0" counts as enabled. For example, "1" gets the
            // tabbar_text_select colour and yiqiyong, while null, "" or "0" get tabbar_text_nor
            // and weiqiyong.
            if (!TextUtils.isEmpty(productDetail.getIsSales()) && !"0".equals(productDetail.getIsSales())) {
                statusText.setTextColor(getResources().getColor(R.color.tabbar_text_select));
                setStatusText(StringResources.getString(R.string.yiqiyong));
            } else {
                statusText.setTextColor(getResources().getColor(R.color.tabbar_text_nor));
                setStatusText(StringResources.getString(R.string.weiqiyong));
            }

        }
    }

    private void setStatusText(String status) {
        // Each setter skips a missing view and writes an empty string for null or empty input, so
        // stale text is cleared.
        if (statusText != null) {
            if (!TextUtils.isEmpty(status)) {
                statusText.setText(status);
            } else {
                statusText.setText("");
            }
        }
    }

    private void setCustomerName(String customer) {
        if (nameText != null) {
            if (!TextUtils.isEmpty(customer)) {
                nameText.setText(customer);
            } else {
                nameText.setText("");
            }
        }
    }

    private void setClassicText(String classic) {
        if (classicText != null) {
            if (!TextUtils.isEmpty(classic)) {
                classicText.setText(classic);
            } else {
                classicText.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (data != null) {
                    dataChanged = true;
                    // This local productId shadows the field and only gates the reload.
                    // loadProduct reads the id again from the launching intent.
                    String productId = data.getStringExtra("id");
                    // productLoader is set once loadProduct has run, which onCreate already did.
                    if (!TextUtils.isEmpty(productId) && productLoader != null) {
                        Logger.debug("ProductItemActivity", "productId:" + productId);
                        loadProduct();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        backView = (TextView) findViewById(R.id.back);
        menuView = (ImageView) findViewById(R.id.menu);

        nameText = (TextView) findViewById(R.id.et_customer_name);
        classicText = (TextView) findViewById(R.id.tv_product_classic);
        statusText = (TextView) findViewById(R.id.tv_product_status);
        backView.setOnClickListener(new ProductItemReloadClickListener(this));
        // The menu is shown only when ApiConfig.isNotSysAdmin is true, but its click listener is
        // attached either way.
        if (ApiConfig.isNotSysAdmin()) {
            menuView.setVisibility(View.VISIBLE);
        } else {
            menuView.setVisibility(View.GONE);
        }
        menuView.setOnClickListener(new ProductItemCategoryClickListener(this));
    }

    private void loadProduct() {
        DialogManager.getInstance(this).showSimpleAlert(StringResources.getString(R.string.qingdenghou), StringResources.getString(R.string.zhengzaitongbuchanpinxiangqing));
        // Makes the waiting alert dismissable by the user before the reply arrives.
        DialogManager.getInstance(this).setCancelable(true);
        // Each call builds new managers bound to uiHandler, replacing the earlier ones.
        productLoader = new ProductListDataManager(uiHandler);
        editPresenter = new ProductItemDataManager(uiHandler);
        Intent intent = getIntent();
        // Without an intent nothing is fetched and productId stays null.
        if (intent != null) {
            productId = intent.getStringExtra("id");
            productLoader.fetchProduct(productId);
        }

    }

    /**
     * Built lazily by showActionDialog and then reused.
     */
    CustomDialog actionDialog;


    final void showActionDialog() {
        if (actionDialog == null) {
            // The dialog and its three button listeners are set up only on the first call; later
            // calls just show it again.
            actionDialog = new CustomDialog(this, R.layout.dialog_product_detail_edit, true);
            actionDialog.findView(R.id.btn_cancel).setOnClickListener(new ProductItemFilterClickListener(this));
            actionDialog.findView(R.id.btn_card_del).setOnClickListener(new ProductItemConfirmClickListener(this));
            actionDialog.findView(R.id.btn_card_edit).setOnClickListener(new ProductItemSelectClickListener(this));
        }
        actionDialog.show();
    }

    /**
     * id only gates the call. The id actually sent to ProductEditActivity comes from
     * productDetail, so the product must already be loaded. Request 10 is handled in
     * onActivityResult.
     */
    final void openEdit(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Logger.debug("ProductItemActivity", "productId:" + productDetail.getId());
        Intent intent = new Intent(getApplicationContext(), ProductEditActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("id", productDetail.getId());
        startActivityForResult(intent, 10);
    }

    /**
     * An empty id returns without any dialog; otherwise the id travels inside
     * ProductDeleteCallback.
     */
    final void confirmDelete(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        DialogManager.getInstance(getApplicationContext()).showAlertWithSecondary(
                null,
                StringResources.getString(R.string.querenshanchushangpin_),
                StringResources.getString(R.string.queding),
                new ProductDeleteCallback(this, id),
                StringResources.getString(R.string.quxiao),
                new ProductItemEmptyCallback(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_product_item_layout;
    }

    /**
     * Starts false for each instance, and nothing shown resets it once it is set.
     */
    private boolean dataChanged = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitWithResult so the result code is set before finishing, and super
        // is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
            exitWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void exitWithResult() {
        if (dataChanged) {
            // Example: after message 13 sets dataChanged, the caller receives 23 with an empty
            // intent. Otherwise no result is set, and the caller gets the default RESULT_CANCELED.
            setResult(23, new Intent());
        }
        this.finish();
    }

    /**
     * Uses startActivity, so no result returns along this path; only the id extra is set.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ProductItemActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }
}
