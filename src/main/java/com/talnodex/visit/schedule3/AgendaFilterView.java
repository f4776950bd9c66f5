/*
 * Callbacks the agenda filter presenter drives; getHandler supplies the Handler that background
 * runnables post to, so the show methods run on that Handler's thread.
 */
package com.talnodex.visit.schedule3;

import android.os.Handler;

import com.talnodex.visit.activity.AgendaFilter;

import java.util.List;

public interface AgendaFilterView {

    Handler getHandler();

    void showFilters(List<AgendaFilter> list);

    void showSelected(int code);

    void showFilter(AgendaFilter filter);

    void showGroupNames(int code, List<String> names);

    void showNewFilter(AgendaFilter f);

    void removeFilter(int i);
}
