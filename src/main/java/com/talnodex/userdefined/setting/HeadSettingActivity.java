/*
 * Lets the user crop a picture for a header in either a rectangle or a circle frame, and returns
 * the cropped file's path to the caller. initData reads the mode and the picture source from the
 * launching intent and loads the image into the matching view; it relies on initView having
 * assigned the view fields beforehand. The finish button calls saveHeaderImage, which writes the
 * cropped bitmap as a JPEG under external storage. The path then goes back in the "cutPic" extra
 * with result code 487441, while the back text and the back key simply finish.
 */
package com.talnodex.userdefined.setting;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.userdefined.setting.widget.CirleView;
import com.talnodex.userdefined.setting.widget.HeaderCircleView;
import com.talnodex.userdefined.setting.widget.HeaderView;
import com.talnodex.userdefined.setting.widget.RectView;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@NickName("xztx")
public class HeadSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * headerView and rectView make up the rectangle mode, and headerCircleView and circleView the
     * circle mode; only the pair for the chosen mode is made visible.
     */
    private HeaderView headerView;
    private RectView rectView;
    private HeaderCircleView headerCircleView;
    private CirleView circleView;
    /**
     * Decides which view pair initData fills and saveHeaderImage reads from; it stays false when
     * the mode extra is missing or unknown.
     */
    private boolean isRectMode;
    private boolean hasReturnValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Redraws the rectangle overlay each time the window regains focus.
            rectView.postInvalidate();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String mode = intent.getStringExtra("SETTING_HEADER");

        hasReturnValue = intent.getBooleanExtra("HAS_RETURN_VALUE", false);
        // An unknown or absent mode makes no view visible, yet the image still goes to
        // headerCircleView and saving reads from it.
        if ("HEADER_RECT".equals(mode)) {
            isRectMode = true;
            headerView.setVisibility(View.VISIBLE);
            rectView.setVisibility(View.VISIBLE);
        } else if ("HEADER_CIRCLE".equals(mode)) {
            isRectMode = false;
            headerCircleView.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.VISIBLE);
        }

        // A content Uri takes priority over a file path: when INTENT_PIC_URI is present,
        // INTENT_PIC_PATH is ignored.
        if (intent.hasExtra("INTENT_PIC_URI")) {
            String uriString = intent.getStringExtra("INTENT_PIC_URI");
            try {
                Uri imageUri = Uri.parse(uriString);
                Bitmap bitmap = loadBitmapFromUri(imageUri);
                if (isRectMode) {
                    headerView.setImageBitmap(bitmap);
                } else {
                    headerCircleView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                // Failures while parsing or loading the Uri are only printed, and the activity
                // stays open without the picture.
                e.printStackTrace();
            }
        } else {
            String path = intent.getStringExtra("INTENT_PIC_PATH");
            if (isRectMode) {
                headerView.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                headerCircleView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }

    @Override
    public void initView() {
        TextView back = (TextView) findViewById(R.id.top_activity_call_back);
        TextView title = (TextView) findViewById(R.id.top_activity_name);
        TextView save = (TextView) findViewById(R.id.top_right_btn);

        save.setOnClickListener(this);
        save.requestFocus();
        back.setOnClickListener(this);

        back.setText(getResources().getString(R.string.setting_photo_dissmiss));
        title.setText(getResources().getString(R.string.setting_photo_title));
        save.setText(getResources().getString(R.string.setting_photo_finish));

        headerView = (HeaderView) findViewById(R.id.header_imageview);
        rectView = (RectView) findViewById(R.id.rect_view);
        headerCircleView = (HeaderCircleView) findViewById(R.id.header_imageview_circle);
        circleView = (CirleView) findViewById(R.id.circle_view);

    }

    @Override
    public int getLayout() {
        return R.layout.setting_head_activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_right_btn:
                UserTrack.trackClick("xztp");

                String path = saveHeaderImage();

                Intent i = new Intent();
                i.putExtra("cutPic", path);
                // The extra is set even when saveHeaderImage returned an empty string, which means
                // nothing was saved; callers match on result code 487441.
                setResult(487441, i);
                finish();
                break;
            case R.id.top_activity_call_back:
                UserTrack.trackClick("fh");

                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning false reports the key as not consumed; for the back key, finish has already
        // been called.
        return false;
    }

    /**
     * save header image
     *
     * @return the saved file path, or an empty string if nothing was saved
     */
    private String saveHeaderImage() {
        String resourcePath = "";
        // The file name joins the current account, an underscore and the time in yyyyMMddHHmmss
        // form; for example, account u1 gives u1_ followed by 14 digits and .jpg.
        String time = DateFormatHelper.formatMillisString(String.valueOf(System.currentTimeMillis()),
                "yyyyMMddHHmmss");
        String picName = ApiConfig.getCurrentAccount() + "_" + time + ".jpg";
        //SD/talnodex/pictmp
        if (isRectMode) {
            // If the view returns a null bitmap, saving is skipped and the method returns the
            // empty string it started with.
            Bitmap bitmap = headerView.getHeaderBitmap();
            if (null != bitmap) {
                resourcePath = Environment.getExternalStorageDirectory() + "/talnodex/pictmp/";
                Logger.info("Test", "width:" + bitmap.getWidth() + "   height:" + bitmap.getHeight());
                File f = new File(resourcePath);
                // The directory is created on first use; mkdirs also creates any missing parent
                // folders.
                if (!f.exists()) {
                    f.mkdirs();
                }

                try {
                    f = new File(resourcePath + picName);
                    FileOutputStream out = new FileOutputStream(f);
                    // Quality 100 is the highest JPEG setting, which gives the least compression
                    // loss at the cost of a larger file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write discards the partly built path and returns "", the same as
                    // when nothing was saved.
                    return "";
                }

                // resourcePath becomes the full file path only after the write succeeds.
                resourcePath = resourcePath + picName;
            }
        } else {
            // Circle mode repeats the same save steps, using headerCircleView's bitmap.
            Bitmap bitmap = headerCircleView.getHeaderBitmap();
            if (null != bitmap) {
                resourcePath = Environment.getExternalStorageDirectory() + "/talnodex/pictmp/";
                Logger.info("Test", "width:" + bitmap.getWidth() + "   height:" + bitmap.getHeight());

                File f = new File(resourcePath);
                if (!f.exists()) {
                    f.mkdirs();
                }

                try {
                    f = new File(resourcePath + picName);
                    FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }

                resourcePath = resourcePath + picName;
            }
        }

        return resourcePath;
    }

    /**
     * 从Uri读取图片，并按其方向旋转
     *
     * @param imageUri 图片Uri
     * @return 图片，读取失败时为null
     */
    private Bitmap loadBitmapFromUri(Uri imageUri) {
        Bitmap bitmap = null;
        ContentResolver contentResolver = getContentResolver();
        try {
            // 先尝试通过其路径解析图片
            Cursor cursor = contentResolver.query(imageUri, null, null, null, null);
            // The content provider is asked for the file path and the orientation; if it returns
            // no cursor, MediaStore decodes the Uri stream directly, without rotation.
            if (cursor != null) {
                cursor.moveToFirst();
                String uriPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                int rotation = 0;
                String rotationStr = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                // The cursor is closed before decoding, so it is released even when no path was
                // found.
                cursor.close();
                if (uriPath != null) {
                    bitmap = BitmapFactory.decodeFile(uriPath);
                } else {
                    // A row without a file path ends the load with null.
                    return null;
                }
                if (rotationStr != null && !"".equals(rotationStr)) {
                    // The file is decoded before the orientation is parsed, so a non-numeric value
                    // such as "abc" throws NumberFormatException and the unrotated bitmap is
                    // returned.
                    rotation = Integer.parseInt(rotationStr);
                }
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    int srcTmpWidth = bitmap.getWidth();
                    int srcTmpHeight = bitmap.getHeight();
                    // Example: an orientation of 90 on a 400x300 image gives a 300x400 bitmap
                    // turned clockwise; the true flag filters the result for smoother edges.
                    matrix.setRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, srcTmpWidth, srcTmpHeight, matrix,
                            true);
                }
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a caught I/O or number error, this returns whatever bitmap was built so far, or
        // null if none was.
        return bitmap;
    }
}
