package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Choosing the receivers of a duang: the people a duang went to before are offered as a recent
 * entry; picking it and confirming them brings them back onto the send screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChooseReceiversTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theLastReceiversAreOfferedAndChosenAgain() throws Exception {
        EmployeeInfo alice = new EmployeeInfo();
        alice.setId("O2");
        alice.setCode("EMP2");
        alice.setName("Alice");
        alice.setIsEmployee("1");
        alice.setActionType("1");
        new AllOrganizationRepository().saveOrReplaceAll(Collections.singletonList(alice));

        // A duang sent to Alice before.
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        DuangSendActivity first = app.open(DuangSendActivity.class,
                new Intent().putExtra("PARAM_ITEMS", receivers).putExtra("PARAM_COUNT", 1));
        ((EditText) first.findViewById(R.id.et_duang_content)).setText("Meeting in 5 minutes");
        first.findViewById(R.id.top_right).performClick();
        app.idle(2000);
        assertEquals(1, app.server().calls("link/duang.do").size());

        DuangSendActivity send = app.open(DuangSendActivity.class);
        send.findViewById(R.id.rl_recevie_people).performClick();
        SelectReceiverActivity select = app.open(SelectReceiverActivity.class, app.waitFor(SelectReceiverActivity.class, 20));
        app.idle(1000);
        RecyclerView recent = (RecyclerView) select.findViewById(R.id.rv_recent_receivers);
        recent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recent.layout(0, 0, 1080, 1920);
        assertEquals(1, recent.getAdapter().getItemCount());
        recent.getChildAt(0).performClick();

        ReviewReceiversActivity review = app.open(ReviewReceiversActivity.class, app.waitFor(ReviewReceiversActivity.class, 20));
        review.findViewById(R.id.top_right).performClick();
        Intent back = app.waitFor(DuangSendActivity.class, 20);
        assertEquals(10005, back.getIntExtra("PARAM_TYPE", 0));
        DuangSendActivity chosen = app.open(DuangSendActivity.class, back);
        String names = ((TextView) chosen.findViewById(R.id.tv_reciver_names)).getText().toString();
        assertTrue(names, names.contains("Alice"));
    }
}
