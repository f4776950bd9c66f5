package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the core screens (activity/,
 * fragment/), over what the app posted.
 * <ul>
 * <li>{@code rcm/e/{ent}/user/invatationUser.do} (PersonalInviteActivity, AddColleagueActivity,
 * PhoneContactImportActivity, ContactReinviteActivity): keeps the invitation (its userStr) under
 * its telPhone, a second one for the same number replacing the first; "0".</li>
 * <li>{@code user/getJoinEntUser.do} (ApplyNoticeActivity): "0" with the kept join requests.</li>
 * <li>{@code user/examineJoinUser.do} (PendingDoFragment): writes the admin's answer (state) into
 * the kept join request of that telPhone; "-1" when none is kept.</li>
 * <li>{@code integral/getMilitaryRankChart.do} (MyRankActivity): "0" with the five ability counts,
 * all 0 (the stand-in computes no points).</li>
 * <li>{@code mobile-0.0.1-SNAPSHOT/uplinkdata/uploadLog.do} (LogUploadDriver, multipart): keeps the
 * uploaded log files; "0".</li>
 * <li>{@code rcm/e/{ent}/link/getUserInfo.do} (queryUid; ContactInfoActivity): the account of that
 * uid in IMFriend's layout ({@code uid, imAccount, name, telPhone, orgName, orgCode, title}, as
 * getImInfoNew.do gives it, plus {@code userCode}: the account's empCode) with {@code activeState}
 * (the account's field, "1" when unset); "-1" when no account has the uid.</li>
 * <li>{@code rcm/e/{ent}/user/removeUser.do} (uid, telPhone; ContactInfoActivity's delete): the
 * account of that uid leaves the enterprise and is listed among the removed employees
 * (InfraRoutes' syncEmpDel: code, uid, name, imAccount); "-1" when no account has the uid.</li>
 * <li>{@code mobile-0.0.1-SNAPSHOT/invitation/getInvitationCode.do} (userImReqStr: entCode;
 * InviteFriend): "0" with the invitation code at the top level as {@code imData}: the enterprise
 * code that a new member types in to join; "-1" without an entCode.</li>
 * <li>{@code rcm/e/{ent}/client/setClientManager.do} (clientData: the settings as
 * {@code [{type, value}]}; UserSettingSync, e.g. from PersonalDesignActivity): keeps each upload
 * as a record; "0".</li>
 * <li>{@code rcm/e/{ent}/link/sendCustomerMemo.do} (content, customerCode, optional soundLength and
 * multipart voice files; IMCustomerConversationActivity): keeps the memo under
 * {@link #CUSTOMER_MEMO} (code, customerCode, content, type "-1", uid of the sender, createon,
 * filePath: the kept files' URLs joined by ";", soundLength) and answers "0" with its code.</li>
 * <li>{@code rcm/e/{ent}/link/getCircleMessageForCustomer.do} (customerCode, handStyle, pageSize,
 * lastId): "0" with the customer's kept memos, newest first, at most pageSize; handStyle "2" lists
 * only those older than the memo whose code is lastId.</li>
 * <li>{@code rcm/e/{ent}/integral/getIntegralInfoHis.do} (uid, pageSize, nextId;
 * IntegralRecordActivity): "0" with the signed-in account's point records kept under
 * {@link #INTEGRAL_RECORD} ({@link #addIntegralRecord}) whose id comes after nextId, at most pageSize,
 * newest id last.</li>
 * <li>{@code rcm/e/{ent}/integral/getIntegralMonthHistory.do} (MyIntegralActivity): "0" with those
 * records summed by month, {@code [{INTEGRAL_MM: "yyyy-MM", INTEGRAL_SUM}]}, oldest month first.</li>
 * <li>{@code rcm/e/{ent}/integral/getIntegralForm.do} (MyLevelActivity): "0" with those records
 * summed by kind, {@code [{INTEGRAL_TYPE, INTEGRAL_SUM}]} (1 medals, 2 achievements, 3 point
 * tasks).</li>
 * </ul>
 */
public final class CoreRoutes {

    /** Store kind of the invitations sent. */
    public static final String INVITATION = "invitation";
    /** Store kind of the requests to join the enterprise (JoinApply records). */
    public static final String JOIN_APPLY = "joinApply";
    /** Store kind of the client settings uploads (client/setClientManager.do). */
    public static final String CLIENT_SETTING = "clientSetting";
    /** Store kind of the log uploads. */
    public static final String UPLOAD_LOG = "uploadLog";
    /** Store kind of the points the accounts earned (uid, id, integralCode, integral, integralType, integralDayTime, createon). */
    public static final String INTEGRAL_RECORD = "integralRecord";
    /** Store kind of the customer conversation memos (code, customerCode, content, type, uid, createon, ...). */
    public static final String CUSTOMER_MEMO = "customerMemo";

    private CoreRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.ENT + "user/invatationUser.do", StandInRoutes.save(INVITATION, "telPhone", null));
        server.route(StandInServer.ENT + "user/getJoinEntUser.do", StandInRoutes.list(JOIN_APPLY));
        server.route(StandInServer.ENT + "user/examineJoinUser.do", new ExamineJoinRoute());
        server.route(StandInServer.ENT + "integral/getMilitaryRankChart.do", new RankChartRoute());
        server.route(StandInServer.BASE + "uplinkdata/uploadLog.do", StandInRoutes.save(UPLOAD_LOG, "id", "files"));
        server.route(StandInServer.ENT + "link/getUserInfo.do", new UserInfoRoute());
        server.route(StandInServer.BASE + "invitation/getInvitationCode.do", new InvitationCodeRoute());
        server.route(StandInServer.ENT + "client/setClientManager.do", StandInRoutes.save(CLIENT_SETTING, "id", null));
        server.route(StandInServer.ENT + "user/removeUser.do", new RemoveUserRoute());
        server.route(StandInServer.ENT + "link/sendCustomerMemo.do", new SendMemoRoute());
        server.route(StandInServer.ENT + "link/getCircleMessageForCustomer.do", new CustomerMemosRoute());
        server.route(StandInServer.ENT + "integral/getIntegralInfoHis.do", new IntegralRecordsRoute());
        server.route(StandInServer.ENT + "integral/getIntegralMonthHistory.do", new IntegralSumRoute("INTEGRAL_MM"));
        server.route(StandInServer.ENT + "integral/getIntegralForm.do", new IntegralSumRoute("INTEGRAL_TYPE"));
    }

    /** Keeps points the account earned on the given day (what the point paths list and sum). */
    public static JsonObject addIntegralRecord(StandInServer server, StandInAccount account, int integralCode,
            int integral, int integralType, long dayTime) {
        JsonObject record = new JsonObject();
        record.addProperty("uid", account.getUid());
        record.addProperty("integralCode", integralCode);
        record.addProperty("integral", integral);
        record.addProperty("integralType", integralType);
        record.addProperty("integralDayTime", dayTime);
        record.addProperty("createon", dayTime);
        return server.store().add(INTEGRAL_RECORD, "id", record);
    }

    /** The point records of the signed-in account (else of the request's uid), oldest first. */
    private static JsonArray integralRecords(StandInCall call) {
        String uid = call.account() != null ? call.account().getUid() : StandInCall.string(call.userStr(), "uid");
        JsonArray records = new JsonArray();
        for (JsonObject record : call.server().store().list(INTEGRAL_RECORD)) {
            if (uid != null && uid.equals(StandInCall.string(record, "uid"))) {
                records.add(record);
            }
        }
        return records;
    }

    private static final class IntegralRecordsRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            int nextId = StandInRoutes.intMember(request, "nextId", 0);
            int pageSize = StandInRoutes.intMember(request, "pageSize", 10);
            JsonArray page = new JsonArray();
            for (int i = 0; i < integralRecords(call).size() && page.size() < pageSize; i++) {
                JsonObject record = integralRecords(call).get(i).getAsJsonObject();
                if (StandInRoutes.intMember(record, "id", 0) > nextId) {
                    page.add(record);
                }
            }
            return StandInAnswer.ok(page);
        }
    }

    /** Sums the account's point records by month (INTEGRAL_MM) or by kind (INTEGRAL_TYPE). */
    private static final class IntegralSumRoute implements StandInRoute {
        private final String key;

        IntegralSumRoute(String key) {
            this.key = key;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            Map<String, Integer> sums = new TreeMap<String, Integer>();
            for (int i = 0; i < integralRecords(call).size(); i++) {
                JsonObject record = integralRecords(call).get(i).getAsJsonObject();
                String group = "INTEGRAL_MM".equals(key)
                        ? new SimpleDateFormat("yyyy-MM").format(new Date(record.get("integralDayTime").getAsLong()))
                        : StandInCall.string(record, "integralType");
                Integer sum = sums.get(group);
                sums.put(group, (sum == null ? 0 : sum) + StandInRoutes.intMember(record, "integral", 0));
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, Integer> sum : sums.entrySet()) {
                JsonObject item = new JsonObject();
                if ("INTEGRAL_MM".equals(key)) {
                    item.addProperty(key, sum.getKey());
                } else {
                    item.addProperty(key, Integer.valueOf(sum.getKey()));
                }
                item.addProperty("INTEGRAL_SUM", sum.getValue());
                data.add(item);
            }
            return StandInAnswer.ok(data);
        }
    }

    private static final class InvitationCodeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String entCode = StandInCall.string(call.json("userImReqStr"), "entCode");
            return entCode != null ? StandInAnswer.ok().put("imData", entCode) : StandInAnswer.error("no entCode");
        }
    }

    private static final class UserInfoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String uid = StandInCall.string(call.userStr(), "queryUid");
            for (StandInAccount account : call.server().accounts().values()) {
                if (account.getUid().equals(uid)) {
                    JsonObject friend = new JsonObject();
                    friend.addProperty("uid", account.getUid());
                    friend.addProperty("imAccount", account.get("imLoginId"));
                    friend.addProperty("name", account.getName());
                    friend.addProperty("userCode", account.get("empCode"));
                    for (String field : new String[]{"telPhone", "orgName", "orgCode", "title"}) {
                        friend.addProperty(field, account.get(field));
                    }
                    String activeState = account.get("activeState");
                    friend.addProperty("activeState", activeState != null ? activeState : "1");
                    return StandInAnswer.ok(friend);
                }
            }
            return StandInAnswer.error("no user " + uid);
        }
    }

    private static final class SendMemoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            if (StandInCall.string(request, "customerCode") == null) {
                return StandInAnswer.error("no customerCode");
            }
            JsonObject memo = new JsonObject();
            memo.addProperty("customerCode", StandInCall.string(request, "customerCode"));
            memo.addProperty("content", StandInCall.string(request, "content"));
            memo.addProperty("type", "-1");
            memo.addProperty("uid", call.account() != null ? call.account().getUid() : null);
            memo.addProperty("createon", System.currentTimeMillis());
            if (!call.files().isEmpty()) {
                StringBuilder paths = new StringBuilder();
                for (String url : call.keepFiles()) {
                    paths.append(paths.length() == 0 ? "" : ";").append(url);
                }
                memo.addProperty("filePath", paths.toString());
                memo.addProperty("soundLength", StandInCall.string(request, "soundLength"));
            }
            JsonObject kept = call.server().store().add(CUSTOMER_MEMO, "code", memo);
            JsonObject data = new JsonObject();
            data.addProperty("code", StandInCall.string(kept, "code"));
            return StandInAnswer.ok(data);
        }
    }

    private static final class CustomerMemosRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String customerCode = StandInCall.string(request, "customerCode");
            int pageSize = StandInRoutes.intMember(request, "pageSize", 20);
            long before = Long.MAX_VALUE;
            if ("2".equals(StandInCall.string(request, "handStyle"))) {
                JsonObject last = call.server().store().find(CUSTOMER_MEMO, "code", StandInCall.string(request, "lastId"));
                before = last != null ? last.get("createon").getAsLong() : Long.MIN_VALUE;
            }
            List<JsonObject> memos = call.server().store().list(CUSTOMER_MEMO);
            JsonArray page = new JsonArray();
            for (int i = memos.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                JsonObject memo = memos.get(i);
                if (customerCode != null && customerCode.equals(StandInCall.string(memo, "customerCode"))
                        && memo.get("createon").getAsLong() < before) {
                    page.add(memo);
                }
            }
            return StandInAnswer.ok(page);
        }
    }

    private static final class RemoveUserRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            StandInAccount account = call.server().accountByUid(StandInCall.string(call.userStr(), "uid"));
            if (account == null) {
                return StandInAnswer.error("no such user");
            }
            JsonObject removed = new JsonObject();
            removed.addProperty("code", account.get("empCode"));
            removed.addProperty("uid", account.getUid());
            removed.addProperty("name", account.getName());
            removed.addProperty("imAccount", account.get("imLoginId"));
            call.server().store().add(InfraRoutes.DELETED_EMPLOYEE, removed);
            account.set("entCode", (String) null).set("userEntCode", (String) null);
            return StandInAnswer.ok();
        }
    }

    private static final class ExamineJoinRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonObject changes = new JsonObject();
            changes.addProperty("telPhone", StandInCall.string(request, "telPhone"));
            changes.addProperty("state", StandInCall.string(request, "state"));
            JsonObject kept = call.server().store().update(JOIN_APPLY, "telPhone", changes);
            return kept != null ? StandInAnswer.ok(kept) : StandInAnswer.error("no such join request");
        }
    }

    private static final class RankChartRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject data = new JsonObject();
            for (String count : new String[]{"execPowerNum", "hardPowerNum", "leaderPowerNum", "marketPowerNum",
                    "activePowerNum"}) {
                data.addProperty(count, 0);
            }
            return StandInAnswer.ok(data);
        }
    }
}
