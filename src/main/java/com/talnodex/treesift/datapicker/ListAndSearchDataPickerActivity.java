/*
 * Hosts a single SimpleDataPickerFragment that does the picker's work; the activity only forwards
 * key presses, activity results and the input-method lookup required by DataPickerView. The
 * fragment is stored under the tag "simpleDataPickerFragment", so onCreate either reuses the
 * instance the fragment manager restored or builds a new one from the intent's extras.
 */
package com.talnodex.treesift.datapicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.treesift.DataPickerView;

/**
 * Description :
 * 列表和搜索的结合体
 */
public class ListAndSearchDataPickerActivity extends UserTrackActivity implements DataPickerView {

    private SimpleDataPickerFragment pickerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.common_fragment_layout);

        pickerFragment = (SimpleDataPickerFragment) getSupportFragmentManager().findFragmentByTag("simpleDataPickerFragment");
        if (pickerFragment == null) {
            //如果没有存在的话,就新建一个,并将intent中的extra传过去
            pickerFragment = new SimpleDataPickerFragment();
            pickerFragment.setArguments(getIntent().getExtras());//bundle 将aty的extra传给fragment
        }
        // Replace runs in both cases, so the container holds exactly this instance under the same
        // tag.
        getSupportFragmentManager().beginTransaction().
                replace(AppResources.IdRes.common_fragment, pickerFragment,
                        "simpleDataPickerFragment").commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //如果fragment没有处理,就交给super去走完整流程
        if (!pickerFragment.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        // true means the fragment consumed the key, so the activity's default handling, such as
        // finishing on Back, is skipped.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pickerFragment != null) {
            //将结果转发给fragment
            pickerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @NonNull
    @Override
    public InputMethodManager getInputMethodManager() {
        // Only valid after onCreate has assigned pickerFragment.
        return pickerFragment.getInputMethodManager();
    }

}
