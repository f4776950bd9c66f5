/*
 * Saves the shown big image into the device gallery off the UI thread. It copies the local file
 * into the chatPic storage folder. It skips insertion when MediaStore already has an image titled
 * with the copy's name. Otherwise it inserts the copy, restores its orientation and asks the media
 * scanner to index it. The outcome is posted to uiHandler as a SaveImageResultRunnable, which
 * shows the toast.
 */
package com.talnodex.im.view.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.config.ApiConfig;
import com.talnodex.im.utils.FileNameUtils;
import com.talnodex.log.Logger;
import com.talnodex.util.FileUtils2;

import java.io.File;

class ShowBigImageSaveThread
        extends Thread
{

    final ShowBigImage activity;

    ShowBigImageSaveThread(ShowBigImage showbigimage)
    {
        activity = showbigimage;
    }

    @Override
    public void run()
    {
        boolean flag = false;
        ContentResolver contentresolver = activity.getContentResolver();
        String as[] = new String[1];
        as[0] = "title";
        String s = activity.localFile.getName();
        // Names without a .jpg or .jpeg ending get .jpg appended: "a1b2" becomes "a1b2.jpg" and
        // "x.png" becomes "x.png.jpg".
        if (!s.endsWith(".jpg") && !s.endsWith(".jpeg"))
        {
            s = (new StringBuilder()).append(s).append(".jpg").toString();
        }
        File file = new File(ApiConfig.getStorageDir("chatPic"), s);
        FileUtils2.copyFile(activity.localFile, file, false);
        // If the copy did not produce a file, flag stays false and failure is reported.
        if (file.exists())
        {
            String s1 = file.getAbsolutePath();
            Cursor cursor = MediaStore.Images.Media.query(contentresolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, as);
            boolean flag1 = false;
            // Linear scan; it stops at the first title equal to the file name. The cursor is closed
            // after it.
            do
            {
                if (!cursor.moveToNext())
                {
                    break;
                }
                if (file.getName().equals(cursor.getString(cursor.getColumnIndexOrThrow("title"))))
                {
                    flag1 = true;
                    break;
                }
            } while (true);
            cursor.close();
            // Orientation is read from the copy before insertion, so it can be written onto the
            // gallery's own file afterwards.
            int i = ShowBigImage.readPictureOrientation(s1);
            if (!flag1)
            {
                try
                {
                    String s2 = MediaStore.Images.Media.insertImage(contentresolver, s1, file.getName(), "");
                    // An empty result from insertImage leads to a direct row insert whose data
                    // path is the activity's localPath, not the copy.
                    if (TextUtils.isEmpty(s2))
                    {
                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                        contentvalues.put("mime_type", "image/jpeg");
                        contentvalues.put("_data", activity.localPath);
                        contentresolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                    } else
                    {
                        ShowBigImage.setPictureOrientation(FileNameUtils.getPathFromUri(activity, Uri.parse(s2)), i);
                    }
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse((new StringBuilder()).append("file://").append(s1).toString())));
                    flag = true;
                }
                catch (Exception exception)
                {
                    // Any exception during insertion is only logged, and flag stays false.
                    Logger.info("IM", (new StringBuilder()).append("save picture: ").append(Log.getStackTraceString(exception)).toString());
                }
            } else
            {
                // An existing title counts as success, so nothing is inserted again.
                flag = flag1;
            }
        }
        activity.uiHandler.post(new SaveImageResultRunnable(this, flag));
    }
}
