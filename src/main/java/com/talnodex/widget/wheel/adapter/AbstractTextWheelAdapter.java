package com.talnodex.widget.wheel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 抽象的wheel文本内容每个text为一个item的适配器
 * 
 *
 */
public abstract class AbstractTextWheelAdapter extends BaseWheelAdapter {
	
	protected Context context;
	protected LayoutInflater inflater;
	
	// Text TextView resource and size resources
	protected int itemResourceId;
	protected int itemTextResourceId;
	
	protected int emptyResourceId;
	
	// Text settings
	private int textColor = 0xFF101010;
	private int textSize = 24;
	
	/**
	 * AbstractTextWheelAdapter Default Constructor.
	 * @param context the current context
	 * @param itemResource the resource id for a layout file containing a TextView to use when instantiating items views
	 * @param itemTextResource the resource id for a text view in the view specified by the itemResource parameter
	 */
	protected AbstractTextWheelAdapter(Context context, int itemResource, int itemTextResource){
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		
		// The inflater is fetched once here and reused for every item view.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
     * Constructor
     * @param context the current context 
     */
    protected AbstractTextWheelAdapter(Context context) {
        // Resource -1 makes createView build bare TextViews, which configureTextView then styles.
        this(context, -1);
    }
    
	/**
     * Constructor
     * @param context the current context
     * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
     */
    protected AbstractTextWheelAdapter(Context context, int itemResource) {
        // Text resource 0 means the item view itself must be the TextView.
        this(context, itemResource, 0);
    }
    
    public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
    
    public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		View view = null;
		// An index outside 0..count-1 returns null instead of throwing.
		if (index >= 0 && index < getItemsCount()) {
			view = convertView;
			if (view == null) {
				view = createView(itemResourceId, parent);
			}
			TextView textView = getTextView(view, itemTextResourceId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				// A null item text is shown as an empty string rather than the word "null".
				text = text == null ? "" : text;
				textView.setText(text);
				
				// Only bare TextViews get the adapter's color and size; inflated layouts keep
				// their own styling.
				if (itemResourceId == -1) {
					configureTextView(textView);
				}
			}
		}
		return view;
	}


	@Override
	public View getEmptyView(View convertView, ViewGroup parent){
		View view = null;
		view = convertView;
		if(view == null){
			view = createView(emptyResourceId, parent);
		}
		// Unless a subclass sets emptyResourceId, it stays 0, createView returns null, and this
		// returns convertView or null.
		if(emptyResourceId == -1 && view instanceof TextView){
			configureTextView((TextView)view);
		}
		return view;
	}
	
	/**
     * Configures text view. Is called for views created as a plain TextView (resource -1).
     *
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
    	view.setTextColor(this.textColor);
    	view.setGravity(Gravity.CENTER);
    	// The int is passed to setTextSize(float), which reads it as scaled pixels (sp), so the
    	// default is 24sp.
    	view.setTextSize(this.textSize);
    	view.setLines(1);
    	// Padding is in raw pixels, so the vertical spacing does not scale with screen density.
    	view.setPadding(0, 20, 0, 20);
    }
	
	/**
     * Gets text item the index
     *
     * @param index the item index
     * @return the char sequence
     */
	protected abstract CharSequence getItemText(int index);
	
	/**
     * Loads a text view from view
     * @param view the text view or layout containing it
     * @param textResource the text resource Id in layout
     * @return the text view
     */
	private TextView getTextView(View view, int textResource) {
		TextView text = null;
		try {
			// With resource 0 and a view that is not a TextView, this falls through and returns
			// null, so no text is set.
			if (textResource == 0 && view instanceof TextView) {
				text = (TextView) view;
			} else if (textResource != 0) {
				text = (TextView) view.findViewById(textResource);
			}
		} catch (ClassCastException e) {
			// A cast failure means the id points at a view that is not a TextView; it is rethrown
			// as IllegalStateException.
			Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}
		return text;
	}
	
	/**
     * Creates a view from resources
     * @param resource the resource Id
     * @param parent the parent view
     * @return the created view
     */
	private View createView(int resource, ViewGroup parent){
		// 0 gives no view, -1 a bare TextView, and any other id is inflated without being attached
		// to parent.
		switch (resource) {
		case 0:
			return null;
		case -1:
			return new TextView(context);
		default:
			return inflater.inflate(resource, parent, false);
		}
	}
}
