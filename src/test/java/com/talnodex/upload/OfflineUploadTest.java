package com.talnodex.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnodex.data.UserInfo;
import com.talnodex.entity.RequestInfo;
import com.talnodex.location.attendance.EmployeeWorkTime;
import com.talnodex.location.attendance.model.AttendanceModel;
import com.talnodex.service.AutoUploadOfflineService;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.testing.SignedInRule;
import com.talnodex.upload.dao.DefaultRequestDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Offline upload: a submission the server does not take (here the attendance upload answering
 * HTTP 500) stays in the offline store (http_offline_&lt;uid&gt;.db), marked offline, and the
 * timed AutoUploadOfflineService posts it again; once delivered it leaves the store. An answer
 * with result -99 (network trouble on the server's side) keeps it too; an error result is an
 * answer, so that submission leaves the store and is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OfflineUploadTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aFailedSubmissionIsSentAgainByTheOfflineService() throws Exception {
        EmployeeWorkTime.give(app.app());
        app.server().route(InfraRoutes.UPLOAD_ATTENDANCE, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.raw(500, "text/plain", "down".getBytes());
            }
        });
        new AttendanceModel(app.app()).submit(null, null, 0, "", System.currentTimeMillis());
        DefaultRequestDao dao = new DefaultRequestDao(app.app(), UserInfo.getUserInfo().getUid());
        app.until(() -> !isEmpty(dao) && dao.loadAll().get(0).getOffline() == 1);
        List<RequestInfo> waiting = dao.loadAll();
        assertEquals("the failed upload is not kept", 1, waiting == null ? 0 : waiting.size());
        assertEquals("kept but not marked offline", 1, waiting.get(0).getOffline());

        app.server().route(InfraRoutes.UPLOAD_ATTENDANCE, InfraRoutes.uploadAttendance());
        Robolectric.buildService(AutoUploadOfflineService.class).create().startCommand(0, 1);
        app.until(() -> !app.server().store().list(InfraRoutes.ATTENDANCE).isEmpty() && isEmpty(dao));

        assertEquals(2, app.server().calls("attendanceManage/uploadAttendance.do").size());
        assertEquals(1, app.server().store().list(InfraRoutes.ATTENDANCE).size());
        List<RequestInfo> left = dao.loadAll();
        assertEquals("delivered, so no longer kept", 0, left == null ? 0 : left.size());
    }

    @Test
    public void anAnswerOfNetworkTroubleKeepsTheSubmissionOffline() throws Exception {
        EmployeeWorkTime.give(app.app());
        app.server().route(InfraRoutes.UPLOAD_ATTENDANCE, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.result("-99", "network trouble");
            }
        });
        new AttendanceModel(app.app()).submit(null, null, 1, "", System.currentTimeMillis());
        DefaultRequestDao dao = new DefaultRequestDao(app.app(), UserInfo.getUserInfo().getUid());
        app.until(() -> !isEmpty(dao) && dao.loadAll().get(0).getOffline() == 1);

        List<RequestInfo> waiting = dao.loadAll();
        assertEquals("answered -99 but not kept", 1, waiting == null ? 0 : waiting.size());
        assertEquals(1, waiting.get(0).getOffline());
    }

    /** An error result is the server's answer: the submission counts as delivered and is not sent again. */
    @Test
    public void anErrorAnswerIsNotSentAgain() throws Exception {
        EmployeeWorkTime.give(app.app());
        app.server().route(InfraRoutes.UPLOAD_ATTENDANCE, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.result("-1", "refused");
            }
        });
        new AttendanceModel(app.app()).submit(null, null, 0, "", System.currentTimeMillis());
        DefaultRequestDao dao = new DefaultRequestDao(app.app(), UserInfo.getUserInfo().getUid());
        app.until(() -> !app.server().calls("attendanceManage/uploadAttendance.do").isEmpty() && isEmpty(dao));
        assertTrue("answered, so no longer kept", isEmpty(dao));

        Robolectric.buildService(AutoUploadOfflineService.class).create().startCommand(0, 1);
        app.idle(500);
        assertEquals(1, app.server().calls("attendanceManage/uploadAttendance.do").size());
    }

    private static boolean isEmpty(DefaultRequestDao dao) {
        List<RequestInfo> kept = dao.loadAll();
        return kept == null || kept.isEmpty();
    }
}
