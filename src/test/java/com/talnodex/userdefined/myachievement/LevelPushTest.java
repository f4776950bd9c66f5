package com.talnodex.userdefined.myachievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.talnodex.testing.SignedInRule;
import com.talnodex.util.DeviceInfo;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The level push: a new grade pushed on this device's integral topic (integralType 1004) shows as
 * the grade tile of My achievements, and tapping the tile shows that achievement as a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LevelPushTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pushedGradeShowsOnItsTileAndOpensAsADialog() throws Exception {
        // As the push service hands a message on (PushReceiver's broadcast).
        Intent push = new Intent("talnodex.intent.action.MESSAGE_RECEIVE");
        push.putExtra("pushMessageBaseReceiver_key_topicName", "integral/" + DeviceInfo.getDeviceId(app.app()));
        push.putExtra("pushMessageBaseReceiver_key_message", "{\"integralType\":1004,\"integralLevel\":3}".getBytes("UTF-8"));
        app.app().sendBroadcast(push);
        app.idle(500);

        AchievementActivity achievements = app.open(AchievementActivity.class);
        app.idle(1000);
        int position = -1;
        for (int i = 0; i < achievements.firstList.size(); i++) {
            if (achievements.firstList.get(i).getType() == AchievementHelper.MODULE_GRADE) {
                position = i;
            }
        }
        assertEquals(3, achievements.firstList.get(position).getValue());

        GridView tiles = (GridView) achievements.findViewById(R.id.firstGridView);
        View tile = tiles.getAdapter().getView(position, null, tiles);
        tiles.performItemClick(tile, position, position);
        Intent dialog = app.waitFor(AchievementDialogActivity.class, 20);
        assertEquals(AchievementHelper.MODULE_GRADE, dialog.getIntExtra("moduleId", 0));
        assertNotNull(app.open(AchievementDialogActivity.class, dialog));
    }
}
