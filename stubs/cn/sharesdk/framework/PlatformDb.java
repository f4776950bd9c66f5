package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's {@code PlatformDb}: the signed-in account of a platform. Nothing ever
 * signs in through the stand-in, so every value is null.
 */
public class PlatformDb {

    private String userId;
    private String userName;
    private String userIcon;

    PlatformDb() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void clear() {
        userId = null;
        userName = null;
        userIcon = null;
    }
}
