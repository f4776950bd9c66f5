/*
 * Lists the location points of one trajectory detail in reverse of their stored order. The detail
 * arrives either through the details argument, read when the view is created, or through
 * onDetailLoaded. onDetailLoaded also writes it back into the arguments, so a recreated view shows
 * it again. refreshList builds a fresh reversed copy in shownList and a new adapter each time.
 * onError finds a point by id in that copy and posts a SelectionRestorer.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.trajectory.LocationPoint;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.module.location.presenter.DetailCallback;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 轨迹和正常报表的详细地点信息
 * 来源数据：TrajectoryDetail
 */
public class LocationFragment extends BaseFragment implements DetailCallback {

    private View rootView;
    ListView listView;
    private LocationListAdapter adapter;
    private TrajectoryDetail details;
    private List shownList;

    public static LocationFragment newInstance() {
        Bundle args = new Bundle();
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_location, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
        if (getArguments() != null) {
            details = (TrajectoryDetail) getArguments().getSerializable("details");
        }
        if (details != null) {
            refreshList();
        }
        return rootView;
    }

    private void refreshList() {
        // Returns early while the view does not exist yet; the argument saved in onDetailLoaded
        // lets onCreateView show the data later.
        if (listView == null || details.getLocationList() == null)
            return;
        // Shows a reversed copy of the point list, so the stored details keep their order
        // no matter how often the list is refreshed.
        shownList = new ArrayList(details.getLocationList());
        Collections.reverse(shownList);
        adapter = new LocationListAdapter(this,mActivity, shownList, R.layout.fragment_location_item);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetailLoaded(TrajectoryDetail res) {
        details = res;
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", details);
        // Relies on the fragment having an arguments Bundle, as newInstance provides; putAll
        // merges into it and keeps other keys.
        getArguments().putAll(bundle);
        refreshList();
    }


    /**
     * 高亮listview中与id对应的item
     *
     * @param id item的id
     */
    @Override
    public void onError(String id) {
        if (details == null || listView == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Searches shownList, the reversed copy the adapter shows, so the index matches the row on
        // screen; it falls back to the stored list only before refreshList has run.
        List items = shownList != null ? shownList : details.getLocationList();
        for (int i = 0; i < items.size(); i++) {
            LocationPoint report = (LocationPoint) items.get(i);
            // The tag holds the matched index when the loop breaks, and the restorer is posted to
            // run later on the UI thread; with no match, the tag ends at the last index and
            // nothing is posted.
            listView.setTag(i);
            if (id.equals(report.getId())) {
                listView.post(new SelectionRestorer(this));
                break;
            }
        }
    }
}
