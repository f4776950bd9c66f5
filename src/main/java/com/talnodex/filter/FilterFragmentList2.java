/*
 * Keeps a stack of filter fragments and acts as their result callback. A fragment calls
 * onFragmentResult, which hides the given fragment with a slide animation; on success it also
 * passes the shared filter model to the registered select listener. Fragments write the chosen
 * codes and display text into filterModle through this object before reporting, so the model
 * carries them to the listener.
 */
package com.talnodex.filter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talnodex.entity.FilterModle;

import com.talnodex.filter.filteritem.FilterFragment;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class FilterFragmentList2
        implements FilterFragmentCallback {
    public FilterModle filterModle;
    /**
     * The newest fragment is last, so getLastFragment and removeLastFragment treat the list as a
     * stack.
     */
    private List<FilterFragment> fragments = null;
    private android.support.v4.app.FragmentManager fragmentManager;
    private FilterModleSelectListener callback;

    public FilterFragmentList2(FilterFragment fragment, FragmentManager fragmentManager, FilterModle filterModle) {
        this.fragments = new ArrayList<FilterFragment>();
        this.fragmentManager = fragmentManager;
        this.filterModle = filterModle;
    }

    public void setCallback(FilterModleSelectListener callback) {
        this.callback = callback;
    }

    public FilterFragment getLastFragment() {
        if (fragments.size() > 0) {
            return fragments.get(fragments.size() - 1);
        }
        return null;
    }

    /**
     * Returns null instead of throwing when index is past the end; a negative index still throws.
     */
    public FilterFragment getFragment(int index) {
        if (fragments.size() > index) {
            return fragments.get(index);
        }
        return null;
    }

    public void addFragment(FilterFragment fragment) {
        fragments.add(fragment);
    }

    public void removeLastFragment() {
        if (fragments.size() > 0) {
            fragments.remove(fragments.size() - 1);
        }
    }

    @Override
    public void onFragmentResult(boolean isSuccess, FilterFragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_right_in_1, R.anim.push_right_out_1, R.anim.push_right_in_1, R.anim.push_right_out_1);
        // Hiding keeps the fragment and its views, so its checked items are still there the next
        // time it is shown.
        ft.hide(fragment);
        ft.commit();
        // Only a successful result reaches the listener; a cancel just hides the fragment.
        if (isSuccess && callback != null) {
            callback.onModleSelected(filterModle);
        }
    }
}
