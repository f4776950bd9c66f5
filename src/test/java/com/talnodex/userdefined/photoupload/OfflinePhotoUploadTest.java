package com.talnodex.userdefined.photoupload;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Uploading a photo record kept on the phone (as the check-in screen keeps a visit photo): the
 * record, its customer and its picture go to the server's offline upload as a "photograph".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OfflinePhotoUploadTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void keptPhotoRecordIsUploadedWithItsPicture() throws Exception {
        long id = keep("visit.jpg", "Shop front", "Shop front");

        new PhotoUploadTask(app.app(), id, "photo").upload();
        app.idle(2000);

        List<JsonObject> kept = app.server().store().list(UserdefinedRoutes.UPLINK);
        assertEquals(1, kept.size());
        assertEquals("photograph", kept.get(0).get("type").getAsString());
        JsonObject data = kept.get(0).getAsJsonObject("data");
        assertEquals("C1", data.get("customer_code").getAsString());
        assertEquals("visit.jpg", data.getAsJsonArray("files").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, kept.get(0).getAsJsonArray("files").size());
    }

    @Test
    public void aPhotoKeptWithoutADescriptionIsUploaded() throws Exception {
        // No description was typed for the picture.
        long id = keep("shelf.jpg", "Shelf", null);

        new PhotoUploadTask(app.app(), id, "photo").upload();
        app.idle(2000);

        List<JsonObject> kept = app.server().store().list(UserdefinedRoutes.UPLINK);
        assertEquals(1, kept.size());
        assertEquals("shelf.jpg", kept.get(0).getAsJsonObject("data").getAsJsonArray("files").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** Keeps a record of customer C1 and its picture as InitiativeLocationActivity keeps them; returns the record's id. */
    private long keep(String picName, String name, String description) throws Exception {
        File picture = new File(app.app().getFilesDir(), picName);
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();

        PhotoMessageDao dao = new PhotoMessageDao(app.app());
        ContentValues record = new ContentValues();
        record.put("code", "C1");
        record.put("name", name);
        record.put("renderTime", "2026-12-14 09:00:00");
        record.put("off_line_identification", "-1");
        long id = dao.insertPhotoMessage(record);
        ContentValues detail = new ContentValues();
        if (description != null) {
            detail.put("description", description);
        }
        detail.put("category", "");
        detail.put("categoryName", "");
        detail.put("picPath", picture.getPath());
        detail.put("picName", picture.getName());
        detail.put("photo_msg_id", id);
        dao.insertPhotoDetail(detail);
        return id;
    }
}
