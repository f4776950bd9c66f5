/*
 * Caches a row's child views so repeated binding avoids findViewById, and offers chained setters
 * for common view properties. A holder is created with its inflated root view and stored as that
 * view's tag. get later recovers the holder from a recycled convertView and only updates its
 * position. Setters look views up through getView and return the holder, so calls can chain.
 */
package com.talnodex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> views;
    private int layoutId;
    private View root;
    private Context context;
    private int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        this.views = new SparseArray<View>();
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again, so any convertView passed to get must have
        // been made by this class.
        root.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder helper;
        if (convertView == null) {
            helper = new ViewHolder(context, parent, layoutId, position);
        } else {
            helper = (ViewHolder) convertView.getTag();
            // Only the position changes on reuse; the layout stays the one first inflated.
            helper.position = position;
        }
        return helper;
    }

    public int getPosition() {
        return this.position;
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id caches null and is searched for again on the next call.
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException occurs at the assignment.
        return (T) view;
    }

    public View getConvertView() {
        return root;
    }

    public ViewHolder setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int id, int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The view must be a Checkable (check box, radio button, ...).
     */
    public ViewHolder setChecked(int id, boolean checked) {
        Checkable view = getView(id);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setTag(int id, Object obj) {
        View view = getView(id);
        view.setTag(obj);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

}
