package com.talnodex.visit.activity;

import android.content.Context;
import android.support.v7.widget.ef;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talnodex.waiqin.R;

/**
 * One editable filter row; position lookups use the holder's current adapter position, read
 * through f(), so they keep working after rows are removed.
 */
class SubAgendaFiltersEditActivity$ViewHolder extends ef {

        @Bind(R.id.ib_delete) ImageButton ibDelete;
        @Bind(R.id.et_name) EditText etName;
        @Bind(R.id.ckb_default) ImageButton ckbDefault;
        @Bind(R.id.btn_range) TextView btnRange;

        AgendaFilter item;
        EditFilterAdapter adapter;

        public SubAgendaFiltersEditActivity$ViewHolder(View itemView, EditFilterAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ib_delete)
        public void delete() {
            adapter.showDeleteDialog(f());
        }

        @OnClick(R.id.btn_range)
        public void go2SetRange() {
            adapter.startChooseOrg(f());
        }

        /**
         * item is cached here so that later text edits write into the filter this row shows.
         */
        void bindItem(Context context) {
            item = adapter.getItems().get(f());

            ibDelete.setEnabled(!item.isFixed());
            etName.setText(item.getName());
            ckbDefault.setImageResource(item.isDefault() ? R.drawable.pick_photo_press : R.drawable.pick_photo_normal_blank);

            // A null user list is shown as a count of 0.
            int count = item.getUserItems() != null ? item.getUserItems().size() : 0;
            btnRange.setText(context.getString(R.string.agenda_filter_edit_range_num, count));
        }

        @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        public void onTextChange(CharSequence s) {
            String name = s.toString();
            // The check runs only while the field has focus, so the setText calls from bindItem
            // and the trim below do not trigger it again.
            if (etName.hasFocus()
                    && !TextUtils.isEmpty(name)
                    && adapter.hasDuplicateName(f(), name)) {

                // a duplicate name drops the last typed character
                etName.setText(name.substring(0, s.length() - 1));
                // After the trim the cursor goes to the end and the model takes the trimmed text.
                etName.setSelection(etName.getText().length());
                item.setName(etName.getText().toString());
            } else {
                item.setName(name);
            }
        }

        @OnClick(R.id.ckb_default)
        public void defaultChanged() {
            adapter.setDefaultItem(f());
        }

    }
