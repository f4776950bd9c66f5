/*
 * Inflates a ranking list layout, keeps its ListView and is marked @Deprecated. As in the other
 * instrumented fragments in this package, setUserVisibleHint, onHiddenChanged, onResume and
 * onPause each run the superclass version and then forward the same event to VdsAgent.
 */
package com.talnodex.report.module.visit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

@Deprecated
@Instrumented
public class VisitRankingFormFragment extends Fragment {

    private ListView listView;

    public VisitRankingFormFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.visitranking_form, container, false);

        listView = (ListView) rootView.findViewById(R.id.lv_visitranking);

        return rootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
