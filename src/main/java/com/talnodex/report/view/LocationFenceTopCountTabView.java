/*
 * Builds a vertical tab showing a large count above a smaller label, both centered horizontally,
 * with 8 dp of side padding. Each constructor builds the two text views. Setters later replace the
 * count, the label (from a string resource), or the color of both.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.DensityUtil2;

/**
 * 类说明： 顶部每个Tab的相关NUM，LABLE，COLOR的设置
 */
public class LocationFenceTopCountTabView extends LinearLayout
{
  private TextView numView;
  private TextView labelView;

  public LocationFenceTopCountTabView(Context context)
  {
    super(context);
    initViews(null, 0);
  }

  public LocationFenceTopCountTabView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    initViews(attributeSet, 0);
  }

  public LocationFenceTopCountTabView(Context context, AttributeSet attributeSet, int defStyle)
  {
    super(context, attributeSet, defStyle);
    initViews(attributeSet, defStyle);
  }

  private void initViews(AttributeSet attributeSet, int defStyle)
  {
    setOrientation(VERTICAL);
    // The padding is only horizontal.
    int padding = DensityUtil2.dip2px(getContext(), 8.0F);
    setPadding(padding, 0, padding, 0);
    labelView = new TextView(getContext());
    // SP for the label, while DIP keeps the number size fixed regardless of the
    // font scale.
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    labelView.setTextColor(-7829368);
    labelView.setPadding(0, DensityUtil2.dip2px(getContext(), 2.0F), 0, 0);
    numView = new TextView(getContext());
    numView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
    numView.setTextColor(-65536);
    // The one params object is shared by both children.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    // The count is added first, so it sits above the label.
    addView(numView, layoutParams);
    addView(labelView, layoutParams);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setCountAndLabel(int count, int labelRes)
  {
    // The label text is read through the application context from the given string resource id.
    labelView.setText(SOSApplication.getAppContext().getString(labelRes));
    // Concatenation turns the count into its decimal text.
    numView.setText("" + count);
  }

  public void setNum(int num)
  {
    numView.setText("" + num);
  }

  public void setLable(int labelRes)
  {
    labelView.setText(SOSApplication.getAppContext().getString(labelRes));
  }
  
  public void setColorRes(int colorRes){
	  // The same color replaces the separate default colors of both views.
	  this.numView.setTextColor(this.getResources().getColor(colorRes));
	  this.labelView.setTextColor(this.getResources().getColor(colorRes));
  }
}
