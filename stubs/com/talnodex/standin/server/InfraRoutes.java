package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the background parts (sync on
 * start, attendance, location, offline upload, log upload).
 * <ul>
 * <li>{@code customer/syncCustomer.do} (SyncManager, CustomerSyncManager): type "initial" answers
 * like batchDownload's "initial" (a bare object of sections per sync type); any other request
 * (type "m60SyncCustomer", or none) is a page of the kept customers (kind
 * {@link CustomerRoutes#CUSTOMER}) changed since its lastUpdateTime: {@code {data, pageCount,
 * totalCount, version, lastUpdateTime}}, pageCount being the rows in the page (the app asks again
 * while it is 2000).</li>
 * <li>{@code customer/syncCustomerContacts.do} (CustomerSyncManager.requestPage): the kept customer
 * contacts (kind "customerContact") as data, with pageCount, version and lastUpdateTime.</li>
 * <li>{@code organization/syncEmpDel.do} (SyncManager: lastUpdateTime): the employees removed
 * since then (kind {@link #DELETED_EMPLOYEE}) as data, with the new lastUpdateTime.</li>
 * <li>{@code system/getSystemTime.do} (versioned base; attendance screen and AttendanceManager):
 * "0" with the server time in milliseconds as data.</li>
 * <li>{@code attendanceManage/uploadAttendance.do} (SignInThread through AsyncUploader: flag
 * "0" sign-in / "1" sign-out, lat, lng, address, renderTime, imageName, optional multipart photo):
 * keeps the check as a record of kind {@link #ATTENDANCE} (photo URLs under "photos") and answers
 * "0" with it.</li>
 * <li>{@code uplinkdata/uploadLog.do} (versioned base; LogUploadDriver: uid, entCode and the log
 * files as multipart parts): keeps the files, a record of kind {@link #LOG_UPLOAD} with their
 * URLs under "files", and answers "0".</li>
 * <li>{@code location6/save.do} (at the host root; LocationReporter, for the timed location of
 * SOSLocationService: longitude, latitude, locationTime): keeps the fix, a record of kind
 * {@link #LOCATION}, and answers "0".</li>
 * <li>{@code organization/syncAllOrganization.do} (SyncOrgTask, before the organization pickers
 * load: type, lastUpdateTime): the kept organization nodes changed since (kind
 * {@link #ALL_ORGANIZATION}, the rows batchDownload's "initial" gives under that sync type) as data,
 * with the new lastUpdateTime.</li>
 * <li>{@code v40VisitPlan/saveVisitPlan.do} (versioned base; VisitPlanDao through AsyncUploader:
 * account, data = a JSON array of {planCode, customerCodes, planName, date}): keeps each plan, a
 * record of kind {@link #VISIT_PLAN}, and answers "0"; {@code v40VisitPlan/updateVisitPlan.do}
 * (account, planCode, customerCodes, planName) changes the kept plan and answers "0".</li>
 * </ul>
 */
public final class InfraRoutes {

    /** Store kind holding the customer contacts (as CustomerRoutes keeps them). */
    public static final String CUSTOMER_CONTACT = "customerContact";
    /** The cache version the stand-in's customer pages carry. */
    static final String CUSTOMER_VERSION = "1";
    /** Store kind holding the employees removed from the enterprise (UserAccount fields). */
    public static final String DELETED_EMPLOYEE = "deletedEmployee";
    /** Store kind holding the uploaded attendance checks. */
    public static final String ATTENDANCE = "attendance";
    /** Store kind holding the log uploads. */
    public static final String LOG_UPLOAD = "logUpload";
    /** Store kind holding the uploaded location fixes. */
    public static final String LOCATION = "location";
    /** Store kind (and sync type) holding the organization nodes: code, parentCode, isEmployee, actionType, name. */
    public static final String ALL_ORGANIZATION = "m60SyncAllOrganization";
    /** Store kind holding the visit plans (planCode, customerCodes, planName, date, account). */
    public static final String VISIT_PLAN = "visitPlan";
    /** The attendance upload path below the root (for tests that make it fail for a while). */
    public static final String UPLOAD_ATTENDANCE = StandInServer.ENT + "attendanceManage/uploadAttendance.do";

    private InfraRoutes() {
    }

    /**
     * An active node of the organization as kept under {@link #ALL_ORGANIZATION}: a department, or an
     * employee (with its uid) when isEmployee is "1".
     */
    public static JsonObject organizationNode(String code, String parentCode, String isEmployee, String name, String uid) {
        JsonObject node = new JsonObject();
        node.addProperty("uid", uid);
        node.addProperty("code", code);
        node.addProperty("parentCode", parentCode);
        node.addProperty("isEmployee", isEmployee);
        node.addProperty("actionType", "1");
        node.addProperty("name", name);
        return node;
    }

    static void install(StandInServer server) {
        String customer = StandInServer.ENT + "customer/";
        server.route(customer + "syncCustomer.do", new SyncCustomerRoute());
        server.route(customer + "syncCustomerContacts.do", new SyncCustomerContactsRoute());
        server.route(StandInServer.ENT + "organization/syncEmpDel.do", new DeletedEmployeesRoute());
        server.route(StandInServer.BASE + "system/getSystemTime.do", new SystemTimeRoute());
        server.route(UPLOAD_ATTENDANCE, uploadAttendance());
        server.route(StandInServer.BASE + "uplinkdata/uploadLog.do", StandInRoutes.save(LOG_UPLOAD, "id", "files"));
        server.route("location6/save.do", StandInRoutes.save(LOCATION, "id", null));
        server.route(StandInServer.ENT + "organization/syncAllOrganization.do", new AllOrganizationRoute());
        server.route(StandInServer.BASE + "v40VisitPlan/saveVisitPlan.do", new SaveVisitPlanRoute());
        server.route(StandInServer.BASE + "v40VisitPlan/updateVisitPlan.do", new UpdateVisitPlanRoute());
    }

    private static final class AllOrganizationRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            long since = StandInRoutes.since(StandInCall.string(call.userStr(), "lastUpdateTime"));
            return StandInAnswer.ok(call.server().store().array(ALL_ORGANIZATION, since))
                    .put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static final class SaveVisitPlanRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String data = call.field("data");
            if (data == null) {
                return StandInAnswer.error("no data");
            }
            for (com.google.gson.JsonElement element : new com.google.gson.JsonParser().parse(data).getAsJsonArray()) {
                JsonObject plan = element.getAsJsonObject();
                plan.addProperty("account", call.field("account"));
                call.server().store().add(VISIT_PLAN, "planCode", plan);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class UpdateVisitPlanRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject changes = new JsonObject();
            for (String field : new String[]{"planCode", "customerCodes", "planName", "account"}) {
                changes.addProperty(field, call.field(field));
            }
            if (call.server().store().update(VISIT_PLAN, "planCode", changes) == null) {
                call.server().store().add(VISIT_PLAN, "planCode", changes);
            }
            return StandInAnswer.ok();
        }
    }

    /** The attendance upload route (also for a test to put back after making the path fail). */
    public static StandInRoute uploadAttendance() {
        return StandInRoutes.save(ATTENDANCE, "id", "photos");
    }

    private static final class DeletedEmployeesRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            long since = StandInRoutes.since(StandInCall.string(call.userStr(), "lastUpdateTime"));
            return StandInAnswer.ok(call.server().store().array(DELETED_EMPLOYEE, since))
                    .put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static final class SystemTimeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            return StandInAnswer.ok(System.currentTimeMillis());
        }
    }

    private static final class SyncCustomerRoute implements StandInRoute {
        private final StandInRoute initial = new StartRoutes.InitialSyncRoute();

        @Override
        public StandInAnswer answer(StandInCall call) throws Exception {
            JsonObject request = call.userStr();
            if ("initial".equals(StandInCall.string(request, "type"))) {
                return initial.answer(call);
            }
            long since = StandInRoutes.since(StandInCall.string(request, "lastUpdateTime"));
            JsonArray rows = call.server().store().array(CustomerRoutes.CUSTOMER, since);
            return StandInAnswer.ok(rows)
                    .put("pageCount", rows.size())
                    .put("totalCount", call.server().store().list(CustomerRoutes.CUSTOMER).size())
                    .put("version", CUSTOMER_VERSION)
                    .put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static final class SyncCustomerContactsRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonArray rows = call.server().store().array(CUSTOMER_CONTACT, 0);
            return StandInAnswer.ok(rows)
                    .put("pageIndex", StandInRoutes.intMember(call.userStr(), "pageIndex", 1))
                    .put("pageCount", rows.size())
                    .put("version", CUSTOMER_VERSION)
                    .put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }
}
