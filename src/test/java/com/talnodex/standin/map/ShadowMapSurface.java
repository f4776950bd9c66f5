package com.talnodex.standin.map;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.map.MapView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the GL host of the map SDK's view (com.ellaza.map.MapView is a GLSurfaceView): there is no
 * EGL surface under Robolectric, so no GL thread is started. When the view is attached, its renderer is told
 * on the main thread that the surface was created and sized, as the GL thread would tell it; the map view
 * then makes its MapRenderer (the native engine's stand-in, {@link ShadowMapRenderer}). Nothing is drawn but
 * the frame a screenshot waits for (see {@link #requestRender}), and events queued for the GL thread run on the
 * main thread.
 */
@Implements(GLSurfaceView.class)
public class ShadowMapSurface extends ShadowGLSurfaceView {

    @RealObject
    private GLSurfaceView view;

    private GLSurfaceView.Renderer renderer;
    private boolean created;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void onAttachedToWindow() {
        if (renderer == null || created) {
            return;
        }
        created = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    /**
     * A frame is drawn only for a screenshot that waits for it (the map view asks for one with mNeedSnapShot set,
     * then waits on the bitmap): on a thread of its own, as the GL thread would, once the caller waits. With no
     * GL context the pixels can't be read, so the shot fails and the caller goes on without it.
     */
    @Implementation
    protected void requestRender() {
        if (!(view instanceof MapView) || !Boolean.TRUE.equals(ReflectionHelpers.getField(view, "mNeedSnapShot"))) {
            return;
        }
        final Thread caller = Thread.currentThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (caller.getState() != Thread.State.WAITING) {
                    Thread.yield();
                }
                renderer.onDrawFrame(null);
            }
        }, "map-gl").start();
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
