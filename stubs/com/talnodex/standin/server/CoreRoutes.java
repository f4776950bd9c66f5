package com.talnodex.standin.server;

import com.google.gson.JsonObject;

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
 * "1"; "-1" when no account has the uid.</li>
 * <li>{@code mobile-0.0.1-SNAPSHOT/invitation/getInvitationCode.do} (userImReqStr: entCode;
 * InviteFriend): "0" with the invitation code at the top level as {@code imData}: the enterprise
 * code that a new member types in to join; "-1" without an entCode.</li>
 * <li>{@code rcm/e/{ent}/client/setClientManager.do} (clientData: the settings as
 * {@code [{type, value}]}; UserSettingSync, e.g. from PersonalDesignActivity): keeps each upload
 * as a record; "0".</li>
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
                    friend.addProperty("activeState", "1");
                    return StandInAnswer.ok(friend);
                }
            }
            return StandInAnswer.error("no user " + uid);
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
