/*
 * Shows a confirmation dialog for sending content from a ShareActivity to one chat target, then
 * performs the send that matches the activity's startMode. onCreate reads activity.sendToGroup and
 * activity.targetId to fill the icon, the name and the second line, from either the cached group
 * or the contact found by login id. onClick reads the remaining activity fields (messageId,
 * filePath, imCard, scheduleCodes, shareUrl) for the chosen mode, so the activity must set them
 * before OK is tapped. Every confirm path dismisses the dialog. All but a successful third-party
 * share and the URL share also finish the activity.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

class ShareDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * The owning activity supplies the target and payload fields read here. It is also the Context
     * used for the avatar sizing and for the toast.
     */
    final ShareActivity activity;

    public ShareDialog(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_dialog);


        this.findViewById(R.id.cancel).setOnClickListener(this);
        this.findViewById(R.id.ok).setOnClickListener(this);


        ImageView iv = (ImageView) this.findViewById(R.id.iv_icon);
        TextView name_tv = (TextView) this.findViewById(R.id.tv_name);
        TextView dept_tv = (TextView) this.findViewById(R.id.tv_dept);

        // A group target is read from the application's group collection, keyed by targetId. A
        // contact target is looked up through EntMemberManager, with targetId treated as a login
        // id.
        if (activity.sendToGroup) {
            IMGroup group = SOSApplication.getInstance().getImGroups().get(activity.targetId);

            // The image options are built from 40dp converted to pixels for this screen, with the
            // default group icon.
            SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(group.getGroupImage()), iv, ImageOptions.create(DensityUtil2.dip2px(activity, 40.0F), ImTools.getDefaultGroupIcon()));
            name_tv.setText(group.getName());

            // The second line shows the member count followed by 人; for example, a count of 12
            // renders as "12人".
            dept_tv.setText(String.format("%d人", group.getMemberCount()));
        } else {

            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, activity.targetId);
            // If no contact matches the login id, the icon, the name and the department keep
            // whatever the layout set.
            if (friend != null) {
                SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl()), iv, ImageOptions.create(DensityUtil2.dip2px(activity, 40.0F), ImTools.getDefaultHeadIcon(friend.getLoginId())));
                name_tv.setText(friend.getName());
                // A null department falls back to the bushuyurenhebumen string resource.
                if (friend.getDepartment() != null) {
                    dept_tv.setText(friend.getDepartment());
                } else {
                    dept_tv.setText(StringResources.getString(R.string.bushuyurenhebumen));
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.ok:

                // If handleThirdPartyShare returns false, control falls into the mode checks
                // below. None of them match this mode, so it ends at the sent toast and finish.
                if ("start_mode_third_share".equals(activity.startMode)) {
                    boolean result = activity.handleThirdPartyShare();
                    if (result) {
                        dismiss();
                        return;
                    }

                }
                if (activity.startMode.equals("start_mode_forward")) {
                    // Forwarding sends the existing message identified by messageId to the target
                    // chat or group.
                    ImTools.forwardMessage(activity, activity.messageId, activity.targetId, activity.sendToGroup);

                    // After forwarding, an ImRefreshEvent is posted on the default EventBus for
                    // subscribers. It names the target chat and asks for a smooth scroll to the
                    // bottom.
                    ImRefreshEvent event = new ImRefreshEvent();
                    event.setChatId(activity.targetId);
                    event.setSmoothBottom(true);
                    de.greenrobot.event.EventBus.getDefault().post(event);
                } else if (activity.startMode.equals("start_mode_share")) {
                    ImTools.sendShareFile(activity, activity.filePath, activity.targetId, activity.sendToGroup);
                } else if (activity.startMode.equals("start_mode_card")) {
                    ImTools.sendCard(activity, activity.imCard, activity.targetId, activity.sendToGroup, activity.scheduleCodes);
                } else if ("start_mode_url_share".equals(activity.startMode)) {

                    // A URL share hands off to activity.shareLink and returns early: no sent toast
                    // is shown and the activity stays open.
                    activity.shareLink(activity.shareUrl);
                    this.dismiss();
                    return;
                }
                // Reached by the forward, file-share and card modes, and by any mode not matched
                // above. It shows the yifasong toast through VdsAgent, closes the dialog and
                // finishes the activity.
                Toast toast = Toast.makeText(activity, StringResources.getString(R.string.yifasong), Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                this.dismiss();
                activity.finish();
                break;
        }
    }
}
