/*
 * Shows, in a RecyclerView, the receivers who have not yet confirmed a reminder. The host can
 * check all or none of them, and send hands the checked receivers back to it. The host Activity
 * must implement ReceiverListCallback, which onAttach enforces. The adapter is created empty in
 * onViewCreated and filled by showReceivers. The field active is false after onAttach and true
 * after onDetach, and the public methods test it together with isDetached() before they touch
 * views or the adapter. send() wraps each checked DuangReceipt's user code in a PopMenuItem and
 * passes the list to the callback.
 */
package com.talnodex.duang;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.duang.adapter.DuangUnconfirmAdapter;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :未确认提醒的好友列表
 */
@Instrumented
public class DuangUnConfirmListFragment extends Fragment {

    /** 已与Activity分离时为true **/
    boolean active;
    /**
     * Set in onAttach and used as the adapter's context.
     */
    private FragmentActivity activity;
    private TextView allConfirmedView;
    private RecyclerView confirmList;
    /**
     * Hidden until selectAll; its label carries the item count.
     */
    TextView sendButton;
    DuangUnconfirmAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach, so send() does nothing once the fragment is
     * detached.
     */
    private ReceiverListCallback listener;

    /**
     * The arguments bundle is empty, and onCreate reads nothing from it.
     */
    public static DuangUnConfirmListFragment newInstance() {
        DuangUnConfirmListFragment fragment = new DuangUnConfirmListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_duang_unconfirm, container, false);
        allConfirmedView = (TextView) v.findViewById(R.id.tv_all_confirmed);
        sendButton = (TextView) v.findViewById(R.id.tv_duang_confirm_send);
        confirmList = (RecyclerView) v.findViewById(R.id.rv_confirm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        confirmList.setLayoutManager(layoutManager);
        confirmList.setVerticalScrollBarEnabled(false);
        sendButton.setOnClickListener(new UnConfirmSendListener(this));
        return v;
    }

    /**
     * Runs from the send button, which exists only after onViewCreated has built the adapter. If
     * nothing is checked, the callback still gets an empty list. For example, with three receipts
     * and only the second checked, one PopMenuItem carrying just that user code is sent.
     */
    final void send() {
        if (listener != null) {
            List<DuangReceipt> list = adapter.getItems();
            ArrayList<PopMenuItem> selectedItems = new ArrayList<>();
            for (DuangReceipt item : list) {
                if (item.isChecked()) {
                    PopMenuItem pmi = new PopMenuItem();
                    pmi.setCode(item.getUserCode());
                    selectedItems.add(pmi);
                }
            }
            listener.onItemsLoaded(selectedItems);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty until showReceivers supplies data.
        List<DuangReceipt> items = new ArrayList<>();
        adapter = new DuangUnconfirmAdapter(activity, items);
        confirmList.setAdapter(adapter);
        adapter.setListener(new UnConfirmItemListener(this));//监听adapter的点击事件...
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // True here marks the fragment as detached, and every guard below reads it that way.
        this.active = true;
        this.listener = null;
    }


    public void showReceivers(List<DuangReceipt> list) {
        // With a non-empty list, confirmList is made visible again, even if an earlier empty
        // result hid it.
        if (!this.active && !isDetached()) {
            // A null list and an empty list both mean everyone has confirmed, and in that case the
            // adapter's items are left as they were.
            if (list != null && list.size() > 0) {
                allConfirmedView.setVisibility(View.GONE);
                confirmList.setVisibility(View.VISIBLE);
                adapter.setItems(list);
            } else {
                confirmList.setVisibility(View.GONE);
                allConfirmedView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Checks every item, puts the adapter into checkable mode and shows the send button. The label
     * is the querentixing_ text followed by the count and ")". For example, 5 items give "…5)".
     */
    public void selectAll() {
        if (!this.active && !isDetached() && adapter != null) {
            List<DuangReceipt> list = adapter.getItems();
            for (DuangReceipt item : list) {
                item.setChecked(true);
            }
            adapter.setCheckable(true);
            adapter.refresh();
            sendButton.setText(StringResources.getString(R.string.querentixing_) + list.size() + ")");
            sendButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The reverse of selectAll: it unchecks every item, leaves checkable mode and hides the send
     * button.
     */
    public void deselectAll() {
        if (!this.active && !isDetached() && adapter != null) {
            List<DuangReceipt> list = adapter.getItems();
            for (DuangReceipt item : list) {
                item.setChecked(false);
            }
            adapter.setCheckable(false);
            adapter.refresh();
            sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.active = false;
        activity = (FragmentActivity) context;
        // Attaching to a host that does not implement ReceiverListCallback fails with a
        // RuntimeException.
        if (context instanceof ReceiverListCallback) {
            this.listener = (ReceiverListCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Finds the item by equals() and removes the first match only, and does nothing when there is
     * no match. Removing the last item switches the view to the all-confirmed text.
     */
    public void removeReceiver(DuangReceipt item) {
        if (!this.active && !isDetached() && adapter != null
                && adapter.getItems() != null && adapter.getDataCount() > 0) {
            int index = adapter.getItems().indexOf(item);
            if (index > -1) {
                adapter.getItems().remove(index);
                adapter.refresh();
                if (adapter.getItems().isEmpty()) {
                    allConfirmedView.setVisibility(View.VISIBLE);
                    confirmList.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Returns the adapter's own instance that equals the argument, or null when it is absent, the
     * adapter is empty or the fragment is detached.
     */
    public DuangReceipt findReceiver(DuangReceipt item) {
        DuangReceipt result = null;
        if (!this.active && !isDetached() && adapter != null
                && adapter.getItems() != null && adapter.getDataCount() > 0) {
            int index = adapter.getItems().indexOf(item);
            if (index > -1) {
                result = adapter.getItems().get(index);
            }
        }
        return result;
    }


    /**
     * Returns the number of items in the adapter whatever their checked state, and 0 when the
     * fragment is detached or the adapter is empty.
     */
    public int getSelectedCount() {
        if (!this.active && !isDetached() && adapter != null
                && adapter.getItems() != null && adapter.getDataCount() > 0) {
            return adapter.getDataCount();
        } else {
            return 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This lifecycle override and the three below it only forward the event to VdsAgent after
        // calling super.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
