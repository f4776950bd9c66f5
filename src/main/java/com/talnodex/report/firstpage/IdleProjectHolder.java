/*
 * Renders the project execution card. It first fills the shared fields through ChartItemHolder,
 * then shows a trend arrow, reveals the divider and idle section, and lists the names of idle
 * employees. It expects the stored card to be a ProjectReportItem and the view to be bound before
 * renderContent runs.
 */
package com.talnodex.report.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 项目执行
 */
public class IdleProjectHolder extends ChartItemHolder
{
    public IdleProjectHolder()
    {

    }

    @Override
    public void renderContent()
    {
        super.renderContent();
        // The cast fails unless setData received a ProjectReportItem.
        ProjectReportItem data = (ProjectReportItem) bindListeners();

        ImageView icon = (ImageView) openView.findViewById(R.id.iv_report_firsrpage_updown);
        if (icon != null)
        {
            icon.setVisibility(View.VISIBLE);

            // getTotalCount returns the trend: -1 picks the down arrow, 1 the up arrow, and any
            // other value the flat one.
            if (data.getTotalCount() == -1)
            {
                icon.setImageResource(R.drawable.figures_down);
            }
            else if (data.getTotalCount() == 1)
            {
                icon.setImageResource(R.drawable.figures_up);
            }
            else
            {
                icon.setImageResource(R.drawable.figures_flat);
            }
        }

        View line = openView.findViewById(R.id.divider_bar_below);
        if (line != null)
        {
            line.setVisibility(View.VISIBLE);
        }

        // This and idleView look up the same id, so when the no-work text exists, the visibility
        // set below overrides this one.
        RelativeLayout layout = (RelativeLayout) openView.findViewById(R.id.project_report_idle);
        if (layout != null)
        {
            layout.setVisibility(View.VISIBLE);
        }

        TextView tvNoWork = (TextView) openView.findViewById(R.id.tv_firstpage_work_analysis_nowork);
        View idleView = openView.findViewById(R.id.project_report_idle);

        if (tvNoWork != null)
        {
            List<ReportEmployee> employees = data.getNoWorkEmployees();
            if (employees != null && employees.size() > 0)
            {
                int size = employees.size();
                StringBuilder sb = new StringBuilder();
                // Joins the names with ", " between them but not after the last, so A, B and C
                // give "A, B, C".
                for (int i = 0; i < size; i++)
                {
                    ReportEmployee e = employees.get(i);
                    if (i != (size - 1))
                    {
                        sb.append(e.getEmployeeName()).append(", ");
                    }
                    else
                    {
                        sb.append(e.getEmployeeName());
                    }
                }
                idleView.setVisibility(View.VISIBLE);
                tvNoWork.setText(StringResources.getString(R.string.wujihua__) + sb.toString());
            }
            else
            {
                // A null or empty idle list hides the whole idle section.
                idleView.setVisibility(View.GONE);
            }
        }
    }
}
