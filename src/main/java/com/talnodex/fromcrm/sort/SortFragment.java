/*
 * Shows a list of sort choices and reports the one the user taps. The adapter is created in
 * onCreate with no items, and the host fills it later through setItems. A tap records the selected
 * row in the adapter, which redraws that row in the highlight color, and then passes the tapped
 * item to the listener set through setListener.
 */
package com.talnodex.fromcrm.sort;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.fromcrm.adapter.CRMBaseAdapter;
import com.talnodex.fromcrm.ui.CRMBaseFragment;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

import java.util.List;

public class SortFragment extends CRMBaseFragment {

    public static final String TAG = SortFragment.class.getSimpleName();

    @BindView(R.id.list_view)
    ListView listView;


    private SortAdapter adapter;
    private SortListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setItems and the click handler both use this adapter, so setItems must not be called
        // before onCreate has run.
        adapter = new SortAdapter(getContext(), null, AppResources.LayoutRes2.item_sort);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.LayoutRes2.frag_sort, container, false);
        ButterKnife.bind(this, root);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // The selection is stored before the listener is told, so the list already shows
                // the new highlight when the listener reacts.
                adapter.setSelectedPosition(position);
                // The listener is optional; with none set, a tap only moves the highlight.
                if (listener != null) {
                    listener.onSortSelected(adapter.getItem(position));
                }
            }
        });
        listView.setAdapter(adapter);
        return root;
    }

    public void setItems(List<SortItem> items) {
        adapter.setItems(items);
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    private static class SortViewHolder {
        TextView textView;
        Context context;

        SortViewHolder(View rootView) {
            // The item layout's root view must itself be a TextView, otherwise this cast throws
            // ClassCastException.
            textView = (TextView) rootView;
            context = rootView.getContext();
        }

        void bind(SortItem item, boolean selected) {
            textView.setText(item.getTitle());
            // The selected row is drawn in main_red and every other row in content_text.
            if (selected) {
                textView.setTextColor(ContextCompat.getColor(context, AppResources.Color2.main_red));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, AppResources.Color2.content_text));
            }
        }
    }

    private class SortAdapter extends CRMBaseAdapter<SortItem, SortViewHolder> {

        /**
         * Starts at 0, so the first row is highlighted before any tap.
         */
        int selectedPosition;

        public SortAdapter(Context context, List<SortItem> items, int layoutRes) {
            super(context, items, layoutRes);
        }

        @Override
        public void bindItem(SortViewHolder holder, SortItem item, int position) {
            holder.bind(item, selectedPosition == position);
        }

        @Override
        public SortViewHolder createHolder(View view) {
            return new SortViewHolder(view);
        }

        void setSelectedPosition(int position) {
            this.selectedPosition = position;
            // Redraws all rows so the old selection loses its highlight and the new one gains it;
            // moving from row 0 to row 2, for example, recolors both rows.
            notifyDataSetChanged();
        }

    }
}
