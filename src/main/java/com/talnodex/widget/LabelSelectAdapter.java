/*
 * Base adapter for a list grouped by sort letter under a sticky title. setItems copies the items
 * and, once an owner is set, hands the owner the distinct letters. bindHolder shows a letter label
 * only at the start of each group and tags each row for the owner's scroll logic. Subclasses build
 * and bind item content and find each letter's first position.
 */
package com.talnodex.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talnodex.base.SortableItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 提供分组吸顶的Adapter基类
 */
public abstract class LabelSelectAdapter<D extends SortableItem, VH extends LabelSelectRecyclerView$ViewHolder> extends RecyclerView.Adapter {

    protected List<D> items = new ArrayList<>();
    private LabelSelectRecyclerView owner;
    /**
     * Cache of first positions by letter, checked before computeLetterPosition; every setItems
     * empties it.
     */
    protected Map<String, Integer> sortIndexMap = new HashMap<>(); // 存放分类首字母的位置


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    void setOwner(LabelSelectRecyclerView owner) {
        this.owner = owner;
    }

    public void setItems(List<D> items) {
        sortIndexMap.clear();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

        // Without an owner the data still updates, but no side bar letters are sent.
        if (owner == null) {
            return;
        }
        // Each letter is kept once, in order of first appearance; for example, A, A, B, D gives A,
        // B, D.
        List<String> letterList = new ArrayList<>();
        for (D d : items) {
            if (!letterList.contains(d.getSortLetter())) {
                letterList.add(d.getSortLetter());
            }
        }
        owner.updateLetters(letterList.toArray(new String[letterList.size()]));
    }

    int getLetterPosition(String letter) {
        // Only a cache miss calls the subclass, and its result is not stored here.
        Integer pos = sortIndexMap.containsKey(letter) ? sortIndexMap.get(letter) : computeLetterPosition(letter);
        return pos.intValue();
    }

    protected abstract int computeLetterPosition(String letter);


    public VH createHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.base_label_item, parent, false);
        return createItemHolder(parent, layout, viewType);
    }

    public void bindHolder(VH holder, int position) {
        D d = items.get(position);
        // Groups are found by comparing each row with the previous one only, so the items must be
        // sorted by letter for each letter to get a single label.
        if (position == 0) {
            holder.showLabel(d.getSortLetter());
            holder.itemView.setTag(1);
        }else if (!TextUtils.equals(d.getSortLetter(), items.get(position - 1).getSortLetter())) {
            holder.showLabel(d.getSortLetter());
            holder.itemView.setTag(2);
        }else {
            holder.hideLabel(); // 色块，字母隐藏
            holder.itemView.setTag(3);
        }
        holder.itemView.setContentDescription(d.getSortLetter()); //设置关联组名
        bindItem(holder, position);
    }

    protected abstract VH createItemHolder(ViewGroup viewGroup, ViewGroup labelLayout, int viewType);

    protected abstract void bindItem(VH holder, int position);

}
