/*
 * Receives the result of a plugin archive download started by PluginManager.installPlugin, with
 * the response body written to the file given to the superclass. A failure leaves the plugin
 * marked as not downloaded. A success marks it downloaded and saves it again through storePlugin,
 * so the database and the in-memory list both record the finished download.
 */
package com.talnodex.plugin;

import java.io.File;

import org.apache.http.Header;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.talnodex.log.Logger;

class PluginDownloadHandler extends FileAsyncHttpResponseHandler {
    final PluginManager manager;
    final PluginAppInfo plugin;
    final File file;

    PluginDownloadHandler(PluginManager manager, File file, PluginAppInfo plugin, File file1) {
        super(file);
        this.manager = manager;
        this.plugin = plugin;
        this.file = file1;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        plugin.setCacheFileDownload(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        Logger.info(PluginManager.TAG, "TAR包下载并保存成功, 文件大小=" + this.file.length());

        plugin.setCacheFileDownload(true);
        manager.storePlugin(plugin);
    }
}
