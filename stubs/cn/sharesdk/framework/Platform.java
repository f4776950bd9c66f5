package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ShareSDK's {@code Platform}: a third-party sign-in and sharing service (WeChat,
 * QQ, QZone, Weibo). No such service is reachable here: a platform is never signed in, and a user
 * lookup or share ends in {@link PlatformActionListener#onError} on the main thread. Nothing is
 * shared.
 */
public abstract class Platform {

    /** Action code of a user lookup ({@link #showUser}), which also signs in. */
    public static final int ACTION_USER_INFOR = 8;
    /** Action code of {@link #share}. */
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context) {
    }

    /**
     * The platform's name, such as "Wechat" or "QZone".
     */
    public abstract String getName();

    /**
     * Whether an account is signed in; never with the stand-in.
     */
    public boolean isValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses between the platform's own app and a web page for signing in; neither exists here.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    /**
     * Forgets the signed-in account.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Looks up a user (the signed-in one for null), signing in first. Reports an error.
     */
    public void showUser(String account) {
        reportError(ACTION_USER_INFOR, "sign-in through " + getName() + " is not available");
    }

    /**
     * Shares the content. Reports an error; nothing is sent.
     */
    public void share(ShareParams params) {
        reportError(ACTION_SHARE, "sharing to " + getName() + " is not available");
    }

    private void reportError(final int action, final String message) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IllegalStateException(message));
            }
        });
    }

    /**
     * What to share: type, text, title and links.
     */
    public static class ShareParams {
        private int shareType;
        private String text;
        private String title;
        private String titleUrl;
        private String site;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
