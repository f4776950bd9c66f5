package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's {@code PlatformActionListener}: how a {@link Platform} reports the end
 * of an action (sign-in, user lookup, share). The action code tells which action it was.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
