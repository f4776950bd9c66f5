/*
 * Backs the editable filter list by binding each AgendaFilter to a row holder, tracking the
 * current default row and remembering which row awaits a range choice. Row holders call
 * showDeleteDialog, setDefaultItem, startChooseOrg and hasDuplicateName with their adapter
 * position. The activity later hands the chosen list back through applyChosenItems and reads every
 * edit through getItems.
 */
package com.talnodex.visit.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;

import java.util.Collections;
import java.util.List;

class EditFilterAdapter extends RecyclerView.Adapter<SubAgendaFiltersEditActivity$ViewHolder> {

        private LayoutInflater inflater; 

        //注意 允许内部访问
        List<AgendaFilter> items;
        private SubAgendaFiltersEditActivity activity;
        /**
         * Cached default row, filled lazily during binding or in setDefaultItem. It stays null
         * until a default is found.
         */
        AgendaFilter defaultItem;
        /**
         * -1 means no row is waiting for a range result.
         */
        private int editingPosition = -1;

        public EditFilterAdapter(List<AgendaFilter> items, SubAgendaFiltersEditActivity activity) {
            this.items = items;
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public SubAgendaFiltersEditActivity$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubAgendaFiltersEditActivity$ViewHolder(inflater.inflate(R.layout.agenda_filter_edit_list_item, parent, false),
                    this);
        }

        @Override
        public void onBindViewHolder(SubAgendaFiltersEditActivity$ViewHolder holder, int position) {
            AgendaFilter item = items.get(position);
            // Caches the first bound default row so setDefaultItem can clear its flag later.
            if (defaultItem == null && item.isDefault()) {
                defaultItem = item;
            }
            // The holder looks up its item by its own adapter position, so the position is not
            // passed on.
            holder.bindItem(activity);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void showDeleteDialog(int position) {
            AgendaFilter item = items.get(position);
            CallConfirmDialog.show(activity.getSupportFragmentManager(),
                    activity.getString(R.string.dialog_agenda_filter_edit_title),
                    activity.getString(R.string.dialog_agenda_filter_edit_content, item.getName()),
                    activity.getString(R.string.ok),
                    activity.getString(R.string.cancel),
                    new DeleteConfirmCallback(this, position));
        }

        /**
         * Example: with rows coded 1 (default), 2 and 3, tapping row 2 clears code 1 and sets code
         * 3. It then refreshes rows 0 and 2 and caches code 3. Tapping the current default changes
         * nothing, since equals compares codes.
         */
        void setDefaultItem(int position) {

            AgendaFilter item = items.get(position);
            // When no bound row has supplied the default yet, it scans for the first flagged row.
            if (defaultItem == null) {
                for (AgendaFilter candidate : items) {
                    if (candidate.isDefault()) {
                        defaultItem = candidate;
                        break;
                    }
                }
            }
            if (!item.equals(defaultItem)) {
                if (defaultItem != null) {
                    defaultItem.setDefault(false);
                }
                item.setDefault(true);

                if (defaultItem != null) {
                    notifyItemChanged(items.indexOf(defaultItem));
                }

                notifyItemChanged(position);
                defaultItem = item;
            }
        }

        List<AgendaFilter> getItems() {
            return Collections.unmodifiableList(items);
        }

        void startChooseOrg(int position) {
            // Request code 101 is what the activity's onActivityResult checks for. The position is
            // saved so the result lands on this row.
            ScheduleOrgChooseActivity.startEdit(activity, items.get(position), 101);
            this.editingPosition = position;
        }

        void applyChosenItems(List<String> list) {
            // Applies only while a range choice is pending, then resets to -1 so a later result
            // without a new startChooseOrg is ignored.
            if (editingPosition != -1) {
                int position = this.editingPosition;
                items.get(position).setUserItems(list);
                notifyItemChanged(position);
                editingPosition = -1;
            }
        }

        AgendaFilter getEditingItem() {
            // Returns null when nothing is pending or when the saved position no longer fits the
            // list.
            if (editingPosition >= 0 && editingPosition < getItemCount()) {
                return items.get(editingPosition);
            } else {
                return null;
            }
        }

        /**
         * Compares the name with every row except those equal by code to the current one. On the
         * first match it shows a toast and returns true.
         */
        boolean hasDuplicateName(int position, String name) {
            AgendaFilter currentItem = items.get(position);
            for (AgendaFilter item : items) {
                if (!currentItem.equals(item) && name.equals(item.getName())) {
                    ToastUtil.showToastResOnUiThread(activity, R.string.toast_agenda_filter_same_name);
                    return true;
                }
            }
            return false;
        }
    }
