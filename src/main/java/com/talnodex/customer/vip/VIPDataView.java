package com.talnodex.customer.vip;

import java.util.List;

/**
 * What LoadMoreHelper fills: the list's items, replaced or appended, and their count.
 *
 * @param <T> the item type
 */
public interface VIPDataView<T> {

    void setData(List<T> data);

    void addData(List<T> data);

    int getItemCount();
}
