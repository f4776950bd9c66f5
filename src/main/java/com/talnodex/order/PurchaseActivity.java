/*
 * Runs the in-app purchase flow. A WebView shows the pay page, and every later step comes back as
 * a message to handleMessage. The page calls payOrder on the bridge (message 2), and
 * submitPayOrder then fetches payment info (1001 or 1002). startPayTask runs the payment on a new
 * thread (1), and status 9000 starts a renewal call (1003 or 1004) that, on success, pushes the
 * user's end time forward. The order fields are package-private because the bridge writes them and
 * the runnables read them.
 */
package com.talnodex.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.PayFailActivity;
import com.talnodex.activity.PaySuccessActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.PayResult;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.order.pay.PayOrder;
import com.talnodex.order.pay.PurchaseOrder;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;

@NickName("ddqr")
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class PurchaseActivity extends UserTrackActivity {

    private WebView webView;
    private String payUrl;
    private String returnUrl;

    // subject, outTradeNo, price and serviceMonths start empty or zero, and each payOrder call
    // from the page overwrites them.
    String subject = "";

    //商品详情
    private String productDetails = StringResources.getString(R.string.shangpinxiangqing);

    String outTradeNo = "";

    double price = 0.0;

    // The month count is used three ways: plain in submitPayOrder, encrypted in
    // OrderSubmitRunnable, and converted to milliseconds in onRenewalSuccess.
    int serviceMonths = 0;

    // Built in initVariables from uiHandler; it is null until then, which OrderSubmitRunnable
    // checks.
    OrderService orderHandler;

    // Codes 1 and 2 come from PayRunnable and PayJsBridge, and 1001 to 1004 from the OrderService
    // callbacks; any other code is ignored.
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 支付结果
                handlePayResult(new PayResult((String) msg.obj));
                break;
            case 2:// 网页发起支付
                submitPayOrder();
                break;
            case 1001:// 获取订单信息成功
                startPayTask((PurchaseOrder) msg.obj);
                break;
            case 1002:// 获取订单信息失败
                showPayError();
                break;
            case 1003:// 续费成功
                onRenewalSuccess();
                break;
            case 1004:// 续费失败
                onRenewalFailed();
                break;
        }
    }

    private void onRenewalSuccess() {
        // The month count becomes whole days in int arithmetic first, so 1 month gives 365*1/12 =
        // 30 days and 12 months give 365 days. The 24L then makes the millisecond product a long,
        // so 12 months add 31,536,000,000 ms without overflow.
        long extend = serviceMonths * 365 / 12 * 24L * 60 * 60 * 1000;
        long endTime = UserInfo.getUserInfo().getEndTime();
        endTime = endTime + extend;
        // Updates the cached UserInfo end time in place from this local calculation.
        UserInfo.getUserInfo().setEndTime(endTime);
        dismissProgress();
        startActivity(new Intent(this, PaySuccessActivity.class));
    }

    private void onRenewalFailed() {
        // A failed renewal only closes the wait dialog; the user gets no message.
        dismissProgress();
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariables must run first, because initViews loads payUrl, which initVariables
        // builds.
        initVariables();
        initViews();
    }

    private void initVariables() {
        Logger.debug("OrderConfirmActivity", "initVariables");

        this.payUrl = buildPayUrl();
        orderHandler = new OrderService(uiHandler);
    }

    private void initViews() {
        Logger.debug("OrderConfirmActivity", "initViews");

        this.setContentView(R.layout.activity_confirm_order);
        webView = (WebView) this.findViewById(R.id.webview);
        //禁止WebView越界滚动功能
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //禁止长按
        webView.cancelLongPress();
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the JavaScriptClient bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The page script calls the bridge by the name JavaScriptClient; renaming it stops
        // payOrder and the whole flow.
        webView.addJavascriptInterface(new PayJsBridge(PurchaseActivity.this), "JavaScriptClient");

        webView.loadUrl(payUrl);
        webView.setWebViewClient(new PayWebViewClient(PurchaseActivity.this));

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Set through VdsAgent rather than directly on the WebView; PayWebChromeClient drives the
        // progress indicator.
        VdsAgent.setWebChromeClient(webView,new PayWebChromeClient(this));

        TextView mReturnBtn = (TextView) findViewById(R.id.go_back);
        mReturnBtn.setOnClickListener(new GoBackClickListener(this));

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){


        }
    }

    // Sends serviceTime as the plain month count; the renewal step later sends it encrypted.
    private void submitPayOrder() {
        PayOrder PayOrder = new PayOrder();
        PayOrder.subject = subject;
        PayOrder.account = UserInfo.getUserInfo().getAccount();
        PayOrder.body = productDetails;
        PayOrder.outTradeNo = outTradeNo;
        PayOrder.price = String.valueOf(price);
        PayOrder.serviceTime = String.valueOf(serviceMonths);
        orderHandler.submitOrder(PayOrder);
    }

    // returnUrl keeps the order's sign value. A fresh thread is started for each order, and it
    // reports back through message 1.
    private void startPayTask(PurchaseOrder order) {
        Logger.debug("OrderConfirmActivity", "order-->>" + order.getPayInfo());
        String orderInfo = order.getPayInfo();
        this.returnUrl = order.getSign();

        Runnable payRunnable = new PayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showPayError() {
        Toast toast = Toast.makeText(getApplicationContext(), StringResources.getString(R.string.chucuole), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    // Status 9000 starts the renewal on a pool thread and opens a wait dialog, which
    // onRenewalSuccess or onRenewalFailed closes. Status 8000 only informs the user, and any other
    // status opens PayFailActivity.
    private void handlePayResult(PayResult payResult) {
        Logger.debug("OrderConfirmActivity", "resultInfo-->>" + payResult.getResult());

        String resultInfo = payResult.getResultStatus();
        if (TextUtils.equals(resultInfo, "9000")) {
            // 判断resultStatus 为9000则代表支付成功
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.zhifuchenggong), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            // OrderSubmitRunnable reads serviceMonths, outTradeNo and price from this activity
            // when it runs.
            ThreadPools.getCachedPool().execute(new OrderSubmitRunnable(this));
            showProgress(StringResources.getString(R.string.zhengzaigengxin));
        } else if (TextUtils.equals(resultInfo, "8000")) {
            // 判断resultStatus 为"8000"则代表支付结果正在确认中
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.zhifujieguoquerenzhong), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // 其他值判断为支付失败
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.zhifushibai), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }

            Intent intent = new Intent(this, PayFailActivity.class);
            // PayFailActivity receives the same pay page address under the key url.
            intent.putExtra("url", payUrl);
            startActivity(intent);
        }
    }

    // Builds the pay page address from the user's phone or account, the enterprise name and code,
    // the remaining days and the current time.
    private String buildPayUrl() {
        UserInfo userInfo = UserInfo.getUserInfo();
        String phoneNumber;
        // Local accounts and role types four or five use their own account; everyone else uses the
        // saved demo phone number.
        if (ApiConfig.isLocalAccount() || ApiConfig.isRoleTypeFourOrFive()) {
            phoneNumber = userInfo.getAccount();
        } else {
            phoneNumber = AppPreferences.getSavedDemoPhoneNum();
        }
        long currentTime = System.currentTimeMillis();
        long endTime = userInfo.getEndTime();
        // The result can be negative once endTime has passed, and the next line clamps it to 0.
        int remainDayTime = DateUtils2.daysBetween(currentTime, endTime);
        // 剩余时间不能为负
        remainDayTime = Math.max(remainDayTime, 0);
        Logger.debug("OrderConfirmActivity", "remainDayTime:" + remainDayTime);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://pay-portal.example/pay/index.html");
        stringBuilder.append("?user=").append(phoneNumber);
        stringBuilder.append("&cusname=").append(userInfo.getEntName());
        stringBuilder.append("&cuscode=").append(userInfo.getEntCode());
        stringBuilder.append("&outday=").append(remainDayTime);
        stringBuilder.append("&timestamp=").append(System.currentTimeMillis());
        return stringBuilder.toString();
    }
    // Dialogs attach to the parent activity when this one is embedded, so showProgress and
    // dismissProgress must resolve the same context.
    public Dialog showProgress(String msg) {
        Activity context = this.getParent() != null ? this.getParent() : this;
        return DialogManager.getInstance(context).showWaitDialog(msg);
    }

    public void dismissProgress() {
        Activity context = this.getParent() != null ? this.getParent() : this;
        DialogManager.getInstance(context).dismissProgressDialog();
    }
}
