/*
 * Adapter for the location summary table that reads the fragment's summaries list on every call,
 * so the fragment has to notify it after changing that list. Rows reuse their views through a
 * SummaryViewHolder stored as the view tag. Each bind writes the name, a striped background and
 * three percentage values.
 */
package com.talnodex.report.module.location;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.dao.SummaryTable;
import com.talnodex.waiqin.R;

class SummaryTableAdapter
  extends BaseAdapter
{
  final LocationSumFormFragment fragment;

  SummaryTableAdapter(LocationSumFormFragment locationSumFormFragment)
  {
    this.fragment = locationSumFormFragment;
  }
  
  @Override
  public Object getItem(int position)
  {
    return getTableAt(position);
  }
  
  @Override
  public int getCount()
  {
    return this.fragment.summaries.size();
  }
  
  public SummaryTable getTableAt(int position)
  {
    return this.fragment.summaries.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids are plain positions, so they are not stable across changes to the list.
    return position;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup viewGroup)
  {
    SummaryViewHolder holder;
    if (view == null)
    {
      holder = new SummaryViewHolder();
      view = View.inflate(this.fragment.getActivity(), R.layout.locationsum_form_item, null);
      holder.nameView = ((TextView)view.findViewById(R.id.tv_location_name));
      holder.pointsLayout = ((LinearLayout)view.findViewById(R.id.ll_sift_form_points));
      holder.grayPointView = ((TextView)view.findViewById(R.id.tv_location_graypoint));
      holder.bluePointView = ((TextView)view.findViewById(R.id.tv_location_bluepoint));
      holder.redPointView = ((TextView)view.findViewById(R.id.tv_location_redpoint));
      view.setTag(holder);
    }
    else
    {
      holder = (SummaryViewHolder)view.getTag();
    }
    SummaryTable summaryTable = this.fragment.summaries.get(position);
    // A null entry leaves a reused row showing the previous item's values.
    if (summaryTable != null)
    {
      holder.nameView.setText(summaryTable.getName());
      // A new listener is set on each bind so that it refers to the holder being bound.
      holder.nameView.setOnClickListener(new SummaryNameClickListener(this, holder));
      // Odd positions use bg_0 and even ones bg_1. Position 0 gets bg_1 and position 1 gets bg_0,
      // which gives alternating stripes.
      if (position % 2 == 1) {
        holder.pointsLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.report_form_bg_0));
      } else {
        holder.pointsLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.report_form_bg_1));
      }
      holder.grayPointView.setText(summaryTable.getGrayPoint() + "%");
      holder.bluePointView.setText(summaryTable.getBluePoint() + "%");
      holder.redPointView.setText(summaryTable.getRedPoint() + "%");
    }
    return view;
  }
}
