/*
 * Lets the user choose how a visit notice repeats and hands the choice back to the caller. Six
 * rows stand for repeat types 0 to 5. Rows 0-4 select at once, while row 5 opens
 * VisitNoticeRepeatCustomerActivity with a JSON rule and is selected only when that screen answers
 * OK. setRepeatType is the one path that moves the selection, and it clears the old row's icon
 * before marking the new one. Confirm and back both return RESULT_OK with REPEAT_TYPE, plus
 * REPEAT_VALUE for type 5.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitNoticeRepeatSettingsActivity extends VisitNoticeRepeatBaseActivity {

	/**
	 * Custom rule as JSON. It comes from the caller or from the custom screen, and returnResult
	 * sends it back only for type 5.
	 */
	private JSONObject customRepeatValue;
	
	/**
	 * Selected row, 0 to 5. It starts at 0, so a call to setRepeatType(0) on entry changes no
	 * icon.
	 */
	private int repeatType = 0;
	private RelativeLayout repeatLayout0;
	private RelativeLayout repeatLayout1;
	private RelativeLayout repeatLayout2;
	private RelativeLayout repeatLayout3;
	private RelativeLayout repeatLayout4;
	private RelativeLayout repeatLayout5;
	
	public void setRepeatType(int type) {
		// Equal types return early, so clicking the selected row does nothing.
		if(repeatType != type) {
			// The old row must be cleared while repeatType still holds the old value, because the
			// row is chosen from repeatType.
			updateSelectedState(false);
			repeatType = type;
			updateSelectedState(true);
		}
	}
	
	private void updateSelectedState(boolean isSelected) {
        switch (repeatType) {
            case 0:
                updateRowIcon(repeatLayout0, isSelected);
                break;
            case 1:
                updateRowIcon(repeatLayout1, isSelected);
                break;
            case 2:
                updateRowIcon(repeatLayout2, isSelected);
                break;
            case 3:
                updateRowIcon(repeatLayout3, isSelected);
                break;
            case 4:
                updateRowIcon(repeatLayout4, isSelected);
                break;
            case 5:
                updateRowIcon(repeatLayout5, isSelected);
                break;

        }
	}

    private void updateRowIcon(RelativeLayout item, boolean isSelected) {
        // Each row's second child must be its ImageView; any other layout order fails on this
        // cast.
        ImageView itemIcon = (ImageView) item.getChildAt(1);
        // Row 5 keeps its icon visible and swaps the image, while the other rows show or hide
        // theirs.
        if(item.getId() == R.id.visit_notice_repeat_5) {
            // 自定义重复：选中时显示打勾图标，否则显示次级目录箭头
            if (isSelected) {
                itemIcon.setImageResource(R.drawable.public_select_icon);
            } else {
                itemIcon.setImageResource(R.drawable.list_next);
            }
        } else {
            if(isSelected) {
                itemIcon.setVisibility(View.VISIBLE);
            } else {
                itemIcon.setVisibility(View.GONE);
            }
        }

    }
	
	@Override
	public void initData() {
		super.initData();
		((TextView)rightText).setVisibility(View.VISIBLE);
		((TextView)rightText).setText(StringResources.getString(R.string.queding));

		try {
			Intent intent = getIntent();
			int repeatType = intent.getIntExtra("REPEAT_TYPE", 0);
			if(repeatType == 5) {
				// A type-5 extra with a missing REPEAT_VALUE returns early and a malformed one throws
				// JSONException; both skip setRepeatType, so the screen stays on type 0.
				String repeatValue = intent.getStringExtra("REPEAT_VALUE");
				if(repeatValue == null) {
					return;
				}
				// A rule from the caller is kept, so openCustomRepeat passes it on instead of the
				// default.
				customRepeatValue = new JSONObject(repeatValue);
			}
			
			setRepeatType(repeatType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void initView() {
		super.initView();
		
		repeatLayout0 = (RelativeLayout) findViewById(R.id.visit_notice_repeat_0);
		repeatLayout1 = (RelativeLayout) findViewById(R.id.visit_notice_repeat_1);
		repeatLayout2 = (RelativeLayout) findViewById(R.id.visit_notice_repeat_2);
		repeatLayout3 = (RelativeLayout) findViewById(R.id.visit_notice_repeat_3);
		repeatLayout4 = (RelativeLayout) findViewById(R.id.visit_notice_repeat_4);
		repeatLayout5 = (RelativeLayout) findViewById(R.id.visit_notice_repeat_5);
		
		repeatLayout0.setOnClickListener(this);
		repeatLayout1.setOnClickListener(this);
		repeatLayout2.setOnClickListener(this);
		repeatLayout3.setOnClickListener(this);
		repeatLayout4.setOnClickListener(this);
		repeatLayout5.setOnClickListener(this);
	}
	
	@Override
	public int getLayout() {
		return R.layout.activity_noticerepeat_settings;
	}

    @Override
    @Instrumented
    public void onClick(View v) {
		VdsAgent.onClick(this, v);
        switch(v.getId()) {
        // The left title text leaves without setting a result, while the right text confirms.
        case R.id.top_left_text:
            finish();
            break;
        case R.id.top_right_text:
            returnResult();
            break;
        case R.id.visit_notice_repeat_0:
            setRepeatType(0);
            break;
        case R.id.visit_notice_repeat_1:
            setRepeatType(1);
            break;
        case R.id.visit_notice_repeat_2:
            setRepeatType(2);
            break;
        case R.id.visit_notice_repeat_3:
            setRepeatType(3);
            break;
        case R.id.visit_notice_repeat_4:
            setRepeatType(4);
            break;
        case R.id.visit_notice_repeat_5:
            // Row 5 is not selected here; selection waits for an OK answer in onActivityResult.
            openCustomRepeat();
            break;
		default:
			break;
        }
    }
    
    public void openCustomRepeat() {
    	Intent intent = new Intent(this, VisitNoticeRepeatCustomerActivity.class);
    	if(customRepeatValue == null) {
    		// Default rule for a first open: type "week" with date "2".
    		customRepeatValue = new JSONObject();
    		try {
				customRepeatValue.put("type", "week");
				customRepeatValue.put("date", "2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	
        // The current rule is sent as a string, and request code 1 links the answer to
        // onActivityResult.
        intent.putExtra("REPEAT_VALUE", customRepeatValue.toString());
        //跳转到自定义重复页面，等待返回结果
        startActivityForResult(intent, 1);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// A cancelled or empty answer leaves the selection and the rule as they were.
    	if(requestCode == 1 && resultCode == RESULT_OK && intent != null) {
    		// The row is selected before parsing, so a malformed REPEAT_VALUE still marks type 5
    		// but keeps the previous customRepeatValue.
    		setRepeatType(5);
    		String ret = intent.getStringExtra("REPEAT_VALUE");
    		try {
				customRepeatValue = new JSONObject(ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
	}
    
    @Override
    public void doBack() {
    	// Back also confirms, returning RESULT_OK with the current choice instead of cancelling.
    	returnResult();
    }
    
    public void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("REPEAT_TYPE", repeatType);
		// The null check covers type 5 with no stored rule; in that case only REPEAT_TYPE is
		// returned.
		if(repeatType == 5 && customRepeatValue != null) {
			intent.putExtra("REPEAT_VALUE", customRepeatValue.toString());
		}
		
		setResult(RESULT_OK, intent);
		finish();
    }
}
