package com.talnodex.map;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talnodex.customernew.entity.IndexedCustomer;
import com.talnodex.waiqin.R;
import com.talnodex.widget.LabelSelectAdapter;

/**
 * The cities of CitySelectActivity, grouped under their sort letters: each row is the letter label
 * and the city's name.
 */
class CityListAdapter extends LabelSelectAdapter<IndexedCustomer, CitySelectActivity$ViewHolder> {

    @Override
    public int getItemCount() {
        return items.size();
    }

    IndexedCustomer getItem(int position) {
        return items.get(position);
    }

    /**
     * The position of the first city under the letter, or -1 when none is.
     */
    @Override
    protected int computeLetterPosition(String letter) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(letter, items.get(i).getSortLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected CitySelectActivity$ViewHolder createItemHolder(ViewGroup viewGroup, ViewGroup labelLayout, int viewType) {
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city_select, labelLayout, true);
        return new CitySelectActivity$ViewHolder(labelLayout);
    }

    @Override
    protected void bindItem(CitySelectActivity$ViewHolder holder, int position) {
        holder.tvCity.setText(items.get(position).getName());
    }
}
