package com.talnodex.fromcrm.data;

import java.util.List;

/**
 * What a CRM search screen (CRMBasicSearchActivity) reads its data from: the keyword history and
 * the paged results of a keyword with their total count.
 *
 * @param <T> the result item type
 */
public interface DataProvider<T> {

    List<String> getHistory();

    void addHistory(String key);

    void clearHistory();

    /**
     * Results of the keyword for the page (1-based); also updates getTotalCount.
     */
    List<T> query(String key, int page);

    /**
     * Total number of results of the last query.
     */
    int getTotalCount();
}
