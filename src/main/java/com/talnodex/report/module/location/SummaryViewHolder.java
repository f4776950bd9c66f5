/*
 * Holds the five views of one summary table row, kept as its view tag.
 */
package com.talnodex.report.module.location;

import android.widget.LinearLayout;
import android.widget.TextView;

class SummaryViewHolder
{
  TextView nameView;
  TextView bluePointView;
  LinearLayout pointsLayout;
  TextView grayPointView;
  TextView redPointView;
}
