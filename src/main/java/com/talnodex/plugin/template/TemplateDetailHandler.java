/*
 * Stores template form records in the local DAO and tells listeners when drafts appear or
 * disappear. `onTemplateSelected` saves or deletes each item from an incoming event. `saveDetail`
 * writes an unsaved draft that has no detailId, then keeps only that draft for the template and
 * posts "add"/"delete" events through `TemplateManager`. Lookups go through `findByIdOrDetail`: a
 * non-empty draftId is parsed as the row id; otherwise the template type and detailId are matched.
 */
package com.talnodex.plugin.template;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.db.dao.TemplateDetailDao.Properties;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.log.Logger;
import com.talnodex.plugin.jsbridge.entity.DetailRequest;
import com.talnodex.plugin.jsbridge.entity.SaveDetailRequest;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateDetailHandler extends TemplateDetailHandlerBase {
    private static final String TAG = TemplateDetailHandler.class.getSimpleName();

    /**
     * Deletes every row matching both the item's template type and detailId; no change event is
     * sent from here.
     */
    private void delete(TemplateData item) {
        detailDao.queryBuilder().where(Properties.templateTypeProperty.eq(item.templateType),
                Properties.detailIdProperty.eq(item.detailId)).buildDelete().forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }

    private TemplateFormRecord findByTypeAndDetail(String type, String detailId) {
        // An empty detailId returns null here, so records without a detail are never found through
        // this path.
        if (TextUtils.isEmpty(detailId)) {
            return null;
        }
        List<TemplateFormRecord> list = detailDao.queryBuilder().where(Properties.templateTypeProperty.eq(type),
                TextUtils.isEmpty(detailId) ? Properties.detailIdProperty.isNull() : Properties.detailIdProperty.eq(detailId)).distinct().list();
        // If several rows match, the first in query order is returned.
        return list.size() > 0 ? list.get(0) : null;
    }

    private TemplateFormRecord findById(long id) {
        return detailDao.load(id);
    }

    private TemplateFormRecord findByIdOrDetail(String type, String detailId, String draftId) {
        if (TextUtils.isEmpty(draftId)) {
            return findByTypeAndDetail(type, detailId);
        } else {
            // draftId must be numeric; `Long.valueOf` throws `NumberFormatException` otherwise,
            // and the exception reaches the caller.
            return findById(Long.valueOf(draftId));
        }
    }

    /**
     * Converts the item into a record and gives it the id of an existing match, so
     * `insertOrReplace` overwrites that row instead of adding a second one. With no match a new
     * row is inserted, and a null conversion only logs an error.
     */
    private void saveToDb(String draftId, TemplateData item) {
        TemplateFormRecord formData = findByIdOrDetail(item.templateType, item.detailId, draftId);
        TemplateFormRecord newItem = JsonBeanConverter.toBeanWithJsonFields(item, TemplateFormRecord.class);

        if (newItem != null) {
            if (formData != null) {
                newItem.setId(formData.getId());
                Logger.debug(TAG, "update db itemId=" + formData.getId());
            } else {
                Logger.debug(TAG, "insert to db," + "item detailId=" + newItem.getDetailId());
            }
            detailDao.insertOrReplace(newItem);
        } else {
            Logger.error(TAG, "detail is null!");
        }
    }

    @Override
    public void onTemplateSelected(CardChangeEvent event) {
        Logger.error(TAG, "onNotifyChange runs...");
        String type = event.type;
        List<TemplateData> itemList = event.parseData(TemplateData.class);
        // Each item is deleted or saved according to the event's delete flag. `saveToDb` gets no
        // draft id here, so matching is by type and detailId.
        for (TemplateData item : itemList) {
            if (event.isDelete()) {
                delete(item);
            } else {
                saveToDb(null, item);
            }
        }
    }

    @Override
    public void saveDetail(SaveDetailRequest request) {
        Logger.error(TAG, "handleSaveDetail runs...");
        // Only drafts are handled: requests already saved, or whose data carries a detailId, do
        // nothing.
        if (!request.isSaved() && TextUtils.isEmpty(request.data.detailId)) {
            long itemId;
            // An existing draft id is reused and its row overwritten. Otherwise a new row is
            // inserted, and itemId takes the id assigned by insert.
            if (!TextUtils.isEmpty(request.draftId) && findById(Long.valueOf(request.draftId)) != null) {
                itemId = Long.valueOf(request.draftId);
                saveToDb(request.draftId, request.data);
            } else {
                TemplateFormRecord resultItem = JsonBeanConverter.toBeanWithJsonFields(request.data, TemplateFormRecord.class);
                detailDao.insert(resultItem);
                itemId = resultItem.getId();
            }

            // Only the just-saved draft of this template is kept; other drafts are removed
            List<TemplateFormRecord> list = detailDao.queryBuilder().where(Properties.templateIdProperty.eq(request.data.templateId))
                    .whereOr(Properties.detailIdProperty.isNull(), Properties.detailIdProperty.eq("")).list();
            for (TemplateFormRecord item : list) {
                TemplateData templateData = JsonBeanConverter.fromBeanWithJsonFields(item, TemplateData.class);
                // Example: after saving draft 7, a stored draft 5 of the same template is deleted
                // and announced with "delete", while 7 is announced with "add".
                if (itemId == item.getId()) {
                    sendChangeEvent("add", request.templateType, templateData);
                } else {
                    detailDao.delete(item);
                    sendChangeEvent("delete", request.templateType, templateData);
                }
            }
        }
    }

    /**
     * Wraps the single item in a list serialized with `TemplateDetailListTypeToken`, so receivers
     * parse the data as `List<TemplateData>`. The event is posted through the `TemplateManager`
     * singleton.
     */
    private void sendChangeEvent(String actionName, String type, TemplateData item) {
        CardChangeEvent changeEvent = new CardChangeEvent();
        changeEvent.action = actionName;
        changeEvent.type = type;
        List<TemplateData> extraData = new ArrayList<>();
        extraData.add(item);
        changeEvent.setData(new Gson().toJsonTree(extraData, new TemplateDetailListTypeToken().getType()));
        TemplateManager.getInstance().postEvent(changeEvent);
    }

    @Override
    public TemplateData findDetail(DetailRequest request) {
        TemplateFormRecord formData = findByIdOrDetail(request.templateType, request.detailId, request.draftId);
        if (formData != null) {
            // An "examine" record is returned only when looked up by draft id; found by detailId
            // alone it yields null.
            if (!TextUtils.isEmpty(request.draftId) || !"examine".equals(request.templateType)) {
                return JsonBeanConverter.fromBeanWithJsonFields(formData, TemplateData.class);
            }
        }
        return null;
    }

    @Override
    public void deleteDetail(String type, String detailId) {
        if (TextUtils.isEmpty(detailId)) {
            return;
        }
        // detailId is treated as the row id here. A non-numeric value is only printed, and itemId
        // stays -1 for the lookup.
        long itemId = -1;
        try {
            itemId = Long.valueOf(detailId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TemplateFormRecord formData = findById(itemId);
        if (formData == null) {
            // When no row has that id, a warning is logged and no event is sent.
            Logger.warn(TAG, StringResources.getString(R.string.shanchucaogaoshibai_dra) + detailId + ", templateType=" + type);
            return;
        }
        // Only rows of this type whose detailId is null or empty are deleted, so records that
        // already have a server detail are kept.
        detailDao.queryBuilder().where(Properties.templateTypeProperty.eq(type),
                Properties.idProperty.eq(Long.valueOf(detailId)))
                .whereOr(Properties.detailIdProperty.isNull(), Properties.detailIdProperty.eq(""))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The event is built from the row loaded before the delete, so it is sent even if the
        // filtered delete removed nothing.
        TemplateData templateData = JsonBeanConverter.fromBeanWithJsonFields(formData, TemplateData.class);
        sendChangeEvent("delete", type, templateData);
    }
}
