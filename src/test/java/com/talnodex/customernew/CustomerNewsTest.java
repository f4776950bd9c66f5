package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.activity.CustomerNewsFragment;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.standin.server.SearchHostRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The news tab of a customer's detail (opened from the Customers tab): the web search for the
 * customer's name (the app's fixed search URL, reaching the stand-in search host through the JVM's
 * HTTP proxy) lists the first page of 10 results; tapping the list's footer adds each next page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerNewsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    private final String proxyHost = System.getProperty("http.proxyHost");
    private final String proxyPort = System.getProperty("http.proxyPort");

    @After
    public void restoreProxy() {
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    @Test
    public void newsTabPagesTheResultsForTheCustomerName() throws Exception {
        for (int i = 1; i <= 25; i++) {
            SearchHostRoutes.hold(app.server(), "Delta Foods", "Delta Foods news " + i, "http://news.example/" + i, "summary " + i);
        }
        SearchHostRoutes.hold(app.server(), "Echo Paper", "Echo Paper news", "http://news.example/echo", "other");
        System.setProperty("http.proxyHost", URI.create(app.server().getBaseUrl()).getHost());
        System.setProperty("http.proxyPort", String.valueOf(app.server().getPort()));
        CustomerTab.keep(app, "21", "Delta Foods");

        CustomerDetailActivity detail = CustomerTab.detail(app, "21");
        SignedInRule.view(detail, "customer_relate").performClick();
        ListView list = (ListView) news(detail).getView().findViewById(R.id.news_listview);
        app.until(() -> count(list) == 10);
        assertEquals("Delta Foods news 1", titles(list).get(0));
        assertEquals("Delta Foods news 10", titles(list).get(9));
        assertEquals(1, app.server().calls("s").size());

        footer(list).performClick();
        app.until(() -> count(list) == 20);
        footer(list).performClick();
        app.until(() -> count(list) == 25);
        assertEquals(app.server().calls("s").toString(), 25, titles(list).size());
        assertEquals("Delta Foods news 25", titles(list).get(24));
    }

    private static CustomerNewsFragment news(CustomerDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerNewsFragment) {
                return (CustomerNewsFragment) f;
            }
        }
        throw new AssertionError("no news page");
    }

    /** The number of news rows in the list. */
    private static int count(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The titles the list's rows show. */
    private static List<String> titles(ListView list) {
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** The list's load-more footer. */
    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
