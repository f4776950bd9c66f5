/*
 * Serves photo records from the local database. Each query builds a greenDAO query over template
 * detail rows, keeps only rows of type "photo" with a non-null detail id, and adds a filter for
 * each optional argument that is non-empty. It then converts each row to TemplateData through
 * JsonBeanConverter. The static cacheTemplate is the hook RemotePhotoDataSource calls after each
 * successful fetch, and it passes the fetched event to TemplateManager's handler.
 */
package com.talnodex.userdefined.photomsgs.datasource;

import android.text.TextUtils;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.TemplateDetailDao;
import com.talnodex.db.dao.TemplateDetailDao.Properties;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.photomsgs.presenter.PhotoDataSource;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoDataSource implements PhotoDataSource {
    private TemplateDetailDao detailDao;

    public LocalPhotoDataSource(){
        // The DAO is taken once per instance from the shared session, and both queries reuse it.
        detailDao = DatabaseManager.getSession().getTemplateDetailDao();
    }

    @Override
    public List<TemplateData> queryPhotos(String templateId, long sysTime, int pageSize, String customerCode, String userCode) {
        List<TemplateData> result = new ArrayList<>();
        QueryBuilder<TemplateFormRecord> qb = detailDao.queryBuilder();
        qb.where(Properties.templateTypeProperty.eq("photo")).where(Properties.detailIdProperty.isNotNull());
        if (!TextUtils.isEmpty(templateId)) {
            qb.where(Properties.templateIdProperty.eq(templateId));
        }
        // A sysTime of 0 means no upper bound, which is how a refresh gets the newest page.
        // Otherwise only rows created strictly before sysTime come back, so the next page starts
        // after the oldest record already shown.
        if(sysTime != 0)
        qb.where(Properties.createTimeProperty.lt(sysTime));
        if (!TextUtils.isEmpty(userCode)) {
            qb.where(Properties.empCodeProperty.eq(userCode));
        }
        if (!TextUtils.isEmpty(customerCode)) {
            // The customer code is matched as a substring anywhere in the summary column: "C01"
            // matches a summary containing "xC01y".
            qb.where(Properties.summaryProperty.like("%"+customerCode+"%"));
        }
        qb.orderDesc(Properties.createTimeProperty);
        // Newest rows come first, capped at pageSize, always from offset 0. Paging moves through
        // the time cursor, not the offset.
        qb.offset(0).limit(pageSize);
        List<TemplateFormRecord> forms = qb.list();
        // No match gives an empty list, never null. Callers therefore see an empty page rather
        // than a failed fetch.
        if(forms != null && forms.size() > 0) {
            for(TemplateFormRecord form : forms) {
                TemplateData data = JsonBeanConverter.toBeanWithJsonFields(form, TemplateData.class);
                result.add(data);
            }
        }
        return result;
    }

    @Override
    public List<TemplateData> queryPhotoDetails(String id, String templateId) {
        List<TemplateData> result = new ArrayList<>();
        QueryBuilder<TemplateFormRecord> qb = detailDao.queryBuilder();
        qb.where(Properties.templateTypeProperty.eq("photo")).where(Properties.detailIdProperty.isNotNull());
        if (!TextUtils.isEmpty(templateId)) {
            qb.where(Properties.templateIdProperty.eq(templateId));
        }
        // With an empty id the query is unbounded and returns every photo row of the template, or
        // of all templates when templateId is empty too.
        if (!TextUtils.isEmpty(id)) {
            qb.where(Properties.detailIdProperty.eq(id));
        }
        List<TemplateFormRecord> forms = qb.list();
        if(forms != null && forms.size() > 0) {
            for(TemplateFormRecord form : forms) {
                TemplateData data = JsonBeanConverter.toBeanWithJsonFields(form, TemplateData.class);
                result.add(data);
            }
        }
        return result;
    }

    public static void cacheTemplate(ResponseResult<CardChangeEvent> result){
        // A null result is ignored, so nothing is dispatched.
        if (result != null) {
            CardChangeEvent top = result.getConvertedData();
            TemplateManager manager = TemplateManager.getInstance();
            manager.dispatchToHandler(top);
        }
    }
}
