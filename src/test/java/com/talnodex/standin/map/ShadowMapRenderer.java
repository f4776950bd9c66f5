package com.talnodex.standin.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapState;
import com.ellaza.map.Overlay;
import com.ellaza.map.Vector2D;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map SDK's native renderer (libmapbar_navicore, not here): it draws nothing, but keeps what
 * the app hands it: the viewport, the camera (centre in world units, zoom level, heading, elevation), the
 * annotations and the overlays. Screen and world points convert through a plain linear projection around the
 * centre, 2^(16 - zoom) world units a pixel, north up. A tap selects the nearest annotation within 30 pixels
 * (a tap on the selected one clicks it) and tells the renderer's listener, as the engine does; a finished
 * camera animation is reported. The natives not answered here return Robolectric's defaults.
 */
@Implements(MapRenderer.class)
public class ShadowMapRenderer {

    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 17f;
    private static final int TAP_RADIUS = 30;

    /** One native renderer's state. */
    static class Engine {
        final Object listener;
        final Rect viewport = new Rect();
        final Point center = new Point();
        float zoom = 14f;
        float heading;
        float elevation;
        float viewShift;
        final Map<Long, Annotation> annotations = new LinkedHashMap<Long, Annotation>();
        final List<Overlay> overlays = new ArrayList<Overlay>();
        long selected;

        Engine(Object listener) {
            this.listener = listener;
        }

        float unitsPerPixel() {
            return (float) Math.pow(2, 16 - zoom);
        }
    }

    private static final Map<Long, Engine> engines = new HashMap<Long, Engine>();

    /** The state behind the renderer's native handle. */
    private static Engine engine(MapRenderer renderer) {
        try {
            java.lang.reflect.Field handle = MapRenderer.class.getDeclaredField("mMapRenderer");
            handle.setAccessible(true);
            return engines.get(handle.getLong(renderer));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Implementation
    protected static long nativeCreate(int x, int y, int width, int height,
            @ClassName("com.ellaza.map.MapRenderer$InternalListener") Object listener) {
        Engine engine = new Engine(listener);
        engine.viewport.set(x, y, width, height);
        long handle = MapObjects.nextHandle();
        engines.put(handle, engine);
        return handle;
    }

    @Implementation
    protected static void nativeDestroy(long renderer) {
        engines.remove(renderer);
    }

    @Implementation
    protected static void nativeSetViewport(long renderer, int x, int y, int width, int height, boolean animated) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.viewport.set(x, y, width, height);
        }
    }

    @Implementation
    protected static Rect nativeGetViewport(long renderer) {
        Engine engine = engines.get(renderer);
        return engine == null ? new Rect() : new Rect(engine.viewport);
    }

    @Implementation
    protected static void nativeSetCenter(long renderer, int x, int y) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.center.set(x, y);
        }
    }

    @Implementation
    protected static Point nativeGetCenter(long renderer) {
        Engine engine = engines.get(renderer);
        return engine == null ? new Point() : new Point(engine.center);
    }

    @Implementation
    protected static void nativePanTo(long renderer, float x, float y) {
        nativeSetCenter(renderer, (int) x, (int) y);
    }

    @Implementation
    protected static void nativeSetZoomLevel(long renderer, float zoom) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        }
    }

    @Implementation
    protected static float nativeGetZoomLevel(long renderer) {
        Engine engine = engines.get(renderer);
        return engine == null ? 0f : engine.zoom;
    }

    @Implementation
    protected static Vector2D nativeGetZoomLevelRange(long renderer) {
        return new Vector2D(MIN_ZOOM, MAX_ZOOM);
    }

    @Implementation
    protected static void nativeSetHeading(long renderer, float heading) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.heading = heading;
        }
    }

    @Implementation
    protected static float nativeGetHeading(long renderer) {
        Engine engine = engines.get(renderer);
        return engine == null ? 0f : engine.heading;
    }

    @Implementation
    protected static void nativeSetElevation(long renderer, float elevation) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.elevation = elevation;
        }
    }

    @Implementation
    protected static float nativeGetElevation(long renderer) {
        Engine engine = engines.get(renderer);
        return engine == null ? 0f : engine.elevation;
    }

    @Implementation
    protected static void nativeSetViewShift(long renderer, float shift) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.viewShift = shift;
        }
    }

    @Implementation
    protected static float nativeGetViewShift(long renderer) {
        Engine engine = engines.get(renderer);
        return engine == null ? 0f : engine.viewShift;
    }

    /** The Java side passes the world rectangle as left, top, right, bottom. */
    @Implementation
    protected static void nativeFitWorldArea(long renderer, int left, int top, int right, int bottom) {
        Engine engine = engines.get(renderer);
        if (engine == null) {
            return;
        }
        engine.center.set((left + right) / 2, (top + bottom) / 2);
        int width = Math.max(1, engine.viewport.width());
        int height = Math.max(1, engine.viewport.height());
        float upp = Math.max(Math.abs(right - left) / (float) width, Math.abs(bottom - top) / (float) height);
        engine.zoom = upp <= 0 ? MAX_ZOOM
                : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, (float) (16 - Math.log(upp) / Math.log(2))));
    }

    @Implementation
    protected static Rect nativeGetWorldRect(long renderer) {
        Engine engine = engines.get(renderer);
        if (engine == null) {
            return new Rect();
        }
        Point topLeft = toWorld(engine, engine.viewport.left, engine.viewport.top);
        Point bottomRight = toWorld(engine, engine.viewport.right, engine.viewport.bottom);
        return new Rect(topLeft.x, bottomRight.y, bottomRight.x, topLeft.y);
    }

    @Implementation
    protected static MapState nativeGetMapState(long renderer) {
        Engine engine = engines.get(renderer);
        MapState state = new MapState();
        if (engine != null) {
            state.worldCenter.set(engine.center.x, engine.center.y);
            state.zoomLevel = engine.zoom;
            state.heading = engine.heading;
            state.elevation = engine.elevation;
            state.viewport.set(engine.viewport);
            state.viewShift = engine.viewShift;
        }
        return state;
    }

    @Implementation
    protected static void nativeSetMapState(long renderer, int centerX, int centerY, float heading, float zoom,
            float elevation, int left, int top, int right, int bottom, float viewShift) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.center.set(centerX, centerY);
            engine.heading = heading;
            engine.zoom = zoom;
            engine.elevation = elevation;
            engine.viewport.set(left, top, right, bottom);
            engine.viewShift = viewShift;
        }
    }

    @Implementation
    protected static void nativeCommitAnimations(long renderer, int duration, int animation) {
        final Engine engine = engines.get(renderer);
        if (engine != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tell(engine, "onCameraAnimationEnded", new Class<?>[0]);
                }
            }, Math.max(0, duration));
        }
    }

    @Implementation
    protected static Point nativeScreen2World(long renderer, float x, float y) {
        Engine engine = engines.get(renderer);
        return engine == null ? new Point() : toWorld(engine, x, y);
    }

    @Implementation
    protected static PointF nativeWorld2screen(long renderer, int x, int y) {
        Engine engine = engines.get(renderer);
        return engine == null ? new PointF() : toScreen(engine, x, y);
    }

    @Implementation
    protected static boolean nativeIsPointVisible(long renderer, int x, int y) {
        Engine engine = engines.get(renderer);
        if (engine == null) {
            return false;
        }
        PointF p = toScreen(engine, x, y);
        return p.x >= engine.viewport.left && p.x <= engine.viewport.right
                && p.y >= engine.viewport.top && p.y <= engine.viewport.bottom;
    }

    @Implementation
    protected static float nativeUnitWorld2Screen(long renderer, float length) {
        Engine engine = engines.get(renderer);
        return engine == null ? 0f : length / engine.unitsPerPixel();
    }

    @Implementation
    protected static float nativeUnitScreen2World(long renderer, float length) {
        Engine engine = engines.get(renderer);
        return engine == null ? 0f : length * engine.unitsPerPixel();
    }

    /** World units are 1/100000 of a degree: a meter is about one unit. */
    @Implementation
    protected static int nativeMeter2Pixel(long renderer, int meters) {
        Engine engine = engines.get(renderer);
        return engine == null ? 0 : Math.round(meters / engine.unitsPerPixel());
    }

    @Implementation
    protected static void nativeAddAnnotation(long renderer, Annotation annotation, long key) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.annotations.put(key, annotation);
        }
    }

    @Implementation
    protected static void nativeRemoveAnnotation(long renderer, Annotation annotation, long key) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.annotations.remove(key);
            if (engine.selected == key) {
                engine.selected = 0;
            }
        }
    }

    @Implementation
    protected static void nativeSelectAnnotation(long renderer, long key) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            select(engine, key);
        }
    }

    @Implementation
    protected static void nativeAddOverlay(long renderer, Overlay overlay, long key) {
        Engine engine = engines.get(renderer);
        if (engine != null && !engine.overlays.contains(overlay)) {
            engine.overlays.add(overlay);
        }
    }

    @Implementation
    protected static void nativeInsertOverlayAtIndex(long renderer, Overlay overlay, long key, int index) {
        Engine engine = engines.get(renderer);
        if (engine != null && !engine.overlays.contains(overlay)) {
            engine.overlays.add(Math.max(0, Math.min(index, engine.overlays.size())), overlay);
        }
    }

    @Implementation
    protected static void nativeRemoveOverlay(long renderer, Overlay overlay, long key) {
        Engine engine = engines.get(renderer);
        if (engine != null) {
            engine.overlays.remove(overlay);
        }
    }

    @Implementation
    protected static void nativeDetachOverlay(long renderer, Overlay overlay, long key) {
        nativeRemoveOverlay(renderer, overlay, key);
    }

    /** A tap selects the nearest annotation within reach, clicks the one already selected, or deselects. */
    @Implementation
    protected static void nativeOnTap(long renderer, float x, float y) {
        Engine engine = engines.get(renderer);
        if (engine == null) {
            return;
        }
        long hit = 0;
        double nearest = TAP_RADIUS;
        for (Map.Entry<Long, Annotation> entry : engine.annotations.entrySet()) {
            Point position = MapObjects.position(entry.getKey());
            if (position == null) {
                continue;
            }
            PointF p = toScreen(engine, position.x, position.y);
            double distance = Math.hypot(p.x - x, p.y - y);
            if (distance <= nearest) {
                nearest = distance;
                hit = entry.getKey();
            }
        }
        if (hit != 0 && hit == engine.selected) {
            tell(engine, "onAnnotationClicked", new Class<?>[]{long.class, int.class}, hit, 0);
        } else {
            select(engine, hit);
        }
    }

    private static void select(Engine engine, long key) {
        long before = engine.selected;
        if (before == key) {
            return;
        }
        engine.selected = key;
        if (before != 0) {
            tell(engine, "onAnnotationDeselected", new Class<?>[]{long.class}, before);
        }
        if (key != 0) {
            tell(engine, "onAnnotationSelected", new Class<?>[]{long.class}, key);
        }
    }

    private static Point toWorld(Engine engine, float x, float y) {
        float upp = engine.unitsPerPixel();
        return new Point(Math.round(engine.center.x + (x - engine.viewport.exactCenterX()) * upp),
                Math.round(engine.center.y - (y - engine.viewport.exactCenterY()) * upp));
    }

    private static PointF toScreen(Engine engine, int x, int y) {
        float upp = engine.unitsPerPixel();
        return new PointF(engine.viewport.exactCenterX() + (x - engine.center.x) / upp,
                engine.viewport.exactCenterY() - (y - engine.center.y) / upp);
    }

    /** Calls the renderer's listener (the SDK's package-private InternalListener), as the engine does. */
    private static void tell(Engine engine, String event, Class<?>[] types, Object... args) {
        try {
            Class<?> type = Class.forName("com.ellaza.map.MapRenderer$InternalListener", false,
                    engine.listener.getClass().getClassLoader());
            Method method = type.getDeclaredMethod(event, types);
            method.setAccessible(true);
            method.invoke(engine.listener, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // What a test reads of the map a screen drew on.

    /** The annotations on the renderer, in the order they were placed. */
    public static List<Annotation> annotations(MapRenderer renderer) {
        Engine engine = engine(renderer);
        return engine == null ? new ArrayList<Annotation>() : new ArrayList<Annotation>(engine.annotations.values());
    }

    /** The overlays on the renderer, in their drawing order. */
    public static List<Overlay> overlays(MapRenderer renderer) {
        Engine engine = engine(renderer);
        return engine == null ? new ArrayList<Overlay>() : new ArrayList<Overlay>(engine.overlays);
    }

    /** Where a finger went down on each renderer, until it is lifted. */
    private static final Map<Long, Point> touches = new HashMap<Long, Point>();

    /**
     * A finger goes down (the map view hands the pointer ids, then the x's and y's): the engine keeps the point and
     * answers whether it is on an annotation.
     */
    @Implementation
    protected static boolean nativeOnTouchDown(long renderer, int count, int[] ids, int[] xs, int[] ys) {
        Engine engine = engines.get(renderer);
        if (engine == null) {
            return false;
        }
        touches.put(renderer, new Point(xs[0], ys[0]));
        for (Long key : engine.annotations.keySet()) {
            Point position = MapObjects.position(key);
            if (position != null) {
                PointF p = toScreen(engine, position.x, position.y);
                if (Math.hypot(p.x - xs[0], p.y - ys[0]) <= TAP_RADIUS) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The finger is lifted: near where it went down, that is a tap (see {@link #nativeOnTap}). */
    @Implementation
    protected static void nativeOnTouchUp(long renderer, int count, int[] ids, int[] xs, int[] ys) {
        Point down = touches.remove(renderer);
        if (down != null && Math.hypot(xs[0] - down.x, ys[0] - down.y) <= TAP_RADIUS) {
            nativeOnTap(renderer, xs[0], ys[0]);
        }
    }

    /** The renderer of the first map view in the activity's window, or null (for tests). */
    public static MapRenderer of(android.app.Activity activity) {
        return rendererIn(activity.getWindow().getDecorView());
    }

    private static MapRenderer rendererIn(android.view.View view) {
        if (view instanceof com.ellaza.map.MapView) {
            return ((com.ellaza.map.MapView) view).getMapRenderer();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MapRenderer found = rendererIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
