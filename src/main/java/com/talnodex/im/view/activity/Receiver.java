package com.talnodex.im.view.activity;

/**
 * One member who has read a group message: avatar url, name and login id (to open the profile).
 */
class Receiver {

    final String avatar;
    final String name;
    final String contactId;

    Receiver(String avatar, String name, String contactId) {
        this.avatar = avatar;
        this.name = name;
        this.contactId = contactId;
    }
}
