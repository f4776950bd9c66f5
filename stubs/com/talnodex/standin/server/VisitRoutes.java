package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the visit, project and product
 * jobs (add/edit a schedule, execute a visit, refuse a schedule, projects, product categories).
 * Schedules are kept as records of kind {@link ScheduleDetailRoutes#SCHEDULE} keyed by
 * "scheduleId", in the form the app reads back (ScheduleRepository.parsePlanSchedules into
 * VisitSchedule): the posted codes are turned into objects, {@code customer} into
 * {@code [{custCode, name}]}, {@code executor} into {@code [{empCode, name}]}, {@code project} into
 * {@code [{projectId}]}, the caller becomes {@code creator} {@code {empCode, name}},
 * {@code selfSubDiv} is "1" (the caller's own schedule), {@code isRepeat} says whether a
 * {@code repeat} rule came, and {@code finalTime} (the end of the last occurrence, which the app's
 * agenda queries by) is the endTime, or for a repeated schedule the rule's endTime (none: the year
 * 2100).
 * <ul>
 * <li>{@code schedule/createSchedule.do} (type, name, place, isAllday, startTime, endTime,
 * describe, executor, customer, project, repeat, code ...): keeps a new schedule, whose executors
 * have not answered yet (isRefuse "0"), and answers "0" with {@code {planSchedule: [it]}}.</li>
 * <li>{@code schedule/updateSchedule.do} (the same with id and updateTime): replaces the kept
 * schedule, each executor keeping the answer (isRefuse) it had there and a new one "0", and answers
 * the same way; "-1" when no schedule has that id.</li>
 * <li>{@code schedule/sysSchedule.do} (lastUpdateTime, selfSubDiv "1" own / "2" subordinates'):
 * the kept schedules changed since lastUpdateTime whose selfSubDiv is the one asked for (or "3",
 * both), as data with lastUpdateTime (ScheduleSyncManager's plan sync).</li>
 * <li>{@code schedule/sysExeSchedule.do} (the same): the kept executions (kind {@link #EXE_SCHEDULE}),
 * likewise.</li>
 * <li>{@code schedule/submitExeSchedule.do} (custCode, startTime, endTime: the check-in of a visit
 * begun at a customer without a plan): keeps a new execution ({@link #EXE_SCHEDULE}, keyed by
 * "exeScheduleId", visitType "1", selfSubDiv "1", the customer as {@code [{custCode, name}]}, the
 * caller as executor, the snapshot id "exePrimaryId" the app keys its execution table by) and answers
 * {@code {exeSchedule: it}}.</li>
 * <li>{@code schedule/excuteSchedule.do} (the visit's filled form: tempId, templateType,
 * scheduleId, exeScheduleId, custCode, startTime, endTime, visitType, extend ...): marks the kept
 * execution with that exeScheduleId done (status "1", executeDate now, tempId, extend and visitType
 * kept: "0" a plan's execution), or keeps a new one when none has that id, and answers
 * {@code {exeSchedule: [it]}}.</li>
 * <li>{@code project/add.do} (projectName, projectDesc, employeeList, havingCommunGroup): keeps a
 * project ({@link #PROJECT}, keyed by "projectId") as the app's ProjectEntity reads it: active
 * (status 1, actionType "1"), not on top, the caller as creator and manager, createdOn now; answers
 * it. An empty projectName answers "-1".</li>
 * <li>{@code project/pull.do} (empCode): the kept projects whose employeeList (codes joined by
 * commas) holds empCode, as data with lastUpdateTime (ProjectListSyncManager's project sync).</li>
 * <li>{@code product2/addProductClass.do} (name, parent_code): keeps a product category among the
 * products ({@link CustomerRoutes#PRODUCT}, in PRODUCT_TB field names: is_product "0", is_sale "1"
 * (in use), actionType "1", code = id, name_py = name) and answers "0" with it in a list. An empty
 * name answers "-1".</li>
 * <li>{@code schedule/refuseSchedule.do} (id, isRefuse "1" refuse / "2" accept, refuseReason): sets
 * isRefuse (and refuseReason) on the caller's entry in the kept schedule's executor list; answers
 * "0", or "-1" when no schedule has that id or the caller is not one of its executors.</li>
 * <li>{@code project/modifyProjectName.do} (projectId, projectName), {@code project/modifyProjectDesc.do}
 * (projectId, projectDesc): set that field on the kept project and answer "0"; "-1" when no project
 * has that id or the value is empty. {@code project/archive.do} (projectId) sets its status to 2
 * (archived) and answers "0", "-1" when none has that id. {@code project/quitProject.do}
 * (projectId; a member leaving through the project's menu) takes the caller's empCode out of the
 * kept project's employeeList and answers "0"; "-1" when no project has that id or the caller is
 * not among its members. {@code project/stop.do} (projectId; delete from the project list) sets
 * its status to 3 (deleted), {@code project/top.do} (projectId, operation "1" on top / "0" off)
 * sets its isTop to the operation; both answer "0", "-1" when none has that id.
 * {@code project/modifyProjectEmployee.do} (projectId, employeeList: codes joined by commas) and
 * {@code project/modifyProjectManager.do} (projectId, projectManager: a code) set that field on the
 * kept project and answer "0"; "-1" when no project has that id or the value is empty.
 * {@code project/dissGroup.do} (projectId; the manager dissolving the project's chat group) sets
 * its havingCommunGroup to 0 and answers "0", "-1" when none has that id.
 * {@code project/recoveryGroup.do} (projectId; the manager creating the project's chat group)
 * keeps a new IM group ({@link ImRoutes#GROUP}, as link/saveGroup.do keeps one) named after the
 * project, of the IM login ids of the accounts whose empCode is in its employeeList, the caller
 * its owner; sets the project's havingCommunGroup to 1 and groupId to the group's, and answers
 * the project; "-1" when none has that id. {@code project/recoverProject.do} (projectId; restoring
 * an archived project) sets its status back to 1 (active) and answers "0", "-1" when none has
 * that id.</li>
 * <li>{@code product2/updateProductClass.do} (id, parent_code, name): renames (and re-parents) the
 * kept category and answers "0"; "-1" when no category has that id or the name is empty.
 * {@code product2/deleteProduct.do} (id; the app deletes products and categories through it):
 * drops the kept product or category and answers "0", "-1" when none has that id.
 * {@code product2/getProductDetail.do} (id): answers the kept product as data, "-1" when none has
 * that id. {@code product2/updateProduct.do} (id, name, parent_code, is_sale, config_json): changes
 * the kept product and answers "0" with it in a list, "-1" when none has that id or the name is
 * empty.</li>
 * <li>{@code projectfile/list.do} (projectId): the kept files of that project (kind
 * {@link #PROJECT_FILE}, FileItem fields: fileId, projectId, fileName, filePath ...) as data.
 * {@code projectfile/delete.do} (projectId, fileList: file ids joined by commas) drops those kept
 * files of that project and answers "0"; "-1" when one of them is not kept there.
 * {@code projectfile/rename.do} (projectId, renameList: [{fileId, fileName}]) gives those kept files
 * of that project their new names and answers "0"; "-1" when one of them is not kept there or a
 * name is empty.</li>
 * <li>{@code schedule/getScheduleById.do} (scheduleId) and {@code schedule/getExeScheduleById.do}
 * (exeScheduleId; the detail opened by id, as an IM schedule card opens it): the kept schedule
 * ({@link ScheduleDetailRoutes#SCHEDULE}) or execution ({@link #EXE_SCHEDULE}) as data; "-1" when
 * none has that id.</li>
 * <li>{@code schedule/getScheduleByCust.do} (custCode), {@code getScheduleByProject.do} (projectId) and
 * {@code getScheduleByUser.do} (empCode), optional sysDate (a day's start): the kept schedules naming that
 * customer, project or executor, from the day after sysDate on (no sysDate: from today), as items of
 * {@code {"<day start>": [schedules]}} in day order; their {@code ...Pre.do} twins the days before sysDate,
 * latest first, the earlier pages of the same list.</li>
 * <li>{@code organization/batChangeParentDept.do} (codes joined by commas, parentCode): moves each
 * kept organization node ({@link InfraRoutes#ALL_ORGANIZATION}, by "code") under parentCode and
 * answers "0"; "-1" when a code is not kept or parentCode is empty.</li>
 * </ul>
 */
public final class VisitRoutes {

    /** Store kind of the kept schedule executions. */
    public static final String EXE_SCHEDULE = "exeSchedule";

    /** Store kind of the kept projects. */
    public static final String PROJECT = "project";

    /** Store kind of the kept project files. */
    public static final String PROJECT_FILE = "projectFile";

    /** finalTime of a schedule repeated without an end: 2100-01-01. */
    static final long FOREVER = 4102444800000L;

    private VisitRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.ENT + "schedule/createSchedule.do", new SaveScheduleRoute(false));
        server.route(StandInServer.ENT + "schedule/updateSchedule.do", new SaveScheduleRoute(true));
        server.route(StandInServer.ENT + "schedule/sysSchedule.do", new SyncRoute(ScheduleDetailRoutes.SCHEDULE));
        server.route(StandInServer.ENT + "schedule/sysExeSchedule.do", new SyncRoute(EXE_SCHEDULE));
        server.route(StandInServer.ENT + "schedule/submitExeSchedule.do", new CheckInRoute());
        server.route(StandInServer.ENT + "schedule/excuteSchedule.do", new ExecuteRoute());
        server.route(StandInServer.ENT + "project/add.do", new AddProjectRoute());
        server.route(StandInServer.ENT + "project/pull.do", new PullProjectsRoute());
        server.route(StandInServer.ENT + "product2/addProductClass.do", new AddProductClassRoute());
        server.route(StandInServer.ENT + "schedule/refuseSchedule.do", new RefuseRoute());
        server.route(StandInServer.ENT + "project/modifyProjectName.do", new ChangeRoute(PROJECT, "projectId", "projectName", "projectName", null));
        server.route(StandInServer.ENT + "project/modifyProjectDesc.do", new ChangeRoute(PROJECT, "projectId", "projectDesc", "projectDesc", null));
        server.route(StandInServer.ENT + "project/archive.do", new ChangeRoute(PROJECT, "projectId", null, "status", "2"));
        server.route(StandInServer.ENT + "project/quitProject.do", new QuitProjectRoute());
        server.route(StandInServer.ENT + "schedule/getScheduleById.do", new ScheduleByIdRoute(ScheduleDetailRoutes.SCHEDULE, "scheduleId"));
        server.route(StandInServer.ENT + "schedule/getScheduleByCust.do", new ScheduleByCodeRoute("customer", "custCode", false));
        server.route(StandInServer.ENT + "schedule/getScheduleByCustPre.do", new ScheduleByCodeRoute("customer", "custCode", true));
        server.route(StandInServer.ENT + "schedule/getScheduleByProject.do", new ScheduleByCodeRoute("project", "projectId", false));
        server.route(StandInServer.ENT + "schedule/getScheduleByProjectPre.do", new ScheduleByCodeRoute("project", "projectId", true));
        server.route(StandInServer.ENT + "schedule/getScheduleByUser.do", new ScheduleByCodeRoute("executor", "empCode", false));
        server.route(StandInServer.ENT + "schedule/getScheduleByUserPre.do", new ScheduleByCodeRoute("executor", "empCode", true));
        server.route(StandInServer.ENT + "schedule/getExeScheduleById.do", new ScheduleByIdRoute(EXE_SCHEDULE, "exeScheduleId"));
        server.route(StandInServer.ENT + "project/stop.do", new ChangeRoute(PROJECT, "projectId", null, "status", "3"));
        server.route(StandInServer.ENT + "project/top.do", new ChangeRoute(PROJECT, "projectId", "operation", "isTop", null));
        server.route(StandInServer.ENT + "project/modifyProjectEmployee.do", new ChangeRoute(PROJECT, "projectId", "employeeList", "employeeList", null));
        server.route(StandInServer.ENT + "project/modifyProjectManager.do", new ChangeRoute(PROJECT, "projectId", "projectManager", "projectManager", null));
        server.route(StandInServer.ENT + "project/dissGroup.do", new ChangeRoute(PROJECT, "projectId", null, "havingCommunGroup", "0"));
        server.route(StandInServer.ENT + "project/recoveryGroup.do", new ProjectGroupRoute());
        server.route(StandInServer.ENT + "project/recoverProject.do", new ChangeRoute(PROJECT, "projectId", null, "status", "1"));
        server.route(StandInServer.ENT + "product2/updateProductClass.do", new RenameClassRoute());
        server.route(StandInServer.ENT + "product2/deleteProduct.do", new DeleteProductRoute());
        server.route(StandInServer.ENT + "product2/getProductDetail.do", new ProductDetailRoute());
        server.route(StandInServer.ENT + "product2/updateProduct.do", new UpdateProductRoute());
        server.route(StandInServer.ENT + "organization/batChangeParentDept.do", new ChangeParentRoute());
        server.route(StandInServer.ENT + "projectfile/list.do", new ProjectFilesRoute());
        server.route(StandInServer.ENT + "projectfile/delete.do", new DeleteProjectFilesRoute());
        server.route(StandInServer.ENT + "projectfile/rename.do", new RenameProjectFilesRoute());
    }

    /**
     * Sets one field of a kept record named by the request's idField: to the request's valueField
     * (which must not be empty), or to a fixed value when valueField is null.
     */
    private static final class ChangeRoute implements StandInRoute {
        private final String kind;
        private final String idField;
        private final String valueField;
        private final String field;
        private final String value;

        ChangeRoute(String kind, String idField, String valueField, String field, String value) {
            this.kind = kind;
            this.idField = idField;
            this.valueField = valueField;
            this.field = field;
            this.value = value;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, idField);
            String newValue = valueField == null ? value : StandInCall.string(request, valueField);
            if (id == null || newValue == null || newValue.trim().isEmpty()) {
                return StandInAnswer.error("no " + idField + " or " + field);
            }
            JsonObject changes = new JsonObject();
            changes.addProperty(idField, id);
            changes.addProperty(field, newValue);
            if (call.server().store().update(kind, idField, changes) == null) {
                return StandInAnswer.error("no " + kind + " " + id);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class RenameClassRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, "id");
            String name = request == null ? null : StandInCall.string(request, "name");
            if (id == null || name == null || name.trim().isEmpty()) {
                return StandInAnswer.error("no id or name");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("id", id);
            changes.addProperty("name", name);
            changes.addProperty("name_py", name);
            changes.addProperty("parent_code", StandInCall.string(request, "parent_code"));
            if (call.server().store().update(CustomerRoutes.PRODUCT, "id", changes) == null) {
                return StandInAnswer.error("no category " + id);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class DeleteProductRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, "id");
            if (id == null || !call.server().store().remove(CustomerRoutes.PRODUCT, "id", id)) {
                return StandInAnswer.error("no product " + id);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class ProductDetailRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, "id");
            JsonObject kept = id == null ? null : call.server().store().find(CustomerRoutes.PRODUCT, "id", id);
            if (kept == null) {
                return StandInAnswer.error("no product " + id);
            }
            return StandInAnswer.ok(kept);
        }
    }

    private static final class UpdateProductRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, "id");
            String name = request == null ? null : StandInCall.string(request, "name");
            if (id == null || name == null || name.trim().isEmpty()) {
                return StandInAnswer.error("no id or name");
            }
            JsonObject changes = request.deepCopy();
            changes.addProperty("name_py", name);
            JsonObject kept = call.server().store().update(CustomerRoutes.PRODUCT, "id", changes);
            if (kept == null) {
                return StandInAnswer.error("no product " + id);
            }
            JsonArray list = new JsonArray();
            list.add(kept);
            return StandInAnswer.ok(list);
        }
    }

    private static final class ProjectFilesRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String projectId = request == null ? null : StandInCall.string(request, "projectId");
            JsonArray files = new JsonArray();
            for (JsonObject file : call.server().store().list(PROJECT_FILE)) {
                if (projectId != null && projectId.equals(StandInCall.string(file, "projectId"))) {
                    files.add(file);
                }
            }
            return StandInAnswer.ok(files);
        }
    }

    private static final class DeleteProjectFilesRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String projectId = request == null ? null : StandInCall.string(request, "projectId");
            String ids = request == null ? null : StandInCall.string(request, "fileList");
            if (projectId == null || ids == null) {
                return StandInAnswer.error("no projectId or fileList");
            }
            for (String id : ids.split(",")) {
                JsonObject file = call.server().store().find(PROJECT_FILE, "fileId", id);
                if (file == null || !projectId.equals(StandInCall.string(file, "projectId"))) {
                    return StandInAnswer.error("no file " + id + " in project " + projectId);
                }
            }
            for (String id : ids.split(",")) {
                call.server().store().remove(PROJECT_FILE, "fileId", id);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class RenameProjectFilesRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String projectId = request == null ? null : StandInCall.string(request, "projectId");
            if (projectId == null || !request.has("renameList") || !request.get("renameList").isJsonArray()) {
                return StandInAnswer.error("no projectId or renameList");
            }
            JsonArray renames = request.getAsJsonArray("renameList");
            for (JsonElement e : renames) {
                String id = StandInCall.string(e.getAsJsonObject(), "fileId");
                String name = StandInCall.string(e.getAsJsonObject(), "fileName");
                JsonObject file = id == null ? null : call.server().store().find(PROJECT_FILE, "fileId", id);
                if (file == null || !projectId.equals(StandInCall.string(file, "projectId"))
                        || name == null || name.trim().isEmpty()) {
                    return StandInAnswer.error("no file " + id + " in project " + projectId);
                }
            }
            for (JsonElement e : renames) {
                JsonObject changes = new JsonObject();
                changes.addProperty("fileId", StandInCall.string(e.getAsJsonObject(), "fileId"));
                changes.addProperty("fileName", StandInCall.string(e.getAsJsonObject(), "fileName"));
                call.server().store().update(PROJECT_FILE, "fileId", changes);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class ChangeParentRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String codes = request == null ? null : StandInCall.string(request, "codes");
            String parent = request == null ? null : StandInCall.string(request, "parentCode");
            if (codes == null || parent == null || parent.isEmpty()) {
                return StandInAnswer.error("no codes or parentCode");
            }
            for (String code : codes.split(",")) {
                if (call.server().store().find(InfraRoutes.ALL_ORGANIZATION, "code", code) == null) {
                    return StandInAnswer.error("no organization node " + code);
                }
            }
            for (String code : codes.split(",")) {
                JsonObject changes = new JsonObject();
                changes.addProperty("code", code);
                changes.addProperty("parentCode", parent);
                call.server().store().update(InfraRoutes.ALL_ORGANIZATION, "code", changes);
            }
            return StandInAnswer.ok();
        }
    }

    /** The request in the kept form (see the class comment). */
    static JsonObject toSchedule(StandInCall call, JsonObject request) {
        JsonObject schedule = request.deepCopy();
        schedule.remove("id");
        JsonArray customers = new JsonArray();
        for (String code : codes(request, "customer")) {
            JsonObject customer = new JsonObject();
            customer.addProperty("custCode", code);
            JsonObject kept = call.server().store().find(CustomerRoutes.CUSTOMER, "code", code);
            customer.addProperty("name", kept != null ? StandInCall.string(kept, "name") : null);
            customers.add(customer);
        }
        schedule.add("customer", customers);
        JsonArray executors = new JsonArray();
        for (String code : codes(request, "executor")) {
            JsonObject executor = new JsonObject();
            executor.addProperty("empCode", code);
            executors.add(executor);
        }
        schedule.add("executor", executors);
        JsonArray projects = new JsonArray();
        for (String code : codes(request, "project")) {
            JsonObject project = new JsonObject();
            project.addProperty("projectId", code);
            projects.add(project);
        }
        schedule.add("project", projects);
        JsonObject creator = new JsonObject();
        if (call.account() != null) {
            creator.addProperty("empCode", call.account().get("empCode"));
            creator.addProperty("name", call.account().getName());
        }
        schedule.add("creator", creator);
        schedule.addProperty("selfSubDiv", "1");
        JsonElement repeat = request.get("repeat");
        boolean repeated = repeat != null && repeat.isJsonObject();
        schedule.addProperty("isRepeat", repeated ? "1" : "0");
        long finalTime = StandInRoutes.since(StandInCall.string(request, "endTime"));
        if (repeated) {
            long until = StandInRoutes.since(StandInCall.string(repeat.getAsJsonObject(), "endTime"));
            finalTime = until > 0 ? until : FOREVER;
        }
        schedule.addProperty("finalTime", finalTime);
        return schedule;
    }

    /** The codes of an array member (codes as strings); none when it is missing or not an array. */
    private static java.util.List<String> codes(JsonObject request, String member) {
        java.util.List<String> codes = new java.util.ArrayList<String>();
        JsonElement value = request.get(member);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    codes.add(e.getAsString());
                }
            }
        }
        return codes;
    }

    private static final class SaveScheduleRoute implements StandInRoute {
        private final boolean update;

        SaveScheduleRoute(boolean update) {
            this.update = update;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonObject schedule = toSchedule(call, request);
            JsonObject kept;
            JsonObject former = null;
            String id = StandInCall.string(request, "id");
            if (update) {
                former = id == null ? null : call.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id);
                if (former == null) {
                    return StandInAnswer.error("no schedule " + id);
                }
            }
            // An executor keeps the answer the kept plan had for them; a new one has not answered ("0").
            for (JsonElement e : schedule.getAsJsonArray("executor")) {
                JsonObject executor = e.getAsJsonObject();
                String answer = null;
                for (JsonElement f : former != null ? former.getAsJsonArray("executor") : new JsonArray()) {
                    if (StandInCall.string(executor, "empCode").equals(StandInCall.string(f.getAsJsonObject(), "empCode"))) {
                        answer = StandInCall.string(f.getAsJsonObject(), "isRefuse");
                    }
                }
                executor.addProperty("isRefuse", answer != null ? answer : "0");
            }
            if (update) {
                schedule.addProperty("scheduleId", id);
                kept = call.server().store().update(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule);
            } else {
                schedule.remove("scheduleId");
                kept = call.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule);
            }
            JsonArray plans = new JsonArray();
            plans.add(kept);
            JsonObject data = new JsonObject();
            data.add("planSchedule", plans);
            return StandInAnswer.ok(data);
        }
    }

    private static final class SyncRoute implements StandInRoute {
        private final String kind;

        SyncRoute(String kind) {
            this.kind = kind;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String selfSubDiv = StandInCall.string(request, "selfSubDiv");
            long since = StandInRoutes.since(StandInCall.string(request, "lastUpdateTime"));
            JsonArray rows = new JsonArray();
            for (JsonObject row : call.server().store().list(kind, since)) {
                String div = StandInCall.string(row, "selfSubDiv");
                if (selfSubDiv == null || selfSubDiv.equals(div) || "3".equals(div)) {
                    rows.add(row);
                }
            }
            return StandInAnswer.ok(rows).put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static final class ScheduleByIdRoute implements StandInRoute {
        private final String kind;
        private final String idField;

        ScheduleByIdRoute(String kind, String idField) {
            this.kind = kind;
            this.idField = idField;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, idField);
            JsonObject kept = id == null ? null : call.server().store().find(kind, idField, id);
            return kept == null ? StandInAnswer.error("no " + kind + " " + id) : StandInAnswer.ok(kept);
        }
    }

    private static final class ScheduleByCodeRoute implements StandInRoute {
        private final String list;
        private final String codeField;
        private final boolean before;

        ScheduleByCodeRoute(String list, String codeField, boolean before) {
            this.list = list;
            this.codeField = codeField;
            this.before = before;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String code = request == null ? null : StandInCall.string(request, codeField);
            String sysDate = request == null ? null : StandInCall.string(request, "sysDate");
            long cursor = sysDate == null ? -1 : Long.parseLong(sysDate);
            TreeMap<Long, JsonArray> days = new TreeMap<Long, JsonArray>(
                    before ? Collections.<Long>reverseOrder() : null);
            for (JsonObject schedule : call.server().store().list(ScheduleDetailRoutes.SCHEDULE)) {
                long day = dayStart(schedule.get("startTime").getAsLong());
                boolean inPage = before ? day < cursor : cursor < 0 ? day >= dayStart(System.currentTimeMillis()) : day > cursor;
                if (inPage && names(schedule, code)) {
                    if (!days.containsKey(day)) {
                        days.put(day, new JsonArray());
                    }
                    days.get(day).add(schedule);
                }
            }
            JsonArray items = new JsonArray();
            for (Map.Entry<Long, JsonArray> day : days.entrySet()) {
                JsonObject item = new JsonObject();
                item.add(String.valueOf(day.getKey()), day.getValue());
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return StandInAnswer.ok(data);
        }

        private boolean names(JsonObject schedule, String code) {
            JsonElement named = schedule.get(list);
            if (code == null || named == null || !named.isJsonArray()) {
                return false;
            }
            for (JsonElement one : named.getAsJsonArray()) {
                if (code.equals(StandInCall.string(one.getAsJsonObject(), codeField))) {
                    return true;
                }
            }
            return false;
        }

        private static long dayStart(long millis) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(millis);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            return day.getTimeInMillis();
        }
    }

    /** The check-in route as installed (for a test that puts another answer in front of it). */
    public static StandInRoute checkInRoute() {
        return new CheckInRoute();
    }

    /** An execution of the visit the request names, in the kept form (see the class comment). */
    static JsonObject toExecution(StandInCall call, JsonObject request) {
        JsonObject exe = request.deepCopy();
        String custCode = StandInCall.string(request, "custCode");
        exe.addProperty("type", "1");
        exe.addProperty("visitType", request.has("visitType") ? StandInCall.string(request, "visitType") : "1");
        exe.addProperty("selfSubDiv", "1");
        exe.addProperty("startTime", StandInRoutes.since(StandInCall.string(request, "startTime")));
        exe.addProperty("endTime", StandInRoutes.since(StandInCall.string(request, "endTime")));
        JsonArray customers = new JsonArray();
        if (custCode != null) {
            JsonObject customer = new JsonObject();
            customer.addProperty("custCode", custCode);
            JsonObject kept = call.server().store().find(CustomerRoutes.CUSTOMER, "code", custCode);
            customer.addProperty("name", kept != null ? StandInCall.string(kept, "name") : null);
            customers.add(customer);
        }
        exe.add("customer", customers);
        JsonArray executors = new JsonArray();
        if (call.account() != null) {
            JsonObject me = new JsonObject();
            me.addProperty("empCode", call.account().get("empCode"));
            me.addProperty("name", call.account().getName());
            executors.add(me);
        }
        exe.add("executor", executors);
        return exe;
    }

    /** Keeps a new execution under the next id, with its snapshot id (exePrimaryId) "S" + that id. */
    private static JsonObject keepExecution(StandInCall call, JsonObject exe) {
        JsonObject kept = call.server().store().add(EXE_SCHEDULE, "exeScheduleId", exe);
        kept.addProperty("exePrimaryId", "S" + StandInCall.string(kept, "exeScheduleId"));
        return call.server().store().update(EXE_SCHEDULE, "exeScheduleId", kept);
    }

    private static final class CheckInRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            if (request == null || StandInCall.string(request, "custCode") == null) {
                return StandInAnswer.error("no custCode");
            }
            JsonObject exe = toExecution(call, request);
            exe.addProperty("status", "0");
            exe.remove("exeScheduleId");
            JsonObject kept = keepExecution(call, exe);
            JsonObject data = new JsonObject();
            data.add("exeSchedule", kept);
            return StandInAnswer.ok(data);
        }
    }

    private static final class ExecuteRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            if (request == null) {
                return StandInAnswer.error("no userStr");
            }
            JsonObject exe = toExecution(call, request);
            exe.addProperty("status", "1");
            exe.addProperty("executeDate", System.currentTimeMillis());
            String id = StandInCall.string(request, "exeScheduleId");
            JsonObject kept = id != null ? call.server().store().update(EXE_SCHEDULE, "exeScheduleId", exe) : null;
            if (kept == null) {
                exe.remove("exeScheduleId");
                kept = keepExecution(call, exe);
            }
            JsonArray exes = new JsonArray();
            exes.add(kept);
            JsonObject data = new JsonObject();
            data.add("exeSchedule", exes);
            return StandInAnswer.ok(data);
        }
    }

    private static final class AddProjectRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String name = request == null ? null : StandInCall.string(request, "projectName");
            if (name == null || name.trim().isEmpty()) {
                return StandInAnswer.error("no projectName");
            }
            JsonObject project = new JsonObject();
            project.addProperty("projectName", name);
            project.addProperty("projectDesc", StandInCall.string(request, "projectDesc"));
            project.addProperty("employeeList", StandInCall.string(request, "employeeList"));
            project.addProperty("havingCommunGroup", StandInRoutes.intMember(request, "havingCommunGroup", 0));
            project.addProperty("status", 1);
            project.addProperty("isTop", 0);
            project.addProperty("actionType", "1");
            String me = call.account() != null ? call.account().get("empCode") : null;
            project.addProperty("createdBy", me);
            project.addProperty("projectManager", me);
            long now = System.currentTimeMillis();
            project.addProperty("createdOn", now);
            project.addProperty("lastUpdatedOn", now);
            return StandInAnswer.ok(call.server().store().add(PROJECT, "projectId", project));
        }
    }

    private static final class QuitProjectRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, "projectId");
            String me = call.account() != null ? call.account().get("empCode") : null;
            JsonObject project = id == null ? null : call.server().store().find(PROJECT, "projectId", id);
            String members = project == null ? null : StandInCall.string(project, "employeeList");
            java.util.List<String> left = new java.util.ArrayList<String>();
            if (members != null) {
                left.addAll(java.util.Arrays.asList(members.split(",")));
            }
            if (me == null || !left.remove(me)) {
                return StandInAnswer.error("not a member of project " + id);
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("projectId", id);
            changes.addProperty("employeeList", String.join(",", left));
            call.server().store().update(PROJECT, "projectId", changes);
            return StandInAnswer.ok();
        }
    }

    private static final class ProjectGroupRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, "projectId");
            JsonObject project = id == null ? null : call.server().store().find(PROJECT, "projectId", id);
            if (project == null) {
                return StandInAnswer.error("no project " + id);
            }
            String owner = call.account() != null ? call.account().get("imLoginId") : null;
            java.util.Set<String> ids = new java.util.LinkedHashSet<String>();
            if (owner != null) {
                ids.add(owner);
            }
            String members = StandInCall.string(project, "employeeList");
            java.util.List<String> codes = members == null ? new java.util.ArrayList<String>()
                    : java.util.Arrays.asList(members.split(","));
            for (StandInAccount account : call.server().accounts().values()) {
                if (codes.contains(account.get("empCode")) && account.get("imLoginId") != null) {
                    ids.add(account.get("imLoginId"));
                }
            }
            JsonObject group = ImRoutes.keepGroup(call, StandInCall.string(project, "projectName"), ids, owner);
            JsonObject changes = new JsonObject();
            changes.addProperty("projectId", id);
            changes.addProperty("havingCommunGroup", 1);
            changes.addProperty("groupId", StandInCall.string(group, "groupId"));
            return StandInAnswer.ok(call.server().store().update(PROJECT, "projectId", changes));
        }
    }

    private static final class PullProjectsRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String empCode = request == null ? null : StandInCall.string(request, "empCode");
            JsonArray rows = new JsonArray();
            for (JsonObject project : call.server().store().list(PROJECT)) {
                String members = StandInCall.string(project, "employeeList");
                if (empCode != null && members != null
                        && java.util.Arrays.asList(members.split(",")).contains(empCode)) {
                    rows.add(project);
                }
            }
            return StandInAnswer.ok(rows).put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static final class AddProductClassRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String name = request == null ? null : StandInCall.string(request, "name");
            if (name == null || name.trim().isEmpty()) {
                return StandInAnswer.error("no name");
            }
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            category.addProperty("name_py", name);
            category.addProperty("parent_code", StandInCall.string(request, "parent_code"));
            category.addProperty("is_product", "0");
            // In use, as a new product is (ProductAddActivity's status 1); the category picker lists "1".
            category.addProperty("is_sale", "1");
            category.addProperty("actionType", "1");
            JsonObject kept = call.server().store().add(CustomerRoutes.PRODUCT, "id", category);
            kept.addProperty("code", StandInCall.string(kept, "id"));
            kept = call.server().store().update(CustomerRoutes.PRODUCT, "id", kept);
            JsonArray list = new JsonArray();
            list.add(kept);
            return StandInAnswer.ok(list);
        }
    }

    private static final class RefuseRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = request == null ? null : StandInCall.string(request, "id");
            JsonObject schedule = id == null ? null
                    : call.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id);
            String me = call.account() != null ? call.account().get("empCode") : null;
            if (schedule == null || me == null || !schedule.has("executor") || !schedule.get("executor").isJsonArray()) {
                return StandInAnswer.error("no schedule " + id + " for " + me);
            }
            boolean mine = false;
            for (JsonElement e : schedule.getAsJsonArray("executor")) {
                JsonObject executor = e.getAsJsonObject();
                if (me.equals(StandInCall.string(executor, "empCode"))) {
                    executor.addProperty("isRefuse", StandInCall.string(request, "isRefuse"));
                    executor.addProperty("refuseReason", StandInCall.string(request, "refuseReason"));
                    mine = true;
                }
            }
            if (!mine) {
                return StandInAnswer.error(me + " does not execute " + id);
            }
            call.server().store().update(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule);
            return StandInAnswer.ok();
        }
    }
}
