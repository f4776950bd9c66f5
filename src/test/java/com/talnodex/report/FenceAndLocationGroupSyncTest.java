package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.db.repo.ElectricalFenseRepo;
import com.talnodex.db.repo.EmpLocationGroupInfoRepo;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Fence and location-group sync: the IM commands 421 / 420 (the server's "the fences / location
 * groups changed") make the app fetch the lists again and keep them on the phone, where the fence
 * and trajectory reports and their employee search read them. A fence without its place (a point
 * fence without its point, an area fence without its border) is not kept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FenceAndLocationGroupSyncTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void fenceCommandKeepsTheFencesThatHaveAPlace() throws Exception {
        JsonObject point = fence("F1", "0");
        JsonArray centre = new JsonArray();
        centre.add(116.3);
        centre.add(39.9);
        point.add("locationCoordinate", centre);
        point.addProperty("radius", "200");
        app.server().store().add(ReportRoutes.FENCE, point);
        app.server().store().add(ReportRoutes.FENCE, fence("F2", "1"));

        push(421);
        app.until(() -> !new ElectricalFenseRepo().loadAll().isEmpty());
        List<GeoFence> kept = new ElectricalFenseRepo().loadAll();
        assertEquals(1, app.server().calls("electricalFense/syncFenseList.do").size());
        assertEquals(1, kept.size());
        assertEquals("F1", kept.get(0).getId());
        assertTrue(new ElectricalFenseRepo().collectMemberIds().contains("E7"));
    }

    @Test
    public void locationGroupCommandKeepsTheGroupsAndTheirMembers() throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("id", "G1");
        group.addProperty("name", "Sales");
        group.addProperty("autoVisit", "1");
        group.add("members", members("E7"));
        app.server().store().add(ReportRoutes.LOCATION_GROUP, group);

        push(420);
        app.until(() -> !new EmpLocationGroupInfoRepo().loadAll().isEmpty());
        List<AttendanceRule> kept = new EmpLocationGroupInfoRepo().loadAll();
        assertEquals(1, app.server().calls("employeeLocation/syncLocationGroupList.do").size());
        assertEquals(1, kept.size());
        assertEquals("Sales", kept.get(0).getName());
        assertEquals("G1", new EmpLocationGroupInfoRepo().findGroupByMember("E7").getId());
    }

    private static JsonObject fence(String id, String type) {
        JsonObject fence = new JsonObject();
        fence.addProperty("id", id);
        fence.addProperty("name", "Fence " + id);
        fence.addProperty("type", type);
        fence.add("members", members("E7"));
        return fence;
    }

    private static JsonArray members(String employeeCode) {
        JsonObject member = new JsonObject();
        member.addProperty("employeeCode", employeeCode);
        member.addProperty("name", "Wang");
        JsonArray members = new JsonArray();
        members.add(member);
        return members;
    }

    /** The IM command of the type, as the server pushes it to the phone. */
    private void push(int type) {
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("cmd"));
        push.setAttribute("type", String.valueOf(type));
        push.setAttribute("id", "C" + type);
        push.setAttribute("content", "");
        CmdMessageProcessor.process(app.app(), push);
    }
}
