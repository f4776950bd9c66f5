package com.talnodex.report.firstpage;

import android.view.View;
import android.widget.TextView;

import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.waiqin.R;

/**
 * Base of the report dashboard cards. A card is bound to the row view the list hands it, keeps
 * that view as its open view, wires the tap / long-press / edit controls to the action listener
 * and lets the subclass fill the texts and chart.
 */
public abstract class BaseFirstPageCard
{
    protected View openView;

    protected ChartHorizontalScrollView chartScrollView;

    protected TextView emptyTextView;

    private FirstPageItem cardInfo;

    private CardActionListener actionListener;

    private boolean expanded;

    /**
     * The edit-mode controls; shown only while the card is expanded.
     */
    private static final int[] EDIT_IDS = new int[]{R.id.card_move_up, R.id.card_move_down, R.id.card_remove};

    /**
     * The card type (0-13) that selects the layout and the chart screen.
     */
    public abstract int getCardType();

    /**
     * Fills the open view with the card's data.
     */
    public abstract void renderContent();

    public void bindView(View view, int position)
    {
        openView = view;
        chartScrollView = (ChartHorizontalScrollView) view.findViewById(R.id.firstpage_line_chart);
        emptyTextView = (TextView) view.findViewById(R.id.tv_firstpage_work_analysis_nowork);

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (actionListener != null && !actionListener.isCardBusy())
                {
                    actionListener.onCardOpened(BaseFirstPageCard.this);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                expand();
                return true;
            }
        });

        View.OnClickListener editClick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (actionListener != null)
                {
                    actionListener.onViewClick(v);
                }
            }
        };
        for (int id : EDIT_IDS)
        {
            View control = view.findViewById(id);
            if (control != null)
            {
                // handleCardAction reads the card view from the control's tag.
                control.setTag(view);
                control.setOnClickListener(editClick);
            }
        }
        showEditBar();

        renderContent();
    }

    public View getOpenView()
    {
        return openView;
    }

    public void setActionListener(CardActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

    public FirstPageItem getCardInfo()
    {
        return cardInfo;
    }

    public void setCardInfo(FirstPageItem cardInfo)
    {
        this.cardInfo = cardInfo;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    /**
     * Shows the edit strip, tells the listener edit mode started and centres the card.
     */
    private void expand()
    {
        expanded = true;
        showEditBar();
        if (actionListener != null)
        {
            actionListener.onCardRemoved(this);
            if (openView != null && openView.getTag() != null)
            {
                actionListener.onTitleClick(openView);
            }
        }
    }

    public void collapse()
    {
        expanded = false;
        showEditBar();
    }

    private void showEditBar()
    {
        if (openView != null)
        {
            for (int id : EDIT_IDS)
            {
                View control = openView.findViewById(id);
                if (control != null)
                {
                    control.setVisibility(expanded ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
