package com.talnodex.visit.schedule3;

import com.talnodex.visit.activity.AgendaFilter;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Storage for agenda filters; the presenter calls all of it from pool threads.
 */
public interface AgendaFilterRepository {

    List<AgendaFilter> loadFilters(int type);

    void saveFilters(List<AgendaFilter> list);

    void saveGroupNames(String name, List<String> codes);

    /**
     * SaveNamesRunnable bases a new filter's code on this count plus one.
     */
    int countFilters();

    boolean hasFilterName(String name);

    void saveGroupItems(int code, List<PopMenuItem> selectedNodes);

    JSONObject getFilterDefinition(int code);

    void selectFilter(int i);

    void deleteFilter(int code);
}
