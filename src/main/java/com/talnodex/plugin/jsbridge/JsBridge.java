/*
 * Maps JavaScript bridge method names to handler factories and offers a shared loading dialog.
 * register stores the JsBridgeCore and adds one factory per method name. Each factory gets this
 * bridge so its handlers can reach the activity and showLoading. The activity field is the context
 * handlers use for dialogs, screens and storage. This bridge also serves as the UploadListener
 * given to AsyncUploader, with an empty onResult.
 */
package com.talnodex.plugin.jsbridge;

import android.app.Activity;
import android.app.Dialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.upload.UploadListener;

public class JsBridge implements UploadListener {

    /**
     * Log tag shared by the package's handlers, for example DataCallHandler.
     */
    static final String TAG = JsBridge.class.getSimpleName();
    /**
     * The one loading dialog currently shown, or null; showLoading replaces it on every call.
     */
    private Dialog loadingDialog;

	private JsBridgeCore registry;

    /**
     * Package-visible so handlers can reach it as owner.owner.activity.
     */
    Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

	/**
	 * Handlers exist for these names only after this runs. addHandler receives one factory per
	 * name, and each shown factory's create builds a new handler for every callback id it is
	 * given.
	 */
	public void register(JsBridgeCore registry) {
        this.registry = registry;
		// 保存本地缓存数据
        this.registry.addHandler("util.localStorage.setItem", new ExReportHandlerFactory(this));
        // 获取本地缓存数据
        this.registry.addHandler("util.localStorage.getItem", new StorageGetItemFactory(this));
		// 移除缓存数据
		this.registry.addHandler("util.localStorage.removeItem", new CacheHandlerFactory(this));
        // 清除缓存数据
		this.registry.addHandler("util.localStorage.clear", new ClearCacheHandlerFactory(this));
        // Toast
        this.registry.addHandler("device.notification.toast", new ToastHandlerFactory(this));
		// 查询能力信息
		this.registry.addHandler("runtime.info", new AbilityInfoHandlerFactory(this));
        // 震动
        this.registry.addHandler("device.notification.vibrate", new VibrateHandlerFactory(this));
        // 弹出提示框
        this.registry.addHandler("device.notification.alert", new ExReportDialogHandlerFactory(this));
        // 弹出确认框
        this.registry.addHandler("device.notification.confirm", new ChoiceDialogHandlerFactory(this));
        // 弹出提示框
        this.registry.addHandler("device.notification.prompt", new InputDialogFactory(this));
        // 弹出选择框
        this.registry.addHandler("device.notification.actionSheet", new ChoiceDialogFactory(this));
        // 模式窗口
        this.registry.addHandler("device.notification.modal", new ModelDialogFactory(this));
        // 显示loading
        this.registry.addHandler("device.notification.showPreloader", new SuccessFactory(this));
        // 隐藏loading
        this.registry.addHandler("device.notification.hidePreloader", new FailureFactory(this));

        // datepicker
        this.registry.addHandler("biz.util.datepicker", new PendingFactory(this));
        // timepicker
        this.registry.addHandler("biz.util.timepicker", new TimePickerFactory(this));
        // datetimepicker
        this.registry.addHandler("biz.util.datetimepicker", new DatetimePickerFactory(this));
        // 网络文本提交
        this.registry.addHandler("online.text", new OnlineTextFactory(this));
        // 离线文本提交
        this.registry.addHandler("offline.text", new OfflineTextFactory(this));
        // 离线图片提交
        this.registry.addHandler("offline.image", new OfflineImageFactory(this));
        // 内部数据请求接口
        this.registry.addHandler("internal.data.call", new DataCallFactory(this));
        // 社会化分享
        this.registry.addHandler("biz.util.share", new ShareFactory(this));
        // 打开处理
        this.registry.addHandler("biz.util.open", new OpenFactory(this));
        // 用户信息
        this.registry.addHandler("internal.account.getId", new UserInfoHandlerFactory(this));
        // 用户行为统计
        this.registry.addHandler("biz.util.usertrack", new TrackEventHandlerFactory(this));
        // 定位
        this.registry.addHandler("device.geolocation.get", new LocationFetchHandlerFactory(this));

        // 查询模板列表
        this.registry.addHandler("biz.template.getTemplate", new TemplateQueryHandlerFactory(this));
        // 数据变更通知
        this.registry.addHandler("biz.data.notifyChange", new TemplateSaveHandlerFactory(this));
        // 保存模板明细
        this.registry.addHandler("biz.template.saveDetail", new TemplateAddHandlerFactory(this));
        // 获取模板明细信息
        this.registry.addHandler("biz.template.getDetail", new TemplateDetailHandlerFactory(this));
        // 删除草稿
        this.registry.addHandler("biz.template.delDraft", new DraftDeleteHandlerFactory(this));
        // 上一篇下一篇
        this.registry.addHandler("biz.template.getDetailIdOffset", new DailyTemplateHandlerFactory(this));
        this.registry.addHandler("biz.util.shareCard", new ShareCardHandlerFactory(this));
    }


    /**
     * Upload results are ignored here; OfflineTextHandler resolves its call right after uploadSync
     * returns, without waiting for this callback.
     */
    @Override
    public void onResult(int what, String key, String result) {
    }

    /**
     * Any dialog already showing is dismissed first, so show=false hides it and show=true replaces
     * it rather than stacking two. For example, OnlineTextHandler calls showLoading(true, ...)
     * right after posting.
     */
    public void showLoading(boolean show, String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (show) {
            loadingDialog = DialogManager.getInstance(activity).showProgressDialog("", message);
            // Taps outside cannot close the progress dialog, so it stays up until showLoading is
            // called again.
            loadingDialog.setCanceledOnTouchOutside(false);

            VdsAgent.showDialog(loadingDialog);
        }
    }

}
