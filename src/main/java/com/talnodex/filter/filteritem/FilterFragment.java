/*
 * Base for filter pages. It holds the callback that closes the page, tracks whether the page is
 * hidden and its index, and can reset the shared filter model to its default display value with an
 * empty result.
 */
package com.talnodex.filter.filteritem;

import com.talnodex.StringResources;
import com.talnodex.filter.FilterFragmentCallback;
import com.talnodex.filter.FilterFragmentList2;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.waiqin.R;

public abstract  class FilterFragment extends BaseFragment {
	public FilterFragmentCallback callback;

	public boolean hidden = true;

	public abstract void back();

	public void setCallback(FilterFragmentCallback callback) {
		this.callback = callback;
	}

	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    /**
     * Needs callback to be a FilterFragmentList2; any other callback type throws a
     * ClassCastException.
     */
    public void resetSelection() {
        ((FilterFragmentList2) callback).filterModle.setShowValue(StringResources.getString(R.string.quanbu));
        ((FilterFragmentList2) callback).filterModle.setResult("");
    }
}
