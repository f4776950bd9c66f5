/*
 * Holds one phone contact offered for invitation: its ids, name, number, photo, a sorting letter
 * and its invite state. It implements Serializable with the default computed serialVersionUID, so
 * adding, removing or retyping fields changes the stream identity of stored instances.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

public class InviteContact implements Serializable {

    private Long id;

    /**
     * A primitive long, so a new object reads 0 here, while the boxed id reads null.
     */
    private long contactId;             // Contact id

    private String contactName;         // Contact name

    private String phoneNumber;         // Phone number

    /**
     * A primitive char that reads as the zero char until set, which sorts before every letter.
     */
    private char firstChar;             // First alpha of user name spelling for sorting

    private String photoUri;            // Photo Uri

    /**
     * Invite state enum:
     * able require invite
     * ing already invite but hasn't get result
     * ed complete invite require
     */
    private String inviteState;

    /**
     * inviteState is meant to hold one of these three constants, but its setter checks nothing, so
     * other text or null can be stored; compare with equals.
     */
    public static final String STATE_INVITE_ABLE = "able";

    public static final String STATE_INVITING = "ing";

    public static final String STATE_ALREADY_INVITED = "ed";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getInviteState() {
        return inviteState;
    }

    public void setInviteState(String inviteState) {
        this.inviteState = inviteState;
    }

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
