package com.talnodex.picselect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picking images from the gallery the way the comment input opens the picker (at most 5, camera
 * cell first, no "original" switch): the grid lists the phone's images, or a folder's picked from
 * the folder list; a checked one is sent back as "all_path"; no more than the limit can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PickImagesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void checkedImageIsReturned() throws Exception {
        File dir = new File(app.app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        final File older = image(dir, "a.jpg");
        final File newer = image(dir, "b.jpg");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(newer, older));

        Intent intent = new Intent().putExtra("MOST_IMAGE_NUM", 5).putExtra("SHOW_CAMERA", true)
                .putExtra("SELECT_IMAGE_PATHS", (String[]) null).putExtra("SHOW_ORIGINAL", false);
        ActivityController<ImageSelectorActivity> screen = open(intent);
        ImageSelectorActivity picker = screen.get();
        GridView grid = (GridView) SignedInRule.view(picker, "gridGallery");
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(SignedInRule.view(picker, "commit").isEnabled());

        // The title's left text opens the folder list; picking the images' folder (row 1, after "all") shows it.
        SignedInRule.view(picker, "top_left_text").performClick();
        ImageFolderListActivity folders = app.open(ImageFolderListActivity.class, app.waitFor(ImageFolderListActivity.class, 10));
        app.idle(100);
        RecyclerView list = (RecyclerView) SignedInRule.view(folders, "list_view");
        ScreenDump.findById(list.getChildAt(1), "item_view").performClick();
        app.idle(100);
        assertTrue(folders.isFinishing());
        assertEquals("DCIM", ((TextView) SignedInRule.view(picker, "top_activity_name")).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());

        // Cell 0 is the camera; cell 2 is the older image.
        View cell = grid.getAdapter().getView(2, null, grid);
        ((CheckBox) cell.findViewById(com.talnodex.waiqin.R.id.imgQueueMultiSelected)).setChecked(true);
        assertTrue(SignedInRule.view(picker, "commit").isEnabled());
        SignedInRule.view(picker, "commit").performClick();
        app.idle(300);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{older.getAbsolutePath()},
                shadowOf(picker).getResultIntent().getStringArrayExtra("all_path"));
        screen.pause().stop().destroy();
    }

    @Test
    public void noMoreThanTheLimitCanBeChecked() throws Exception {
        File dir = new File(app.app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File older = image(dir, "a.jpg");
        File newer = image(dir, "b.jpg");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(newer, older));

        Intent intent = new Intent().putExtra("MOST_IMAGE_NUM", 1).putExtra("SHOW_ORIGINAL", false);
        ActivityController<ImageSelectorActivity> screen = open(intent);
        ImageSelectorActivity picker = screen.get();
        GridView grid = (GridView) SignedInRule.view(picker, "gridGallery");
        assertEquals(2, grid.getAdapter().getCount());
        CheckBox first = (CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(com.talnodex.waiqin.R.id.imgQueueMultiSelected);
        CheckBox second = (CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(com.talnodex.waiqin.R.id.imgQueueMultiSelected);
        first.setChecked(true);
        second.setChecked(true);
        assertFalse(second.isChecked());
        assertEquals(picker.getString(com.talnodex.waiqin.R.string.toast_max_select, 1), ShadowToast.getTextOfLatestToast());

        SignedInRule.view(picker, "commit").performClick();
        app.idle(300);
        assertArrayEquals(new String[]{newer.getAbsolutePath()},
                shadowOf(picker).getResultIntent().getStringArrayExtra("all_path"));
        screen.pause().stop().destroy();
    }

    /** Starts the picker; the test ends it (finished, then destroyed as the system does). */
    private ActivityController<ImageSelectorActivity> open(Intent intent) throws Exception {
        ActivityController<ImageSelectorActivity> screen = Robolectric.buildActivity(ImageSelectorActivity.class,
                intent.setClass(app.app(), ImageSelectorActivity.class)).setup();
        app.idle(300);
        return screen;
    }

    private static File image(File dir, String name) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        out.close();
        return f;
    }

    /** The phone's media store: the given image files, newest first. */
    static final class Gallery extends ContentProvider {
        final File[] files;

        Gallery(File... files) {
            this.files = files;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            long now = System.currentTimeMillis() / 1000;
            for (int i = 0; i < files.length; i++) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    String col = projection[k];
                    if (MediaStore.Images.Media.DATA.equals(col)) {
                        row[k] = files[i].getAbsolutePath();
                    } else if (MediaStore.Images.Media.DISPLAY_NAME.equals(col)) {
                        row[k] = files[i].getName();
                    } else if (MediaStore.Images.Media.DATE_ADDED.equals(col)) {
                        row[k] = now - i;
                    } else if (MediaStore.Images.Media.MIME_TYPE.equals(col)) {
                        row[k] = "image/jpeg";
                    } else if (MediaStore.Images.Media.SIZE.equals(col)) {
                        row[k] = files[i].length();
                    } else {
                        row[k] = i + 1;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
