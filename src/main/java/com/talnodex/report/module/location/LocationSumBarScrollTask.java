/*
 * Scrolls the fragment's scroll view back to its top-left corner, then refreshes its pie view. It
 * touches views, so it runs on the UI thread.
 */
package com.talnodex.report.module.location;

class LocationSumBarScrollTask
  implements Runnable
{
  final LocationSumBarFragment fragment;

  LocationSumBarScrollTask(LocationSumBarFragment locationSumBarFragment)
  {
    this.fragment = locationSumBarFragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.scrollView.smoothScrollTo(0, 0);
    this.fragment.pieView.refresh();
  }
}
