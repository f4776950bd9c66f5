/*
 * Maps a letter picked on the side index bar of the create-chat screen to a scroll position in
 * that activity's friend list, and jumps to the top for the arrow entry.
 */
package com.talnodex.im.view.activity;

import android.util.Log;

import com.talnodex.widget.SideBarListener;

class CreateChatSideBarListener
        implements SideBarListener
{

    final CreateChatActivity activity;

    CreateChatSideBarListener(CreateChatActivity createchatactivity)
    {
        activity = createchatactivity;
    }

    @Override
    public void onTextSelected(String s)
    {
        // The up-arrow entry has no section in the adapter, so it is handled by jumping to row 0.
        if (s.equals("\u2191"))
        {
            Log.i("IM", "scroll to top");
            activity.friendListView.setSelection(0);
        } else
        {
            int i = activity.friendAdapter.getPositionForSection(s.charAt(0));
            // A result of -1 means no friend starts with that letter, and the list stays where it
            // is.
            if (i != -1)
            {
                activity.friendListView.setSelection(i);
                return;
            }
        }
    }
}
