package com.talnodex.standin.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not rebuilt): an account the loopback server holds. Sign-in
 * (login.do) compares the password exactly as the app sends it (the login screens send
 * {@code CryptoUtils.encrypt(typed password)}), so whoever adds an account passes that form. The
 * fields are the ones the app reads from net.user.entity.LoginResultData; the server assigns uid and
 * a new sessionId on every sign-in.
 */
public final class StandInAccount {

    public final String telPhone;
    String password;
    String uid;
    String sessionId;
    boolean trialLimited;

    private final JsonObject profile = new JsonObject();

    StandInAccount(String telPhone, String password, String uid, String entCode, String name) {
        this.telPhone = telPhone;
        this.password = password;
        this.uid = uid;
        set("account", telPhone);
        set("telPhone", telPhone);
        set("entCode", entCode);
        set("userEntCode", entCode);
        set("name", name);
        // the account's employee code in its enterprise, which the server's sign-in answer carries
        set("empCode", "EMP" + uid);
        profile.addProperty("createon", System.currentTimeMillis());
    }

    public String getUid() {
        return uid;
    }

    public String getEntCode() {
        return get("entCode");
    }

    public String getName() {
        return get("name");
    }

    /** The session issued by the last sign-in, or null before it / after {@link StandInServer#expireSession}. */
    public String getSessionId() {
        return sessionId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Sets a LoginResultData field held for this account (entName, orgCode, isOwner, isSysAdmin,
     * entStatus, empCode, title, email, imLoginId, imLoginPwd, userImage, address, ...).
     */
    public StandInAccount set(String field, String value) {
        if (value == null) {
            profile.remove(field);
        } else {
            profile.addProperty(field, value);
        }
        return this;
    }

    /** Sets a numeric LoginResultData field (endTime, createon, lastupdateon, pcLoginSysTime). */
    public StandInAccount set(String field, long value) {
        profile.addProperty(field, value);
        return this;
    }

    public String get(String field) {
        return StandInCall.string(profile, field);
    }

    /** When set, enterprise calls of this account answer "-10" (trial limit), which the app keeps checking. */
    public StandInAccount setTrialLimited(boolean trialLimited) {
        this.trialLimited = trialLimited;
        return this;
    }

    public boolean isTrialLimited() {
        return trialLimited;
    }

    /** The data of a successful login.do / loginValidate.do answer. */
    public JsonObject toLoginResult() {
        JsonObject data = profile.deepCopy();
        data.addProperty("uid", uid);
        if (sessionId != null) {
            data.addProperty("sessionId", sessionId);
        }
        return data;
    }
}
