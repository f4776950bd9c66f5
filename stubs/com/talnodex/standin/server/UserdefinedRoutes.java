package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the userdefined/duang part
 * (approvals, work logs, notices, photo reports, points, duang, the order behind the purchase
 * page), over what the app posted or a test kept.
 * <ul>
 * <li>{@code rcm/e/{ent}/link/duang.do} (DuangSendTask): keeps the sent duang (its userStr) under
 * a new duangCode; "0" with an empty list.</li>
 * <li>{@code link/getDuang.do} (DuangRemoteLoadTask): "0" with the kept duangs.</li>
 * <li>{@code link/enterDuang.do} (confirm receipt): counts the caller in the entCount of the kept
 * duang of that duangCode and notes the caller's uid under enterUids; "0" with its new state.</li>
 * <li>{@code link/deleteDuang.do} (DuangFetchTask): removes the kept duang of that duangCode.</li>
 * <li>{@code link/getDuangEnter.do} (DuangConfirmActivity): the receivers of the kept duang (its
 * toUsers) as noEnterArr / enterArr by whether they have opened it, with its state.</li>
 * <li>{@code link/againDuang.do} (re-remind the unconfirmed): keeps the reminder (duangCode, type,
 * toUsers) under a new remindCode.</li>
 * <li>{@code link/replyDuang.do}, {@code link/getDuangReplyFull.do}: keeps a reply; lists the
 * replies of a duangCode (replyArr).</li>
 * <li>{@code notice/postNotice.do} (NoticeManager.submitNotice, multipart): keeps the notice and
 * its files (URLs under fileList) under a new noticeId.</li>
 * <li>{@code notice/refreshNoticeByPage.do} (NoticeManager): "0" with the kept notices, paged.</li>
 * <li>{@code notice/readNotice.do} (the detail): adds the caller to the readers of the notice of
 * that noticeCode; "0" with it.</li>
 * <li>{@code notice/revokeNotice.do} (NoticeManager.deleteRemote): marks the kept notice of that
 * noticeCode revoked (actionType "3"); "-1" when none is kept.</li>
 * <li>{@code examine/sysExamineByFlag.do}: the kept approvals as a "list" card change, by dealFlag
 * (0 all, 1 applied by the caller, 2 the caller approves, 3 the caller still has to approve), one
 * page (pageNo, pageSize).</li>
 * <li>{@code examine/getPendingExamineCount.do}, {@code examine/getExamineDetail.do},
 * {@code examine/examineFlow.do} (flowStatus 1 agrees, -1 refuses: the status becomes "1" or
 * "2"; a transfer empCode becomes the next approver), {@code examine/revokeExamine.do} (the
 * applicant cancels: the status becomes "-1").</li>
 * <li>{@code examine/getExaminesByEmpCode.do} (ApproveByEmployeeActivity): the kept approvals
 * applied by that empCode, a "list" card change, one page (pageNo, pageSize).</li>
 * <li>{@code daily/list.do} (selfDaily -1 all, 1 the caller's, 0 the others', of the
 * deptEmployeeCodes when given),
 * {@code photo/list.do} (of the customerCode / userCode when given): the kept logs / photo
 * records as a "list" card change.</li>
 * <li>{@code daily/queryDailyStatus.do} (DailyOrganizationActivity): who submitted a log of the
 * templateId on the day of searchTime (epoch ms), from the kept logs' empCode and createTime:
 * {empl_code, status "1"} each; those not listed have not submitted.</li>
 * <li>{@code photo/get.do} (PhotoMsgsDetailListActivity opened on one record): the kept photo
 * record of that detailId as a "list" card change; "-1" when none is kept.</li>
 * <li>{@code integral/getIntegralMonthHistoryRank.do}: the kept monthly ranks (INTEGRAL_INFO).</li>
 * <li>{@code integral/upgradeAddIntegral.do} (the launcher's upgrade bonus, AnalyticsHelper): keeps
 * the request (uid, entCode, version) per version (UPGRADE_BONUS); "0".</li>
 * <li>{@code basicData/latestVersion.do} (UpgradeService): the newest kept release (VERSION: flag,
 * versionName, versionPath, versionMd5, versionSummary, versionTitle) beside the envelope, as the
 * service reads them; flag "0" (nothing newer) when none is kept.</li>
 * <li>{@code mobile-0.0.1-SNAPSHOT/uplinkdata/uplink.do} (versioned base; PhotoUploadTask through
 * AsyncUploader, multipart): keeps the uplinkStr JSON (type, data) with the URLs of its files under
 * "files" (UPLINK); "0" with it.</li>
 * <li>{@code pay/getOrderInfo.do}: an order for the page's payOrder call (the payment itself is
 * the Alipay stand-in's, which answers unpaid); {@code ent/setEntState.do} (renewal) answers "-1":
 * nothing is ever paid here.</li>
 * </ul>
 */
public final class UserdefinedRoutes {

    /** Store kind of the sent duangs. */
    public static final String DUANG = "duang";
    /** Store kind of the re-reminders of a duang. */
    public static final String DUANG_REMIND = "duangRemind";
    /** Store kind of the duang replies. */
    public static final String DUANG_REPLY = "duangReply";
    /** Store kind of the sent notices. */
    public static final String NOTICE = "notice";
    /** Store kind of the approvals (TemplateData records, id detailId). */
    public static final String EXAMINE = "examine";
    /** Store kind of the work logs (TemplateData records, id detailId): the one the detail (PluginRoutes) reads. */
    public static final String DAILY = PluginRoutes.DAILY;
    /** Store kind of the photo reports (TemplateData records, id detailId). */
    public static final String PHOTO = "photo";
    /** Store kind of the app releases the update check answers. */
    public static final String VERSION = "appVersion";
    /** Store kind of the offline uploads (uplinkStr of uplinkdata/uplink.do). */
    public static final String UPLINK = "uplink";
    /** Store kind of the monthly ranks. */
    public static final String RANK = "integralRank";
    /** Store kind of the upgrade bonuses asked for. */
    public static final String UPGRADE_BONUS = "upgradeBonus";

    /** Path of the duang send (DuangSendTask). */
    public static final String SEND_DUANG = StandInServer.ENT + "link/duang.do";
    /** Path of a duang reply (SendReplyTask). */
    public static final String REPLY_DUANG = StandInServer.ENT + "link/replyDuang.do";
    /** Path of a re-reminder of a duang (ConfirmSendTask). */
    public static final String REMIND_DUANG = StandInServer.ENT + "link/againDuang.do";
    /** Path of the work-log list (FetchDailyListTask). */
    public static final String DAILY_LIST = StandInServer.ENT + "daily/list.do";
    /** Path of an approval decision (ExamineFlowRequest). */
    public static final String EXAMINE_FLOW = StandInServer.ENT + "examine/examineFlow.do";

    private UserdefinedRoutes() {
    }

    /**
     * The route that keeps a sent duang, for a test that answers that path otherwise to hand on to.
     * Its data is a list, as DuangSendTask reads it (the reachable receivers, named only on "-4").
     */
    public static StandInRoute sendDuang() {
        final StandInRoute keep = StandInRoutes.save(DUANG, "duangCode", null);
        return new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) throws Exception {
                return keep.answer(call).data(new JsonArray());
            }
        };
    }

    static void install(StandInServer server) {
        server.route(SEND_DUANG, sendDuang());
        server.route(StandInServer.ENT + "link/getDuang.do", StandInRoutes.list(DUANG));
        server.route(StandInServer.ENT + "link/enterDuang.do", new EnterDuangRoute());
        server.route(StandInServer.ENT + "link/deleteDuang.do", StandInRoutes.delete(DUANG, "duangCode"));
        server.route(StandInServer.ENT + "link/getDuangEnter.do", new DuangEnterRoute());
        server.route(REMIND_DUANG, StandInRoutes.save(DUANG_REMIND, "remindCode", null));
        server.route(REPLY_DUANG, StandInRoutes.save(DUANG_REPLY, "replyCode", null));
        server.route(StandInServer.ENT + "link/getDuangReplyFull.do", new RepliesRoute());
        server.route(StandInServer.ENT + "notice/postNotice.do", StandInRoutes.save(NOTICE, "noticeId", "fileList"));
        server.route(StandInServer.ENT + "notice/refreshNoticeByPage.do", StandInRoutes.list(NOTICE));
        server.route(StandInServer.ENT + "notice/readNotice.do", new ReadNoticeRoute());
        server.route(StandInServer.ENT + "notice/revokeNotice.do", new RevokeNoticeRoute());
        server.route(StandInServer.ENT + "examine/sysExamineByFlag.do", new ExamineListRoute());
        server.route(StandInServer.ENT + "examine/getPendingExamineCount.do", new PendingCountRoute());
        server.route(StandInServer.ENT + "examine/getExamineDetail.do", new ExamineDetailRoute());
        server.route(EXAMINE_FLOW, new ExamineFlowRoute());
        server.route(StandInServer.ENT + "examine/getExaminesByEmpCode.do", new ExaminesByEmployeeRoute());
        server.route(StandInServer.ENT + "examine/revokeExamine.do", new RevokeExamineRoute());
        server.route(DAILY_LIST, new DailyListRoute());
        server.route(StandInServer.ENT + "daily/queryDailyStatus.do", new DailyStatusRoute());
        server.route(StandInServer.ENT + "photo/list.do", new PhotoListRoute());
        server.route(StandInServer.ENT + "photo/get.do", new PhotoDetailRoute());
        server.route(StandInServer.ENT + "integral/getIntegralMonthHistoryRank.do", new RankRoute());
        server.route(StandInServer.ENT + "integral/upgradeAddIntegral.do", StandInRoutes.save(UPGRADE_BONUS, "version", null));
        server.route(StandInServer.ENT + "basicData/latestVersion.do", new LatestVersionRoute());
        server.route(StandInServer.BASE + "uplinkdata/uplink.do", new UplinkRoute());
        server.route(StandInServer.ENT + "pay/getOrderInfo.do", new OrderInfoRoute());
        server.route(StandInServer.ENT + "ent/setEntState.do", new RenewalRoute());
    }

    /** The employee code of the caller (the account's "empCode", as a sign-in answers it). */
    static String empCode(StandInCall call) {
        return call.account() != null ? call.account().get("empCode") : null;
    }

    /** The records as the "list" card change the list screens parse (CardChangeEvent). */
    static JsonObject cardList(String type, List<JsonObject> records) {
        JsonObject event = new JsonObject();
        event.addProperty("action", "list");
        event.addProperty("type", type);
        JsonArray items = new JsonArray();
        for (JsonObject r : records) {
            items.add(r);
        }
        event.add("items", items);
        return event;
    }

    /** The code of an approval's next approver (extend.nextFlow.code), or null. */
    static String nextApprover(JsonObject examine) {
        JsonElement extend = examine.get("extend");
        if (extend == null || !extend.isJsonObject()) {
            return null;
        }
        JsonElement next = extend.getAsJsonObject().get("nextFlow");
        return next != null && next.isJsonObject() ? StandInCall.string(next.getAsJsonObject(), "code") : null;
    }

    private static final class UplinkRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject record = call.json("uplinkStr");
            if (record == null) {
                return StandInAnswer.error("no uplinkStr");
            }
            JsonArray urls = new JsonArray();
            for (String url : call.keepFiles()) {
                urls.add(url);
            }
            record.add("files", urls);
            return StandInAnswer.ok(call.server().store().add(UPLINK, "uplinkId", record));
        }
    }

    private static final class LatestVersionRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            List<JsonObject> kept = call.server().store().list(VERSION);
            StandInAnswer answer = StandInAnswer.ok();
            if (kept.isEmpty()) {
                return answer.put("flag", "0");
            }
            for (java.util.Map.Entry<String, JsonElement> e : kept.get(kept.size() - 1).entrySet()) {
                answer.put(e.getKey(), e.getValue());
            }
            return answer;
        }
    }

    private static final class PhotoListRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String customer = StandInCall.string(call.userStr(), "customerCode");
            String user = StandInCall.string(call.userStr(), "userCode");
            List<JsonObject> out = new java.util.ArrayList<JsonObject>();
            for (JsonObject r : call.server().store().list(PHOTO)) {
                if (customer != null && !customer.isEmpty() && !customer.equals(StandInCall.string(r, "customerCode"))
                        || user != null && !user.isEmpty() && !user.equals(StandInCall.string(r, "empCode"))) {
                    continue;
                }
                out.add(r);
            }
            return StandInAnswer.ok(cardList(PHOTO, out));
        }
    }

    private static final class PhotoDetailRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "detailId");
            JsonObject record = call.server().store().find(PHOTO, "detailId", id);
            if (record == null) {
                return StandInAnswer.error("no photo record " + id);
            }
            return StandInAnswer.ok(cardList(PHOTO, java.util.Collections.singletonList(record)));
        }
    }

    private static final class DailyStatusRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String templateId = StandInCall.string(call.userStr(), "templateId");
            long day = Long.parseLong(StandInCall.string(call.userStr(), "searchTime")) / 86400000L;
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<String>();
            for (JsonObject r : call.server().store().list(DAILY)) {
                String created = StandInCall.string(r, "createTime");
                String emp = StandInCall.string(r, "empCode");
                if (templateId != null && templateId.equals(StandInCall.string(r, "templateId"))
                        && created != null && Long.parseLong(created) / 86400000L == day && seen.add(emp)) {
                    JsonObject status = new JsonObject();
                    status.addProperty("empl_code", emp);
                    status.addProperty("status", "1");
                    out.add(status);
                }
            }
            return StandInAnswer.ok(out);
        }
    }

    private static final class DailyListRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String self = StandInCall.string(call.userStr(), "selfDaily");
            String codes = StandInCall.string(call.userStr(), "deptEmployeeCodes");
            List<String> dept = codes != null ? java.util.Arrays.asList(codes.split(",")) : null;
            String me = empCode(call);
            List<JsonObject> out = new java.util.ArrayList<JsonObject>();
            for (JsonObject r : call.server().store().list(DAILY)) {
                boolean mine = me != null && me.equals(StandInCall.string(r, "empCode"));
                if ("1".equals(self) && !mine || "0".equals(self) && mine) {
                    continue;
                }
                if (dept != null && !dept.contains(StandInCall.string(r, "empCode"))) {
                    continue;
                }
                out.add(r);
            }
            return StandInAnswer.ok(cardList("log", out));
        }
    }

    private static final class ExamineListRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String flag = StandInCall.string(call.userStr(), "dealFlag");
            String me = empCode(call);
            List<JsonObject> out = new java.util.ArrayList<JsonObject>();
            for (JsonObject r : call.server().store().list(EXAMINE)) {
                boolean mine = me != null && me.equals(StandInCall.string(r, "empCode"));
                boolean toMe = me != null && me.equals(nextApprover(r));
                boolean pending = "0".equals(StandInCall.string(r, "status"));
                if ("1".equals(flag) && !mine || "2".equals(flag) && !toMe
                        || "3".equals(flag) && !(toMe && pending)) {
                    continue;
                }
                out.add(r);
            }
            int pageSize = StandInRoutes.intMember(call.userStr(), "pageSize", 20);
            int pageNo = StandInRoutes.intMember(call.userStr(), "pageNo", 1);
            int from = Math.min(out.size(), Math.max(0, (pageNo - 1) * pageSize));
            return StandInAnswer.ok(cardList(EXAMINE, out.subList(from, Math.min(out.size(), from + pageSize))));
        }
    }

    private static final class ExaminesByEmployeeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String emp = StandInCall.string(request, "empCode");
            int pageSize = StandInRoutes.intMember(request, "pageSize", 20);
            int pageNo = StandInRoutes.intMember(request, "pageNo", 1);
            List<JsonObject> his = new java.util.ArrayList<JsonObject>();
            for (JsonObject r : call.server().store().list(EXAMINE)) {
                if (emp != null && emp.equals(StandInCall.string(r, "empCode"))) {
                    his.add(r);
                }
            }
            int from = Math.min(his.size(), Math.max(0, (pageNo - 1) * pageSize));
            return StandInAnswer.ok(cardList(EXAMINE, his.subList(from, Math.min(his.size(), from + pageSize))));
        }
    }

    private static final class PendingCountRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String me = empCode(call);
            int count = 0;
            for (JsonObject r : call.server().store().list(EXAMINE)) {
                if (me != null && me.equals(nextApprover(r)) && "0".equals(StandInCall.string(r, "status"))) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return StandInAnswer.ok(data);
        }
    }

    private static final class ExamineDetailRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "examineId");
            JsonObject record = call.server().store().find(EXAMINE, "detailId", id);
            if (record == null) {
                return StandInAnswer.error("no examine " + id);
            }
            JsonObject data = new JsonObject();
            data.add("items", record);
            return StandInAnswer.ok(data);
        }
    }

    private static final class ExamineFlowRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = StandInCall.string(request, "detailId");
            JsonObject record = call.server().store().find(EXAMINE, "detailId", id);
            if (record == null) {
                return StandInAnswer.error("no examine " + id);
            }
            String flow = StandInCall.string(request, "flowStatus");
            JsonObject changes = new JsonObject();
            changes.addProperty("detailId", id);
            changes.addProperty("status", "1".equals(flow) ? "1" : "-1".equals(flow) ? "2" : StandInCall.string(record, "status"));
            if (request.has("reason")) {
                changes.add("reason", request.get("reason"));
            }
            String transfer = StandInCall.string(request, "transfer");
            if (transfer != null && !transfer.isEmpty()) {
                JsonObject next = new JsonObject();
                next.addProperty("code", transfer);
                JsonObject extend = new JsonObject();
                extend.add("nextFlow", next);
                changes.add("extend", extend);
            }
            JsonObject kept = call.server().store().update(EXAMINE, "detailId", changes);
            JsonObject data = cardList(EXAMINE, java.util.Collections.singletonList(kept));
            data.addProperty("action", "update");
            return StandInAnswer.ok(data);
        }
    }

    private static final class RevokeExamineRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "detailId");
            if (call.server().store().find(EXAMINE, "detailId", id) == null) {
                return StandInAnswer.error("no examine " + id);
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("detailId", id);
            changes.addProperty("status", "-1");
            JsonObject kept = call.server().store().update(EXAMINE, "detailId", changes);
            JsonObject data = cardList(EXAMINE, java.util.Collections.singletonList(kept));
            data.addProperty("action", "update");
            return StandInAnswer.ok(data);
        }
    }

    private static final class ReadNoticeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = StandInCall.string(request, "noticeCode");
            JsonObject record = call.server().store().find(NOTICE, "noticeId", id);
            if (record == null) {
                return StandInAnswer.error("no notice " + id);
            }
            JsonArray readers = record.has("readers") ? record.getAsJsonArray("readers") : new JsonArray();
            readers.add(call.account() != null ? call.account().getUid() : "");
            JsonObject changes = new JsonObject();
            changes.addProperty("noticeId", id);
            changes.add("readers", readers);
            return StandInAnswer.ok(call.server().store().update(NOTICE, "noticeId", changes));
        }
    }

    private static final class RevokeNoticeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "noticeCode");
            if (call.server().store().find(NOTICE, "noticeId", id) == null) {
                return StandInAnswer.error("no notice " + id);
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("noticeId", id);
            changes.addProperty("actionType", "3");
            return StandInAnswer.ok(call.server().store().update(NOTICE, "noticeId", changes));
        }
    }

    /**
     * The caller opens a kept duang (confirms receipt): the first time, entCount goes up by one;
     * answers the duang's new state (DuangStatus: updateon, entCount, isMyNoEnt "0").
     */
    private static final class EnterDuangRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "duangCode");
            JsonObject record = call.server().store().find(DUANG, "duangCode", id);
            if (record == null) {
                return StandInAnswer.error("no duang " + id);
            }
            int entCount = StandInRoutes.intMember(record, "entCount", 0);
            if (!"0".equals(StandInCall.string(record, "isMyNoEnt"))) {
                entCount++;
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("duangCode", id);
            changes.addProperty("entCount", String.valueOf(entCount));
            changes.addProperty("isMyNoEnt", "0");
            changes.addProperty("updateon", String.valueOf(System.currentTimeMillis()));
            JsonArray entered = record.has("enterUids") ? record.getAsJsonArray("enterUids") : new JsonArray();
            String uid = call.account() != null ? call.account().getUid() : null;
            if (uid != null && !entered.contains(new com.google.gson.JsonPrimitive(uid))) {
                entered.add(uid);
            }
            changes.add("enterUids", entered);
            JsonObject kept = call.server().store().update(DUANG, "duangCode", changes);
            JsonObject status = new JsonObject();
            for (String field : new String[] {"updateon", "entCount", "isMyNoEnt", "state", "sendState"}) {
                if (kept.has(field)) {
                    status.add(field, kept.get(field));
                }
            }
            return StandInAnswer.ok(status);
        }
    }

    /**
     * Who of the kept duang's receivers (toUsers, as the send posted it: a JSON text or array of
     * {uid, telPhone}) has opened it (enterUids, kept by EnterDuangRoute): noEnterArr and enterArr
     * of receipts {uid, duangCode, createUid (the sender's uid), receiveState}, with the duang's state
 * fields.
     */
    private static final class DuangEnterRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "duangCode");
            JsonObject record = call.server().store().find(DUANG, "duangCode", id);
            if (record == null) {
                return StandInAnswer.error("no duang " + id);
            }
            JsonElement to = record.get("toUsers");
            if (to != null && to.isJsonPrimitive()) {
                to = new com.google.gson.JsonParser().parse(to.getAsString());
            }
            JsonArray entered = record.has("enterUids") ? record.getAsJsonArray("enterUids") : new JsonArray();
            JsonArray noEnter = new JsonArray();
            JsonArray enter = new JsonArray();
            if (to != null && to.isJsonArray()) {
                for (JsonElement user : to.getAsJsonArray()) {
                    String uid = StandInCall.string(user.getAsJsonObject(), "uid");
                    boolean in = uid != null && entered.contains(new com.google.gson.JsonPrimitive(uid));
                    JsonObject receipt = new JsonObject();
                    receipt.addProperty("uid", uid);
                    receipt.addProperty("duangCode", id);
                    receipt.addProperty("createUid", StandInCall.string(record, "uid"));
                    receipt.addProperty("receiveState", in ? "1" : "0");
                    (in ? enter : noEnter).add(receipt);
                }
            }
            JsonObject data = new JsonObject();
            data.add("noEnterArr", noEnter);
            data.add("enterArr", enter);
            for (String field : new String[] {"updateon", "entCount", "isMyNoEnt", "state", "sendState"}) {
                if (record.has(field)) {
                    data.add(field, record.get(field));
                }
            }
            return StandInAnswer.ok(data);
        }
    }

    private static final class RepliesRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "duangCode");
            JsonArray out = new JsonArray();
            for (JsonObject r : call.server().store().list(DUANG_REPLY)) {
                if (id != null && id.equals(StandInCall.string(r, "duangCode"))) {
                    out.add(r);
                }
            }
            JsonObject data = new JsonObject();
            data.add("replyArr", out);
            return StandInAnswer.ok(data);
        }
    }

    /**
     * The caller's monthly ranks (INTEGRAL_INFO, the kept RANK records) with the account's
     * PRE_INTEGRAL_SUM / PRE_INTEGRAL_RANK / SELF_CURRENT_INTEGRA_SUM when set.
     */
    private static final class RankRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject data = new JsonObject();
            for (String field : new String[] {"PRE_INTEGRAL_SUM", "PRE_INTEGRAL_RANK", "SELF_CURRENT_INTEGRA_SUM"}) {
                String value = call.account() != null ? call.account().get(field) : null;
                if (value != null) {
                    data.addProperty(field, Integer.parseInt(value));
                }
            }
            JsonArray info = new JsonArray();
            for (JsonObject r : call.server().store().list(RANK)) {
                info.add(r);
            }
            data.add("INTEGRAL_INFO", info);
            return StandInAnswer.ok(data);
        }
    }

    /** An order for what the pay page asked (PurchaseOrder: payInfo, sign); no payment is made. */
    private static final class OrderInfoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonObject order = new JsonObject();
            order.addProperty("payInfo", "out_trade_no=" + StandInCall.string(request, "outTradeNo")
                    + "&total_fee=" + StandInCall.string(request, "price"));
            order.addProperty("sign", "");
            return StandInAnswer.ok(order);
        }
    }

    /** Renewal after a payment: nothing is ever paid through the stand-ins, so it is refused. */
    private static final class RenewalRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            return StandInAnswer.error("no payment received");
        }
    }
}
