package com.talnodex.widget.wheel.adapter;

import android.content.Context;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractTextWheelAdapter {
	
	// items
    private T items[];

    public T[] getItems() {
        return items;
    }

    public void setItems(T[] items) {
        this.items = items;
    }

    /**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		// No layout is given, so items become bare styled TextViews.
		super(context);
		
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		 // An index out of range yields null, which getItemView shows as empty text.
		 if (index >= 0 && index < items.length) {
			 T item = items[index];
			 if (item instanceof CharSequence) {
				 return (CharSequence) item;
			 }
			 return item.toString();
		 }
		return null;
	}

	@Override
	public int getItemsCount() {
		// items must be non-null once set.
		return items.length;
	}

}
