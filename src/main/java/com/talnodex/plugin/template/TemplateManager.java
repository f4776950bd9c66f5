/*
 * Central singleton that routes template card events, stores template lists and their fields,
 * opens schedule drafts and builds chat card messages for logs and approvals. Two maps keyed by
 * template type hold the routing: detail handlers serve saving, finding and deleting template
 * details, and every detail handler is also entered as an event callback, next to the "template"
 * and "employee" callbacks. An incoming event is dispatched to its callback, posted on the default
 * EventBus, and then handed to a CardStatusNotifier on a pooled thread. Template lists arrive
 * through saveTemplates or fetchTemplates. Fields for changed templates are then pulled from the
 * server in pages of up to 20 ids, and each page's callback receives the next start index. Storage
 * goes through DAOs taken from the DatabaseManager session.
 */
package com.talnodex.plugin.template;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.VisitDetailPlaceholder;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ScheduleDraftDao;
import com.talnodex.db.dao.TemplateDao;
import com.talnodex.db.dao.TemplateDetailDao;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.im.model.message.CardBody;
import com.talnodex.im.model.message.CardContent;
import com.talnodex.im.model.message.CardFormItem;
import com.talnodex.im.model.message.CardSignature;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.model.message.OrgMember;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.net.AppHttpClient;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.jsbridge.entity.DetailRequest;
import com.talnodex.plugin.jsbridge.entity.SaveDetailRequest;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.FormField;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.plugin.template.model.TemplateFieldsUpdate;
import com.talnodex.plugin.template.model.TemplateInfo;
import com.talnodex.server.SyncTask;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import de.greenrobot.event.EventBus;

public class TemplateManager {

    /**
     * Types that fetchTemplates accepts besides the empty string; "photo" has a detail handler but
     * is not in this list, so fetching it throws.
     */
    public final static List<String> templateTypes = Arrays.asList("product", "customer", "visit", "meet", "task", "train",
            "examine", "log");
    static final String logTag = TemplateManager.class.getSimpleName();
    /**
     * HTTP client used for the template list request; field pages go through the shared helper
     * client instead.
     */
    private AppHttpClient httpManager = SOSApplication.getAppDataHelper();
    /**
     * Maps a template type to the handler for saving, finding and deleting details; only
     * registerDetailHandler fills it.
     */
    private Map<String, TemplateDetailHandlerBase> detailHandlers = new ConcurrentHashMap<String, TemplateDetailHandlerBase>();
    /**
     * Maps a template type to the event callback used by dispatchToHandler; it holds every detail
     * handler plus the "template" and "employee" callbacks.
     */
    private Map<String, TemplateResultCallback> templateHandlers = new ConcurrentHashMap<String, TemplateResultCallback>();
    /**
     * Built lazily by getInstance and cleared by reset.
     */
    private static TemplateManager instance;

    /**
     * Registers nine detail types across four handler objects: one schedule handler is shared by
     * visit, meet, task and train, and one detail handler is shared by examine, log and photo.
     */
    private TemplateManager() {
        TemplateDetailHandler handler = new TemplateDetailHandler();
        ScheduleTemplateHandler scheduleTemplateHandler = new ScheduleTemplateHandler();
        this.registerDetailHandler("product", new ProductTemplateHandler());
        this.registerDetailHandler("customer", new CustomerTemplateHandler());
        this.registerDetailHandler("visit", scheduleTemplateHandler);
        this.registerDetailHandler("meet", scheduleTemplateHandler);
        this.registerDetailHandler("task", scheduleTemplateHandler);
        this.registerDetailHandler("train", scheduleTemplateHandler);
        this.registerDetailHandler("examine", handler);
        this.registerDetailHandler("log", handler);
        this.registerDetailHandler("photo", handler);

        // These two take part only in event dispatch and have no detail handler, so save, find and
        // delete requests for their types are ignored.
        this.registerHandler("template", new TemplateDataHandler());
        this.registerHandler("employee", new EmployeeTemplateHandler(this));
    }

    /**
     * Double-checked creation: the outer test skips locking once an instance exists, and the inner
     * test stops two threads that both saw null from each building a manager.
     */
    public static TemplateManager getInstance() {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the event data as organisation members and refreshes each one through
     * EntMemberManager. Any exception, including one from parsing, is logged, skips the remaining
     * members and does not reach the caller.
     */
    public void handleMemberUpdate(CardChangeEvent event) {
        try {
            if (event.hasMembers()) {
                List<OrgMember> items = event.parseData(OrgMember.class);
                for (OrgMember member : items) {
                    EntMemberManager.getInstance().updateFriendFromEnt(member);
                }
            }
        } catch (Exception e) {
            Logger.error("edit user info", Log.getStackTraceString(e));
        }
    }

    /**
     * An empty or null type is ignored. Otherwise the handler is stored for detail calls and also
     * registered as the event callback for the same type, replacing any earlier entry under that
     * key.
     */
    public void registerDetailHandler(String templateType, TemplateDetailHandlerBase detailHandler) {
        synchronized (detailHandlers) {
            if (!TextUtils.isEmpty(templateType)) {
                detailHandlers.put(templateType, detailHandler);
                this.registerHandler(templateType, detailHandler);
            }
        }
    }

    /**
     * Unlike registerDetailHandler, this does not check the key; a later registration for a type
     * replaces the earlier callback.
     */
    public void registerHandler(String templateType, TemplateResultCallback resultCallback) {
        synchronized (templateHandlers) {
            templateHandlers.put(templateType, resultCallback);
        }
    }

    /**
     * 分发至观察者，触发具体动作
     */
    public void dispatchToHandler(CardChangeEvent event) {
        // Null or invalid events, and types with no registered callback, are dropped silently; the
        // callback runs on the caller's thread.
        if (event != null && event.isValid()) {
            TemplateResultCallback callback = templateHandlers.get(event.type);
            if (callback != null) {
                callback.onTemplateSelected(event);
            }
        }
    }

    /**
     * Order matters: callbacks write to the database before the event is posted to EventBus
     * subscribers. The status notifier runs last on a cached pool thread, so this method does not
     * wait for it.
     */
    public void handleTemplateEvent(final CardChangeEvent event) {
        dispatchToHandler(event);
        postEvent(event);
        checkEmployeeCode(event);
        ThreadPools.getCachedPool().execute(new CardStatusNotifier(this, event));

    }

    public void checkEmployeeCode(CardChangeEvent event) {
        List<TemplateData> items = event.parseData(TemplateData.class);
        if (!items.isEmpty()) {
            UserInfo.getUserInfo().getEmpCode();
        }
    }

    /**
     * 发布事件，通知订阅者
     */
    public void postEvent(CardChangeEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 保存模板详情
     */
    public void handleSaveDetail(SaveDetailRequest data) {
        Logger.debug(logTag, "handleSaveDetail called..");

        // A null request or one that fails isValid is only logged; a valid request whose type has
        // no detail handler is dropped without a log.
        if (data != null && data.isValid()) {
            TemplateDetailHandlerBase detailHandler = detailHandlers.get(data.templateType);
            if (detailHandler != null) {
                detailHandler.saveDetail(data);
            }
        } else {
            Logger.warn(logTag, "handleSaveDetail not processed...");
        }
    }

    /**
     * Returns null for a null request or an unregistered type; otherwise it returns whatever that
     * type's handler finds.
     */
    public TemplateData parseDetail(DetailRequest data) {
        if (data != null) {
            TemplateDetailHandlerBase detailHandler = detailHandlers.get(data.templateType);
            if (detailHandler != null) {
                return detailHandler.findDetail(data);
            }
        }
        return null;
    }

    /**
     * 删除模板详情
     *
     * @param templateType 模板类型
     * @param detailId     模板详情id
     */
    public void notifyDetailChanged(String templateType, String detailId) {
        // Both type and id must be non-empty. The visit event is posted only after the type's
        // handler has done the delete, and these four types are the ones served by the shared
        // schedule handler.
        if (!(TextUtils.isEmpty(templateType) || TextUtils.isEmpty(detailId))) {
            TemplateDetailHandlerBase detailHandler = detailHandlers.get(templateType);
            if (detailHandler != null) {
                detailHandler.deleteDetail(templateType, detailId);
                // 拜访类模板详情删除后发送事件
                if ("meet".equals(templateType) || "task".equals(templateType) ||
                        "train".equals(templateType) || "visit".equals(templateType)) {
                    EventBus.getDefault().post(new VisitDetailPlaceholder());
                }
            }
        }
    }

    /**
     * Visit type "0" needs selectEnable and scheduleId, plus either exeScheduleId or both start
     * and end time. Visit type "1" needs only customCode. A missing template type or any other
     * visit type is invalid. Example: type "0" with a scheduleId and start time but no end time
     * and no exeScheduleId fails.
     */
    private boolean isValidScheduleDraft(ScheduleTemplate scheduleTemplate) {
        if (scheduleTemplate == null || TextUtils.isEmpty(scheduleTemplate.getTemplateType())) {
            return false;
        }

        if ("0".equals(scheduleTemplate.getVisitType())) {
            return !TextUtils.isEmpty(scheduleTemplate.getSelectEnable())
                    && !TextUtils.isEmpty(scheduleTemplate.getScheduleId())
                    && (!TextUtils.isEmpty(scheduleTemplate.getExeScheduleId())
                    || (!TextUtils.isEmpty(scheduleTemplate.getStartTime()) && !TextUtils.isEmpty(scheduleTemplate.getEndTime())));

        } else if ("1".equals(scheduleTemplate.getVisitType())) {
            return !TextUtils.isEmpty(scheduleTemplate.getCustomCode());
        }

        return false;
    }

    /**
     * Returns null both for an invalid draft and when no stored draft matches, so callers cannot
     * tell the two cases apart.
     */
    public ScheduleTemplate findScheduleDraft(ScheduleTemplate scheduleTemplate) {
        if (!isValidScheduleDraft(scheduleTemplate)) {
            Logger.warn(logTag, "scheduleDraft \u4e0d\u6b63\u786e");
            return null;
        }

        ScheduleDraftDao scheduleDraftDao = DatabaseManager.getSession().getScheduleDraftDao();

        // Reached by visit type "1" drafts, whose validation does not require a scheduleId; such
        // drafts without one never match a stored draft.
        if (TextUtils.isEmpty(scheduleTemplate.getScheduleId())) {
            return null;
        }

        List<ScheduleTemplate> existedTemplates;
        // Without exeScheduleId, the draft is matched by scheduleId and its time window; with it,
        // by scheduleId and exeScheduleId. When several rows fit, only the first is returned.
        if (TextUtils.isEmpty(scheduleTemplate.getExeScheduleId())) {
            existedTemplates = scheduleDraftDao.queryBuilder().where(ScheduleDraftDao.Properties.scheduleId.eq(scheduleTemplate.getScheduleId()),
                    ScheduleDraftDao.Properties.startTime.eq(scheduleTemplate.getStartTime()),
                    ScheduleDraftDao.Properties.endTime.eq(scheduleTemplate.getEndTime())).list();
        } else {
            existedTemplates = scheduleDraftDao.queryBuilder().where(ScheduleDraftDao.Properties.scheduleId.eq(scheduleTemplate.getScheduleId()),
                    ScheduleDraftDao.Properties.exeScheduleId.eq(scheduleTemplate.getExeScheduleId())).list();
        }

        return existedTemplates.size() > 0 ? existedTemplates.get(0) : null;
    }

    /**
     * Finds or creates the stored draft and picks the template to open and the selectEnable flag.
     * It then builds the edit URL from the draft's type and row id and opens it through
     * PluginManager.
     */
    public void execSchedule(Context context, ScheduleTemplate scheduleTemplate) {
        ScheduleDraftDao scheduleDraftDao = DatabaseManager.getSession().getScheduleDraftDao();

        ScheduleTemplate template = null;
        String templateId;

        template = findScheduleDraft(scheduleTemplate);
        templateId = scheduleTemplate.getTemplateId();
        // No match, including a draft that fails validation, stores the given draft as new and
        // uses it for the URL. A match keeps the stored row and its template id, and takes a new
        // exeScheduleId if one was passed.
        if (template == null) {
            scheduleDraftDao.insert(scheduleTemplate);
            template = scheduleTemplate;
        } else {
            if (!TextUtils.isEmpty(scheduleTemplate.getExeScheduleId())) {
                template.setExeScheduleId(scheduleTemplate.getExeScheduleId());
                scheduleDraftDao.update(template);
            }

            templateId = template.getTemplateId();
        }

        String selectEnable = scheduleTemplate.getSelectEnable();

        // Without a template id, the first stored template of the draft's type is used unless one
        // has isDefault 1, which wins; if none exist, templateId stays empty. Example: templates
        // A, B, C with B marked default gives B.
        if (TextUtils.isEmpty(templateId)) {
            List<WorkTemplate> templates = getInstance().listTemplates(scheduleTemplate.getTemplateType());
            if (templates.size() > 0) {
                templateId = templates.get(0).getTemplateId();
                for (WorkTemplate one : templates) {
                    if (one.getIsDefault() != null && one.getIsDefault() == 1) {
                        templateId = one.getTemplateId();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(selectEnable)) {
                selectEnable = "1";
            }
        }

        // Also covers the case where a template id was already known, so selectEnable still
        // defaults to "1"; only "1" turns the edit flag on.
        selectEnable = TextUtils.isEmpty(selectEnable) ? "1" : selectEnable;

        String url = ApiConfig.getTemplateEditUrl(template.getTemplateType(),
                templateId,
                template.getId() + "",
                "1".equals(selectEnable)
        );

        // isLocation is appended as-is as an extra query parameter when present.
        String isLocation = scheduleTemplate.getIsLocation();
        if (!TextUtils.isEmpty(isLocation)) {
            url += "&isLocation=" + isLocation;
        }

        Logger.info(logTag, "execSchedule=======" + url);


        // For visit type "1", the customer code is passed as extra data only when the schedule id
        // equals that code after VisitNavigator.appendSuffix; every other case opens the bare URL.
        if ("1".equals(scheduleTemplate.getVisitType())) {

            String visitCode = VisitNavigator.appendSuffix(scheduleTemplate.getCustomCode());
            if (TextUtils.equals(scheduleTemplate.getScheduleId(), visitCode)) {
                PluginManager.openUrlWithExtra(context, url,
                        "{\"from\":1,\"customCode\":\"" + scheduleTemplate.getCustomCode() + "\"}");
            } else {
                PluginManager.openUrl(context, url);
            }
        } else {
            PluginManager.openUrl(context, url);
        }
    }

    /**
     * Only log and examine types are looked up. Among the records for that type and template, the
     * first with an empty detailId wins and its row id is returned as a string; otherwise the
     * result is null.
     */
    public String findDetailId(String templateType, String templateId) {
        List<String> types = Arrays.asList("log", "examine");
        if (!TextUtils.isEmpty(templateType) && !TextUtils.isEmpty(templateId) && types.contains(templateType)) {
            TemplateDetailDao detailDao = this.getTemplateDetailDao();
            List<TemplateFormRecord> records = detailDao.queryBuilder().where(TemplateDetailDao.Properties.templateTypeProperty.eq(templateType),
                    TemplateDetailDao.Properties.templateIdProperty.eq(templateId)).list();
            for (TemplateFormRecord one : records) {
                if (TextUtils.isEmpty(one.getDetailId())) {
                    return one.getId() + "";
                }
            }
            return null;
        }

        return null;
    }

    /**
     * 同步模板数据
     *
     * @param templateType 模板类型
     * @param syncTask     异步任务回调
     */
    public void fetchTemplates(String templateType, SyncTask syncTask) {
        RequestBuilder builder = RequestBuilder.create();

        // The empty string is accepted alongside the listed types; anything else throws before any
        // request is sent.
        if (!("".equals(templateType) || templateTypes.contains(templateType))) {
            throw new IllegalArgumentException(StringResources.getString(R.string.buzhichidemobanleixing));
        }
        builder.put("templateType", templateType);

        // The response is handled by TemplateListSyncCallback, which receives this manager and the
        // sync task.
        httpManager.post(ApiConfig.queryTemplateListUrl(), builder.buildUserStr(), new TemplateListSyncCallback(this, syncTask));
    }

    /**
     * Parses "template" events into TemplateInfo items. An event carrying no members, templates or
     * fields can only delete, by template id. Any other event upserts every item and then pulls
     * fields for the changed ones, starting at page 0.
     */
    public void saveTemplates(final CardChangeEvent event) {
        if ("template".equals(event.type)) {
            List<TemplateInfo> items = event.parseData(TemplateInfo.class);
            if (items != null) {
                if (!event.hasMembers() && !event.hasTemplates() && !event.hasFields()) {
                    //删除
                    if (event.isDelete()) {
                        for (TemplateInfo info : items) {
                            getTemplateDao().deleteByKey(info.templateId);
                        }
                    }
                } else {
                    List<String> needUpdateTemplateIds = new ArrayList<>();
                    //更新
                    for (TemplateInfo info : items) {
                        Logger.verbose(logTag, "saveTemplate, template id=" + info.templateId + ", templateName=" + info.templateName + ", templateType=" + info.templateType);

                        //当前筛选需要更新的
                        boolean shouldUpdate = true;
                        // Items without an id always count as changed. A stored template counts as
                        // unchanged only when its last update time equals the incoming one and it
                        // already has fields other than an empty JSON array; for example, the same
                        // time with stored fields "[]" still triggers a fetch. The row is
                        // rewritten either way, so this comparison must run before the write.
                        if (!TextUtils.isEmpty(info.templateId)) {
                            //从数据库中
                            WorkTemplate thisTemplate = getTemplateDao().load(info.templateId);
                            //判断是否更新过
                            shouldUpdate = thisTemplate == null ||
                                    !thisTemplate.getLastUpdateTime().equals(info.lastUpdateTime) ||
                                    (TextUtils.isEmpty(thisTemplate.getTemplateFields()) || thisTemplate.getTemplateFields().equals("[]"));
                        }
                        if (shouldUpdate) {
                            needUpdateTemplateIds.add(info.templateId);
                        } else {
                            Logger.verbose(logTag, "template Field \u4e0d\u9700\u8981\u66f4\u65b0," + "templateId=" + info.templateId);
                        }

                        //更新数据库
                        getTemplateDao().insertOrReplace(info.toWorkTemplate());
                    }

                    // Only the first page of up to 20 ids is requested here;
                    // TemplateFieldsSyncCallback receives the full list and the next start index.
                    if (needUpdateTemplateIds.size() > 0) {
                        syncTemplateFieldsPage(needUpdateTemplateIds, 0);
                    }
                }
            }
        }
    }

    /**
     * Serializes each valid entry's fields to JSON with Gson onto its stored template and writes
     * them all in one transaction. Null, invalid or unknown entries are skipped, the unknown ones
     * with a warning, and nothing is written when none apply.
     */
    void updateTemplateFields(List<TemplateFieldsUpdate> fieldsList) {
        TemplateDao templateDao = getTemplateDao();
        List<WorkTemplate> temps = new ArrayList<>();
        for (TemplateFieldsUpdate fields : fieldsList) {
            if (fields == null || !fields.isValid()) {
                continue;
            }
            WorkTemplate template = templateDao.load(fields.templateId);
            if (template != null) {
                // Fields are stored as a JSON string, the same form that saveTemplates compares
                // against "[]".
                template.setTemplateFields(new Gson().toJson(fields.templateFields));
                temps.add(template);
            } else {
                Logger.warn(logTag, "templateField\u66f4\u65b0\u5931\u8d25,\u6ca1\u6709\u627e\u5230\u6b64template");
            }
        }
        if (temps.size() > 0) {
            templateDao.updateInTx(temps);
        }
    }

    /**
     * 同步更新模板字段
     *
     * @param templateIds 模板Id数组
     * @param fromIndex   开始下标
     * @param syncTask    异步任务回调
     */
    public void syncTemplateFields(List<String> templateIds, int fromIndex, final SyncTask syncTask) {
        // A null or empty list, or a start index past the end, ends the paging quietly, so a
        // caller can pass the previous toIndex without checking bounds.
        if (templateIds == null || templateIds.size() == 0 || fromIndex >= templateIds.size()) {
            return;
        }

        int limit = 20;
        int count = templateIds.size();
        // Pages hold at most 20 ids. With 45 ids, starts 0, 20 and 40 give slices 0 to 20, 20 to
        // 40 and 40 to 45.
        int toIndex = Math.min(count, fromIndex + limit);
        // subList is a view of templateIds, so the list must not change structurally while this
        // page is read.
        List<String> templateIds2 = templateIds.subList(fromIndex, toIndex);

        // Progress maps the ids done so far onto 20 to 100, with integer division first. Example:
        // fromIndex 20 of 50 gives 2000 / 50 = 40, times 0.8 is 32, plus 20 is 52; the first page
        // reports 20.
        int progress = Math.min((int) (fromIndex * 100 / templateIds.size() * 0.8) + 20, 100);
        Log.v(logTag, "syncTemplateFields updateProgress=" + progress);
        syncTask.setProgress(progress);

        JSONArray array = new JSONArray();
        for (String id : templateIds2) {
            array.put(id);
        }

        RequestBuilder builder = RequestBuilder.create().put("templateIds", array);

        // Uses the shared helper client rather than httpManager. The callback gets the whole list,
        // toIndex as the next start, fromIndex for this page, and the sync task.
        SOSApplication.getSharedHelper().post(ApiConfig.queryTemplateFieldsUrl(), builder.buildUserStr(), new TemplateFieldsPagedCallback(this, syncTask, templateIds, toIndex, fromIndex));
    }

    /**
     * Same paging and request as syncTemplateFields, but with no progress reporting and no sync
     * task; saveTemplates uses it for updates driven by card events.
     */
    public void syncTemplateFieldsPage(List<String> templateIds, int fromIndex) {
        if (templateIds == null || templateIds.size() == 0 || fromIndex >= templateIds.size()) {
            return;
        }

        int limit = 20;
        int count = templateIds.size();
        int toIndex = Math.min(count, fromIndex + limit);
        List<String> templateIds2 = templateIds.subList(fromIndex, toIndex);

        JSONArray array = new JSONArray();
        for (String id : templateIds2) {
            array.put(id);
        }

        RequestBuilder builder = RequestBuilder.create().put("templateIds", array);

        SOSApplication.getSharedHelper().post(ApiConfig.queryTemplateFieldsUrl(), builder.buildUserStr(), new TemplateFieldsSyncCallback(this, templateIds, toIndex, fromIndex));
    }

    /**
     * Takes the DAO from the current session on each call rather than keeping it in a field.
     */
    final TemplateDao getTemplateDao() {
        return DatabaseManager.getSession().getTemplateDao();
    }

    private TemplateDetailDao getTemplateDetailDao() {
        return DatabaseManager.getSession().getTemplateDetailDao();
    }

    /**
     * The empty string means every type; any other value filters on the template type column.
     */
    public List<WorkTemplate> listTemplates(String templateType) {
        if ("".equals(templateType)) {
            return getTemplateDao().loadAll();
        }

        return getTemplateDao().queryBuilder().where(TemplateDao.Properties.templateType.eq(templateType)).list();
    }

    public WorkTemplate loadTemplate(String templateId) {
        TemplateDao dao = getTemplateDao();
        return dao.load(templateId);
    }

    /**
     * 获取产品模板数据
     */
    public WorkTemplate getProductTemplate() {
        // Exactly one product template is expected; none or several both log an error and return
        // null.
        List<WorkTemplate> templates = this.listTemplates("product");
        WorkTemplate returnValue = null;

        if (null != templates && templates.size() == 1) {
            returnValue = templates.get(0);
        } else {
            Logger.error(logTag, StringResources.getString(R.string.huoquchanpinmobanshibai));
        }
        return returnValue;

    }

    /**
     * Unlike the product case, several customer templates still return the first one after logging
     * an error; none returns null.
     */
    public WorkTemplate getCustomerTemplate() {
        List<WorkTemplate> templates = this.listTemplates("customer");
        WorkTemplate customerTemplate = null;
        if (templates != null && templates.size() > 0) {
            if (templates.size() > 1) {
                Logger.error(logTag, StringResources.getString(R.string.kehumobanshuliangduoyu1ge));
            }
            customerTemplate = templates.get(0);
        }
        return customerTemplate;
    }

    /**
     * 获取图片模板
     */
    public WorkTemplate getPhotoTemplate() {
        // Same rule as the customer template: the first of possibly several, or null when there
        // are none.
        List<WorkTemplate> templates = this.listTemplates("photo");
        WorkTemplate template = null;
        if (templates != null && templates.size() > 0) {
            if (templates.size() > 1) {
                Logger.error(logTag, StringResources.getString(R.string.kehumobanshuliangduoyu1ge));
            }
            template = templates.get(0);
        }
        return template;
    }


    /**
     * Drops the singleton, so the next getInstance builds a fresh manager with newly created
     * handlers.
     */
    public synchronized static void reset() {
        instance = null;
    }

    /**
     * 获取审批状态
     */
    public static Map<String, String> getExamineStatus(String detailId) {
        // Returns an empty map for an empty id or when no examine record matches. Otherwise the
        // map holds status, plus flowStatus when extend has a currentFlow object with that key.
        Map<String, String> resultMap = new HashMap<>();
        if (!TextUtils.isEmpty(detailId)) {
            List<TemplateFormRecord> templateFormRecords = DatabaseManager.getSession().
                    getTemplateDetailDao().queryBuilder().
                    where(TemplateDetailDao.Properties.templateTypeProperty.eq("examine")).
                    where(TemplateDetailDao.Properties.detailIdProperty.eq(detailId)).list();
            if (!templateFormRecords.isEmpty()) {
                TemplateFormRecord record = templateFormRecords.get(0);
                TemplateData data = JsonBeanConverter.fromBeanWithJsonFields(record, TemplateData.class);
                resultMap.put("status",data.status);
                // Reading extend is guarded because it may not be a JSON object; on failure the
                // map keeps only status.
                try {
                    JsonObject extend = data.extend.getAsJsonObject();
                    if (extend.has("currentFlow")) {
                        JsonObject currentFlow = extend.getAsJsonObject("currentFlow");
                        if (currentFlow.has("flowStatus")) {
                            resultMap.put("flowStatus",currentFlow.get("flowStatus").getAsString());
                        }
                    }
                } catch (Exception e) {
                    Logger.debug(logTag, Log.getStackTraceString(e));
                }
            }
        }
        return resultMap;
    }

    /**
     * Builds one chat card per entry that is not hidden and whose empCode equals the current
     * user's. Log entries get type 6 and examine entries type 13; other types keep the default
     * card and content types. Each card carries the detail id, the template id in ext, the
     * summary's form fields when there are any, and the author's name and creation time.
     */
    public static List<ImCard> buildImMessages(List<TemplateData> templateDatas) {
        List<ImCard> result = new ArrayList<>();
        for (TemplateData data : templateDatas) {
            if (data.isHidden() || !UserInfo.getUserInfo().getEmpCode().equals(data.empCode)) {
                continue;
            }
            ImCard card = new ImCard();
            card.setCreateon(System.currentTimeMillis());
            card.setUid(UserInfo.getUserInfo().getUid());
            card.setAction("00");
            CardContent cardContent = new CardContent();

            if ("log".equals(data.templateType)) {
                card.setType(6);
                cardContent.setType(6);
                cardContent.setHead(StringResources.getString(R.string.rizhi));
            }
            if ("examine".equals(data.templateType)) {
                card.setType(13);
                cardContent.setType(13);
                cardContent.setHead(StringResources.getString(R.string.shenpi));
            }
            cardContent.setDetailId(data.detailId);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("templateId", data.templateId);
            cardContent.setExt(hashMap);

            CardBody cardBody = new CardBody();
            // A null summary leaves the title unset.
            if (data.summary != null) {
                cardBody.setTitle(data.summary.template.getTemplateName());
            }
            List<CardFormItem> formItems = null;
            if (data.summary != null && data.summary.view != null && data.summary.view.forms != null && !data.summary.view.forms.isEmpty()) {
                formItems = new ArrayList<>();
                for (FormField formField : data.summary.view.forms) {
                    CardFormItem cardFormItem = new CardFormItem();
                    cardFormItem.setKey(formField.key);
                    cardFormItem.setValue(formField.value);
                    formItems.add(cardFormItem);
                }
                cardBody.setForm(formItems);
            }

            CardSignature cardSignature = new CardSignature();
            cardSignature.setAuthor(data.empName);
            cardSignature.setDate(data.createTime);
            cardBody.setSignature(cardSignature);

            cardContent.setBody(cardBody);
            card.setContent(cardContent);

            result.add(card);

        }

        return result;
    }

    /**
     * Serializes a single log card to JSON. A non-log type returns the empty string, and so does
     * any exception thrown while building the card.
     */
    public static String buildLogMessage(TemplateData templateData) {
        String result = "";
        try {
            List<ImCard> cards = new ArrayList<>();
            if (!"log".equals(templateData.templateType)) {
                return result;
            }
            ImCard card = new ImCard();
            card.setCreateon(System.currentTimeMillis());
            card.setUid(UserInfo.getUserInfo().getUid());
            card.setAction("00");
            CardContent cardContent = new CardContent();

            card.setType(6);
            cardContent.setType(6);
            cardContent.setHead(StringResources.getString(R.string.rizhi));
            cardContent.setDetailId(templateData.detailId);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("templateId", templateData.templateId);
            cardContent.setExt(hashMap);

            CardBody cardBody = new CardBody();
            cardBody.setTitle(templateData.summary.template.getTemplateName());

            List<CardFormItem> formItems = null;
            if (templateData.summary != null && templateData.summary.view != null
                    && templateData.summary.view.forms != null && !templateData.summary.view.forms.isEmpty()) {
                formItems = new ArrayList<>();
                for (FormField formField : templateData.summary.view.forms) {
                    CardFormItem cardFormItem = new CardFormItem();
                    cardFormItem.setKey(formField.key);
                    cardFormItem.setValue(formField.value);
                    formItems.add(cardFormItem);
                }
                cardBody.setForm(formItems);
            }

            CardSignature cardSignature = new CardSignature();
            cardSignature.setAuthor(templateData.empName);
            cardSignature.setDate(templateData.createTime);
            cardBody.setSignature(cardSignature);

            cardContent.setBody(cardBody);
            card.setContent(cardContent);

            cards.add(card);

            // The list always holds the one card built above, so the result is that card's JSON.
            result = cards.isEmpty() ? "" : new Gson().toJson(cards.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Same as buildLogMessage but for examine entries, except that the title joins the employee
     * name, a localized string resource and the template name.
     */
    public static String buildExamineMessage(TemplateData templateData) {
        String result = "";
        try {
            List<ImCard> cards = new ArrayList<>();
            if (!"examine".equals(templateData.templateType)) {
                return result;
            }
            ImCard card = new ImCard();
            card.setCreateon(System.currentTimeMillis());
            card.setUid(UserInfo.getUserInfo().getUid());
            card.setAction("00");
            CardContent cardContent = new CardContent();

            card.setType(13);
            cardContent.setType(13);
            cardContent.setHead(StringResources.getString(R.string.shenpi));
            cardContent.setDetailId(templateData.detailId);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("templateId", templateData.templateId);
            cardContent.setExt(hashMap);

            CardBody cardBody = new CardBody();
            cardBody.setTitle(templateData.empName + StringResources.getString(R.string.de) + templateData.summary.template.getTemplateName());

            List<CardFormItem> formItems = null;
            if (templateData.summary != null
                    && templateData.summary.view != null
                    && templateData.summary.view.forms != null
                    && !templateData.summary.view.forms.isEmpty()) {
                formItems = new ArrayList<>();
                for (FormField formField : templateData.summary.view.forms) {
                    CardFormItem cardFormItem = new CardFormItem();
                    cardFormItem.setKey(formField.key);
                    cardFormItem.setValue(formField.value);
                    formItems.add(cardFormItem);
                }
                cardBody.setForm(formItems);
            }

            CardSignature cardSignature = new CardSignature();
            cardSignature.setAuthor(templateData.empName);
            cardSignature.setDate(templateData.createTime);
            cardBody.setSignature(cardSignature);

            cardContent.setBody(cardBody);
            card.setContent(cardContent);

            cards.add(card);

            result = cards.isEmpty() ? "" : new Gson().toJson(cards.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;

    }

    /**
     * 删除本地存在但不在列表中的模板
     *
     * @param list 最新的模板列表
     */
    void deleteRemovedTemplates(List<TemplateInfo> list) {
        // Deletes every locally stored template whose id is not in the given list. Example: stored
        // a, b, c with list b, d deletes a and c. A null list does nothing, while an empty list
        // deletes all stored templates.
        if (list != null) {
            List<String> newIds = new ArrayList<>();
            for (TemplateInfo info : list) {
                newIds.add(info.templateId);
            }

            List<String> ids = new ArrayList<>();
            String querySql = "select " + TemplateDao.Properties.templateId.columnName + " from TEMPLATE";
            // Reads ids straight from the TEMPLATE table with a raw query; when the table is
            // empty, nothing is deleted.
            Cursor cursor = DatabaseManager.getSession().getDatabase().rawQuery(querySql, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ids.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();

                // remove drops one occurrence per id, which is enough because the template id is
                // the key that deleteByKey uses.
                for (String id : newIds) {
                    if (ids.contains(id)) {
                        ids.remove(id);
                    }
                }

                for (String id : ids) {
                    getTemplateDao().deleteByKey(id);
                }
            }
        }
    }
}
