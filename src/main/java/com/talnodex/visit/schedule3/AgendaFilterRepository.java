package com.talnodex.visit.schedule3;

import com.talnodex.visit.activity.AgendaFilter;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Storage for agenda filters; the presenter calls all of it from pool threads.
 */
public interface AgendaFilterRepository {

    List<AgendaFilter> getGroups(int type);

    void saveGroups(List<AgendaFilter> list);

    void addGroup(String name, List<String> codes);

    /**
     * The highest stored group code (at least 1); SaveNamesRunnable bases a new filter's code on
     * it plus one.
     */
    int nextGroupCode();

    boolean hasGroupName(String name);

    void updateGroupItems(int code, List<PopMenuItem> selectedNodes);

    JSONObject getGroupJson(int code);

    void setDefaultGroup(int i);

    void deleteGroup(int code);
}
