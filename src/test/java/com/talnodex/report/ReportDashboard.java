package com.talnodex.report;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.report.firstpage.FirstPageReportAdapter;
import com.talnodex.testing.SignedInRule;

import static org.junit.Assert.assertNotNull;

/**
 * Test helper: opens the main screen's Reports tab and taps the dashboard card of one type, as a
 * user does, and returns the intent the tap started.
 */
final class ReportDashboard {

    private ReportDashboard() {
    }

    static Intent tapCard(SignedInRule app, int cardType) throws InterruptedException {
        View tab = findText(app.main().getWindow().getDecorView(), "baobiao");
        assertNotNull("the main screen has a Reports tab", tab);
        tab.performClick();
        app.idle(3000);
        ListView list = (ListView) SignedInRule.view(app.main(), "report_lsv");
        // the dashboard is still loading its cards
        app.until(() -> list.getAdapter() != null);
        FirstPageReportAdapter adapter =
                (FirstPageReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemAt(i).getCardType() == cardType) {
                row = adapter.getView(i, null, list);
            }
        }
        assertNotNull("card " + cardType + " is on the dashboard", row);
        while (app.nextStartedActivity() != null) {
            // drops what the main screen started before
        }
        row.performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull("the card opens a screen", opened);
        return opened;
    }

    /** The main screen's tab button titled text (tab buttons carry their position as tag). */
    static View findText(View view, String text) {
        if (view instanceof TextView && view.getTag() instanceof Integer
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
