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
 * customer with a new code and answers "0" with it.</li>
 * <li>{@code customer/editCustomer.do} (customerCode, customerName, ...): updates the kept customer
 * and answers "0" with it, "-1" when no customer has that code.</li>
 * <li>{@code customer/deleteCustomer.do} (customerCodes, comma-separated): removes those customers.</li>
 * <li>{@code customer/queryCustomerDetailInfo.do} (customerCode): the kept customer, "-1" when none.</li>
 * <li>{@code customer/queryEmployeeBindCustomerCodes.do} (employeeCode): the codes of the kept
 * customers as an array.</li>
 * <li>{@code customer/follow/add.do}, {@code customer/saveCustomerFollowUpEmployee.do},
 * {@code customer/addCustomerContactsNew.do}, {@code customer/editCustomerContact.do}: keep what
 * was posted and answer "0" with it.</li>
 * </ul>
 */
public final class CustomerRoutes {

    /** Store kind holding the customers. */
    public static final String CUSTOMER = "customer";

    private CustomerRoutes() {
    }

    static void install(StandInServer server) {
        String customer = StandInServer.ENT + "customer/";
        server.route(customer + "addCustomer.do", new AddCustomerRoute());
        server.route(customer + "editCustomer.do", new EditCustomerRoute());
        server.route(customer + "deleteCustomer.do", new DeleteCustomersRoute());
        server.route(customer + "queryCustomerDetailInfo.do", new CustomerDetailRoute());
        server.route(customer + "queryEmployeeBindCustomerCodes.do", new BoundCustomerCodesRoute());
        server.route(customer + "follow/add.do", StandInRoutes.save("customerFollow", "id", null));
        server.route(customer + "saveCustomerFollowUpEmployee.do",
                StandInRoutes.save("customerFollowUpEmployee", "customerCode", null));
        server.route(customer + "addCustomerContactsNew.do", StandInRoutes.save("customerContact", "id", null));
        server.route(customer + "editCustomerContact.do", StandInRoutes.save("customerContact", "id", null));
    }

    /** Copies the request's customerName into the server's "name" field. */
    private static JsonObject toCustomer(JsonObject request) {
        JsonObject record = request.deepCopy();
        String name = StandInCall.string(request, "customerName");
        if (name != null) {
            record.addProperty("name", name);
        }
        return record;
    }

    private static final class AddCustomerRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject record = toCustomer(call.userStr());
            record.remove("code");
            return StandInAnswer.ok(call.server().store().add(CUSTOMER, "code", record));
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
            return StandInAnswer.ok(call.server().store().update(CUSTOMER, "code", record));
        }
    }

    private static final class DeleteCustomersRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String codes = StandInCall.string(call.userStr(), "customerCodes");
            if (codes != null) {
                for (String code : codes.split(",")) {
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
            return record != null ? StandInAnswer.ok(record) : StandInAnswer.error("no customer " + code);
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
}
