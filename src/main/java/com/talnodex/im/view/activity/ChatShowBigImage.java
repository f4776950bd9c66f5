package com.talnodex.im.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of a chat: pages through every image message of the conversation
 * ("user_id": the conversation id) with one {@link ShowImageFragment} each, starting at the
 * tapped one ("message_id").
 */
public class ChatShowBigImage extends FragmentActivity {

    final List<EMMessage> images = new ArrayList<EMMessage>();
    final SparseArray<WeakReference<ShowImageFragment>> fragmentRefs = new SparseArray<WeakReference<ShowImageFragment>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String conversationId = getIntent().getStringExtra("user_id");
        String messageId = getIntent().getStringExtra("message_id");
        int current = 0;
        EMConversation conversation = conversationId != null
                ? EMClient.getInstance().chatManager().getConversation(conversationId) : null;
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    if (message.getMsgId().equals(messageId)) {
                        current = images.size();
                    }
                    images.add(message);
                }
            }
        }
        setContentView(R.layout.chat_show_big_image);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new ChatImagePagerAdapter(this, getSupportFragmentManager()));
        pager.setCurrentItem(current);
    }
}
