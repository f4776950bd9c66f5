/*
 * Saves, loads and deletes the form filled in for a schedule draft, storing it as a
 * TemplateFormRecord linked from a ScheduleTemplate draft row. Each save writes the record and
 * relinks the draft. A submit also queues an upload of the form with any local files and then
 * deletes both rows, while a plain save posts a VisitDetailPlaceholder event. findDetail turns the
 * stored record back into TemplateData with structured fields.
 */
package com.talnodex.plugin.template;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.activity.VisitDetailPlaceholder;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ScheduleDraftDao;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.jsbridge.entity.DetailRequest;
import com.talnodex.plugin.jsbridge.entity.SaveDetailRequest;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.util.DensityUtil2;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.schedule2.VisitScheduleManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程子模块表单编辑事件处理
 */
public class ScheduleTemplateHandler extends TemplateDetailHandlerBase {

    private static final String TAG = ScheduleTemplateHandler.class.getSimpleName();

    private ScheduleDraftDao draftDao;

    public ScheduleTemplateHandler() {
        draftDao = DatabaseManager.getSession().getScheduleDraftDao();
    }

    @Override
    public void saveDetail(SaveDetailRequest saveReq) {
        Logger.error(TAG, "handleSaveDetail runs...");

        final ScheduleTemplate draft = findDraft(saveReq.draftId);
        if (draft == null) {
            Logger.error(TAG, "draft not found");
            return;
        }

        TemplateFormRecord existingDetail = draft.getTemplateDetail();
        // Nested objects and lists in the request become JSON text so they fit the record's string
        // fields.
        TemplateFormRecord saveRecord = JsonBeanConverter.toBeanWithJsonFields(saveReq.data, TemplateFormRecord.class);

        //如果有记录id, 在原有记录上更新,否则新建
        if (existingDetail != null) {
            // Reusing the existing id turns the save into an update of the same row, so a draft
            // keeps one form record across repeated saves.
            saveRecord.setId(existingDetail.getId());
            this.detailDao.update(saveRecord);
        } else {
            this.detailDao.insert(saveRecord);
        }

        // Runs after the insert or update so the draft points at the id the saved record now
        // carries.
        draft.setTemplateDetailId(saveRecord.getId());
        draftDao.update(draft);
        VisitScheduleManager.getInstance().addCustomerKey(draft);
        if (saveReq.isSubmit()) {
            UserTrack.trackClick("qd");

            if (!TextUtils.isEmpty(draft.getScheduleId())
                    && !TextUtils.isEmpty(draft.getCustomCode())
                    && "1".equals(draft.getVisitType())) {
                String suffix = VisitNavigator.appendSuffix(draft.getCustomCode());
                // For a visit of type "1" whose schedule id equals the suffixed customer code,
                // both schedule ids are blanked before the request is built. The draft was already
                // updated above, so the blanked values reach only the request.
                if (draft.getScheduleId().equals(suffix)) {
                    draft.setScheduleId("");
                    draft.setExeScheduleId("");
                }
            }

            final AsyncUploader downloader = new AsyncUploader(SOSApplication.getAppContext());

            // The value is the type's position in the list plus one: visit gives "1", task "2",
            // meet "3" and train "4". Any other type gives "0", because indexOf returns -1.
            final String tempTypeIdx = "" + (Arrays.asList("visit", "task", "meet", "train").indexOf(saveReq.templateType) + 1);

            try {

                // The whole form goes in as extend, and code is set to the current time in
                // milliseconds, so each submit sends a new value.
                RequestBuilder reqBuilder = RequestBuilder.create()
                        .put("tempId", saveReq.data.templateId)
                        .put("templateId", saveReq.data.templateId)
                        .put("tempType", tempTypeIdx)
                        .put("templateType", saveReq.templateType)
                        .put("scheduleId", draft.getScheduleId())
                        .put("startTime", draft.getStartTime())
                        .put("endTime", draft.getEndTime())
                        .put("visitType", draft.getVisitType())
                        .put("extend", new JSONObject(new Gson().toJson(saveReq.data)))
                        .put("code", System.currentTimeMillis());
                if (!TextUtils.isEmpty(draft.getCustomCode())) {
                    reqBuilder.put("custCode", draft.getCustomCode());
                }

                if (!TextUtils.isEmpty(draft.getExeScheduleId())) {
                    reqBuilder.put("exeScheduleId", draft.getExeScheduleId());
                }
                if (saveReq.localFiles != null && saveReq.localFiles.size() > 0) {
                    // File names are resolved against DensityUtil2.getDirPath(""), and names with
                    // no existing file there are skipped. Files are attached only when at least
                    // one exists.
                    final String templetPath = DensityUtil2.getDirPath("");
                    List<String> filesToUpload = new ArrayList<String>();
                    for (final String f : saveReq.localFiles) {
                        File filePath = new File(templetPath, f);
                        if (filePath.exists()) {
                            filesToUpload.add(filePath.getAbsolutePath());
                        }
                    }
                    if (filesToUpload.size() > 0) {
                        reqBuilder.addFiles(filesToUpload, false);
                    }
                }
                // The upload runs asynchronously, so the local rows are deleted below before it
                // finishes. A JSONException while building the request skips the upload but still
                // reaches the deletion.
                downloader.uploadAsync(ApiConfig.excuteScheduleUrl(), "schedule_offline_execute", reqBuilder.buildUserStr());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            deleteDetail(saveReq.templateType, saveReq.draftId);

        } else {
            EventBus.getDefault().post(new VisitDetailPlaceholder());
        }

    }

    private ScheduleTemplate findDraft(String draftId) {
        ScheduleTemplate draft = null;
        if (!TextUtils.isEmpty(draftId)) {
            // A non-numeric id makes Long.valueOf throw NumberFormatException, and an empty id
            // returns null without a lookup.
            long id_ = Long.valueOf(draftId);
            draft = draftDao.load(id_);
        }
        return draft;
    }

    @Override
    public TemplateData findDetail(DetailRequest req) {
        ScheduleTemplate draft = findDraft(req.draftId);
        if (draft != null) {
            TemplateFormRecord fr = draft.getTemplateDetail();
            if (fr != null) {
                // Reverses the flattening done on save, and returns null when there is no draft or
                // no linked record.
                return JsonBeanConverter.fromBeanWithJsonFields(fr, TemplateData.class);
            }
        }
        return null;
    }

    @Override
    public void deleteDetail(String templateType, String draftId) {
        ScheduleTemplate draft = findDraft(draftId);
        if (draft != null) {
            // The linked form record is removed before the draft row, and the draft's customer key
            // is dropped at the end.
            if (draft.getTemplateDetailId() != null) {
                detailDao.deleteByKey(draft.getTemplateDetailId());
            }
            draftDao.delete(draft);
            VisitScheduleManager.getInstance().removeCustomerKey(draft);
        }
    }

    @Override
    public void onTemplateSelected(CardChangeEvent event) {

    }

}
