package com.talnodex.testing;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text picture of a screen: every visible view that has a text or an app id, indented by nesting,
 * e.g. {@code AppCompatTextView #title "Hello"}. Used by ShowLauncher and by tests that check
 * what a screen shows.
 */
public final class ScreenDump {

    private ScreenDump() {
    }

    public static String of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    public static String of(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    /** The first visible view whose app id has the given resource entry name, or null. */
    public static View findById(View root, String idName) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idName.equals(idName(root))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findById(g.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean hasText = v instanceof TextView && ((TextView) v).getText().length() > 0;
        String id = idName(v);
        if (hasText || id != null) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (hasText) {
                out.append(" \"").append(((TextView) v).getText()).append('"');
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), hasText || id != null ? depth + 1 : depth, out);
            }
        }
    }

    /** The resource entry name of an app id (package 0x7f), or null. */
    public static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
