/*
 * Action popup for a project that inflates one of two layouts depending on isManager. Managers get
 * chat-group, archive and revoke buttons, with the chat-group label chosen by existChatGroup;
 * other users get only a quit button. The button fields of the other role stay null. All action
 * buttons go to the caller's listener, while the cancel button and touches above pop_layout
 * dismiss the popup.
 */
package com.talnodex.work.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

public class ProjectActionPopup extends PopupWindow {

    protected View contentView;

    protected TextView groupChatButton;
    protected TextView archiveButton;
    protected TextView revokeButton;

    protected TextView cancelButton;
    protected TextView quitButton;

    /**
     * The caller's listener must tell the buttons apart by view, since every action button
     * receives the same instance.
     */
    public ProjectActionPopup(Context context, View.OnClickListener listener, boolean isManager,boolean existChatGroup) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (isManager) {
            contentView = inflater.inflate(R.layout.popupwindow_edit_project, null);
            groupChatButton = (TextView) contentView.findViewById(R.id.pop_disband_chat_group);
            archiveButton = (TextView) contentView.findViewById(R.id.pop_archive_project);
            revokeButton = (TextView) contentView.findViewById(R.id.pop_revoke_project);
            if(existChatGroup){
                groupChatButton.setText(StringResources.getString(
                        R.string.jiesanxiangmugoutongqun));
            }else{
                groupChatButton.setText(StringResources.getString(R.string.chuangjianxiangmugoutongqun));
            }
        } else {
            contentView = inflater.inflate(R.layout.popupwindow_edit_project_no_manager, null);
            quitButton = (TextView) contentView.findViewById(R.id.pop_quite_project);
        }
        // Both layouts need a pop_cancel view, because it is looked up and wired for either role.
        cancelButton = (TextView) contentView.findViewById(R.id.pop_cancel);
        // With a null listener the action buttons get no handler, but cancel still dismisses.
        if (listener != null) {
            if (isManager) {
                groupChatButton.setOnClickListener(listener);
                archiveButton.setOnClickListener(listener);
                revokeButton.setOnClickListener(listener);
            } else {
                quitButton.setOnClickListener(listener);
            }

        }
        cancelButton.setOnClickListener(new DismissClickListener(this));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup window takes key events such as Back while it is shown.
        setFocusable(true);
        // ColorDrawable reads the value as ARGB, giving black at alpha 0x58, a translucent dark
        // background.
        setBackgroundDrawable(new ColorDrawable(0x58000000));
        // The touch listener needs a pop_layout child inside the content view, so both layouts
        // must provide one.
        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }
}
