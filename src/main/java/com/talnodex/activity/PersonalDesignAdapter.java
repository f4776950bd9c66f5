/*
 * Lists PersonalDesignDetailActivity's options array as rows with a title and a check mark,
 * marking the row at selectedIndex. The array and the index are read from the activity on every
 * call, so changing selectedIndex shows after notifyDataSetChanged.
 */
package com.talnodex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnodex.waiqin.R;

class PersonalDesignAdapter extends BaseAdapter {

    final PersonalDesignDetailActivity activity;

    PersonalDesignAdapter(PersonalDesignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.options.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        PersonalDesignViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.personal_design_item, parent, false);
            // The holder constructor stores itself as the view's tag, and the recycled branch
            // relies on that tag.
            holder = new PersonalDesignViewHolder(activity, convertView);
        } else {
            holder = (PersonalDesignViewHolder) convertView.getTag();
        }

        holder.titleView.setText(activity.options[position]);
        if (position == activity.selectedIndex) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so titles stay aligned in
            // every row.
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
