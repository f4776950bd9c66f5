package com.talnodex.report.module.location;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.dao.SummaryTable;
import com.talnodex.waiqin.R;

/**
 * Summary table rows, read live from the fragment's summaries list.
 */
class SummaryTableAdapter
  extends BaseAdapter
{
  final LocationSumFormFragment fragment;

  SummaryTableAdapter(LocationSumFormFragment paramLocationSumFormFragment)
  {
    this.fragment = paramLocationSumFormFragment;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return getTableAt(paramInt);
  }
  
  @Override
  public int getCount()
  {
    return this.fragment.summaries.size();
  }
  
  public SummaryTable getTableAt(int paramInt)
  {
    return this.fragment.summaries.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View view, ViewGroup paramViewGroup)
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
    // A null entry leaves the recycled row showing the values of its earlier item.
    SummaryTable localSummaryTable = this.fragment.summaries.get(paramInt);
    if (localSummaryTable != null)
    {
      holder.nameView.setText(localSummaryTable.getName());
      holder.nameView.setOnClickListener(new SummaryNameClickListener(this, holder));
      // Odd rows get bg_0 and even rows bg_1; row 3 uses bg_0.
      if (paramInt % 2 == 1) {
        holder.pointsLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.report_form_bg_0));
      } else {
        holder.pointsLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.report_form_bg_1));
      }
      holder.grayPointView.setText(localSummaryTable.getGrayPoint() + "%");
      holder.bluePointView.setText(localSummaryTable.getBluePoint() + "%");
      holder.redPointView.setText(localSummaryTable.getRedPoint() + "%");
    }
    return view;
  }
}
