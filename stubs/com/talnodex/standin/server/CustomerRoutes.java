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
 * which the "v43SyncEmplCustomRef" sync hands out) and answers "0" with it.</li>
 * <li>{@code customer/editCustomer.do} (customerCode, customerName, ...): updates the kept customer
 * and answers "0" with it, "-1" when no customer has that code.</li>
 * <li>{@code customer/deleteCustomer.do} (customerCodes, comma-separated): removes those customers.</li>
 * <li>{@code customer/queryCustomerDetailInfo.do} (customerCode): the kept customer with its
 * followers ({@code followUp}: {@code [{employeeCode}]} of the employees bound to it), "-1" when
 * none.</li>
 * <li>{@code customer/queryEmployeeBindCustomerCodes.do} (employeeCode): the codes of the kept
 * customers as an array.</li>
 * <li>{@code customer/follow/add.do}, {@code customer/saveCustomerFollowUpEmployee.do},
 * {@code customer/addCustomerContactsNew.do}, {@code customer/editCustomerContact.do}: keep what
 * was posted and answer "0" with it.</li>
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
        server.route(customer + "queryEmployeeBindCustomerCodes.do", new BoundCustomerCodesRoute());
        server.route(customer + "follow/add.do", StandInRoutes.save("customerFollow", "id", null));
        server.route(customer + "saveCustomerFollowUpEmployee.do",
                StandInRoutes.save("customerFollowUpEmployee", "customerCode", null));
        server.route(customer + "addCustomerContactsNew.do", StandInRoutes.save("customerContact", "id", null));
        server.route(customer + "editCustomerContact.do", StandInRoutes.save("customerContact", "id", null));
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
            JsonObject kept = call.server().store().add(CUSTOMER, "code", record);
            // The numeric id the app's v30_md_customer keys rows by (the new code is numeric too).
            kept.addProperty("id", StandInCall.string(kept, "code"));
            kept = call.server().store().update(CUSTOMER, "code", kept);
            String empCode = call.account() != null ? call.account().get("empCode") : null;
            if (empCode != null) {
                bind(call.server(), empCode, StandInCall.string(kept, "code"));
            }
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
