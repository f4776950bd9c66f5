/*
 * Base fragment that adds a short-toast helper for its subclasses.
 */
package com.talnodex.fromcrm.ui;

import android.content.Context;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.util.ToastUtil;

public class CRMBaseFragment extends BaseFragment {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void showToast(String msg) {
        // Uses the host activity as the context, so it is meant to be called while the fragment is
        // attached.
        ToastUtil.showShortToast(getActivity(), msg);
    }

}
