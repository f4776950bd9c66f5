/*
 * Applies template card events to the local template table: a valid event of type "template" is
 * parsed into WorkTemplate entries, and each entry is either deleted by id when the event is a
 * delete or inserted or replaced otherwise.
 */
package com.talnodex.plugin.template;

import android.text.TextUtils;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.TemplateDao;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.plugin.template.model.CardChangeEvent;

import java.util.List;

public class TemplateDataHandler implements TemplateResultCallback {

    private TemplateDao templateDao = DatabaseManager.getSession().getTemplateDao();

    /**
     * 删除/更新 模板
     */
    @Override
    public void onTemplateSelected(CardChangeEvent event) {
        if (event.isValid() && "template".equals(event.type)) {
            List<WorkTemplate> items = event.parseData(WorkTemplate.class);
            for (WorkTemplate template : items) {
                // Entries without a template id are skipped in both branches, because the id is
                // the key used for both the delete and the replace.
                if (event.isDelete()) {
                    if (!TextUtils.isEmpty(template.getTemplateId()))
                        templateDao.deleteByKey(template.getTemplateId());
                    continue;
                }

                if (!TextUtils.isEmpty(template.getTemplateId())) {
                    templateDao.insertOrReplace(template);
                }
            }
        }
    }
}
