package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

/**
 * An annotation drawn with the caller's own bitmap instead of a built-in icon. The anchor is the
 * point of the bitmap (0..1 on each axis) that sits on the position; a text can be drawn on the
 * icon too.
 */
public class CustomAnnotation extends Annotation {
	private final int mId;

	/**
	 * @param priority drawing priority among overlapping annotations
	 * @param position world position
	 * @param id the caller's id of the annotation
	 * @param anchor point of the icon placed on the position
	 * @param icon the bitmap to draw
	 */
	public CustomAnnotation(int priority, Point position, int id, Vector2D anchor, Bitmap icon) {
		super(nativeCreate(priority, position.x, position.y, id, anchor.x, anchor.y, icon));
		mId = id;
	}

	/**
	 * The caller's id given at construction.
	 */
	public int getId() {
		return mId;
	}

	public void setCustomIcon(Vector2D anchor, Bitmap icon) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetCustomIcon(mAnnotation, anchor.x, anchor.y, icon);
		}
	}

	/**
	 * Draws a text with the given colour on the icon, its centre at the relative position anchor.
	 */
	public void setIconText(String text, int color, Vector2D anchor) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetIconText(mAnnotation, text, color, anchor.x, anchor.y);
		}
	}

	private static native long nativeCreate(int priority, int x, int y, int id, float anchorX, float anchorY,
			Bitmap icon);
	private static native void nativeSetCustomIcon(long annotation, float anchorX, float anchorY, Bitmap icon);
	private static native void nativeSetIconText(long annotation, String text, int color, float anchorX,
			float anchorY);
}
