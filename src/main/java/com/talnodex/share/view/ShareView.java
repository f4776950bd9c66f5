package com.talnodex.share.view;

/**
 * The in-app browser as its ShareManager drives it: closing, stepping back, the "more" dialog,
 * reloading the page, toasts, and handing a link to the app's share screen.
 */
public interface ShareView {

    void close();

    void back();

    void showMoreDialog();

    void reload();

    void showToast(String content);

    void shareToApp(String url);
}
