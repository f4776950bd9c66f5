/*
 * Shows a compact header for the first receiver of a share: an avatar, a name and a description
 * line, taken from a layout inflated into this FrameLayout. setReceiveInfos stores the receiver
 * list and redraws at once. refreshView picks the first entry and branches on its group flag: a
 * group is looked up in the application's group map and shown with its member count, and any other
 * chat id is looked up as an employee login id and shown with its photo and department.
 * ReceiverConversationInfo carries only a chat id and a group flag, and implements Parcelable so
 * it can be written to and read back from a Parcel.
 */
package com.talnodex.im.share;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.db.entity.Employee;
import com.talnodex.employee.cache.EmployeeField;
import com.talnodex.employee.cache.EmployeeManager;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.mgm.AppResources;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.widget.groupview.IMGroupHeadView;

import java.util.List;

public class ShareSelectUserView extends FrameLayout {

    private Context context;

    private List<ReceiverConversationInfo> receiveInfos;

    private ImageView avatarView;

    private IMGroupHeadView groupAvatarView;

    private TextView nameView;

    private TextView descView;

    /**
     * The list is replaced and redrawn immediately. A null or empty list makes refreshView return
     * early, so the views keep whatever they showed before.
     */
    public void setReceiveInfos(List<ReceiverConversationInfo> receiveInfos) {
        this.receiveInfos = receiveInfos;
        refreshView();
    }

    public ShareSelectUserView(Context context) {
        this(context, null);
    }

    public ShareSelectUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated exactly once for each instance.
     */
    public ShareSelectUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this FrameLayout. The
        // findViewById lookups below depend on it and must run after inflation.
        View.inflate(context, AppResources.LayoutRes2.view_share_select_receive, this);
        avatarView = (ImageView) findViewById(AppResources.IdRes.avatar);
        groupAvatarView = (IMGroupHeadView) findViewById(AppResources.IdRes.group_avatar);
        nameView = (TextView) findViewById(AppResources.IdRes.name);
        descView = (TextView) findViewById(AppResources.IdRes.desc);
    }

    private void refreshView() {
        if (receiveInfos == null || receiveInfos.isEmpty()) {
            return;
        }

        // only the first receiver is shown
        ReceiverConversationInfo receiveInfo = receiveInfos.get(0);

        // Only one of the two avatar views is visible at a time. Each branch sets both
        // visibilities so that switching between a group and a person leaves no stale avatar.
        if (receiveInfo.isGroup()) {
            avatarView.setVisibility(GONE);
            groupAvatarView.setVisibility(VISIBLE);
            // If the chat id is not in the group map, only the visibilities change, and the name
            // and description keep their previous text.
            IMGroup group = SOSApplication.getInstance().getGroupMap().get(receiveInfo.getChatId());
            if (group != null) {
                groupAvatarView.setGroupImage(receiveInfo.getChatId());
                nameView.setText(group.getName());
                // The description is the member count followed by a suffix, e.g. 12 members gives
                // "12人".
                descView.setText(String.format("%d人", group.getMemberCount()));
            }
        }
        else {
            avatarView.setVisibility(VISIBLE);
            groupAvatarView.setVisibility(GONE);
            // For a non-group receiver the chat id is used as the employee's login id. If no
            // employee matches, only the avatar visibility changes.
            Employee employee = EmployeeManager.getInstance().getEmployee(EmployeeField.LOGIN_ID, receiveInfo.getChatId());
            if (employee != null) {
                // The image is cropped to a circle. The default avatar chosen from the employee
                // uid shows until the image has loaded.
                ImageLoader.with(context)
                        .load(employee.getImage())
                        .asCircle()
                        .placeholder(AvatarUrlUtil.getDefaultAvatar(employee.getUid()))
                        .into(avatarView);

                nameView.setText(employee.getName());
                // A null department hides the description line instead of leaving it empty. An
                // empty string is still shown.
                if (employee.getDeptName() != null) {
                    descView.setText(employee.getDeptName());
                }
                else {
                    descView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * This is the receiver's chat id plus a flag that tells a group chat from a one-to-one chat.
     * The no-argument constructor leaves chatId null and the flag false.
     */
    static public class ReceiverConversationInfo implements Parcelable {

        private String chatId;

        private boolean isGroup;

        public ReceiverConversationInfo() {
        }


        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public void setGroup(boolean group) {
            isGroup = group;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The write order (string, then byte) must match the read order in the Parcel constructor,
         * or the fields would be read back wrongly.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.chatId);
            // The boolean travels as a byte, 1 or 0. It is read back as true for any nonzero byte.
            dest.writeByte((byte) (this.isGroup ? 1 : 0));
        }

        public ReceiverConversationInfo(Parcel in) {
            this.chatId = in.readString();
            this.isGroup = in.readByte() != 0;
        }

        /**
         * Android rebuilds instances from a Parcel through CREATOR, which delegates to the Parcel
         * constructor.
         */
        public static final Creator<ReceiverConversationInfo> CREATOR = new Creator<ReceiverConversationInfo>() {
            public ReceiverConversationInfo createFromParcel(Parcel source) {
                return new ReceiverConversationInfo(source);
            }

            public ReceiverConversationInfo[] newArray(int size) {
                return new ReceiverConversationInfo[size];
            }
        };
    }
}
