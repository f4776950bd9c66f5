/*
 * Shows the detail fields of CustomContactDetailActivity in a RecyclerView, with one
 * customer_contact_list_item row per CustomContactItem that shows its label and its content. The
 * item's type decides which action buttons appear. setItems swaps in a whole new list and redraws
 * every row.
 */
package com.talnodex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;

import java.util.List;

class CustomContactAdapter extends RecyclerView.Adapter<CustomContactDetailActivity$ViewHolder> {

    private List<CustomContactItem> items;

    public CustomContactAdapter(List<CustomContactItem> items) {
        this.items = items;
    }

    @Override
    public CustomContactDetailActivity$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomContactDetailActivity$ViewHolder(View.inflate(parent.getContext(), R.layout.customer_contact_list_item, null));
    }

    @Override
    public void onBindViewHolder(CustomContactDetailActivity$ViewHolder holder, int position) {
        CustomContactItem item = items.get(position);
        // Both flags start false on every bind because holders are recycled; without this reset, a
        // reused row could keep the buttons of an earlier item.
        boolean phoneVisiable = false;
        boolean mailVisiable = false;
        holder.setItem(item);
        holder.label.setText(item.label);
        holder.content.setText(item.content);
        // "phone" shows the call and SMS buttons, "mail" shows the email button, and any other
        // type, including null, hides all three.
        if ("phone".equals(item.type)) {
            phoneVisiable = true;
        } else if ("mail".equals(item.type)) {
            mailVisiable = true;
        }
        holder.btnPhone.setVisibility(phoneVisiable ? View.VISIBLE : View.GONE);
        holder.btnSms.setVisibility(phoneVisiable ? View.VISIBLE : View.GONE);
        holder.btnEmail.setVisibility(mailVisiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CustomContactItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
