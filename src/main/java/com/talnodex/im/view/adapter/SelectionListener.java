/*
 * Receives pick and unpick events from ReceiverChooseAdapter; groups report their IM group id and
 * friends their login id, each with a name.
 */
package com.talnodex.im.view.adapter;

/**
 *  选择监听
 */

public interface SelectionListener {
    void onGroupSelected(String id, String name);

    void onGroupUnselected(String id, String name);

    void onFriendSelected(String id, String name);

    void onFriendUnselected(String id, String name);
}
