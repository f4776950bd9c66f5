/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource by copying its pixels once into a byte array
 * that getMatrix and getRow share.
 */
package com.talnodex.scan.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

	private byte[] pixels;
	
	protected BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int [] bufferData=new int[bitmap.getWidth()*bitmap.getHeight()];
		pixels=new byte[bitmap.getWidth()*bitmap.getHeight()];
		bitmap.getPixels(bufferData, 0, getWidth(), 0, 0, getWidth(), getHeight());
		for (int index=0;index<bufferData.length;++index) {
			// The cast keeps only the low 8 bits of each ARGB int, which is the blue channel; for
			// example 0xFF336699 becomes 0x99.
			pixels[index]=(byte) bufferData[index];
		}
	}

	@Override
	public byte [] getMatrix() {
		return pixels;
	}

	/**
	 * @param y
	 *            行索引
	 * @param row
	 *            接收该行数据的数组
	 * @return 该行的灰度数据
	 */
	@Override
	public byte [] getRow(int y, byte [] row) {
		System.arraycopy(pixels, y*getWidth(), row, 0, getWidth());
		return row;
	}
}
