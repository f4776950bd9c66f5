/*
 * Map event listener for the trajectory map fragment: it builds the info window for each marker
 * from the marker's data and opens customer details when a customer marker's window is clicked.
 * Each window's close view gets an InfoWindowCloseListener bound to its marker.
 */
package com.talnodex.report.module.location;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.location.LocationEventListener;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.waiqin.R;

class TrajInfoWindowAdapter extends LocationEventListener {

	final EmpTrajMapFragment fragment;

	TrajInfoWindowAdapter(EmpTrajMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapLoaded() {
		// MapViewManager marks itself ready before calling this and adds the queued markers then,
		// so nothing is left to do here.
	}

	@Override
	public void onInfoWindowClick(MapItem marker) {
		// Only markers whose data is a CustomerModle react to window clicks; other data is
		// ignored.
		Object tag = marker.getData();
		if (tag instanceof CustomerModle) {
			final CustomerModle customerModle = (CustomerModle) tag;
			fragment.openCustomerDetail(customerModle);
		}
	}

	@Override
	public View getInfoWindow(MapItem marker) {
		// mapView is passed as parent only for layout parameters; attachToRoot false leaves the
		// new view unattached and returned to the caller.
		View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.emp_traj_map_info_window, fragment.mapView, false);

		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setText(marker.getTitle());

		TextView address = (TextView) view.findViewById(R.id.tv_desc);
		TextView device = (TextView) view.findViewById(R.id.tv_desc2);
		TextView customerAddress = (TextView) view.findViewById(R.id.tv_desc3);
		ImageView customerIcon = (ImageView) view.findViewById(R.id.tv_icon);

		Object data = marker.getData();

		// Customer markers show the subtitle in the third description line together with the icon;
		// timeline markers show it in the first line, and the device line only when the entry
		// reports a device change.
		if (data instanceof CustomerModle) {
			customerAddress.setText(marker.getSubtitle());
			customerAddress.setVisibility(View.VISIBLE);
			customerIcon.setVisibility(View.VISIBLE);
		} else if (data instanceof TimelineEntry) {
			TimelineEntry entry = (TimelineEntry) data;
			address.setText(marker.getSubtitle());
			address.setVisibility(View.VISIBLE);
			if (entry.hasChangeDevice()) {
				device.setText(fragment.getString(R.string.emp_traj_map_change_device, entry.getChangeDeviceCount()));
				device.setVisibility(View.VISIBLE);
			}
		}

		view.findViewById(R.id.iv_close).setOnClickListener(new InfoWindowCloseListener(this, marker));

		return view;
	}
}
