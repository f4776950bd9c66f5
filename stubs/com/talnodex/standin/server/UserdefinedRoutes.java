package com.talnodex.standin.server;

/**
 * Stand-in for the app's own backend (not rebuilt): the duang and notice paths of the
 * userdefined/duang part, over what the app posted.
 * <ul>
 * <li>{@code rcm/e/{ent}/link/duang.do} (DuangSendTask): keeps the sent duang (its userStr) under
 * a new duangCode; "0" with the kept record.</li>
 * <li>{@code link/getDuang.do} (DuangRemoteLoadTask): "0" with the kept duangs.</li>
 * <li>{@code link/enterDuang.do} (confirm receipt): "0" with the kept duang of that duangCode.</li>
 * <li>{@code link/deleteDuang.do} (DuangFetchTask): removes the kept duang of that duangCode.</li>
 * <li>{@code notice/postNotice.do} (NoticeManager.submitNotice, multipart): keeps the notice and
 * its files (URLs under fileList) under a new noticeId.</li>
 * <li>{@code notice/refreshNoticeByPage.do} (NoticeManager): "0" with the kept notices, paged.</li>
 * </ul>
 */
public final class UserdefinedRoutes {

    /** Store kind of the sent duangs. */
    public static final String DUANG = "duang";
    /** Store kind of the sent notices. */
    public static final String NOTICE = "notice";

    private UserdefinedRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.ENT + "link/duang.do", StandInRoutes.save(DUANG, "duangCode", null));
        server.route(StandInServer.ENT + "link/getDuang.do", StandInRoutes.list(DUANG));
        server.route(StandInServer.ENT + "link/enterDuang.do", StandInRoutes.detail(DUANG, "duangCode"));
        server.route(StandInServer.ENT + "link/deleteDuang.do", StandInRoutes.delete(DUANG, "duangCode"));
        server.route(StandInServer.ENT + "notice/postNotice.do", StandInRoutes.save(NOTICE, "noticeId", "fileList"));
        server.route(StandInServer.ENT + "notice/refreshNoticeByPage.do", StandInRoutes.list(NOTICE));
    }
}
