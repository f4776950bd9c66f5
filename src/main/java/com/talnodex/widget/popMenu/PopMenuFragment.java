/*
 * Fragment that hosts one of several pop-menu views, chosen by the type code. setData and
 * setSelectedPositions must be called before onCreate, which builds the view for that type and
 * routes its selection callbacks through PopMenuFragmentBridge. onCreateView then returns that
 * same view object. A shared instance is held in a static field and created on demand by
 * getInstance until clearInstance drops it.
 */
package com.talnodex.widget.popMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectable;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;

import java.util.ArrayList;

@Instrumented
public class PopMenuFragment extends Fragment{
	
	private ArrayList<PopMenuItem> items = null;
	/**
	 * The default of 0 matches none of the codes in onCreate, so unless setData changes it, no
	 * view is built and onCreateView returns null.
	 */
	private int type = 0;
	
	private SparseArray<Integer> selectedMap;
	private ArrayList<Integer> selectedPositions;
	
	private PopMenuSelectable popMenuView;
	
	PopMenuSelectListener selectListener;
	
    private String title;
    private int mode;
	
    private static PopMenuFragment instance = null;
    
    public String getTitle() {
		return title;
	}
    
    public static PopMenuFragment getInstance(){
    	if(instance == null){
    		instance = new PopMenuFragment();
    	}
    	return instance;
    }
    
    public static void clearInstance(){
    	instance = null;
    }
	
	/**
	 * Selected positions are set separately through setSelectedPositions, so both setters must run
	 * before the fragment is created.
	 */
	public void setData(ArrayList<PopMenuItem> items, int type, SparseArray<Integer> selectedMap, String title, int mode) {
		this.items = items;
		this.type = type;
		this.selectedMap = selectedMap;
		this.title = title;
		this.mode = mode;
	}
	
	public void setSelectedPositions(ArrayList<Integer> selectedPositions){
		this.selectedPositions = selectedPositions;
	}
	
	public void setOnSelectListener(PopMenuSelectListener selectListener){
		this.selectListener = selectListener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Codes map to views as follows: 1 to SingleRegionPopMenu, 10 to OrgRegionPopMenu, 11 to
		// OrgSiftView, 12 to SiftReportTypeView and 13 to DuangSiftPopMenu. The view is built
		// once, in onCreate, so calling setData after creation does not change what is shown.
		if(type == 1){
			
			popMenuView = new SingleRegionPopMenu(getActivity(), items, selectedMap, selectedPositions, title, mode);
			popMenuView.setPopMenuViewOnSelectListener(new PopMenuFragmentBridge(this));
		}else if(type == 10){
			popMenuView = new OrgRegionPopMenu(getActivity(), items, selectedMap, selectedPositions, title, mode);
			popMenuView.setPopMenuViewOnSelectListener(new PopMenuFragmentBridge(this));
		}else if(type == 11){
			popMenuView = new OrgSiftView(getActivity(), items, selectedMap,selectedPositions,title,mode);
			popMenuView.setPopMenuViewOnSelectListener(new PopMenuFragmentBridge(this));
		}else if(type == 12){
			popMenuView = new SiftReportTypeView(getActivity(), items, selectedMap,selectedPositions,title,mode);
			popMenuView.setPopMenuViewOnSelectListener(new PopMenuFragmentBridge(this));
		}else if(type == 13){
			popMenuView = new DuangSiftPopMenu(getActivity(), items, selectedMap,selectedPositions,title,mode);
			popMenuView.setPopMenuViewOnSelectListener(new PopMenuFragmentBridge(this));
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast needs the chosen PopMenuSelectable to be a View; it returns null when no type
		// matched.
		return (View)popMenuView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each lifecycle override calls the superclass and then forwards the same event to
		// VdsAgent.
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
}
