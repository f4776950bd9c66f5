package com.talnodex.im.view.adapter;

import android.view.View;

/**
 * Shows menu 0 when the row is checked and 2 otherwise. It then leaves selection mode and clears
 * longPressActive, and always consumes the press.
 */
class SelectionLongClickListener implements View.OnLongClickListener {
        final ChatAdapter owner;
        final int position;
        final boolean checked;

        SelectionLongClickListener(ChatAdapter owner, int position, boolean checked) {
            this.owner = owner;
            this.position = position;
            this.checked = checked;
        }
        @Override
        public boolean onLongClick(View v) {
            if (owner.menuHandler != null && !(owner.activity).isFinishing()) {
                owner.menuHandler.show(v, position, checked ? 0 : 2);
            }

            // Runs even when the menu was not shown, so it requires menuHandler to be non-null.
            owner.menuHandler.setCallback(new TimeClickListener(this));

            if (owner.selectionMode != null && owner.selectionMode.isActive()) {
                owner.selectionMode.exit();
            }
            owner.longPressActive = false;

            return true;
        }
    }
