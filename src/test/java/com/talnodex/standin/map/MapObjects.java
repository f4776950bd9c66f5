package com.talnodex.standin.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.map.Annotation;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2D;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the map SDK's native annotations and overlays (libmapbar_navicore, not here): each native
 * object made gets a handle of its own (the SDK's Java side keys its tables by it, and ignores a 0 handle),
 * and an annotation keeps its position, title, subtitle and whether its callout shows; an icon overlay keeps
 * its position; a polyline or polygon keeps its points. Nothing is drawn.
 */
public class MapObjects {

    private static long lastHandle;

    /** What one native annotation or overlay holds. */
    public static class Item {
        public Point position;
        public String title;
        public String subtitle;
        public boolean callout;
        public CalloutStyle calloutStyle;
        public int id;
        public int[] xs;
        public int[] ys;
    }

    private static final Map<Long, Item> items = new HashMap<Long, Item>();

    static synchronized long nextHandle() {
        return ++lastHandle;
    }

    private static long make(Item item) {
        long handle = nextHandle();
        items.put(handle, item);
        return handle;
    }

    /** A line or area through the world points. */
    private static long makeShape(int[] x, int[] y) {
        Item item = new Item();
        item.xs = x.clone();
        item.ys = y.clone();
        return make(item);
    }

    /** What the native object behind the handle holds, or null. */
    public static Item item(long handle) {
        return items.get(handle);
    }

    static Point position(long handle) {
        Item item = items.get(handle);
        return item == null || item.position == null ? null : new Point(item.position);
    }

    /** The SDK's CustomAnnotation: a marker with the caller's icon. */
    @Implements(CustomAnnotation.class)
    public static class ShadowCustomAnnotation {
        @Implementation
        protected static long nativeCreate(int priority, int x, int y, int id, float anchorX, float anchorY,
                Bitmap icon) {
            Item item = new Item();
            item.position = new Point(x, y);
            item.id = id;
            return make(item);
        }
    }

    /** The SDK's Annotation: position, title, subtitle and callout of a marker. */
    @Implements(Annotation.class)
    public static class ShadowAnnotation {
        @Implementation
        protected static void nativeSetPosition(long handle, int x, int y) {
            Item item = items.get(handle);
            if (item != null) {
                item.position = new Point(x, y);
            }
        }

        @Implementation
        protected static Point nativeGetPosition(long handle) {
            Point position = position(handle);
            return position == null ? new Point() : position;
        }

        @Implementation
        protected static void nativeSetTitle(long handle, String title) {
            Item item = items.get(handle);
            if (item != null) {
                item.title = title;
            }
        }

        @Implementation
        protected static void nativeSetSubtitle(long handle, String subtitle) {
            Item item = items.get(handle);
            if (item != null) {
                item.subtitle = subtitle;
            }
        }

        @Implementation
        protected static void nativeShowCallout(long handle, boolean show) {
            Item item = items.get(handle);
            if (item != null) {
                item.callout = show;
            }
        }

        // The callout's style: a copy of the one last set, or the engine's default.
        @Implementation
        protected static CalloutStyle nativeGetCalloutStyle(long handle) {
            Item item = items.get(handle);
            return copy(item == null ? null : item.calloutStyle);
        }

        @Implementation
        protected static void nativeSetCalloutStyle(long handle, CalloutStyle style) {
            Item item = items.get(handle);
            if (item != null) {
                item.calloutStyle = copy(style);
            }
        }
    }

    /** The SDK's IconOverlay: a bitmap at a world position. */
    @Implements(IconOverlay.class)
    public static class ShadowIconOverlay {
        @Implementation
        protected static long nativeCreate(Bitmap icon, boolean orthogonal) {
            return make(new Item());
        }

        @Implementation
        protected static void nativeSetPosition(long handle, int x, int y) {
            ShadowAnnotation.nativeSetPosition(handle, x, y);
        }

        @Implementation
        protected static Point nativeGetPosition(long handle) {
            return ShadowAnnotation.nativeGetPosition(handle);
        }
    }

    /** The SDK's PolylineOverlay: a line through world points. */
    @Implements(PolylineOverlay.class)
    public static class ShadowPolylineOverlay {
        @Implementation
        protected static long nativeCreate(int[] x, int[] y, boolean closed) {
            return makeShape(x, y);
        }
    }

    /** The SDK's PolygonOverlay: an area through world points. */
    @Implements(PolygonOverlay.class)
    public static class ShadowPolygonOverlay {
        @Implementation
        protected static long nativeCreate(int[] x, int[] y) {
            return makeShape(x, y);
        }
    }

    private static CalloutStyle copy(CalloutStyle style) {
        CalloutStyle copy = new CalloutStyle();
        if (style != null) {
            copy.anchor = new Vector2D(style.anchor.x, style.anchor.y);
            copy.leftIcon = style.leftIcon;
            copy.rightIcon = style.rightIcon;
            copy.titleSize = style.titleSize;
            copy.titleColor = style.titleColor;
            copy.subtitleSize = style.subtitleSize;
            copy.subtitleColor = style.subtitleColor;
        }
        return copy;
    }
}
