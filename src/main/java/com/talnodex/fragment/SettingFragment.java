/*
 * Fragment that inflates one layout and writes the fixed text "SettingFragment" into its
 * textView1, with no other state or behavior.
 */
package com.talnodex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class SettingFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_viewpager1_layout1, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.textView1);
		txtTitle.setText("SettingFragment");
		return view;
	}
}
