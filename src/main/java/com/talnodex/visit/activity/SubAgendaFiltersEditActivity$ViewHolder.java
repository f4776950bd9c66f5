/*
 * Edits one filter row. It shows the row's item in the name field, the default check image and the
 * range button, and forwards delete, range and default taps to EditFilterAdapter. Typed names are
 * written straight into the AgendaFilter after a duplicate check against the other rows.
 */
package com.talnodex.visit.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talnodex.waiqin.R;

/**
 * One editable filter row; position lookups use the holder's current adapter position, read
 * through getAdapterPosition(), so they keep working after rows are removed.
 */
class SubAgendaFiltersEditActivity$ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ib_delete) ImageButton ibDelete;
        @BindView(R.id.et_name) EditText etName;
        @BindView(R.id.ckb_default) ImageButton ckbDefault;
        @BindView(R.id.btn_range) TextView btnRange;

        /**
         * Set in bindItem and written by onTextChange.
         */
        AgendaFilter item;
        EditFilterAdapter adapter;

        public SubAgendaFiltersEditActivity$ViewHolder(View itemView, EditFilterAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ib_delete)
        public void delete() {
            adapter.showDeleteDialog(getAdapterPosition());
        }

        @OnClick(R.id.btn_range)
        public void go2SetRange() {
            adapter.startChooseOrg(getAdapterPosition());
        }

        void bindItem(Context context) {
            // Assigned before setText below, because setText fires onTextChange, which writes the
            // name back into this item.
            item = adapter.getItems().get(getAdapterPosition());

            // Fixed filters keep their delete button disabled.
            ibDelete.setEnabled(!item.isFixed());
            etName.setText(item.getName());
            ckbDefault.setImageResource(item.isDefault() ? R.drawable.pick_photo_press : R.drawable.pick_photo_normal_blank);

            // Rows without user items yet show a count of 0.
            int count = item.getUserItems() != null ? item.getUserItems().size() : 0;
            btnRange.setText(context.getString(R.string.agenda_filter_edit_range_num, count));
        }

        @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        public void onTextChange(CharSequence s) {
            String name = s.toString();
            // The focus check limits the duplicate test to text entered while the field has focus;
            // other text goes straight into the item. The non-empty check keeps the substring end
            // below from going negative.
            if (etName.hasFocus()
                    && !TextUtils.isEmpty(name)
                    && adapter.hasDuplicateName(getAdapterPosition(), name)) {

                // a duplicate name drops the last typed character
                etName.setText(name.substring(0, s.length() - 1));
                // The setText above has already re-run this method with the shorter text. For
                // example, with another row named Ab, typing b after A leaves A. The cursor then
                // moves to the end and the shortened text is stored.
                etName.setSelection(etName.getText().length());
                item.setName(etName.getText().toString());
            } else {
                item.setName(name);
            }
        }

        @OnClick(R.id.ckb_default)
        public void defaultChanged() {
            adapter.setDefaultItem(getAdapterPosition());
        }

    }
