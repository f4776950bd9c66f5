package com.talnodex.duang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.Base64;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A duang with a picture: its detail shows the picture, and tapping it opens the image pager on it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuangPictureTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void thePictureOpensInTheImagePager() throws Exception {
        JsonObject duang = new JsonObject();
        duang.addProperty("duangCode", "DG9");
        duang.addProperty("uid", "200001");
        duang.addProperty("name", "Alice");
        duang.addProperty("content", "Look at this shelf");
        duang.addProperty("image", "/files/shelf.jpg");
        duang.addProperty("createon", String.valueOf(System.currentTimeMillis()));
        duang.addProperty("entCount", "0");
        duang.addProperty("allCount", "2");
        duang.addProperty("isMyNoEnt", "1");
        duang.addProperty("isMyCreate", "0");
        duang.addProperty("updateon", "1000");
        app.server().store().add(UserdefinedRoutes.DUANG, "duangCode", duang);
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("duang"));
        push.setAttribute("type", "302");
        push.setAttribute("id", "DG9");
        push.setAttribute("content", Base64.encode(duang.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        app.until(() -> new DuangRepository().loadByKey("DG9") != null);

        DuangDetailActivity detail = app.open(DuangDetailActivity.class, new Intent().putExtra("PARAM_DUANG_CODE", "DG9"));
        app.idle(500);
        View picture = detail.findViewById(R.id.iv_attachment);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();

        Intent pager = app.waitFor(ImagePagerActivity.class, 20);
        assertArrayEquals(new String[] {"/files/shelf.jpg"}, pager.getStringArrayExtra("image_urls"));
        app.open(ImagePagerActivity.class, pager);
    }
}
