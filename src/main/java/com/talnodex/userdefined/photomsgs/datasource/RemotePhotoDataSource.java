/*
 * Fetches photo records from the server. Each query posts its arguments through the shared HTTP
 * helper with a type token, so the reply is parsed as a CardChangeEvent. An empty event type is
 * set to "photo", the event goes to LocalPhotoDataSource.cacheTemplate, and its data is parsed
 * into TemplateData. A failed request returns null, which the tasks take as the signal to fall
 * back to the local source.
 */
package com.talnodex.userdefined.photomsgs.datasource;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.photomsgs.presenter.PhotoDataSource;

import java.util.List;

public class RemotePhotoDataSource implements PhotoDataSource {
    /**
     * Both URLs are fixed once, when the class initializes, from the ApiConfig base URL at that
     * moment.
     */
    public static final String LIST_URL = ApiConfig.getEntApiUrl() + "photo/list.do";
    public static final String DETAIL_URL = ApiConfig.getEntApiUrl() + "photo/get.do";


    @Override
    public List<TemplateData> queryPhotos(String templateId, long sysTime, int pageSize, String customerCode, String userCode) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("templateId", templateId);
        builder.put("sysTime", sysTime);
        builder.put("pageSize", pageSize);
        builder.put("customerCode", customerCode);
        builder.put("userCode", userCode);
        RequestParams requestParams = builder.buildUserStr();
        HttpResponse2 response = SOSApplication.getInstance().getSharedHelper().post(LIST_URL,
        requestParams, new PhotoListTypeToken(this));

        // The result stays null unless the response exists, reports success and carries a
        // callback. Null marks a failed request, unlike an empty page.
        List<TemplateData> result = null;
        if(response != null && response.isSuccess() && response.callback != null) {
            // The type is filled in before dispatch, so the event that is dispatched and parsed is
            // labelled "photo" even when the server leaves the type out.
            if(TextUtils.isEmpty(((CardChangeEvent) response.callback.getConvertedData()).type)){
                ((CardChangeEvent) response.callback.getConvertedData()).type = "photo";
            }
            LocalPhotoDataSource.cacheTemplate(response.callback);
            result = ((CardChangeEvent) response.callback.getConvertedData()).parseData(TemplateData.class);
        }
        return result;
    }

    @Override
    public List<TemplateData> queryPhotoDetails(String recordId, String templateId) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("templateId", templateId);
        builder.put("detailId", recordId);
        RequestParams requestParams = builder.buildUserStr();
        HttpResponse2 response = SOSApplication.getInstance().getSharedHelper()
                .post(DETAIL_URL, requestParams, new PhotoDetailTypeToken(this));

        List<TemplateData> result = null;
        // Same rule as the list path: null means failure, and the type is defaulted before the
        // event is dispatched and parsed.
        if(response != null && response.isSuccess() && response.callback != null) {
            if(TextUtils.isEmpty(((CardChangeEvent) response.callback.getConvertedData()).type)){
                ((CardChangeEvent) response.callback.getConvertedData()).type = "photo";
            }
            LocalPhotoDataSource.cacheTemplate(response.callback);
            result = ((CardChangeEvent) response.callback.getConvertedData()).parseData(TemplateData.class);
        }
        return result;
    }
}
