/*
 * Confirmation dialog for a share, showing the chosen receivers and an optional remark box.
 * newInstance stores the receivers and the remark flag in the fragment arguments; initData reads
 * them back, and initViews fills the receiver view. When remarks are on, initViews also sets up
 * @-mention entry for group receivers. OK hands the remark to the confirm listener through the OK
 * view's data tag and then dismisses the dialog.
 */
package com.talnodex.im.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.utils.InputMethodUtil;
import com.talnodex.im.view.activity.GroupAtSelectActivity;
import com.talnodex.im.view.mention.AtInputWatcher;
import com.talnodex.im.view.mention.AtTextHelper;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.lib.common.view.BaseDialogFragment;
import com.talnodex.mgm.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static ShareDialogFragment newInstance(List<ShareSelectUserView.ReceiverConversationInfo> receivers, boolean supportRemark) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because Bundle.putParcelableArrayList accepts only
        // ArrayList.
        bundle.putParcelableArrayList("extra_receivers", new ArrayList<>(receivers));
        bundle.putBoolean("extra_support_remark", supportRemark);
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    private List<ShareSelectUserView.ReceiverConversationInfo> receivers;
    private ShareSelectUserView receiverView;
    private EditText remarkInput;
    private boolean supportRemark;

    /**
     * The listener is not saved in the arguments, so a re-created fragment has none until the host
     * sets it again.
     */
    public void setOkListener(ClickListener ok) {
        this.confirmListener = ok;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initData() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogNoTitle);
        Bundle args = getArguments();
        receivers = args.getParcelableArrayList("extra_receivers");
        supportRemark = args.getBoolean("extra_support_remark", false);
    }

    @Override
    protected void initViews(View view) {
        ((TextView) findView(R.id.ok)).setOnClickListener(this);
        ((TextView) findView(R.id.cancel)).setOnClickListener(this);
        receiverView = (ShareSelectUserView) findView(R.id.receive_users);
        remarkInput = (EditText) findView(R.id.remark_input);
        receiverView.setReceiveInfos(receivers);
        // The remark divider and input are shown or hidden together according to supportRemark.
        if (supportRemark) {
            findView(R.id.remark_devider).setVisibility(View.VISIBLE);
            findView(R.id.remark_input).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.remark_devider).setVisibility(View.GONE);
            findView(R.id.remark_input).setVisibility(View.GONE);
        }

        if (supportRemark) {
            // Typing @ opens the member picker with request code 26, but only when some receiver
            // is a group.
            remarkInput.addTextChangedListener(new AtInputWatcher() {
                @Override
                protected void onAt() {
                    String groupId = getSelectedReceiverId();
                    Intent intent = new Intent(activity, GroupAtSelectActivity.class);
                    intent.putExtra("group_id", groupId);
                    startActivityForResult(intent, 26);
                }

                @Override
                protected boolean isAtEnabled() {
                    return hasSelectedReceiver();
                }

                @Override
                protected EditText getEditText() {
                    return remarkInput;
                }
            });

            InputMethodUtil.showSoftInput(activity, remarkInput);
        }
    }

    /**
     * Returns true only when at least one receiver is a group; a single-chat receiver alone
     * returns false.
     */
    private boolean hasSelectedReceiver() {
        for (ShareSelectUserView.ReceiverConversationInfo receiver : receivers) {
            if (receiver.isGroup()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the chat id of the first group receiver, or null when no receiver is a group.
     */
    private String getSelectedReceiverId() {
        for (ShareSelectUserView.ReceiverConversationInfo receiver : receivers) {
            if (receiver.isGroup()) {
                return receiver.getChatId();
            }
        }
        return null;
    }

    private ClickListener confirmListener;
    private ClickListener cancelListener;

    @Override
    @Instrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }

            if (getDialog() != null) {
                dismissSafely();
            }
        } else if (i == R.id.ok) {
            if (confirmListener != null) {
                Editable editable = remarkInput.getText();
                // The remark is attached only when non-empty; when the input is hidden it stays
                // empty, so no tag is set.
                if (CollectionUtil.isNotEmpty(editable)) {
                    v.setTag(R.id.data, editable);
                }
                // The listener runs before the dismiss, so it can still read the tag and the
                // receivers.
                confirmListener.onClick(v);
            }
            if (getDialog() != null) {
                dismissSafely();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 26 is the member picker opened by onAt; the chosen ids and names are inserted
            // as mentions at the remark input, and the keyboard is shown again.
            if (requestCode == 26) {
                ArrayList<String> ids = data.getStringArrayListExtra("idList");
                ArrayList<String> names = data.getStringArrayListExtra("nameList");
                AtTextHelper.insertMentions(remarkInput, ids, names);
                InputMethodUtil.showSoftInput(activity, remarkInput);
            }
        }
    }

}
