/*
 * Click listener for a summary row's name that shows a short toast with the name view's full text.
 * The text is read at click time, so it matches whatever the holder currently shows. The click is
 * reported to the VdsAgent analytics hook first.
 */
package com.talnodex.report.module.location;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SummaryNameClickListener
  implements View.OnClickListener
{
  final SummaryTableAdapter adapter;
  final SummaryViewHolder holder;

  SummaryNameClickListener(SummaryTableAdapter summaryTableAdapter, SummaryViewHolder summaryViewHolder)
  {
    this.adapter = summaryTableAdapter;
    this.holder = summaryViewHolder;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    Toast toast = Toast.makeText(this.adapter.fragment.getActivity(), this.holder.nameView.getText().toString(), Toast.LENGTH_SHORT);
    if ((toast instanceof Toast))
    {
      VdsAgent.showToast(toast);
      return;
    }
    toast.show();
  }
}
