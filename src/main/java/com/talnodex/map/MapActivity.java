package com.talnodex.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.location.BaiduLocationProvider;
import com.talnodex.location.GaodeLocationProvider;
import com.talnodex.location.Location;
import com.talnodex.location.LocationEventListener;
import com.talnodex.location.LocationHelper;
import com.talnodex.location.LocationListener;
import com.talnodex.location.LocationProvider;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Pick a place: locates the user, shows the position on the map and lists the places (POIs)
 * around it, or those found for the keyword typed in the search box in the located city. A tapped
 * place is marked on the map; "confirm" returns it to the caller as the PointInfo extra
 * "pointInfo" (customer address, location message in chat).
 */
public class MapActivity extends UserTrackActivity {
	public static final String EXTRA_POINT_INFO = "pointInfo";

	ImageView mLocIngImg;
	ListView mListView;
	LinearLayout mProgressLayout;
	ProgressBar mProgressBar;
	TextView mPoiTips;
	TextView mMapTextView;
	Button mBtnCity;

	private Unbinder unbinder;
	private MapViewManager mapViewManager;
	private LocationHelper locationHelper;
	private final List<PointInfo> places = new ArrayList<PointInfo>();
	private final PlaceAdapter adapter = new PlaceAdapter();
	private Location currentLocation;
	private PointInfo selectedPlace;
	private MapItem selectedItem;

	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MapActivity.class), requestCode);
	}

	public static void startForResult(Activity activity, int requestCode) {
		start(activity, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		unbinder = ButterKnife.bind(this);
		mListView.setAdapter(adapter);

		mapViewManager = new MapViewManager(this, new LocationEventListener() {
		});
		mapViewManager.selectPresenter(UserInfo.getUserInfo().getMapType());
		mapViewManager.saveState(savedInstanceState);
		ViewGroup mapContainer = (ViewGroup) findViewById(R.id.map_container);
		if (mapContainer != null) {
			mapContainer.addView(mapViewManager.getView());
		}

		locationHelper = new LocationHelper(this, new PlaceLocationListener());
		locationHelper.setMapType(UserInfo.getUserInfo().getMapType());
		locate();
	}

	private void locate() {
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mPoiTips.setText("");
		mLocIngImg.setVisibility(View.VISIBLE);
		locationHelper.startLocation();
	}

	private void showPlaces(List<PointInfo> list) {
		places.clear();
		if (list != null) {
			places.addAll(list);
		}
		adapter.notifyDataSetChanged();
		mProgressBar.setVisibility(View.GONE);
		if (places.isEmpty()) {
			mProgressLayout.setVisibility(View.VISIBLE);
			mPoiTips.setText(R.string.meiyouzhaodaoweizhi);
		} else {
			mProgressLayout.setVisibility(View.GONE);
			onItemClick(0);
		}
	}

	/**
	 * Selects the place at the position: marks it on the map and in the list.
	 */
	void onItemClick(int position) {
		if (position < 0 || position >= places.size()) {
			return;
		}
		selectedPlace = places.get(position);
		if (selectedItem != null) {
			mapViewManager.clearItem(selectedItem);
		}
		selectedItem = new MapItem(selectedPlace.getLatitude(), selectedPlace.getLongitude());
		selectedItem.setTitle(selectedPlace.getPoiName());
		selectedItem.setSubtitle(selectedPlace.getAddress());
		mapViewManager.focusItem(selectedItem);
		mListView.setItemChecked(position, true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The clicks of the binding: back, confirm, locate again, retry, search (the search box or the
	 * city button).
	 */
	void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.top_left_text) {
			finish();
		} else if (id == AppResources.IdRes.top_right_text) {
			if (selectedPlace != null) {
				Intent data = new Intent();
				data.putExtra(EXTRA_POINT_INFO, selectedPlace);
				setResult(RESULT_OK, data);
			}
			finish();
		} else if (id == AppResources.IdRes.map_location || id == AppResources.IdRes.progress_layout) {
			locate();
		} else if (id == AppResources.IdRes.et_search || id == AppResources.IdRes.btn_city) {
			search();
		}
	}

	/**
	 * Searches the keyword of the search box in the located city on a background thread and lists
	 * what is found.
	 */
	private void search() {
		EditText searchBox = (EditText) findViewById(AppResources.IdRes.et_search);
		final String keyword = searchBox != null ? searchBox.getText().toString().trim() : "";
		if (keyword.length() == 0) {
			return;
		}
		final String city = currentLocation != null && currentLocation.getCity() != null ? currentLocation.getCity() : "";
		final String mapType = UserInfo.getUserInfo().getMapType();
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				LocationProvider provider = LocationHelper.MAP_TYPE_GAODE.equals(mapType)
						? new GaodeLocationProvider(getApplicationContext())
						: new BaiduLocationProvider(getApplicationContext());
				final List<PointInfo> found = provider.searchPoi(keyword, city);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing()) {
							showPlaces(found);
						}
					}
				});
			}
		}, "MapActivity-search").start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapViewManager.restoreState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapViewManager.resume();
	}

	@Override
	protected void onPause() {
		mapViewManager.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		locationHelper.release();
		mapViewManager.destroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroy();
	}

	/**
	 * A fix shows the position and asks for the places around it; its address names the city.
	 */
	class PlaceLocationListener extends LocationListener {
		@Override
		public void onLocationChanged(final Location location) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					currentLocation = location;
					// The located place is what confirm hands back until a listed place is chosen.
					selectedPlace = new PointInfo();
					selectedPlace.setLatitude(location.getLatitude());
					selectedPlace.setLongitude(location.getLongitude());
					selectedPlace.setPoiName(location.getPoiName() == null ? "" : location.getPoiName());
					selectedPlace.setAddress(location.getAddress() == null ? "" : location.getAddress());
					locationHelper.stopLocation();
					mLocIngImg.setVisibility(View.GONE);
					if (location.getCity() != null) {
						mBtnCity.setText(location.getCity());
					}
					MapItem here = new MapItem(location.getLatitude(), location.getLongitude());
					here.setIconRes(R.drawable.location_poi_loc);
					mapViewManager.showItem(here);
					locationHelper.fetchPoiList(location);
				}
			});
		}

		@Override
		public void onLocationError() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLocIngImg.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.GONE);
					mProgressLayout.setVisibility(View.VISIBLE);
					mPoiTips.setText(R.string.dingweishibai_qingshaohouzhongshi);
				}
			});
		}

		@Override
		public void onPoiListLoaded(final List<PointInfo> list) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showPlaces(list);
				}
			});
		}

		@Override
		public void onPoiListError(String error) {
			onPoiListLoaded(null);
		}
	}

	/**
	 * The places found: name over address, the selected one checked.
	 */
	class PlaceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return places.size();
		}

		@Override
		public PointInfo getItem(int position) {
			return places.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			PointInfo place = places.get(position);
			((TextView) view.findViewById(android.R.id.text1)).setText(place.getPoiName());
			((TextView) view.findViewById(android.R.id.text2)).setText(place.getAddress());
			view.setSelected(place == selectedPlace);
			return view;
		}
	}
}
