/*
 * Horizontal strip of chat receivers with an add button. The view owns the receivers list the
 * ReceiverAdapter was built on, so setDatas and removeReceiver change that list in place and then
 * call refresh. refresh redraws the adapter, tells the AddReceiverClickListener whether the list
 * is now empty, and schedules a scroll to the last receiver. Add-button taps go to that listener,
 * and item events go to a ReceiverRemoveListener holding this view.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.ChatTarget;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public class ChatReceiverEditView extends FrameLayout implements View.OnClickListener {
    protected ReceiverAdapter adapter;
    private Context context;
    private View addButton;
    RecyclerView receiversContainer;
    private AddReceiverClickListener addReceiverListener;
    private List<ChatTarget> receivers = new ArrayList();
    RecyclerItemListener itemListener = new ReceiverRemoveListener(this);

    public ChatReceiverEditView(Context context) {
        this(context, null);
    }

    public ChatReceiverEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatReceiverEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setAddReceiverClickListener(AddReceiverClickListener listener) {
        this.addReceiverListener = listener;
    }

    /**
     * Clears and refills instead of assigning the argument, so the adapter keeps pointing at the
     * same list; a null datas would make addAll throw.
     */
    public void setDatas(ArrayList<ChatTarget> datas) {
        if (this.receivers != null) {
            this.receivers.clear();
        } else {
            this.receivers = new ArrayList();
        }
        this.receivers.addAll(datas);
        refresh();
    }

    public List<ChatTarget> getDatas() {
        return this.receivers;
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(this.context, R.layout.view_chat_receiver_edit, this);
        this.receiversContainer = (RecyclerView) findViewById(R.id.receivers_container);
        this.addButton = findViewById(R.id.add_recevers);
        this.addButton.setOnClickListener(this);
        this.receiversContainer.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        this.adapter = new ReceiverAdapter(this.receivers);
        this.adapter.setItemListener(this.itemListener);
        this.receiversContainer.setAdapter(this.adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without a listener the click does nothing beyond the analytics call.
        if (v == this.addButton && this.addReceiverListener != null) {
            this.addReceiverListener.onAddReceiverClick();
        }
    }

    /**
     * Positions outside 0 to size-1 are ignored; with 3 receivers, position 3 or -1 changes
     * nothing and triggers no refresh.
     */
    void removeReceiver(int position) {
        if (position >= 0 && this.receivers != null && position < this.receivers.size()) {
            this.receivers.remove(position);
            refresh();
        }
    }

    private void refresh() {
        if (this.adapter != null) {
            this.adapter.refreshData();
        }
        if (this.addReceiverListener != null) {
            this.addReceiverListener.onReceiversEmptyChanged(this.receivers == null || this.receivers.size() == 0);
        }
        scrollToBottom();
    }

    /**
     * Aims at the last index: with 4 receivers it posts a scroll to position 3 after 200 ms, and
     * with none the position is -1 so nothing is posted.
     */
    public void scrollToBottom() {
        int position;
        if (this.receivers == null) {
            position = 0;
        } else {
            position = this.receivers.size() - 1;
        }
        if (position >= 0) {
            postDelayed(new ReceiverScrollTask(this, position), 200);
        }
    }
}
