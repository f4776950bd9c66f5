package com.talnodex.scan.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The barcode formats a scan looks for, in groups: one-dimensional product and industrial
 * codes, QR codes, and the other two-dimensional codes.
 */
public final class ScanFormats {

    public static final Collection<BarcodeFormat> oneDFormats = Collections.unmodifiableList(Arrays.asList(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
            BarcodeFormat.ITF, BarcodeFormat.CODABAR));

    public static final Collection<BarcodeFormat> qrFormats = Collections.singletonList(BarcodeFormat.QR_CODE);

    public static final Collection<BarcodeFormat> otherFormats = Collections.unmodifiableList(Arrays.asList(
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417));

    private ScanFormats() {
    }
}
