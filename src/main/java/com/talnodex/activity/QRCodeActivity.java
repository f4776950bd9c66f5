/*
 * Shows a QR code built from the signed-in user's details and lets the user save or share it as an
 * image. The department code comes from the "deptCode" extra, or from the user's org code when
 * that extra is empty. QrInfo.toUrl turns the data into the encoded text, and createQrBitmap
 * renders it. Saving captures the whole ll_save layout, not only the QR image, and writes it as a
 * JPEG. The resulting path is kept in savedPath, so later saves and shares reuse that one file.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.user.entity.QrInfo;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ScreenshotUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.io.File;
import java.util.Hashtable;

public class QRCodeActivity extends UserTrackActivity implements View.OnClickListener {
    private ImageView qrImage;
    private LinearLayout saveLayout;

    private String deptCode;

    /**
     * Null until the first save. After that, saveImage skips capturing again and only reports the
     * existing path.
     */
    private String savedPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // May be null. loadQrCode treats null and empty alike and falls back to the org code.
        deptCode = getIntent().getStringExtra("deptCode");
        initViews();
        // Must follow initViews, because it writes into qrImage, which initViews looks up.
        loadQrCode();
    }

    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);
        findViewById(R.id.top_right_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.qiyeerweima));
        qrImage = (ImageView) findViewById(R.id.iv_qr);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        saveLayout = (LinearLayout) findViewById(R.id.ll_save);
        ((TextView) findViewById(R.id.textView10)).setText(UserInfo.getUserInfo().getEntName());
    }

    private void loadQrCode() {
        QrInfo qrInfo = new QrInfo();
        qrInfo.setUid(UserInfo.getUserInfo().getUid());
        qrInfo.setName(UserInfo.getUserInfo().getName());
        qrInfo.setUserEntCode(UserInfo.getUserInfo().getUserEntCode());
        qrInfo.setEntName(UserInfo.getUserInfo().getEntName());
        // TextUtils.isEmpty covers both a missing extra and an empty string.
        if (!TextUtils.isEmpty(deptCode)) {
            qrInfo.setDeptCode(deptCode);
        } else {
            qrInfo.setDeptCode(UserInfo.getUserInfo().getOrgCode());
        }
        String qrContent = QrInfo.toUrl(qrInfo);
        // If the content is null or empty, or encoding fails, createQrBitmap returns null and the
        // ImageView is left showing no bitmap.
        qrImage.setImageBitmap(createQrBitmap(qrContent));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the back, share and save ids are handled. The right title-bar text is hidden in
        // initViews.
        switch (view.getId()) {
            case R.id.top_left_text: {
                finish();
                break;
            }

            case R.id.share: {
                shareQrImage();
                break;
            }

            case R.id.save: {
                saveImage(true);
                break;
            }
        }
    }

    /**
     * showToast is false when sharing triggers the save, so the user sees the chooser without a
     * toast.
     */
    private void saveImage(boolean showToast) {
        if (savedPath == null) {
            // The drawing cache renders the layout as currently drawn, including the enterprise
            // name text set in initViews.
            saveLayout.setDrawingCacheEnabled(true);
            saveLayout.buildDrawingCache();
            Bitmap bitmap = saveLayout.getDrawingCache();
            // The millisecond timestamp gives each first save a distinct name in the directory
            // returned by getFilePath.
            savedPath = DensityUtil2.getFilePath("") + System.currentTimeMillis() + ".jpeg";
            ScreenshotUtil.saveBitmap(bitmap, savedPath);
            // The media-scanner broadcast lets gallery apps index the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedPath))));
            // The cache is released only after saveBitmap has used the bitmap, because
            // getDrawingCache returns the cache's own bitmap.
            saveLayout.destroyDrawingCache();
        }

        if (showToast) {
            ToastUtil.showShortToast(this, StringResources.getString(R.string.baocunchenggong_) +
                    savedPath);
        }
    }

    private void shareQrImage() {
        // saveImage assigns savedPath before writing the file, so the path is set by the time the
        // share Uri is built.
        if (savedPath == null) {
            saveImage(false);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
        startActivity(Intent.createChooser(shareIntent,
                StringResources.getString(R.string.qingxuanze)));
    }

    /**
     * Returns null for null or empty content or when encoding throws. Otherwise it returns a
     * square black-on-white ARGB bitmap.
     */
    private Bitmap createQrBitmap(String content) {
        Bitmap bitmap = null;
        try {
            if (content != null && !"".equals(content)) {
                if (content.length() < 1) {
                    return null;
                }
                // 生成二维矩阵,编码时指定大小
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Width and height are the same 176dp converted by dip2px, so the matrix and
                // bitmap are square.
                int width = DensityUtil2.dip2px(this, 176.0F);
                int heigh = DensityUtil2.dip2px(this, 176.0F);
                BitMatrix matrix = new QRCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE, width, heigh, hst);

                // The array is row-major. With width 352, module (3, 2) lands at index 2*352+3 =
                // 707.
                int pixels[] = new int[width * heigh];
                for (int y = 0; y < heigh; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;
                        } else {
                            pixels[y * width + x] = Color.WHITE;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, heigh, Bitmap.Config.ARGB_8888);
                // The stride equals the width, because each row in pixels is exactly one bitmap
                // row.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, heigh);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
