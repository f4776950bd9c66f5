/*
 * Hosts map rendering on a GLSurfaceView that acts as its own GL renderer, drawing a main
 * MapRenderer and an optional inset small map over it each frame. Renderer callbacks only raise
 * mNeedRefresh. A daemon timer posts REFRESH to MapViewHandler every 20 ms, and the handler then
 * calls requestRender, so with RENDERMODE_WHEN_DIRTY frames are drawn only on demand. Touch events
 * pass first through a GestureDetector for double tap and long press, then go as pointer arrays to
 * whichever renderer holds the first pointer. Screenshots block the calling thread until
 * onDrawFrame reads pixels on the GL thread, and cleanup stops the timer and releases both
 * renderers.
 */
package com.ellaza.map;

import android.opengl.GLSurfaceView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.ellaza.mapdal.DataCache;
import com.ellaza.map.MapRenderer.Listener;
import com.ellaza.mapdal.InitializationException;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends GLSurfaceView implements View.OnTouchListener,
		GLSurfaceView.Renderer, MapRenderer.Listener {
	/**
	 * Turns detector gestures into world-coordinate hooks; both are skipped while the current
	 * press started on an annotation, as reported by the renderer's onTouchDown.
	 */
	private class MyOnGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Coordinates are rounded to the nearest pixel by adding 0.5 before truncation, e.g.
			// 12.6 becomes 13, and are then passed to screen2World as x and y.
			int row = (int) (e.getX(0) + 0.5);
			int column = (int) (e.getY(0) + 0.5);
			if (!mIsPressOnAnnotation && mMapRenderer != null) {
				Point p = mMapRenderer.screen2World(new PointF(row, column));
				onDoubleClick(p);
			}
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			// Consuming every event of the double-tap sequence makes onTouch see gestureRet true,
			// so those events never reach the renderers as plain touches.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Only a single-finger hold counts; setting mLongPress makes the matching ACTION_UP in
			// onTouch report onLongPressUp instead of a renderer touch-up, until the next
			// ACTION_DOWN clears it.
			if (e.getPointerCount() == 1 && !mIsPressOnAnnotation) {
				mLongPress = true;
				if (mMapRenderer != null) {
					Point p = mMapRenderer.screen2World(new PointF(e.getX(0), e
							.getY(0)));
					onLongPressDown(p);
				}
			}
		}
	}

	/**
	 * Holds the view weakly, so queued messages don't keep a discarded view alive; messages that
	 * arrive after the view is collected are dropped.
	 */
	static class MapViewHandler extends Handler {
		private WeakReference<MapView> mMapView;

		public MapViewHandler(MapView view) {
			mMapView = new WeakReference<MapView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			MapView view = mMapView.get();
			if (view != null) {
				// 并不能简单 Post event，在native 退出后需要释放 view 持有的资源
				switch (msg.what) {
				case MapView.REFRESH:
					view.refreshAtNeed();
					break;
				// Handshake with a thread blocked on mMainThreadLock: when a frame is flagged,
				// clear the flags, request one more render if the previous frame timed out and no
				// response is pending, wake all waiters, then park this thread on the same lock
				// until it is notified back.
				case MapView.NATIVE_CONDITION_LOCK:
					synchronized (view.mMainThreadLock) {
						if (view.mOnDrawFrame) {
							view.mOnDrawFrame = false;
							if (!view.mWatingForResponse && view.mDrawFrameTimeout) {
								view.mNeedRefresh = true;
							}
							view.mDrawFrameTimeout = false;
							view.mMainThreadLock.notifyAll();
							try {
								view.mMainThreadLock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				// IDLE, and any other code, tears the view down; onSurfaceCreated sends IDLE when
				// renderer creation fails, so cleanup runs on this handler's thread.
				default:
					view.cleanup();
					break;
				}
			}
		}
	}

	private final static String TAG = "[MapView]";
	private static final long ONDRAWFRAME_TIMEOUT = 100;
	private Context mContext = null;
	/**
	 * Main map renderer; null until the first onSurfaceCreated succeeds and again after cleanup,
	 * so callers check it before use.
	 */
	MapRenderer mMapRenderer = null;
	private MapRenderer mSmallMapRenderer = null;
	/**
	 * Inset rectangle in view pixels where the small map draws and which decides touch routing;
	 * empty unless set by XML attributes or setSmallViewport.
	 */
	private Rect mSmallViewport = new Rect(0, 0, 0, 0);
	private volatile boolean mSmallMapRendererEnableRespondEvent = false;
	private boolean mNeedSmallMapRenderer = false;
	private volatile boolean mSmallMapRendererVisiable = false; // 迷你图是否显示
	// 是否需要刷新界面
	volatile boolean mNeedRefresh = false;
	/**
	 * Created in init; the timer thread and notifyMainThread post to it from other threads.
	 */
	MapViewHandler mHandler = null;

	/**
	 * Message codes for MapViewHandler: REFRESH renders if needed, NATIVE_CONDITION_LOCK runs the
	 * lock handshake, and IDLE falls to the default branch that calls cleanup.
	 */
	private final static int REFRESH = 0;
	private final static int IDLE = 1;
	private final static int NATIVE_CONDITION_LOCK = 2;
	private final static String DEFAULT_SMALL_STYLE_FILE = "res/small_map3_style_sheet.json";

	/**
	 * Set from the renderer's onTouchDown result; while true, double tap and long press are
	 * ignored, and ACTION_CANCEL resets it.
	 */
	volatile boolean mIsPressOnAnnotation = false;
	volatile boolean mLongPress = false;

	private Thread mTimerThread = null;
	/**
	 * Stop flag for the timer thread; volatile so the loop sees the write made by cleanup.
	 */
	volatile boolean mNeedStop = false;

	private long mStartTime = 0;

	private Bitmap mSnapShot = null;
	/**
	 * Snapshot request state shared between the caller of tryScreenShot and the GL thread;
	 * mSnapShot doubles as the monitor both sides synchronize on.
	 */
	private volatile boolean mNeedSnapShot = false;
	private volatile boolean mIsOnPause = false;
	private volatile boolean mSnapShotSucc = false;
	private volatile Rect mSnapViewRect = null;
	private IntBuffer mPixelsBuffer = null;
	private SoftReference<Bitmap> mSnapBitmapReference = null;

	/**
	 * Monitor for the handshake in MapViewHandler; the volatile flags below carry the render
	 * thread's state through it.
	 */
	Object mMainThreadLock = new Object();
	private volatile boolean mAndroidLockActivated = false;
	volatile boolean mOnDrawFrame = false; // 渲染线程是否调用 onDrawFrame
	volatile boolean mDrawFrameTimeout = false; // 前一次调用 onDrawFrame 是否超时
	// 是否在回调里面等待Java层做出响应
	volatile boolean mWatingForResponse = false;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read with a null namespace; when the small map is requested it starts
		// visible, with events off unless smallViewEnableEvent is true.
		mNeedSmallMapRenderer = attrs.getAttributeBooleanValue(null, "smallView", false);
		if (mNeedSmallMapRenderer) {
			mSmallViewport.left = attrs.getAttributeIntValue(null, "smallViewLeft", 0);
			mSmallViewport.top = attrs.getAttributeIntValue(null, "smallViewTop", 0);
			mSmallViewport.right = attrs.getAttributeIntValue(null, "smallViewRight", 0);
			mSmallViewport.bottom = attrs.getAttributeIntValue(null, "smallViewBottom", 0);
			mSmallMapRendererEnableRespondEvent = attrs.getAttributeBooleanValue(null,
					"smallViewEnableEvent", false);
			mSmallMapRendererVisiable = true;
		}
		init(context);
	}

	public final void notifyMainThread() {
		// Queues the handshake message, so the main thread side of the lock runs on the handler's
		// thread; callable from any thread.
		mHandler.sendEmptyMessage(NATIVE_CONDITION_LOCK);
	}

	private void init(Context context) {
		mContext = context;
		// The view is its own Renderer, so onSurfaceCreated, onSurfaceChanged and onDrawFrame
		// below run on the GL thread; setRenderer has to come before setRenderMode.
		setRenderer(this);
		setOnTouchListener(this);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// 创建一个 Handler
		mHandler = new MapViewHandler(this);

		// Ticks every 20 ms, about 50 times a second, posting REFRESH; because refreshAtNeed
		// renders only when mNeedRefresh is set, many needs-display callbacks within one tick
		// collapse into one frame. The second mNeedStop check keeps a tick that slept through
		// cleanup from posting.
		mTimerThread = new Thread() {
			public void run() {
				while (!mNeedStop) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
					if (!mNeedStop) {
						mHandler.sendEmptyMessage(REFRESH);
					}

				}
			}
		};

		mTimerThread.setName("MapTimerDaemon");
		// As a daemon the timer does not keep the process alive if cleanup never runs.
		mTimerThread.setDaemon(true);
		mTimerThread.start();
	}

	/**
	 * Recycles the cached screenshot bitmap if the soft reference still holds it; a bitmap already
	 * returned by screenShot is that same instance and becomes unusable.
	 */
	private void freeBitmapMemory() {
		if (mSnapBitmapReference != null) {
			Bitmap bitmap = mSnapBitmapReference == null ? null
					: mSnapBitmapReference.get();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * mNeedStop must be set before join, or the timer loop never exits and join blocks; once
	 * joined, no more REFRESH messages are posted. Renderers are cleared and nulled so the draw
	 * and touch paths find null and do nothing.
	 */
	final void cleanup() {
		mNeedStop = true;

		// 释放截屏需要的内存
		freeBitmapMemory();
		try {
			mTimerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (mHandler != null) {
			mNeedRefresh = false;
		}
		// 清理小图资源
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.clearAll();
			mSmallMapRenderer = null;
		}
		// 清除大图资源
		if (mMapRenderer != null) {
			mMapRenderer.clearAll();
			mMapRenderer = null;
		}
		mContext = null;
	}

	public MapRenderer getMapRenderer() {
		return mMapRenderer;
	}

	public MapRenderer getSmallMapRenderer() {
		return mSmallMapRenderer;
	}

	public void enableSmallViewRespondEvent(
			boolean smallMapRendererEnableRespondEvent) {
		this.mSmallMapRendererEnableRespondEvent = smallMapRendererEnableRespondEvent;
	}

	/**
	 * Visible rectangle in the root view's coordinates, unlike the view-local rectangles the
	 * renderers use.
	 */
	public Rect getViewRect() {
		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
		return rect;
	}

	/**
	 * 设置迷你图是否显示。
	 * 
	 * @param visiable
	 *            显示状态 true：显示 false：隐藏
	 */
	public void setSmallViewVisiable(boolean visiable) {
		// Does nothing before the small renderer exists; a real change schedules a redraw through
		// the timer.
		if (mSmallMapRenderer == null) {
			return;
		}
		if (mSmallMapRendererVisiable != visiable) {
			mSmallMapRendererVisiable = visiable;
			mNeedRefresh = true;
		}
	}

	/**
	 * Copies rect into the existing field instead of keeping the caller's object, so
	 * getSmallViewport returns the live instance that touch routing reads.
	 */
	public void setSmallViewport(Rect rect) {
		if (rect != null) {
			mSmallViewport.set(rect);
			if (mSmallMapRenderer != null) {
				mSmallMapRenderer.setViewport(mSmallViewport, false);
			}
		}
	}

	public Rect getSmallViewport() {
		return mSmallViewport;
	}

	/**
	 * requestRender only marks the surface dirty; the frame itself is drawn later on the GL
	 * thread.
	 */
	final void refreshAtNeed() {
		if (mNeedRefresh) {
			requestRender();
			mNeedRefresh = false;
		}
	}

	/**
	 * Listener callbacks other than onNeedsDisplay and onOnlineDataVersionChecked are empty here;
	 * subclasses override the ones they need.
	 */
	@Override
	public void onAnnotationClicked(final Annotation annotation,
			final int detailIndex) {
	}

	@Override
	public void onAnnotationSelected(final Annotation annotation) {
	}

	@Override
	public void onAnnotationDeselected(final Annotation annotation) {
	}

	@Override
	public void onOverlayClicked(final Overlay overlay, final int detailIndex) {
	}

	@Override
	public void onOverlaySelected(final Overlay overlay, final Point point) {
	}

	@Override
	public void onOverlayDeselected(final Overlay overlay) {
	}

	@Override
	public void onPoiSelected(final String id, final Point constPoint) {
	}

	@Override
	public void onPoiDeselected(final String id, final Point constPoint) {
	}

	@Override
	public void onNeedsDisplay() {
		// Only raises the flag; the next timer tick turns it into requestRender, so this can be
		// called from any thread.
		mNeedRefresh = true;
	}

	@Override
	public void onCameraChanged(int currentCameraState) {
	}

	@Override
	public void onCameraAnimationEnded() {
	}

	@Override
	public void onGestureAnimationEvent(boolean EventStatus) {
	}

	@Override
	public void onTileLoadingFinished() {
	}

	@Override
	public void onOnlineDataVersionChecked(boolean hasNewCache) {
		// Destroys the old cache whatever hasNewCache says.
		DataCache.destroyOldCache();
	}

	public void onSmallViewCameraChanged(int currentCameraState) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The small map is drawn after the main one so it sits on top, and a pending snapshot is
		// read after both so it holds the composed frame. The finally block clears mNeedSnapShot
		// and notifies even if the read throws, so the thread waiting in tryScreenShot is
		// released.
		if (mMapRenderer != null) {
			mMapRenderer.draw();
		}

		if (mSmallMapRendererVisiable) {
			if (mSmallMapRenderer != null) {
				mSmallMapRenderer.draw();
			}
		}

		if (mNeedSnapShot && mSnapShot != null) {
			try {
				mSnapShotSucc = snapshot(gl, mSnapViewRect, mSnapShot, mPixelsBuffer);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				synchronized (mSnapShot) {
					mNeedSnapShot = false;
					mSnapShot.notify();
				}
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (mMapRenderer != null) {
			// The main renderer takes the whole surface, e.g. 1080 by 1920 becomes Rect(0, 0,
			// 1080, 1920), while the small renderer keeps its configured inset.
			Rect newViewport = new Rect(0, 0, width, height);
			mMapRenderer.setViewport(newViewport);

		}
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.setViewport(mSmallViewport, false);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The first call builds the renderers; later calls come with a new GL context, so existing
		// renderers restore their GL resources instead of being rebuilt.
		if (mMapRenderer == null) {
			try {
				// createMapRenderer is the subclass hook; a null result falls back to a plain
				// MapRenderer that uses this view as listener.
				mMapRenderer = createMapRenderer(new Rect(getLeft(), getTop(),
						getRight(), getBottom()), this);

				if (mMapRenderer == null) {
					mMapRenderer = new MapRenderer(new Rect(getLeft(), getTop(),
							getRight(), getBottom()), this);
				}

				// 创建小图 MapRenderer
				if (mNeedSmallMapRenderer) {
					// The small map gets its own listener in which only needs-display (sharing the
					// refresh flag) and camera changes (forwarded to onSmallViewCameraChanged) do
					// anything, so its selections and taps are not reported.
					mSmallMapRenderer = new MapRenderer(mSmallViewport,
							new MapRenderer.Listener() {

								@Override
								public void onTileLoadingFinished() {
								}

								@Override
								public void onPoiSelected(String id,
										Point constPoint) {
								}

								@Override
								public void onPoiDeselected(String id,
										Point constPoint) {
								}

								@Override
								public void onNeedsDisplay() {
									mNeedRefresh = true;
								}

								@Override
								public void onCameraChanged(
										int currentCameraState) {
									onSmallViewCameraChanged(currentCameraState);
								}

								@Override
								public void onCameraAnimationEnded() {
								}

								@Override
								public void onAnnotationSelected(
										Annotation annotation) {
								}

								@Override
								public void onAnnotationDeselected(
										Annotation annotation) {
								}

								@Override
								public void onAnnotationClicked(
										Annotation annotation, int detailIndex) {
								}

								@Override
								public void onOverlaySelected(Overlay overlay,
										Point ePoint) {
								}

								@Override
								public void onOverlayDeselected(Overlay overlay) {
								}

								@Override
								public void onOverlayClicked(Overlay overlay,
										int detailIndex) {
								}

								@Override
								public void onOnlineDataVersionChecked(
										boolean isNewCache) {
								}

								@Override
								public void onGestureAnimationEvent(
										boolean isSingleFingerGesture) {
								}
							});
					mSmallMapRenderer
							.loadStyleSheet(DEFAULT_SMALL_STYLE_FILE);
				}
			} catch (InitializationException e) {
				Log.e(TAG, "Error on initializing MapRenderer");
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
				// On failure both renderers are nulled so later calls see null, and IDLE makes the
				// handler run cleanup on its thread.
				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDLE);
			} catch (Exception e) {
				e.printStackTrace();
				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDLE);
			}
		} else {
			mMapRenderer.restoreGLContext();
			if (mSmallMapRenderer != null) {
				mSmallMapRenderer.restoreGLContext();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
	}

	@Override
	public void onPause() {
		// The GL thread is paused before the renderers go to background, and onResume foregrounds
		// them before the GL thread restarts; mIsOnPause tells tryScreenShot to resume the GL
		// thread for a capture.
		super.onPause();

		if (mMapRenderer != null) {
			mMapRenderer.switchToBackground();
		}
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.switchToBackground();
		}

		mIsOnPause = true;
	}

	@Override
	public void onResume() {
		if (mMapRenderer != null) {
			mMapRenderer.switchToForeground();
		}
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.switchToForeground();
		}

		super.onResume();
		mIsOnPause = false;
	}

	@Override
	public void queueEvent(Runnable r) {
		super.queueEvent(r);
	}

	public void onDestroy() {
		cleanup();
	}

	@Override
	protected void finalize() {
		// Releases the timer and renderers if the view is collected without onDestroy.
		cleanup();
		try {
			super.finalize();
		} catch (Throwable e) {
		}
	}

	/**
	 * Scratch arrays handed to the renderers: slot i holds the id and rounded x and y of pointer
	 * i, with ten slots.
	 */
	private int mTouchIds[] = new int[10];
	private int mTouchXs[] = new int[10];
	private int mTouchYs[] = new int[10];

	/**
	 * Receives every touch event first from onTouch and reports to MyOnGestureListener.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(mContext,
			new MyOnGestureListener());

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Until a renderer exists, events are consumed and ignored.
		if (mMapRenderer == null) {
			return true;
		}
		boolean result = false;
		int count = event.getPointerCount();
		int action = event.getAction();
		// Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match whichever finger changed.
		int mainAction = action & MotionEvent.ACTION_MASK;

		// Events the detector consumes go no further, except that a consumed ACTION_UP after a
		// long press still reports onLongPressUp.
		boolean gestureRet = mGestureDetector.onTouchEvent(event);
		if (gestureRet) {
			switch (mainAction) {
			case MotionEvent.ACTION_UP:
				if (mLongPress) {
					Point p = mMapRenderer.screen2World(new PointF(event
							.getX(0), event.getY(0)));
					onLongPressUp(p);
				}
				break;
			}
			return true;
		} else {
			switch (mainAction) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture starts: clear the long-press flag and the renderer's touch state,
				// then send one pointer. The small map gets it only when it exists, is visible,
				// accepts events and contains the rounded point; the same test routes every action
				// below.
				mLongPress = false;
				mTouchIds[0] = event.getPointerId(0);
				mTouchXs[0] = (int) (event.getX(0) + 0.5f);
				mTouchYs[0] = (int) (event.getY(0) + 0.5f);
				if (mSmallMapRenderer != null && mSmallMapRendererVisiable
						&& mSmallMapRendererEnableRespondEvent
						&& mSmallViewport.contains(mTouchXs[0],
								mTouchYs[0])) {
					// 事件点在小图范围内
					mSmallMapRenderer.resetTouch();
					mIsPressOnAnnotation = mSmallMapRenderer.onTouchDown(1,
							mTouchIds, mTouchXs, mTouchYs);
				} else {
					if (mMapRenderer != null) {
						mMapRenderer.resetTouch();
						mIsPressOnAnnotation = mMapRenderer.onTouchDown(1,
								mTouchIds, mTouchXs, mTouchYs);
					}
				}
				result = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Copy every pointer, slot i from pointer index i.
				for (int i = 0; i < count; ++i) {
					mTouchIds[i] = event.getPointerId(i);
					mTouchXs[i] = (int) (event.getX(i) + 0.5f);
					mTouchYs[i] = (int) (event.getY(i) + 0.5f);
				}
				// 取消引擎自身动画
				if (mMapRenderer.isInAnimation()) {
					// A drag during a main-renderer animation cancels the animation and restarts
					// the touch as a one-pointer down at the current position; this move is
					// consumed, and later moves continue from here.
					mMapRenderer.cancelAnimations();
					mMapRenderer.resetTouch();
					mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs,
							mTouchYs);
					return true;
				}
				if (mSmallMapRenderer != null && mSmallMapRendererVisiable
						&& mSmallMapRendererEnableRespondEvent
						&& mSmallViewport.contains(mTouchXs[0],
								mTouchYs[0])) {
					// 事件点在小图范围内
					mSmallMapRenderer.onTouchMove(count, mTouchIds,
							mTouchXs, mTouchYs);
				} else {
					if (mMapRenderer != null) {
						mMapRenderer.onTouchMove(count, mTouchIds,
								mTouchXs, mTouchYs);
					}
				}
				result = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// 2到10指 down
				int touchId = ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				// touchId is a pointer index decoded from the action bits; only indices 0 and 1
				// are forwarded, as a one-pointer down in slot 0, and index 2 or higher returns
				// false.
				if (touchId <= 1) {
					mTouchIds[0] = event.getPointerId(touchId);
					mTouchXs[0] = (int) (event.getX(touchId) + 0.5f);
					mTouchYs[0] = (int) (event.getY(touchId) + 0.5f);
					if (mSmallMapRenderer != null
							&& mSmallMapRendererVisiable
							&& mSmallMapRendererEnableRespondEvent
							&& mSmallViewport.contains(mTouchXs[0],
									mTouchYs[0])) {
						// 事件点在小图范围内
						mIsPressOnAnnotation = mSmallMapRenderer
								.onTouchDown(1, mTouchIds, mTouchXs,
										mTouchYs);
					} else {
						if (mMapRenderer != null) {
							mIsPressOnAnnotation = mMapRenderer.onTouchDown(
									1, mTouchIds, mTouchXs, mTouchYs);
						}
					}
					result = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// After a long press the lift goes only to onLongPressUp; otherwise it is a
				// one-pointer up sent to the renderer under the point.
				if (mLongPress) {
					Point p = mMapRenderer.screen2World(new PointF(event
							.getX(0), event.getY(0)));
					// 长按抬起时间
					onLongPressUp(p);
				} else {
					mTouchIds[0] = event.getPointerId(0);
					mTouchXs[0] = (int) (event.getX(0) + 0.5f);
					mTouchYs[0] = (int) (event.getY(0) + 0.5f);
					if (mSmallMapRenderer != null
							&& mSmallMapRendererVisiable
							&& mSmallMapRendererEnableRespondEvent
							&& mSmallViewport.contains(mTouchXs[0],
									mTouchYs[0])) {
						// 事件点在小图范围内
						mSmallMapRenderer.onTouchUp(1, mTouchIds,
								mTouchXs, mTouchYs);
					} else {
						if (mMapRenderer != null) {
							mMapRenderer.onTouchUp(1, mTouchIds,
									mTouchXs, mTouchYs);
						}
					}
				}
				result = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel is treated as every pointer lifting at once, and the annotation flag is
				// cleared so the next gesture starts fresh.
				for (int i = 0; i < count; ++i) {
					mTouchIds[i] = event.getPointerId(i);
					mTouchXs[i] = (int) (event.getX(i) + 0.5f);
					mTouchYs[i] = (int) (event.getY(i) + 0.5f);
				}
				if (mSmallMapRenderer != null
						&& mSmallMapRendererVisiable
						&& mSmallMapRendererEnableRespondEvent
						&& mSmallViewport.contains(mTouchXs[0],
								mTouchYs[0])) {
					// 事件点在小图范围内
					mSmallMapRenderer.onTouchUp(count, mTouchIds,
							mTouchXs, mTouchYs);
				} else {
					if (mMapRenderer != null) {
						mMapRenderer.onTouchUp(count, mTouchIds,
								mTouchXs, mTouchYs);
					}
				}
				// long pressed on annotation or not.
				mIsPressOnAnnotation = false;
				result = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// 2到10指抬起
				touchId = ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				// Same index rule as ACTION_POINTER_DOWN: only pointer indices 0 and 1 are sent,
				// as a one-pointer up.
				if (touchId <= 1) {
					mTouchIds[0] = event.getPointerId(touchId);
					mTouchXs[0] = (int) (event.getX(touchId) + 0.5f);
					mTouchYs[0] = (int) (event.getY(touchId) + 0.5f);
					if (mSmallMapRenderer != null
							&& mSmallMapRendererVisiable
							&& mSmallMapRendererEnableRespondEvent
							&& mSmallViewport.contains(mTouchXs[0],
									mTouchYs[0])) {
						// 事件点在小图范围内
						mSmallMapRenderer.onTouchUp(1, mTouchIds, mTouchXs,
								mTouchYs);
					} else {
						if (mMapRenderer != null) {
							mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs,
									mTouchYs);
						}
					}
					result = true;
				}
				break;
			default:
				break;
			}
			return result;
		}
	}

	/**
	 * Hooks for subclasses, receiving world coordinates from screen2World; empty here.
	 */
	public void onLongPressUp(Point pt) {

	}

	public void onLongPressDown(Point pt) {

	}

	public void onDoubleClick(Point pt) {

	}

	/**
	 * 创建地图底图引擎
	 */
	protected MapRenderer createMapRenderer(Rect viewport, Listener l) {
		// Returning null makes onSurfaceCreated build a default MapRenderer; overrides supply
		// their own.
		return null;
	}

	/**
	 * 对当前GL视图截屏
	 * **/
	private boolean snapshot(GL10 gl, Rect viewport, Bitmap bitmap, IntBuffer buffer) {
		try {
			if (gl instanceof GL10) {
				final int mWidth = bitmap.getWidth();
				final int mHeight = bitmap.getHeight();

				// Rewinding to 0 makes glReadPixels fill the array from its start, which
				// convertPixelToBitmap relies on when it reads array() directly; the origin passed
				// is the region's lower-left corner in GL's bottom-up rows.
				buffer.position(0);
				gl.glReadPixels(viewport.left, viewport.top, mWidth, mHeight,
						GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
				convertPixelToBitmap(buffer, bitmap);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Swaps red and blue in place and flips the rows, turning a bottom-up RGBA read from GL into a
	 * top-down ARGB Bitmap.
	 */
	public void convertPixelToBitmap(IntBuffer pixelsBuffer, final Bitmap bitmap) {

		final int mWidth = bitmap.getWidth();
		final int mHeight = bitmap.getHeight();
		final int count = mHeight * mWidth;
		int counter = 0;
		final int remain = count % 4;
		// The loop handles pixels four at a time up to end, and the remainder is done from the
		// last pixel backwards, e.g. 10 pixels give end 8 and remain 2, so indices 9 and 8 go
		// through case 2.
		final int end = count / 4 * 4;
		final int[] pixels = pixelsBuffer.array();

		for (int i = 0; i < end; i += 4, ++counter) {
			int pixel = pixels[i];
			// Keeps the bytes under 0xff00ff00 and swaps the other two, e.g. 0x11223344 becomes
			// 0x11443322; the sign bits brought in by the arithmetic shift are masked off by 0xff.
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i] = pixel;

			pixel = pixels[i + 1];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i + 1] = pixel;

			pixel = pixels[i + 2];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i + 2] = pixel;

			pixel = pixels[i + 3];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i + 3] = pixel;
		}

		int i = count - 1;
		switch (remain) {
		case 1: {
			int pixel = pixels[i];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i] = pixel;
			break;
		}
		case 2: {
			int pixel = pixels[i];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i] = pixel;

			pixel = pixels[i - 1];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i - 1] = pixel;
			break;
		}
		case 3: {
			int pixel = pixels[i];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i] = pixel;

			pixel = pixels[i - 1];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i - 1] = pixel;

			pixel = pixels[i - 2];
			pixel = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16)
					| ((pixel >> 16) & 0xff);
			pixels[i - 2] = pixel;
		}
		default: {
			break;
		}
		}

		// A negative stride starting at the last row flips the image vertically; for width 4 and
		// height 3, bitmap row 0 takes pixels 8 to 11 and row 1 takes pixels 4 to 7.
		bitmap.setPixels(pixelsBuffer.array(), count - mWidth, -mWidth, 0, 0,
				mWidth, mHeight);
	}

	/**
	 * 尝试对当前GL视图截屏
	 * 
	 * @param viewport
	 *            截屏范围
	 * @param bitmap
	 *            返回位图
	 * **/
	private boolean tryScreenShot(Rect viewport, Bitmap bitmap) {
		try {
			// Must not run on the GL thread, which has to call onDrawFrame for the wait below to
			// end. When paused, only GLSurfaceView's own resume and pause are called, so the
			// renderers stay in background.
			mSnapShot = bitmap;
			mSnapViewRect = viewport;
			mSnapShotSucc = false;
			mNeedSnapShot = true;
			if (mIsOnPause) {
				super.onResume();
			}
			requestRender();
			// Blocks the calling thread until onDrawFrame on the GL thread clears mNeedSnapShot and
			// notifies on this same bitmap object after trying the read. The bitmap is the monitor,
			// so the lock on both sides must be the same instance.
			synchronized (mSnapShot) {
				while (mNeedSnapShot) {
					mSnapShot.wait();
				}
			}
			if (mIsOnPause) {
				super.onPause();
			}
			mNeedSnapShot = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// mSnapShotSucc is reset before the request, so a request that never reads pixels returns
		// false.
		return mSnapShotSucc;
	}

	/**
	 * 对当前GL视图截屏
	 * 
	 * @param viewport
	 *            截屏范围
	 * @return 截取的位图，截屏失败返回null
	 * **/
	public Bitmap screenShot(Rect viewport) {
		Bitmap snapshot = null;
		// A null viewport or a missing renderer returns null without involving the GL thread.
		if (mMapRenderer != null && viewport != null) {
			try {
				int viewWidth = viewport.width();
				int viewHeight = viewport.height();

				// 计算设备坐标
				Rect _viewport = mMapRenderer.getViewport();
				// Converts view coordinates (y down) to GL coordinates (y up) with the renderer
				// viewport height, e.g. height 800 with top 100 and bottom 300 gives GL rows 500
				// to 700.
				Rect deviceViewport = new Rect(viewport.left, _viewport.height()
						- viewport.bottom, viewport.right, _viewport.height()
						- viewport.top);

				// The bitmap is cached behind a SoftReference and reused when its size matches, so
				// the returned bitmap is shared: the next screenshot overwrites it and cleanup
				// recycles it.
				if (mSnapBitmapReference == null
						|| mSnapBitmapReference.get() == null) {
					mSnapBitmapReference = new SoftReference<Bitmap>(
							Bitmap.createBitmap(viewWidth, viewHeight,
									Bitmap.Config.ARGB_8888));
				}
				snapshot = mSnapBitmapReference.get();
				if (snapshot.getWidth() != viewWidth
						|| snapshot.getHeight() != viewHeight) {
					snapshot = Bitmap.createBitmap(viewWidth, viewHeight,
							Bitmap.Config.ARGB_8888);
					mSnapBitmapReference = new SoftReference<Bitmap>(snapshot);
				}
				// 内存池
				if (mPixelsBuffer == null || mPixelsBuffer.capacity() < (viewWidth * viewHeight)) {
					// The pixel array only grows; clear and limit then expose exactly viewWidth
					// times viewHeight ints, e.g. 200 by 100 gives 20000.
					mPixelsBuffer = IntBuffer.wrap(new int[viewWidth * viewHeight]);
				}
				mPixelsBuffer.clear();
				mPixelsBuffer.limit(viewWidth * viewHeight);

				if (!tryScreenShot(deviceViewport, snapshot)) {
					snapshot = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return snapshot;
	}

	/**
	 * 对当前全屏截图
	 * 
	 * @return 截取的位图，截屏失败返回null
	 * **/
	public Bitmap screenShot() {
		// Captures the whole renderer viewport, or returns null before a renderer exists.
		return mMapRenderer != null ? screenShot(mMapRenderer.getViewport())
				: null;
	}

}
