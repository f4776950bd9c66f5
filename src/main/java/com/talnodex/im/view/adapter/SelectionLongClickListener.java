package com.talnodex.im.view.adapter;

import android.view.View;

/**
 * Shows the message menu for a text row: mode 0 (all actions) for a sent message, 2 (the left
 * actions and quote) for a received one; always consumes the press.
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
            if (owner.popupMenu != null && !(owner.activity).isFinishing()) {
                owner.popupMenu.showAt(v, position, checked ? 0 : 2);
            }

            return true;
        }
    }
