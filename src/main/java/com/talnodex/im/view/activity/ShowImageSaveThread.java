/*
 * Copies the fragment's image into the chatPic storage folder and adds it to the device gallery on
 * a background thread. A scan of MediaStore titles decides whether insertion is needed. When it
 * is, the copy is inserted, its orientation is restored on the gallery file and the media scanner
 * is notified. The result goes to the fragment's handler as a GroupPictureSaveToast. The fragment
 * must still be attached, since getActivity() supplies the content resolver and sends the
 * broadcast.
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

class ShowImageSaveThread
        extends Thread
{

    final ShowImageFragment fragment;

    ShowImageSaveThread(ShowImageFragment showimagefragment)
    {
        fragment = showimagefragment;
    }

    @Override
    public void run()
    {
        boolean flag = false;
        ContentResolver contentresolver = fragment.getActivity().getContentResolver();
        String as[] = new String[1];
        as[0] = "title";
        String s = fragment.localFile.getName();
        // A .jpg suffix is added unless the name already ends in .jpg or .jpeg, so "img" becomes
        // "img.jpg".
        if (!s.endsWith(".jpg") && !s.endsWith(".jpeg"))
        {
            s = (new StringBuilder()).append(s).append(".jpg").toString();
        }
        File file = new File(ApiConfig.getStorageDir("chatPic"), s);
        FileUtils2.copyFile(fragment.localFile, file, false);
        // If no file exists after the copy, nothing is inserted and false is reported.
        if (file.exists())
        {
            String s1 = file.getAbsolutePath();
            Cursor cursor = MediaStore.Images.Media.query(contentresolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, as);
            boolean flag1 = false;
            // Linear scan for a gallery title equal to the file name. The cursor is closed after it.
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
            // Orientation is read from the copy now and applied later to the path behind the URI
            // that insertImage returns.
            int i = ShowImageFragment.getPictureOrientation(s1);
            if (!flag1)
            {
                try
                {
                    String s2 = MediaStore.Images.Media.insertImage(contentresolver, s1, file.getName(), "");
                    // When insertImage returns no URI, a row is inserted directly with the current
                    // time, a JPEG mime type and the fragment's localPath as its data.
                    if (TextUtils.isEmpty(s2))
                    {
                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                        contentvalues.put("mime_type", "image/jpeg");
                        contentvalues.put("_data", fragment.localPath);
                        contentresolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                    } else
                    {
                        ShowImageFragment.setPictureOrientation(FileNameUtils.getPathFromUri(fragment.getActivity(), Uri.parse(s2)), i);
                    }
                    fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse((new StringBuilder()).append("file://").append(s1).toString())));
                    flag = true;
                }
                catch (Exception exception)
                {
                    // A failure is logged with its stack trace, and the flag stays false.
                    Logger.info("IM", (new StringBuilder()).append("save picture: ").append(Log.getStackTraceString(exception)).toString());
                }
            } else
            {
                // A matching title is treated as already saved and reported as success.
                flag = flag1;
            }
        }
        fragment.handler.post(new GroupPictureSaveToast(this, flag));
    }
}
