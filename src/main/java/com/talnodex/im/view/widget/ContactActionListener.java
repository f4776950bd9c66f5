package com.talnodex.im.view.widget;

/**
 * Told which entry of the contacts tab header was tapped.
 */
public interface ContactActionListener {

    void onEnterpriseClick();

    void onOrganizationClick();

    void onGroupChatClick();

    void onCustomerContactClick();

    void onPhoneContactClick();

    void onInviteColleaguesClick();
}
