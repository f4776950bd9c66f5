/*
 * Handles the server's version-check reply for UpgradeService. On success it copies the JSON
 * fields into the service, then runs handleVersionData, checkForUpgradeState and checkForDownload
 * in that order. A request failure, an empty body or any exception sets state 403.
 */
package com.talnodex.userdefined.upgrade;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import org.apache.http.Header;
import org.json.JSONObject;

class VersionResponseHandler extends JsonResponseHandler {
    private final UpgradeService service;

    VersionResponseHandler(UpgradeService service) {
        this.service=service;
    }

    @Override
    public void onFailure(int errorCode, Header[] headlist,
                          String responseString, Throwable t) {
        Logger.error(UpgradeService.tag, StringResources.getString(R.string.huoqufuwuduanyingyongbanbenshu));
        service.setState(403);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject jObj;
        try {
            // An empty body is turned into an exception, so it takes the same 403 path as a
            // network failure.
            if (TextUtils.isEmpty(responseString)) {
                Log.e(UpgradeService.tag, "responseString 为空");
                throw new Exception();
            }

            // Missing keys do not throw, because optString supplies its default; only a body that
            // is not valid JSON reaches the catch from here.
            jObj = new JSONObject(responseString);
            if (jObj != null){
                //更新标志
                service.serviceUpdateFlag = jObj.optString("flag");
                //新版本包的下载url
                service.mDownloadUrl = jObj.optString("versionPath");
                //服务器上的版本号
                service.serviceVersionName = jObj.optString("versionName");
                //服务器上apk的md5串
                UpgradeService.serviceMd5String = jObj.optString("versionMd5");
                //更新的备注信息
                service.upgradeSummary = jObj.optString("versionSummary");
                service.upgradeTitle = jObj.optString("versionTitle");
            }

            // These three steps read the fields assigned above, so the assignments must come
            // first; an exception in any of them also sets state 403.
            service.handleVersionData();
            service.checkForUpgradeState();
            service.checkForDownload();
        } catch (Exception e) {
            Logger.error(UpgradeService.tag, StringResources.getString(R.string.huoqufuwuduanyingyongbanbenshu));
            service.setState(403);
            e.printStackTrace();
        }

    }

}
