/*
 * Decodes a barcode from an image file path. It loads the file as a Bitmap, wraps it in a
 * BitmapLuminanceSource and a HybridBinarizer, and runs a MultiFormatReader limited to the formats
 * in the ScanFormats lists. It returns the decoded text or null.
 */
package com.talnodex.scan.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public class QrImageDecoder {

    public static String decodeFile(String filePath) {
        MultiFormatReader multiFormatReader = new MultiFormatReader();

        // 解码的参数
        Hashtable hints = new Hashtable<>(2);
        // 开始对图像资源解码
        com.google.zxing.Result rawResult = null;

        Vector formats = new Vector();
        // A freshly built Vector is always empty, so this branch always runs and fills it from the
        // three ScanFormats lists.
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<>();
            formats.addAll(ScanFormats.oneDFormats);
            formats.addAll(ScanFormats.qrFormats);
            formats.addAll(ScanFormats.otherFormats);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        multiFormatReader.setHints(hints);
        try {
            // decodeWithState uses the hints set just above, which limit decoding to the formats
            // collected in formats.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                return null;
            }
            rawResult = multiFormatReader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(
                            new BitmapLuminanceSource(bitmap))));
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

        // Null covers two cases: a file that could not be decoded, and an image with no barcode
        // found, because rawResult stays null after the catch.
        return rawResult != null ? rawResult.getText() : null;
    }

}
