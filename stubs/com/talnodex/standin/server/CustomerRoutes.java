package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not rebuilt): the customer paths of the old customer module
 * (customernew, customercontacts). Customers are kept as records of kind {@link #CUSTOMER} in the
 * server's field names ({@code code}, {@code name}, {@code address}, ...), the way the app reads
 * them back into its local table.
 * <ul>
 * <li>{@code customer/addCustomer.do} (customerName, custLevelCode, address, ...): keeps a new
 * customer with a new code (and the same numeric id), binds it to the caller's empCode (a row of kind {@link #EMPLOYEE_REF},
 * which the "v43SyncEmplCustomRef" sync hands out) and answers "0" with it; "-1" (desc naming the
 * name) when a kept customer already has that name.</li>
 * <li>{@code customer/editCustomer.do} (customerCode, customerName, ...): updates the kept customer
 * and answers "0" with it, "-1" when no customer has that code.</li>
 * <li>{@code customer/deleteCustomer.do} (customerCodes, comma-separated): removes those customers
 * (kept aside as kind {@link #DELETED} for recovery).</li>
 * <li>{@code dataRecovery/recoverCustomer.do} (code, employee: employee codes, comma-separated):
 * brings a deleted customer back, bound to those employees; "-1" when no deleted customer has that
 * code.</li>
 * <li>{@code customer/setTopCustomerIncludeOwner.do} (customerCode, isTop "1"/"0") and
 * {@code customer/updateCustomerPoiNew.do} (customerCode, latitude, longitude, locDesc): change the
 * kept customer (isTop; locLatitude, locLongitude, locDesc) and answer "0".</li>
 * <li>{@code customer/queryCustomerDetailInfo.do} (customerCode): the kept customer with its
 * followers ({@code followUp}: {@code [{employeeCode}]} of the employees bound to it), also a
 * deleted one (the data recovery page opens it), "-1" when none.</li>
 * <li>{@code customer/queryEmployeeBindCustomerCodes.do} (employeeCode): the codes of the kept
 * customers as an array.</li>
 * <li>{@code customer/follow/add.do} (customerCode, extend: {title, content}): keeps a follow-up
 * record (kind {@link #FOLLOW}) with the writer's name and the time, and answers "0".</li>
 * <li>{@code customer/queryCustomerWorkRecord.do} (customerCode, type, pageIndex, pageSize): the
 * customer's work records as the detail's activity feed reads them ({@code type, title, subTitle,
 * content, time}); the stand-in keeps follow-up records only (type "7"), so other types answer an
 * empty page.</li>
 * <li>{@code customer/queryCustomerHistoryLogs.do} (customerCode, pageIndex, pageSize): what was
 * done to the customer, newest first ({@code type, name, content, timestamp}; type "1" created, "2"
 * edited, "4" recovered, "5" contact created, "6" contact edited), written by the paths here.</li>
 * <li>{@code customer/saveCustomerFollowUpEmployee.do}: keeps what was posted and answers "0"
 * with it.</li>
 * <li>{@code customer/addCustomerContactsNew.do} (customerCode, addedContactJsonArrayStr: the
 * contacts' JSON): keeps each as a customer contact in the fields the app's Contact reads
 * (contact_id, name, name_py, phone, customerCode, customerName, contactJson, contactIndex,
 * actionType), the kind the contacts sync hands out, logs "5" in the customer's history and
 * answers "0" with the kept contacts as a list ("-1" when no customer has that code).
 * {@code customer/editCustomerContact.do} (contactId, contactJson, contactIndex, customerCode)
 * changes the kept contact, logs "6" and answers the same way, "-1" when no contact has that id.
 * {@code customer/deleteCustomerContact.do} (contactId, contactJson, contactIndex, customerCode)
 * removes the kept contact and answers "0" with it, "-1" when none has that id. The app calls
 * these below the enterprise path with a doubled "/" ({@code .../{ent}//customer/...}), so both
 * spellings are bound.</li>
 * <li>{@code customer/operationCustomerLevels.do} (CustomerLevelLogicManager: add [{name,
 * orderNo}], update [{code, name, orderNo}], delete [{code}], each a JSON array or absent): keeps
 * the enterprise's customer levels (kind {@link #LEVEL}: id, code, name, orderNo), giving new ones
 * a code, and answers "0" with the added and updated levels as a list.</li>
 * <li>{@code pay/getOrderInfo.do} (PurchaseActivity's order: subject, body, price, account,
 * outTradeNo, open_time_length): answers "0" with a {@code payInfo} order string for the payment
 * service and an empty {@code sign}. No payment is taken here: the payment service stand-in answers
 * unpaid, so the renewal ({@code ent/setEntState.do}) has no route.</li>
 * <li>{@code product2/syncProduct.do} (lastUpdateTime): the kept products (kind {@link #PRODUCT},
 * rows in the app's PRODUCT_TB field names: id, code, name, name_py, is_product, is_sale,
 * parent_code, actionType, config_json) changed since, as data with lastUpdateTime.</li>
 * <li>{@code product2/addProduct.do} (name, parent_code, is_sale, config_json): keeps a new product
 * (is_product "1", actionType "1", code = id, name_py = name) and answers "0" with it in a list.</li>
 * </ul>
 */
public final class CustomerRoutes {

    /**
     * Store kind holding the customers, named after the sync type that hands them out in
     * batchDownload's "initial" answer (the customer list's refresh asks for it there).
     */
    public static final String CUSTOMER = "m60SyncCustomer";
    /**
     * Store kind holding the employee-customer bindings, named after the sync type that hands them
     * out (rows {@code EMPLOYEE_CODE}, {@code CUSTOMER_CODE}, the app's v30_ref_customer_employee).
     */
    public static final String EMPLOYEE_REF = "v43SyncEmplCustomRef";

    /** Store kind holding the deleted customers, which can be recovered. */
    public static final String DELETED = "customerDeleted";

    /** Store kind holding the follow-up records. */
    public static final String FOLLOW = "customerFollow";

    /** Store kind holding the customers' history logs. */
    public static final String HISTORY = "customerHistory";

    /** Store kind holding the customer levels. */
    public static final String LEVEL = "customerLevel";

    /** Store kind holding the products. */
    public static final String PRODUCT = "product";

    private CustomerRoutes() {
    }

    static void install(StandInServer server) {
        String customer = StandInServer.ENT + "customer/";
        server.route(customer + "addCustomer.do", new AddCustomerRoute());
        server.route(customer + "editCustomer.do", new EditCustomerRoute());
        server.route(customer + "deleteCustomer.do", new DeleteCustomersRoute());
        server.route(customer + "queryCustomerDetailInfo.do", new CustomerDetailRoute());
        server.route(StandInServer.ENT + "dataRecovery/recoverCustomer.do", new RecoverCustomerRoute());
        server.route(customer + "setTopCustomerIncludeOwner.do", new ChangeCustomerRoute("isTop", "isTop"));
        server.route(customer + "updateCustomerPoiNew.do",
                new ChangeCustomerRoute("latitude", "locLatitude", "longitude", "locLongitude", "locDesc", "locDesc"));
        server.route(customer + "queryEmployeeBindCustomerCodes.do", new BoundCustomerCodesRoute());
        server.route(customer + "follow/add.do", new AddFollowRoute());
        server.route(customer + "queryCustomerWorkRecord.do", new WorkRecordsRoute());
        server.route(customer + "queryCustomerHistoryLogs.do", new HistoryLogsRoute());
        server.route(customer + "saveCustomerFollowUpEmployee.do",
                StandInRoutes.save("customerFollowUpEmployee", "customerCode", null));
        for (String contacts : new String[]{customer, StandInServer.ENT + "/customer/"}) {
            server.route(contacts + "addCustomerContactsNew.do", new AddContactsRoute());
            server.route(contacts + "editCustomerContact.do", new EditContactRoute());
            server.route(contacts + "deleteCustomerContact.do", new DeleteContactRoute());
        }
        server.route(customer + "operationCustomerLevels.do", new CustomerLevelsRoute());
        server.route(StandInServer.ENT + "pay/getOrderInfo.do", new OrderInfoRoute());
        server.route(StandInServer.ENT + "product2/syncProduct.do", new ProductSyncRoute());
        server.route(StandInServer.ENT + "product2/addProduct.do", new AddProductRoute());
    }

    /** Keeps a binding of the customer to the employee, as the v43SyncEmplCustomRef sync row. */
    public static void bind(StandInServer server, String empCode, String customerCode) {
        JsonObject ref = new JsonObject();
        ref.addProperty("EMPLOYEE_CODE", empCode);
        ref.addProperty("CUSTOMER_CODE", customerCode);
        server.store().add(EMPLOYEE_REF, ref);
    }

    /** Keeps a history log of the customer, by the caller, now. */
    static void log(StandInCall call, String customerCode, String type, String content) {
        JsonObject log = new JsonObject();
        log.addProperty("customerCode", customerCode);
        log.addProperty("type", type);
        log.addProperty("name", call.account() != null ? call.account().getName() : "");
        log.addProperty("content", content);
        log.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        call.server().store().add(HISTORY, log);
    }

    /** The kept records of the kind whose customerCode is the given one, newest first, as one page. */
    static JsonArray customerPage(StandInCall call, String kind, String customerCode) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<JsonObject>();
        for (JsonObject record : call.server().store().list(kind)) {
            if (customerCode != null && customerCode.equals(StandInCall.string(record, "customerCode"))) {
                mine.add(0, record);
            }
        }
        JsonObject request = call.userStr();
        int pageSize = StandInRoutes.intMember(request, "pageSize", 30);
        int pageIndex = StandInRoutes.intMember(request, "pageIndex", 1);
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < mine.size() && i < pageIndex * pageSize; i++) {
            page.add(mine.get(i));
        }
        return page;
    }

    /**
     * Copies the request's customerName into the server's "name" field, and its latitude and
     * longitude into locLatitude and locLongitude.
     */
    private static JsonObject toCustomer(JsonObject request) {
        JsonObject record = request.deepCopy();
        String name = StandInCall.string(request, "customerName");
        if (name != null) {
            record.addProperty("name", name);
        }
        // The detail answers the place as locLatitude / locLongitude.
        if (StandInCall.string(request, "latitude") != null && StandInCall.string(request, "longitude") != null) {
            record.addProperty("locLatitude", StandInCall.string(request, "latitude"));
            record.addProperty("locLongitude", StandInCall.string(request, "longitude"));
        }
        return record;
    }

    private static final class AddCustomerRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject record = toCustomer(call.userStr());
            for (JsonObject other : call.server().store().list(CUSTOMER)) {
                if (StandInCall.string(record, "name") != null
                        && StandInCall.string(record, "name").equals(StandInCall.string(other, "name"))) {
                    return StandInAnswer.error("customer name " + StandInCall.string(record, "name") + " exists");
                }
            }
            record.remove("code");
            JsonObject kept = call.server().store().add(CUSTOMER, "code", record);
            // The numeric id the app's v30_md_customer keys rows by (the new code is numeric too).
            kept.addProperty("id", StandInCall.string(kept, "code"));
            kept = call.server().store().update(CUSTOMER, "code", kept);
            String empCode = call.account() != null ? call.account().get("empCode") : null;
            if (empCode != null) {
                bind(call.server(), empCode, StandInCall.string(kept, "code"));
            }
            log(call, StandInCall.string(kept, "code"), "1", StandInCall.string(kept, "name"));
            return StandInAnswer.ok(kept);
        }
    }

    private static final class EditCustomerRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject record = toCustomer(call.userStr());
            String code = StandInCall.string(record, "customerCode");
            if (code == null || call.server().store().find(CUSTOMER, "code", code) == null) {
                return StandInAnswer.error("no customer " + code);
            }
            record.addProperty("code", code);
            JsonObject kept = call.server().store().update(CUSTOMER, "code", record);
            log(call, code, "2", StandInCall.string(kept, "name"));
            return StandInAnswer.ok(kept);
        }
    }

    private static final class DeleteCustomersRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String codes = StandInCall.string(call.userStr(), "customerCodes");
            if (codes != null) {
                for (String code : codes.split(",")) {
                    JsonObject kept = call.server().store().find(CUSTOMER, "code", code.trim());
                    if (kept != null) {
                        call.server().store().add(DELETED, "code", kept);
                    }
                    call.server().store().remove(CUSTOMER, "code", code.trim());
                }
            }
            return StandInAnswer.ok();
        }
    }

    private static final class CustomerDetailRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String code = StandInCall.string(call.userStr(), "customerCode");
            JsonObject record = call.server().store().find(CUSTOMER, "code", code);
            if (record == null) {
                // A deleted customer is still shown (the data recovery page opens its detail).
                record = call.server().store().find(DELETED, "code", code);
            }
            if (record == null) {
                return StandInAnswer.error("no customer " + code);
            }
            // Its followers: the employees bound to it.
            JsonArray followUp = new JsonArray();
            for (JsonObject ref : call.server().store().list(EMPLOYEE_REF)) {
                if (code.equals(StandInCall.string(ref, "CUSTOMER_CODE"))) {
                    JsonObject follower = new JsonObject();
                    follower.addProperty("employeeCode", StandInCall.string(ref, "EMPLOYEE_CODE"));
                    followUp.add(follower);
                }
            }
            record.add("followUp", followUp);
            return StandInAnswer.ok(record);
        }
    }

    private static final class AddFollowRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            com.google.gson.JsonElement extend = request.get("extend");
            if (extend != null && extend.isJsonPrimitive()) {
                extend = new com.google.gson.JsonParser().parse(extend.getAsString());
            }
            JsonObject info = extend != null && extend.isJsonObject() ? extend.getAsJsonObject() : new JsonObject();
            JsonObject follow = new JsonObject();
            follow.addProperty("customerCode", StandInCall.string(request, "customerCode"));
            follow.addProperty("type", "7");
            follow.addProperty("title", StandInCall.string(info, "title"));
            follow.addProperty("subTitle", call.account() != null ? call.account().getName() : "");
            follow.addProperty("content", StandInCall.string(info, "content"));
            follow.addProperty("time", System.currentTimeMillis());
            return StandInAnswer.ok(call.server().store().add(FOLLOW, "detailId", follow));
        }
    }

    private static final class WorkRecordsRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String type = StandInCall.string(call.userStr(), "type");
            if (type != null && !type.isEmpty() && !"7".equals(type)) {
                return StandInAnswer.ok(new JsonArray());
            }
            return StandInAnswer.ok(customerPage(call, FOLLOW, StandInCall.string(call.userStr(), "customerCode")));
        }
    }

    private static final class HistoryLogsRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            return StandInAnswer.ok(customerPage(call, HISTORY, StandInCall.string(call.userStr(), "customerCode")));
        }
    }

    /** A contact's JSON (as the app sends it: a JSON text or object) as an object. */
    private static JsonObject contactJson(com.google.gson.JsonElement json) {
        if (json != null && json.isJsonPrimitive()) {
            json = new com.google.gson.JsonParser().parse(json.getAsString());
        }
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /**
     * Fills the contact's name and first phone number from its JSON (phone: [{label: number}, ...]
     * as the contact form writes it).
     */
    private static void fromJson(JsonObject contact, JsonObject json) {
        contact.addProperty("contactJson", json.toString());
        contact.addProperty("name", StandInCall.string(json, "name"));
        contact.addProperty("name_py", StandInCall.string(json, "name"));
        com.google.gson.JsonElement phones = json.get("phone");
        if (phones != null && phones.isJsonArray() && phones.getAsJsonArray().size() > 0
                && phones.getAsJsonArray().get(0).isJsonObject()) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> first
                    : phones.getAsJsonArray().get(0).getAsJsonObject().entrySet()) {
                contact.addProperty("phone", first.getValue().getAsString());
                break;
            }
        }
    }

    private static final class AddContactsRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String customerCode = StandInCall.string(request, "customerCode");
            JsonObject customer = call.server().store().find(CUSTOMER, "code", customerCode);
            if (customer == null) {
                return StandInAnswer.error("no customer " + customerCode);
            }
            com.google.gson.JsonElement added = request.get("addedContactJsonArrayStr");
            if (added != null && added.isJsonPrimitive()) {
                added = new com.google.gson.JsonParser().parse(added.getAsString());
            }
            JsonArray kept = new JsonArray();
            if (added != null && added.isJsonArray()) {
                for (com.google.gson.JsonElement one : added.getAsJsonArray()) {
                    JsonObject contact = new JsonObject();
                    fromJson(contact, contactJson(one));
                    contact.addProperty("customerCode", customerCode);
                    contact.addProperty("customerName", customer != null ? StandInCall.string(customer, "name") : null);
                    contact.addProperty("contactIndex", String.valueOf(kept.size()));
                    contact.addProperty("actionType", "1");
                    kept.add(call.server().store().add(InfraRoutes.CUSTOMER_CONTACT, "contact_id", contact));
                    log(call, customerCode, "5", StandInCall.string(contact, "name"));
                }
            }
            return StandInAnswer.ok(kept);
        }
    }

    private static final class DeleteContactRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), "contactId");
            JsonObject contact = call.server().store().find(InfraRoutes.CUSTOMER_CONTACT, "contact_id", id);
            if (contact == null) {
                return StandInAnswer.error("no contact " + id);
            }
            call.server().store().remove(InfraRoutes.CUSTOMER_CONTACT, "contact_id", id);
            return StandInAnswer.ok(contact);
        }
    }

    private static final class EditContactRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String id = StandInCall.string(request, "contactId");
            JsonObject contact = call.server().store().find(InfraRoutes.CUSTOMER_CONTACT, "contact_id", id);
            if (contact == null) {
                return StandInAnswer.error("no contact " + id);
            }
            fromJson(contact, contactJson(request.get("contactJson")));
            contact.addProperty("actionType", "2");
            JsonArray kept = new JsonArray();
            kept.add(call.server().store().update(InfraRoutes.CUSTOMER_CONTACT, "contact_id", contact));
            log(call, StandInCall.string(contact, "customerCode"), "6", StandInCall.string(contact, "name"));
            return StandInAnswer.ok(kept);
        }
    }

    /** A member holding a JSON array (or its text) as an array; empty when absent. */
    private static JsonArray array(JsonObject request, String member) {
        com.google.gson.JsonElement e = request.get(member);
        if (e != null && e.isJsonPrimitive()) {
            e = new com.google.gson.JsonParser().parse(e.getAsString());
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static final class CustomerLevelsRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonArray answer = new JsonArray();
            for (com.google.gson.JsonElement one : array(request, "add")) {
                JsonObject level = one.getAsJsonObject().deepCopy();
                level = call.server().store().add(LEVEL, "id", level);
                level.addProperty("code", "L" + StandInCall.string(level, "id"));
                answer.add(call.server().store().update(LEVEL, "id", level));
            }
            for (com.google.gson.JsonElement one : array(request, "update")) {
                JsonObject level = one.getAsJsonObject();
                JsonObject kept = call.server().store().find(LEVEL, "code", StandInCall.string(level, "code"));
                if (kept != null) {
                    kept.addProperty("name", StandInCall.string(level, "name"));
                    kept.addProperty("orderNo", StandInCall.string(level, "orderNo"));
                    answer.add(call.server().store().update(LEVEL, "code", kept));
                }
            }
            for (com.google.gson.JsonElement one : array(request, "delete")) {
                call.server().store().remove(LEVEL, "code", StandInCall.string(one.getAsJsonObject(), "code"));
            }
            return StandInAnswer.ok(answer);
        }
    }

    private static final class RecoverCustomerRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String code = StandInCall.string(call.userStr(), "code");
            JsonObject deleted = call.server().store().find(DELETED, "code", code);
            if (deleted == null) {
                return StandInAnswer.error("no deleted customer " + code);
            }
            call.server().store().remove(DELETED, "code", code);
            call.server().store().add(CUSTOMER, "code", deleted);
            String employees = StandInCall.string(call.userStr(), "employee");
            if (employees != null) {
                for (String empCode : employees.split(",")) {
                    if (!empCode.trim().isEmpty()) {
                        bind(call.server(), empCode.trim(), code);
                    }
                }
            }
            log(call, code, "4", StandInCall.string(deleted, "name"));
            return StandInAnswer.ok();
        }
    }

    /** Copies request members (pairs: request member, customer field) onto the kept customer of customerCode. */
    private static final class ChangeCustomerRoute implements StandInRoute {
        private final String[] fields;

        ChangeCustomerRoute(String... fields) {
            this.fields = fields;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String code = StandInCall.string(request, "customerCode");
            if (call.server().store().find(CUSTOMER, "code", code) == null) {
                return StandInAnswer.error("no customer " + code);
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("code", code);
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (StandInCall.string(request, fields[i]) != null) {
                    changes.addProperty(fields[i + 1], StandInCall.string(request, fields[i]));
                }
            }
            return StandInAnswer.ok(call.server().store().update(CUSTOMER, "code", changes));
        }
    }

    private static final class BoundCustomerCodesRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonArray codes = new JsonArray();
            for (JsonObject record : call.server().store().list(CUSTOMER)) {
                String code = StandInCall.string(record, "code");
                if (code != null) {
                    codes.add(code);
                }
            }
            return StandInAnswer.ok(codes);
        }
    }

    private static final class OrderInfoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            StringBuilder payInfo = new StringBuilder();
            for (String field : new String[]{"outTradeNo", "subject", "body", "price"}) {
                if (payInfo.length() > 0) {
                    payInfo.append('&');
                }
                payInfo.append(field).append("=\"").append(StandInCall.string(request, field)).append('"');
            }
            JsonObject order = new JsonObject();
            order.addProperty("payInfo", payInfo.toString());
            order.addProperty("sign", "");
            return StandInAnswer.ok(order);
        }
    }

    private static final class ProductSyncRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            long since = StandInRoutes.since(StandInCall.string(call.userStr(), "lastUpdateTime"));
            return StandInAnswer.ok(call.server().store().array(PRODUCT, since))
                    .put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static final class AddProductRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject product = call.userStr().deepCopy();
            product.remove("id");
            product.addProperty("is_product", "1");
            product.addProperty("actionType", "1");
            product.addProperty("name_py", StandInCall.string(product, "name"));
            JsonObject kept = call.server().store().add(PRODUCT, "id", product);
            kept.addProperty("code", StandInCall.string(kept, "id"));
            kept = call.server().store().update(PRODUCT, "id", kept);
            JsonArray list = new JsonArray();
            list.add(kept);
            return StandInAnswer.ok(list);
        }
    }
}
