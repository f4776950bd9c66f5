/*
 * Bottom popup that offers four kinds of new schedule entry and opens AddVisitActivity for the one
 * tapped. The constructor casts the context to an Activity and builds the view at once, so
 * showWorkItems must be known when the popup is constructed. setDesc and setExecs can be called
 * any time before a tap, because startAddActivity reads them only then. A tap on any of the four
 * rows dismisses the popup and maps the row to a type index from 0 to 3. startAddActivity turns
 * that index into extras and starts the activity for a result.
 */
package com.talnodex.widget.popMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

public class AddSchedulePopWindow extends PopupWindow implements View.OnClickListener{

    /**
     * Host activity, used both to inflate the layout and to start AddVisitActivity for a result,
     * so the result returns to this activity.
     */
    protected Activity activity;
    
    protected View contentView;

    private boolean showWorkItems;
    
    private String desc;
    
    private ArrayList<PopMenuItem> execs;

    /**
     * The cast throws ClassCastException when the context is not an Activity.
     */
    public AddSchedulePopWindow(Context context,boolean showWorkItems) {
        super(context);
        activity = (Activity) context;
        this.showWorkItems = showWorkItems;
        
        initView();
    }

	/**
	 * Optional text forwarded as the "desc" extra; null and empty strings are both left out of the
	 * intent.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Optional list forwarded as the "execs" extra; null and empty lists are both left out of the
	 * intent.
	 */
	public void setExecs(ArrayList<PopMenuItem> execs) {
		this.execs = execs;
	}

	private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.add_schedule,null);

        contentView.findViewById(R.id.ll_01).setOnClickListener(this);
        contentView.findViewById(R.id.ll_02).setOnClickListener(this);

        contentView.findViewById(R.id.ll_03).setOnClickListener(this);
        contentView.findViewById(R.id.ll_04).setOnClickListener(this);
        
        TextView tvCancel = (TextView) contentView.findViewById(R.id.btn_bottom_cancel);
        
        // The work row and its divider keep their layout visibility unless showWorkItems is true;
        // this code only ever sets them to VISIBLE.
        if (showWorkItems) {
        	contentView.findViewById(R.id.add_work).setVisibility(View.VISIBLE);
        	contentView.findViewById(R.id.add_line).setVisibility(View.VISIBLE);
        }
        
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        this.setContentView(contentView);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // A focusable window with a background drawable receives key events and can be dismissed
        // by touches outside it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);

        this.setBackgroundDrawable(new ColorDrawable(0x58000000));

        // An up event whose y, in contentView coordinates, lies above the top of pop_layout
        // dismisses the popup. For example, with a top of 300, y 120 dismisses and y 350 does not.
        // Returning true consumes every touch that reaches the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Dismissing before the switch closes the popup for every id, including ids the switch
        // does not handle.
        dismiss();
        switch (id) {
            // The four rows map in order to the indexes 0 to 3 that startAddActivity understands.
            case R.id.ll_01:
                startAddActivity(0);
                break;
            case R.id.ll_02:
                startAddActivity(1);
                break;
            case R.id.ll_03:
                startAddActivity(2);
                break;
            case R.id.ll_04:
                startAddActivity(3);
                break;
            default:
                break;
        }
    }
    
    /**
     * Builds an intent whose "type" and "titleName" extras come from the index. For example, index
     * 2 gives TYPE_MEETING and the xinzenghuiyi string. Any other index leaves both extras unset
     * but still starts the activity.
     */
    private void startAddActivity(int type){
    	Intent intent = new Intent();
    	intent.setClass(activity, AddVisitActivity.class);
    	
    	switch (type) {
		case 0:
			intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
			intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
			break;
		case 1:
			intent.putExtra("titleName", StringResources.getString(R.string.xinzengrenwu));
			intent.putExtra("type", AddVisitActivity.TYPE_TASK);
			break;
		case 2:
			intent.putExtra("titleName", StringResources.getString(R.string.xinzenghuiyi));
			intent.putExtra("type", AddVisitActivity.TYPE_MEETING);
			break;
		case 3:
			intent.putExtra("titleName", StringResources.getString(R.string.xinzengpeixun));
			intent.putExtra("type", AddVisitActivity.TYPE_TRAINING);
			break;

		default:
			break;
		}
    	
    	if (null != desc && desc.length() > 0) {
			intent.putExtra("desc", desc);
    	}
    	
    	if (null != execs && execs.size() > 0) {
			// An ArrayList resolves to the Serializable overload of putExtra, so the list can be
			// written only if its elements serialize.
			intent.putExtra("execs", execs);
    	}
    	
    	// The host's onActivityResult receives 10005 as the request code when AddVisitActivity
    	// finishes.
    	activity.startActivityForResult(intent, 10005);
    }
}
