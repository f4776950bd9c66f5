package com.talnodex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Sync on start: the loading screen after sign-in pulls the business data (batchDownload "initial",
 * one section per sync type, e.g. the organization) and the customers (customer/syncCustomer.do)
 * into the local database, and the enterprise's organization tree (batchDownload "initial" of the
 * greenDAO tables' records) into the greenDAO organization table that IM search and contacts read;
 * and the enterprise's form templates (template/queryList.do) into the greenDAO template table.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SyncOnStartTest {

    /** The sync type of the organization table (tsclient_records), one section of batchDownload "initial". */
    static final String ORGANIZATION_SYNC = "m60SyncOrganizationService";

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            JsonObject customer = new JsonObject();
            customer.addProperty("code", "C900");
            customer.addProperty("name", "Synced Customer");
            customer.addProperty("address", "1 Loop Road");
            server.store().add(CustomerRoutes.CUSTOMER, "code", customer);
            JsonObject colleague = new JsonObject();
            colleague.addProperty("code", "E77");
            colleague.addProperty("uid", "900077");
            colleague.addProperty("name", "Synced Colleague");
            server.store().add(ORGANIZATION_SYNC, colleague);
            JsonObject node = new JsonObject();
            node.addProperty("code", "E78");
            node.addProperty("parentCode", "D1");
            node.addProperty("isEmployee", "1");
            node.addProperty("actionType", "1");
            node.addProperty("name", "Tree Colleague");
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node);
            JsonObject template = new JsonObject();
            template.addProperty("templateId", "TPL9");
            template.addProperty("templateName", "Visit Form");
            template.addProperty("templateType", "visit");
            template.addProperty("lastUpdateTime", "1");
            server.store().add(PluginRoutes.TEMPLATE, "templateId", template);
        }
    };

    @Test
    public void businessDataAndCustomersReachTheLocalTables() throws Exception {
        List<String> customerCalls = app.server().calls("customer/syncCustomer.do");
        assertFalse("the start did not sync the customers", customerCalls.isEmpty());
        for (String call : app.server().calls()) {
            assertFalse("unanswered: " + call, call.endsWith("-> 404"));
        }
        EmployeeInfo node = new AllOrganizationRepository().findById("E78");
        assertTrue("the organization tree did not reach the greenDAO table", node != null);
        assertEquals("Tree Colleague", node.getName());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor org = db.rawQuery("select name from v30_md_organization where code = ?", new String[]{"E77"});
            try {
                assertTrue("the batchDownload section did not reach v30_md_organization", org.moveToFirst());
                assertEquals("Synced Colleague", org.getString(0));
            } finally {
                org.close();
            }
            Cursor c = db.rawQuery("select name, address from v30_md_customer where code = ?", new String[]{"C900"});
            try {
                assertTrue("the kept customer is not in v30_md_customer", c.moveToFirst());
                assertEquals("Synced Customer", c.getString(0));
                assertEquals("1 Loop Road", c.getString(1));
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    @Test
    public void formTemplatesReachTheTemplateTable() throws Exception {
        assertFalse("the start did not ask for the templates", app.server().calls("template/queryList.do").isEmpty());
        app.until(() -> TemplateManager.getInstance().listTemplates("visit").size() == 1);
        WorkTemplate template = TemplateManager.getInstance().listTemplates("visit").get(0);
        assertEquals("TPL9", template.getTemplateId());
        assertEquals("Visit Form", template.getTemplateName());
    }
}
