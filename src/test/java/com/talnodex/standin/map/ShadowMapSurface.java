package com.talnodex.standin.map;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the GL host of the map SDK's view (com.ellaza.map.MapView is a GLSurfaceView): there is no
 * EGL surface under Robolectric, so no GL thread is started. When the view is attached, its renderer is told
 * on the main thread that the surface was created and sized, as the GL thread would tell it; the map view
 * then makes its MapRenderer (the native engine's stand-in, {@link ShadowMapRenderer}). Nothing is drawn:
 * requestRender does nothing, and events queued for the GL thread run on the main thread.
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

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
