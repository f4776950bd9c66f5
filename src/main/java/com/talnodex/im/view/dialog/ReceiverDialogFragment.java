/*
 * Shows a dialog with a title and a list of message receivers, and closes it on OK or Cancel.
 * newInstance stores the title and receivers in the fragment arguments. initData reads them back
 * into fields, and initViews hands them to the receiver view and title. A click runs the matching
 * listener first and then dismisses the dialog.
 */
package com.talnodex.im.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.share.ShareSelectUserView;
import com.talnodex.lib.common.view.BaseDialogFragment;
import com.talnodex.mgm.AppResources;

import java.util.ArrayList;
import java.util.List;

public class ReceiverDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ClickListener okListener;
    private ClickListener cancelListener;
    private ShareSelectUserView selectUserView; // 指定的用户选择控件

    private List<ShareSelectUserView.ReceiverConversationInfo> receivers; // 接收人信息列表
    private String title; // 标题
    private TextView titleView; // 标题控件

    /**
     * The receivers are copied into a new ArrayList because bundles hold only ArrayList
     * parcelables; a null list would throw here.
     */
    public static ReceiverDialogFragment newInstance(String title, List<ShareSelectUserView.ReceiverConversationInfo> receiveInfos) {
        ReceiverDialogFragment fragment = new ReceiverDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putParcelableArrayList("extra_receivers", new ArrayList<>(receiveInfos));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnOkClickListener(ClickListener listener) {
        okListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.dialog_chat_receiver;
    }

    @Override
    protected void initData() {
        // The no-title style is set while reading data, before the dialog view is built.
        setStyle(STYLE_NO_TITLE, AppResources.StyleRes.DialogNoTitle);
        Bundle bundle = getArguments();
        // The list read here is the one restored from the arguments, so it also survives
        // recreation of the fragment.
        List<ShareSelectUserView.ReceiverConversationInfo> receiverList = bundle.getParcelableArrayList("extra_receivers");
        receivers = receiverList;
        title = bundle.getString("extra_title");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews(View v) {
        ((TextView) findView(AppResources.IdRes.ok)).setOnClickListener(this);
        ((TextView) findView(AppResources.IdRes.cancel)).setOnClickListener(this);
        titleView = (TextView) findView(AppResources.IdRes.title);
        selectUserView = (ShareSelectUserView) findView(AppResources.IdRes.receive_users);
        // receivers must already be loaded by initData, since this passes the field straight to
        // the view.
        selectUserView.setReceiveInfos(receivers);
        // An empty or missing title leaves the text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is told about every click before any handling.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Cancel and OK both call their listener first, so the listener still sees the open
        // dialog, and then dismiss; a null listener just dismisses.
        if (id == AppResources.IdRes.cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            // Dismissal is skipped when no dialog exists, such as when the fragment is shown
            // embedded rather than as a dialog.
            if (getDialog() != null) {
                dismissSafely();
            }
        } else if (id == AppResources.IdRes.ok) {
            if (okListener != null) {
                okListener.onClick(v);
            }
            if (getDialog() != null) {
                dismissSafely();
            }
        }
    }
}
