/*
 * Declares the save, find and delete operations for template detail records. Subclasses get a
 * `TemplateDetailDao` taken from the database session when the handler is constructed.
 */
package com.talnodex.plugin.template;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.TemplateDetailDao;
import com.talnodex.plugin.jsbridge.entity.DetailRequest;
import com.talnodex.plugin.jsbridge.entity.SaveDetailRequest;
import com.talnodex.plugin.template.model.TemplateData;

public abstract class TemplateDetailHandlerBase implements TemplateResultCallback {

    public abstract void saveDetail(SaveDetailRequest request);

    public abstract TemplateData findDetail(DetailRequest request);

    public abstract void deleteDetail(String type, String detailId);

    protected TemplateDetailDao detailDao = DatabaseManager.getSession().getTemplateDetailDao();
}
