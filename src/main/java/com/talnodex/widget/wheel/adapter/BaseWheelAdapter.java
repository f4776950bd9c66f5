/*
 * Gives wheel adapters a default getEmptyView that returns null, and stores DataSetObserver
 * objects in a list. The list is only filled and emptied here.
 */
package com.talnodex.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 基础的wheel适配器
 * 
 *
 */
public abstract class BaseWheelAdapter implements WheelViewAdapter {

	@Override
	public View getEmptyView(View view, ViewGroup viewGroup){
		return null;
	}


	private List<DataSetObserver> observers;

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on the first registration. Unregistering before any registration
		// does nothing, because of the null check.
		if(observers == null){
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(this.observers != null){
			observers.remove(observer);
		}
	}
}
