/*
 * Header for a contacts screen with four fixed shortcut rows and two rows that show the user's
 * enterprise and organization names. Construction inflates the layout, binds each row's icon and
 * text, and makes this view the click listener of every row. onClick maps the clicked row's id to
 * one ContactActionListener callback. refreshOrgInfo rereads the names from UserInfo and can be
 * called again when they change; clicks before setHeaderListener is called are ignored.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.waiqin.R;

public class ContactHeaderView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private View headerContainer;
    private View departmentContainer;
    private ContactActionListener listener;

    public ContactHeaderView(Context context) {
        this(context, null);
    }

    public ContactHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setHeaderListener(ContactActionListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(this.context, R.layout.view_contact_header, this);
        this.headerContainer = findViewById(R.id.header_container);
        // Shortcut rows are looked up inside headerContainer, so each of these ids must be a
        // descendant of it with iv_icon and tv_title children.
        bindItem(this.headerContainer, R.id.group_chat, StringResources.getString(R.string.wodequnliao), R.drawable.contact_head_group);
        bindItem(this.headerContainer, R.id.customer_contact, StringResources.getString(R.string.kehulianxiren), R.drawable.communicate_customer_portrait);
        bindItem(this.headerContainer, R.id.phone_contact, StringResources.getString(R.string.shoujitongxunlu), R.drawable.communicate_addressbook_portrait);
        bindItem(this.headerContainer, R.id.invite_colleagues, StringResources.getString(R.string.yaoqingtongshi), R.drawable.communicate_invitation_portrait);
        this.departmentContainer = findViewById(R.id.department_container);
        // Runs only after departmentContainer is found, because refreshOrgInfo binds rows inside
        // it.
        refreshOrgInfo();
    }

    public void refreshOrgInfo() {
        String entInfo = UserInfo.getUserInfo().getEntName();
        String orgInfo = UserInfo.getUserInfo().getOrgName();
        // The name from UserInfo is passed as the title and the fixed resource string as the
        // content, so the name goes to the title view and the string to the content view.
        bindItemWithContent(this.departmentContainer, R.id.enterprise_container, entInfo, StringResources.getString(R.string.zuzhijiegou), R.drawable.communicate_organization_portrait);
        bindItemWithContent(this.departmentContainer, R.id.organization_container, orgInfo, StringResources.getString(R.string.wodebumen), R.drawable.contact_organization_top);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Dispatches on the clicked view's id; every row got this listener in bindItem or
        // bindItemWithContent, and an id with no case, or a missing listener, does nothing.
        switch (view.getId()) {
            case R.id.enterprise_container:
                if (this.listener != null) {
                    this.listener.onEnterpriseClick();
                    return;
                }
                return;
            case R.id.organization_container:
                if (this.listener != null) {
                    this.listener.onOrganizationClick();
                    return;
                }
                return;
            case R.id.group_chat:
                if (this.listener != null) {
                    this.listener.onGroupChatClick();
                    return;
                }
                return;
            case R.id.customer_contact:
                if (this.listener != null) {
                    this.listener.onCustomerContactClick();
                    return;
                }
                return;
            case R.id.phone_contact:
                if (this.listener != null) {
                    this.listener.onPhoneContactClick();
                    return;
                }
                return;
            case R.id.invite_colleagues:
                if (this.listener != null) {
                    this.listener.onInviteColleaguesClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets the icon and title of one row found by resId under container and wires its clicks to
     * this view; a missing row or child view would throw when its setter is called.
     */
    private void bindItem(View container, int resId, String title, int icon) {
        View view = container.findViewById(resId);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.setOnClickListener(this);
    }

    /**
     * Like bindItem but for rows with image, title and content children; calling it again, as
     * refreshOrgInfo does, only overwrites the icon, the texts and the same click listener.
     */
    private void bindItemWithContent(View container, int resId, String title, String content, int icon) {
        View view = container.findViewById(resId);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        view.setOnClickListener(this);
    }
}
