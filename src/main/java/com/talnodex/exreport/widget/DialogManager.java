/*
 * Shows and tracks the app's dialogs from one shared manager bound to a Context. It covers a
 * progress popup, a cancelable progress popup, a custom pager dialog, a multi-page guide dialog,
 * an in-window single-select list, and alerts or select pages opened as separate activities. The
 * progress, custom and guide dialogs share the one dialog field: while it is showing, their show
 * methods keep it instead of opening another. Each in-window dialog records a show event when it
 * opens and a close event through its dismiss listener. Alert activities get their texts and
 * callbacks from the AlertConfigHolder singleton, which is filled before the activity starts.
 */
package com.talnodex.exreport.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.CommonDialogConfig;
import com.talnodex.activity.DialogActivity;
import com.talnodex.activity.DialogConfirmListener;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {
    /**
     * Set to null by dismissProgressDialog. getInstance compares it by identity to decide whether
     * to build a new manager.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * The single progress, custom or guide dialog this manager owns. The show methods check it
     * before they create another.
     */
    private Dialog dialog;
    /**
     * Created on the constructing thread's looper. It runs the delayed dismissTask for
     * showWaitDialog.
     */
    private Handler handler;
    /**
     * One reusable task, so removeCallbacks can cancel a pending auto-dismiss before a new one is
     * posted.
     */
    private Runnable dismissTask;
    /**
     * Shared manager, replaced whenever getInstance receives a different context object.
     */
    private static DialogManager instance;
    static int currentIndex = 0;
    /**
     * Pages inflated by the last guide dialog that had resources. It is left package-visible, and
     * the pager adapter and page listener are built with this manager.
     */
    ArrayList<View> pageViews;
    /**
     * One indicator dot per guide page, in the same order as pageViews.
     */
    ImageView[] pageIndicators;

    private DialogManager(Context context) {
        this.handler = new Handler();
        this.dismissTask = new DismissTaskRunnable(this);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only affects a dialog that already exists. Each show method sets its own cancelable flag on
     * creation, so this must be called after showing to override it. With no dialog, it does
     * nothing.
     */
    public void setCancelable(boolean cancelable) {
        if (this.dialog != null) {
            this.dialog.setCancelable(cancelable);
        }
    }

    /**
     * Returns the shared manager and rebuilds it whenever the passed context is a different object
     * from the stored one. For example, after activity A showed a progress dialog, getInstance(B)
     * dismisses A's dialog, ignores any error, and returns a new manager bound to B. Once
     * dismissProgressDialog has cleared the stored context, any non-null context gets a new
     * manager.
     */
    public static DialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogManager(context);
        } else if (instance.context != context) {
            if (instance.dialog != null && instance.dialog.isShowing()) {
                try {
                    instance.dialog.dismiss();
                } catch (Exception e) {
                } finally {
                    instance.dialog = null;
                }
            }
            instance = new DialogManager(context);
        }
        return instance;
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Shows a non-cancelable popup with a message. If a dialog is already showing, that dialog is
     * returned unchanged, and the new message and tracking name are ignored. trackingName labels
     * both the show event and, through the dismiss listener, the close event.
     */
    public Dialog showProgressDialog(String trackingName, String message) {
        if (this.dialog != null && this.dialog.isShowing()) {
            return this.dialog;
        }
        this.dialog = new Dialog(this.context, R.style.DialogNoTitle);
        this.dialog.setCancelable(false);
        View view = this.inflater.inflate(R.layout.pop_progress, null);
        ((TextView) view.findViewById(R.id.textview_message)).setText(message);
        this.dialog.setContentView(view);
        UserTrack.trackDialogShow(trackingName);
        this.dialog.setOnDismissListener(new ProgressDismissListener(this, trackingName));
        // The dialog is shown through VdsAgent.showDialog, which is the branch taken for any
        // Dialog instance.
        Dialog current = this.dialog;
        if (!(current instanceof Dialog)) {
            current.show();
        } else {
            VdsAgent.showDialog(current);
        }
        return this.dialog;
    }

    /**
     * Shows a cancelable dialog with an icon, title, message and two buttons, or returns the
     * dialog already showing. Without a clickListener, confirm falls back to the same
     * dismiss-and-track action as cancel. Both default buttons call dismissProgressDialog, so they
     * also clear this manager's context.
     */
    public Dialog showCustomDialog(int iconResId, String title, String message, String buttonText, View.OnClickListener clickListener) {
        if (this.dialog != null && this.dialog.isShowing()) {
            return this.dialog;
        }
        this.dialog = new Dialog(this.context, R.style.DialogNoTitle);
        this.dialog.setCancelable(true);
        View contentView = this.inflater.inflate(R.layout.dialog_pageview_window_custom_pager, null);
        TextView confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm_dialog);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel_dialog);
        ImageView iconView = (ImageView) contentView.findViewById(R.id.module_icon);
        TextView titleView = (TextView) contentView.findViewById(R.id.module_title);
        TextView descriptionView = (TextView) contentView.findViewById(R.id.module_description);
        iconView.setImageResource(iconResId);
        titleView.setText(title);
        descriptionView.setText(message);
        confirmButton.setText(buttonText);
        if (clickListener != null) {
            confirmButton.setOnClickListener(clickListener);
        } else {
            confirmButton.setOnClickListener(new ProgressConfirmClickListener(this));
        }
        cancelButton.setOnClickListener(new ProgressCancelClickListener(this));
        this.dialog.setContentView(contentView);
        UserTrack.trackDialogShow(StringResources.getString(R.string.zidingyijinduduihuakuang));
        this.dialog.setOnDismissListener(new DialogDismissTrackListener(this));
        Dialog current = this.dialog;
        if (!(current instanceof Dialog)) {
            current.show();
        } else {
            VdsAgent.showDialog(current);
        }
        return this.dialog;
    }

    /**
     * Same as showGuideDialogWithIndicators, with the page dots visible.
     */
    public Dialog showGuideDialog(int[] resources, String buttonText, View.OnClickListener clickListener) {
        return this.showGuideDialogWithIndicators(resources, buttonText, clickListener, true);
    }

    /**
     * Builds a swipeable guide with one page per layout resource. Without a clickListener, the
     * sure button gets a ViewfinderCallBack holding the button and its text. With null or empty
     * resources, the pager gets no adapter and no dots, and pageViews and pageIndicators keep
     * whatever an earlier call left.
     */
    public Dialog showGuideDialogWithIndicators(int[] resources, String buttonText, View.OnClickListener clickListener, boolean showIndicators) {
        if (this.dialog != null && this.dialog.isShowing()) {
            return this.dialog;
        }
        this.dialog = new Dialog(this.context, R.style.DialogNoTitle);
        this.dialog.setCancelable(true);
        View contentView = this.inflater.inflate(R.layout.dialog_pageview_window_custom, null);
        RelativeLayout centerLayout = (RelativeLayout) contentView.findViewById(R.id.centerLayout);
        contentView.setOnClickListener(new CustomDialogRootClickListener(this));
        TextView sureButton = (TextView) contentView.findViewById(R.id.sure_button);
        sureButton.setText(buttonText);
        if (clickListener != null) {
            sureButton.setOnClickListener(clickListener);
        } else {
            sureButton.setOnClickListener(new ViewfinderCallBack(this, sureButton, buttonText));
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (resources != null && resources.length > 0) {
            this.pageViews = new ArrayList<>();
            for (int i = 0; i < resources.length; i++) {
                this.pageViews.add(layoutInflater.inflate(resources[i], null));
            }
            this.pageIndicators = new ImageView[this.pageViews.size()];
            ViewPager pager = (ViewPager) contentView.findViewById(R.id.guidePages);
            ViewGroup indicatorGroup = (ViewGroup) contentView.findViewById(R.id.viewGroup);
            // Each dot is 6dp square, with a 4dp left margin and a 21dp bottom margin. Its padding
            // is 12dp at the sides but a raw 8 pixels at top and bottom. With three resources, dot
            // 0 gets slider_current and dots 1 and 2 get slider_default.
            for (int i = 0; i < this.pageViews.size(); i++) {
                ImageView indicator = new ImageView(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil2.dip2px(this.context, 6.0f), DensityUtil2.dip2px(this.context, 6.0f));
                params.setMargins(DensityUtil2.dip2px(this.context, 4.0f), 0, 0, DensityUtil2.dip2px(this.context, 21.0f));
                indicator.setLayoutParams(params);
                indicator.setPadding(DensityUtil2.dip2px(this.context, 12.0f), 8, DensityUtil2.dip2px(this.context, 12.0f), 8);
                this.pageIndicators[i] = indicator;
                if (i == 0) {
                    this.pageIndicators[i].setBackgroundResource(R.drawable.slider_current);
                } else {
                    this.pageIndicators[i].setBackgroundResource(R.drawable.slider_default);
                }
                indicatorGroup.addView(this.pageIndicators[i]);
            }
            // This only sets the group to GONE; the dots are still built and kept in
            // pageIndicators.
            if (!showIndicators) {
                indicatorGroup.setVisibility(View.GONE);
            }
            // The adapter and page listener are set only after pageViews and pageIndicators are
            // filled.
            pager.setAdapter(new DailyTypeLoader(this));
            pager.setOnPageChangeListener(new PageChangeListener(this));
        }
        this.dialog.setContentView(contentView);
        UserTrack.trackDialogShow(StringResources.getString(R.string.zidingyijinduduihuakuang));
        this.dialog.setOnDismissListener(new CustomDialogDismissListener(this));
        Dialog current = this.dialog;
        if (!(current instanceof Dialog)) {
            current.show();
        } else {
            VdsAgent.showDialog(current);
        }
        return this.dialog;
    }

    /**
     * Like showProgressDialog, but cancelable and with no return value. If a dialog is already
     * showing, nothing happens, so the given cancelCallback is not attached to that dialog.
     */
    public void showCancelableProgressDialog(String trackingName, String message, CancelCallback cancelCallback) {
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = new Dialog(this.context, R.style.DialogNoTitle);
            // Cancelable, so back and outside taps trigger the cancel listener.
            this.dialog.setCancelable(true);
            this.dialog.setOnCancelListener(new DialogCancelListener(this, cancelCallback));
            this.dialog.setOnDismissListener(new ProgressDismissTrackListener(this, trackingName));
            View view = this.inflater.inflate(R.layout.pop_progress, null);
            ((TextView) view.findViewById(R.id.textview_message)).setText(message);
            this.dialog.setContentView(view);
            UserTrack.trackDialogShow(trackingName);
            Dialog current = this.dialog;
            if (!(current instanceof Dialog)) {
                current.show();
            } else {
                VdsAgent.showDialog(current);
            }
        }
    }

    /**
     * Shows a progress dialog titled with the wenxintishi string that closes itself after 50000
     * ms, which is 50 seconds. Removing the pending task first restarts the timer: two calls 10
     * seconds apart close the dialog 50 seconds after the second call. The timer restarts even
     * when the dialog was already showing.
     */
    public Dialog showWaitDialog(String message) {
        Dialog progressDialog = this.showProgressDialog(StringResources.getString(R.string.wenxintishi), message);
        this.handler.removeCallbacks(this.dismissTask);
        this.handler.postDelayed(this.dismissTask, 50000L);
        return progressDialog;
    }

    /**
     * Cancels any pending timed dismiss first, so an old timer cannot close a later dialog. It
     * acts only when a dialog is showing and the context is still set. On success it also clears
     * context and inflater, which makes the next getInstance build a new manager. If dismiss
     * throws, the dialog reference is still cleared, but context and inflater remain.
     */
    public void dismissProgressDialog() {
        Logger.info("Test", "to dismissProgressDialog");
        this.handler.removeCallbacks(this.dismissTask);
        if (this.dialog != null && this.dialog.isShowing() && this.context != null) {
            try {
                this.dialog.dismiss();
                this.context = null;
                this.inflater = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dialog = null;
        }
    }

    /**
     * Alert with no button texts or callbacks. It is the only variant that passes immediate as
     * true.
     */
    public void showSimpleAlert(String title, String message) {
        this.startAlertActivity(title, message, null, null, null, null, false, true);
    }

    /**
     * Alert with one button and its callback; the second button text and callback are null.
     */
    public void showAlert(String title, String message, String confirmText, DialogCallback confirmCallback) {
        this.startAlertActivity(title, message, confirmText, confirmCallback, null, null, false, false);
    }

    /**
     * Two-button alert: confirmCallback goes to the first button and cancelCallback to the second.
     */
    public void showAlertWithSecondary(String title, String message, String confirmText, DialogCallback confirmCallback, String cancelText, DialogCallback cancelCallback) {
        this.startAlertActivity(title, message, confirmText, confirmCallback, cancelText, cancelCallback, false, false);
    }

    /**
     * Same as showAlert, with the dismissible flag passed as true.
     */
    public void showAlertDismissible(String title, String message, String confirmText, DialogCallback confirmCallback) {
        this.startAlertActivity(title, message, confirmText, confirmCallback, null, null, true, false);
    }

    /**
     * Same as showAlertWithSecondary, with the dismissible flag passed as true.
     */
    public void showAlertDismissibleWithSecondary(String title, String message, String confirmText, DialogCallback confirmCallback, String cancelText, DialogCallback cancelCallback) {
        this.startAlertActivity(title, message, confirmText, confirmCallback, cancelText, cancelCallback, true, false);
    }

    /**
     * Fills the shared holder and opens NoSaveEleAlertActivity. Unlike the other alerts, the
     * single callback is stored as the second callback, the first callback is cleared, and signal
     * is stored too. Landscape follows the context's current orientation and is false when there
     * is no context.
     */
    public void showNoSaveAlert(String title, String message, String firstBtn, DialogCallback callback, String secondBtn, int signal) {
        AlertConfigHolder.getInstance().setFirstButtonText(firstBtn);
        AlertConfigHolder.getInstance().setSecondButtonText(secondBtn);
        AlertConfigHolder.getInstance().setTitle(title);
        AlertConfigHolder.getInstance().setMessage(message);
        AlertConfigHolder.getInstance().setFirstCallback(null);
        AlertConfigHolder.getInstance().setSecondCallback(callback);
        AlertConfigHolder.getInstance().setImmediate(false);
        AlertConfigHolder.getInstance().setSignal(signal);
        if (this.context != null) {
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AlertConfigHolder.getInstance().setLandscape(true);
            } else {
                AlertConfigHolder.getInstance().setLandscape(false);
            }
        } else {
            AlertConfigHolder.getInstance().setLandscape(false);
        }
        Intent intent = new Intent(this.context, NoSaveEleAlertActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * Writes every alert field into the AlertConfigHolder singleton before starting AlertActivity,
     * so each call overwrites whatever the previous alert left there. Landscape is true only when
     * the current configuration reports landscape orientation.
     */
    private void startAlertActivity(String title, String message, String firstBtn, DialogCallback callback1, String secondBtn, DialogCallback callback2, boolean dismissible, boolean immediate) {
        AlertConfigHolder.getInstance().setFirstButtonText(firstBtn);
        AlertConfigHolder.getInstance().setSecondButtonText(secondBtn);
        AlertConfigHolder.getInstance().setTitle(title);
        AlertConfigHolder.getInstance().setMessage(message);
        AlertConfigHolder.getInstance().setFirstCallback(callback1);
        AlertConfigHolder.getInstance().setSecondCallback(callback2);
        AlertConfigHolder.getInstance().setImmediate(immediate);
        if (this.context != null) {
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AlertConfigHolder.getInstance().setLandscape(true);
            } else {
                AlertConfigHolder.getInstance().setLandscape(false);
            }
        } else {
            AlertConfigHolder.getInstance().setLandscape(dismissible);
        }
        Intent intent = new Intent(this.context, AlertActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * In-window list dialog that does not use the shared dialog field. It opens even while another
     * managed dialog is showing, and isShowing and dismissProgressDialog do not see it. A picked
     * row updates the adapter, calls the callback, and closes the dialog 200 ms later.
     */
    public <T> void showSingleSelectDialog(String title, int selectedIndex, List<T> items, SelectionListener callback) {
        Dialog selectDialog = new Dialog(this.context, R.style.DialogNoTitle);
        View contentView = this.inflater.inflate(R.layout.pop_sigle_select_dialog, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        // An empty or null title hides the header.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        ListView listView = (ListView) contentView.findViewById(R.id.lvData);
        // Lists with more than 7 items get a fixed 350dp height: 8 items scroll inside 350dp,
        // while 7 keep the layout's own height.
        if (items.size() > 7) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = DateFormatHelper.dpToPx(this.context, 350.0f);
            listView.setLayoutParams(params);
        }
        BaseSingleSelectAdapter adapter = new BaseSingleSelectAdapter(selectedIndex, items, this.inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SingleSelectItemClickListener(this, adapter, callback, selectDialog));
        selectDialog.setOnDismissListener(new SingleSelectDismissListener(this, title));
        selectDialog.setContentView(contentView);
        UserTrack.trackDialogShow(title);
        if (!(selectDialog instanceof Dialog)) {
            selectDialog.show();
        } else {
            VdsAgent.showDialog(selectDialog);
        }
    }

    /**
     * Packs the view, title and listeners into a CommonDialogConfig and queues it with
     * DialogActivity. It then starts that activity from the given context without any intent
     * flags.
     */
    public static void showDialogActivity(Context context, String title, View contentView, boolean cancelable, DialogConfirmListener confirmListener, com.talnodex.activity.DialogCancelListener cancelListener) {
        CommonDialogConfig commonDialogConfig = new CommonDialogConfig();
        commonDialogConfig.view = contentView;
        commonDialogConfig.cancelable = cancelable;
        commonDialogConfig.cancelListener = cancelListener;
        commonDialogConfig.confirmListener = confirmListener;
        commonDialogConfig.title = title;
        DialogActivity.enqueue(commonDialogConfig);
        context.startActivity(new Intent(context, DialogActivity.class));
    }

    /**
     * Shows the list inside DialogActivity instead of a window dialog. The selected index starts
     * at -1, which matches no list position. The page is not cancelable and has no confirm or
     * cancel listener. The activity title is the duoxuanyiduihuakuang string, and the given title
     * only fills the list header.
     */
    public static <T> void showSingleSelectPage(Context context, String title, List<T> items, SelectionListener callback) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.dialog_select_single, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        ListView listView = (ListView) contentView.findViewById(R.id.lvData);
        if (items.size() > 7) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = DateFormatHelper.dpToPx(context, 350.0f);
            listView.setLayoutParams(params);
        }
        CenterSingleItemAdapter adapter = new CenterSingleItemAdapter(-1, items, layoutInflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CenterSingleItemClickListener(adapter, callback));
        DialogManager.showDialogActivity(context, StringResources.getString(R.string.duoxuanyiduihuakuang), contentView, false, null, null);
    }
}
