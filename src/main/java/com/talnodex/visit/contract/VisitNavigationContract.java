package com.talnodex.visit.contract;

import com.talnodex.visit.entity.VisitPlan;

/**
 * Contract between the visit navigation screen (the map route through one day's visits) and its
 * presenter.
 */
public interface VisitNavigationContract {

    /**
     * Loads the day's visit plan for the navigation screen.
     */
    interface VisitNavigationPresenter {
        void loadData();
    }

    /**
     * The navigation screen: draws the day's route or shows why it cannot.
     */
    interface VisitNavigationView {
        void setPresenter(VisitNavigationPresenter presenter);

        void showLoadError(int resourceId);

        void refreshRouteInMap(VisitPlan visitPlan);
    }
}
