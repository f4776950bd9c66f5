package com.talnodex.work.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.ProjectRepo;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.ui.activity.NewProjectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules creating a project rests on: a project needs a title, members and a description before
 * anything is sent, and a project the server refuses is not kept, the server's reason being shown.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreateProjectRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    private NewProjectActivity create;

    @Before
    public void openCreate() {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        create = app.open(NewProjectActivity.class, new Intent());
    }

    @Test
    public void aProjectWithoutDescriptionIsNotSent() throws Exception {
        ((EditText) SignedInRule.view(create, "new_project_title")).setText("Store opening");
        SignedInRule.view(create, "top_right_text").performClick();
        app.idle(500);

        assertTrue(app.server().calls("project/add.do").isEmpty());
        assertEquals("qingshuruxiangmumiaoshu", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aRefusedProjectIsNotKept() throws Exception {
        app.server().route(StandInServer.ENT + "project/add.do", new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.error("project name taken");
            }
        });
        ((EditText) SignedInRule.view(create, "new_project_title")).setText("Store opening");
        ((android.widget.TextView) SignedInRule.view(create, "project_describe")).setText("In May");
        SignedInRule.view(create, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("project/add.do").size());
        assertEquals("project name taken", ShadowToast.getTextOfLatestToast());
        assertTrue(new ProjectRepo().searchProjects("EMP1", 1, 1, 10).isEmpty());
        assertFalse(create.isFinishing());
    }
}
