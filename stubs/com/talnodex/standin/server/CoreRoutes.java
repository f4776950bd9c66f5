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
 * </ul>
 */
public final class CoreRoutes {

    /** Store kind of the invitations sent. */
    public static final String INVITATION = "invitation";
    /** Store kind of the requests to join the enterprise (JoinApply records). */
    public static final String JOIN_APPLY = "joinApply";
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
