/*
 * Saves a remote file to a local path by one of two routes chosen from the URL text. URLs that
 * pass isOssUrl go to the application's data helper, with a FileDownloadCallback wrapping the
 * target file and callback, and without the headers. Every other URL goes to the chat SDK's
 * downloadFile along with the headers.
 */
package com.talnodex.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.Map;

public class FileDownloadHelper {

    /**
     * 根据当前URL是否为OSS资源，选择不同资源的下载方式
     */
    public static void downloadFile(
            Context ctx,
            String remoteFileUrl,
            String localFileUrl,
            Map<String, String> headers,
            EMCallBack emCallBack) {
        if (isOssUrl(remoteFileUrl)) {
            FileDownloadCallback callback = new FileDownloadCallback(new File(localFileUrl), emCallBack);
            SOSApplication.getAppDataHelper().download(ctx, remoteFileUrl, callback);
        } else {
            EMClient.getInstance().chatManager().downloadFile(remoteFileUrl, localFileUrl, headers, emCallBack);
        }
    }

    /**
     * 根据URL简单判断是否为OSS URL
     */
    private static boolean isOssUrl(String url) {
        // A plain substring test for two fragments anywhere in the URL. Null or empty URLs fail it
        // and take the chat SDK route.
        return !TextUtils.isEmpty(url) && (url.contains("imessage.oss-cn") || url.contains("aliyuncs"));
    }
}
