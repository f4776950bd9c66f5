/*
 * Long-press handler that opens ChatAdapter's popup menu at the pressed view, for the row at the
 * captured position.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class MenuLongClickListener implements View.OnLongClickListener {
        final ChatAdapter owner;
        final EMMessage message;
        final int position;

        MenuLongClickListener(ChatAdapter owner, EMMessage message, int position) {
            this.owner = owner;
            this.message = message;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Guarded so no popup is attached to a finishing activity; the press counts as
            // consumed either way.
            if (owner.popupMenu != null && !(owner.activity).isFinishing()) {
                // The direction picks the menu: 4 when received, 5 when sent.
                int dlgId = (message.direct() == EMMessage.Direct.RECEIVE) ? 4 : 5;
                owner.popupMenu.showAt(v, position, dlgId);
            }

            return true;
        }
    }
