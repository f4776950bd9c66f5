/*
 * Base for the three employee page fragments; hideLoading reads getItemCount.
 */
package com.talnodex.report.empmap;

import com.talnodex.fragment.BaseFragment;

public abstract class EmpBaseFragment extends BaseFragment {
    abstract int getItemCount();
}
