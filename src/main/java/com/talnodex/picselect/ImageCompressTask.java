/*
 * Re-encodes oversized picked images as JPEG copies on a background thread and returns the
 * resulting paths to the selector view. The constructor reads the user's picture-save rank once to
 * fix a JPEG quality and a byte threshold. doInBackground then walks the items in order and passes
 * each path through unchanged unless the file on disk is larger than the threshold. onPreExecute
 * and onPostExecute run on the main thread and bracket the work with the view's loading dialog.
 * Errors cross threads in errorRes, which onPostExecute shows as a toast.
 */
package com.talnodex.picselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.talnodex.data.UserInfo;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Compress selected image, returns image paths when done.
 * <p/>
 * File: ImageCompressTask.java<br>
 */
public class ImageCompressTask extends AsyncTask<Void, Void, String[]> {

    /**
     * Selected images; the output array keeps their order and length.
     */
    private List<ImageItem> items;
    private ImageSelectorView callback;
    private String destDir;
    private int quality;
    private int maxBytes;
    private int errorRes;

    public ImageCompressTask(ImageSelectorView callback, List<ImageItem> items, String destDir) {
        this.items = items;
        this.callback = callback;
        this.destDir = destDir;
        // Example: rank 2 gives quality 60 and a 204800-byte threshold, so a 300 KB file is
        // recompressed while a 150 KB file is returned as is. Any rank other than 1 to 3 keeps
        // full quality with a 2 MB threshold.
        switch (UserInfo.getUserInfo().getPicSaveRank()) {
            //高
            case 1:
                quality = 80;
                maxBytes = 2 * 1024 * 1024;
                break;
            //中
            case 2:
                quality = 60;
                maxBytes = 200 * 1024;
                break;
            //低
            case 3:
                quality = 40;
                maxBytes = 100 * 1024;
                break;
            default:
                quality = 100;
                maxBytes = 2 * 1024 * 1024;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.showLoading();
    }

    @Override
    protected String[] doInBackground(Void... params) {
        String[] pathArray = new String[items.size()];
        try {
            for (int i = 0; i < pathArray.length; i++) {
                if (isOverSizeLimit(items.get(i))) {
                    pathArray[i] = compressToFile(items.get(i));
                } else {
                    pathArray[i] = items.get(i).path;
                }
            }
            return pathArray;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            if (e instanceof FileNotFoundException) {
                // This runs on the background thread, so the message is kept and shown on the main
                // thread in onPostExecute.
                errorRes = R.string.file_not_find_excp;
            } else if (e instanceof OutOfMemoryError) {
                errorRes = R.string.oom_error;
            }
            // A null result makes onPostExecute skip finishWithPaths, so no partial path list is
            // delivered.
            return null;
        }
    }

    private boolean isOverSizeLimit(ImageItem item) {
        // File.length() returns 0 for a missing file, so such an item passes through with its
        // original path.
        return new File(item.path).length() > maxBytes;
    }

    private String compressToFile(ImageItem item) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which halves decoded
        // memory; JPEG output has no alpha anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + item.path);
        }
        // A name ending in ".jpg" keeps its base name with a ".jpg" suffix; any other name, such
        // as "b.png", is kept unchanged even though JPEG data is written.
        String displayName = item.displayName.endsWith(".jpg") ? item.displayName.substring(0,
                item.displayName.lastIndexOf(".")) + ".jpg" : item.displayName;
        // destDir is joined with no separator, so it must already end with one.
        String destFile = destDir + displayName;

        File outFile = new File(destFile);
        FileOutputStream fos = new FileOutputStream(outFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        fos.flush();
        fos.close();
        bitmap.recycle();
        return destFile;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        callback.hideLoading();
        // errorRes is checked on its own, so the error toast appears even when result is null.
        if (errorRes != 0) callback.setSelectionLimit(errorRes);
        if (result != null) callback.finishWithPaths(result);
    }
}
