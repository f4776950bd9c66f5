package com.talnodex.report.firstpage;

import android.view.View;

/**
 * Receives the taps on a report dashboard card: opening its chart, entering edit mode and the
 * move/remove controls of the edit strip.
 */
public interface CardActionListener
{
    /**
     * Called before a card opens; returning true consumes the tap (e.g. it only left edit mode).
     */
    boolean isCardBusy();

    void onCardOpened(BaseFirstPageCard card);

    /**
     * The view's tag holds the list position of the card.
     */
    void onTitleClick(View strip);

    /**
     * A move-up / move-down / remove control; its tag holds the card view.
     */
    void onViewClick(View view);

    /**
     * The card was long-pressed and shows its edit strip.
     */
    void onCardRemoved(BaseFirstPageCard card);
}
