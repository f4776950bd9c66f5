/*
 * Long-press handler for a location message that opens ChatAdapter's popup menu at the pressed
 * view, for the row at the captured position.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class LocationLongClickListener implements View.OnLongClickListener {
        final ChatAdapter owner;
        final EMMessage message;
        final int position;

        LocationLongClickListener(ChatAdapter owner, EMMessage message, int position) {
            this.owner = owner;
            this.message = message;
            this.position = position;
        }
        @Override
        public boolean onLongClick(View v) {
            // No popup opens when there is no menu or the activity is finishing. The method still
            // returns true, so a normal click never follows the long press.
            if (owner.popupMenu != null && !(owner.activity).isFinishing()) {
                // Menu id 4 for a received message, 5 for one this user sent.
                int dlgId = (message.direct() == EMMessage.Direct.RECEIVE) ? 4 : 5;
                owner.popupMenu.showAt(v, position, dlgId);
            }

            return true;
        }
    }
