package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

/**
 * Base of the Java-side wrappers around native annotations (markers with a callout). It holds the
 * native handle, which MapRenderer uses as the key of its annotation table, plus a tag and a data
 * object that callers attach and read back in the click callbacks; those two stay on the Java
 * side.
 */
public class Annotation {
	protected long mAnnotation;
	private Object mTag;
	private Object mData;

	protected Annotation(long annotation) {
		mAnnotation = annotation;
	}

	/**
	 * The native handle, as used by MapRenderer.addAnnotation and the listener callbacks.
	 */
	public long getAnnotation() {
		return mAnnotation;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public Object getTag() {
		return mTag;
	}

	public void setData(Object data) {
		mData = data;
	}

	public Object getData() {
		return mData;
	}

	public void setPosition(Point position) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetPosition(mAnnotation, position.x, position.y);
		}
	}

	public Point getPosition() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetPosition(mAnnotation);
		}
	}

	public void setTitle(String title) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetTitle(mAnnotation, title);
		}
	}

	public void setSubtitle(String subtitle) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetSubtitle(mAnnotation, subtitle);
		}
	}

	public void showCallout(boolean show) {
		synchronized (NativeEnv.SyncObject) {
			nativeShowCallout(mAnnotation, show);
		}
	}

	public void setSelected(boolean selected) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetSelected(mAnnotation, selected);
		}
	}

	public void setClickable(boolean clickable) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetClickable(mAnnotation, clickable);
		}
	}

	/**
	 * A higher z level draws the annotation above the others.
	 */
	public void setZLevel(int zLevel) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetZLevel(mAnnotation, zLevel);
		}
	}

	public CalloutStyle getCalloutStyle() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetCalloutStyle(mAnnotation);
		}
	}

	public void setCalloutStyle(CalloutStyle style) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetCalloutStyle(mAnnotation, style);
		}
	}

	private static native void nativeSetPosition(long annotation, int x, int y);
	private static native Point nativeGetPosition(long annotation);
	private static native void nativeSetTitle(long annotation, String title);
	private static native void nativeSetSubtitle(long annotation, String subtitle);
	private static native void nativeShowCallout(long annotation, boolean show);
	private static native void nativeSetSelected(long annotation, boolean selected);
	private static native void nativeSetClickable(long annotation, boolean clickable);
	private static native void nativeSetZLevel(long annotation, int zLevel);
	private static native CalloutStyle nativeGetCalloutStyle(long annotation);
	private static native void nativeSetCalloutStyle(long annotation, CalloutStyle style);
}
