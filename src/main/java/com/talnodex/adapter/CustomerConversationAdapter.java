/*
 * Binds a list of customer conversations to chat rows in a ListView. Each row uses one layout with
 * a sent side and a received side. The row's CardMessageHolder is kept in the row's tag so the
 * looked-up views are reused. getView decides whether the row shows a timestamp, then picks a
 * side. It fills that side with either a memo view (text, or voice played through VoicePlayer) or
 * a parsed card view whose clicks go to ConversationClickListener. The activity and log tag are
 * package-visible because ConversationClickListener reads them. The list is held by reference, and
 * setConversations does not refresh the list view on its own.
 */
package com.talnodex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.im.CardOpener;
import com.talnodex.im.FileDownloader;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.TimeFormatUtil;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.Date;
import java.util.List;

public class CustomerConversationAdapter extends BaseAdapter {

    /**
     * The log tag is resolved from a string resource once, when the adapter is created.
     */
    String logTag = StringResources.getString(R.string.kehuhuihua___);
    /**
     * The activity is used for inflating, formatting times, opening cards and starting the
     * customer detail screen.
     */
    Activity activity;
    private LayoutInflater inflater;
    private List<IMCustomerConversation> conversations;

    public CustomerConversationAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The list is stored as given. Callers must call notifyDataSetChanged afterwards for the list
     * view to redraw.
     */
    public void setConversations(List<IMCustomerConversation> conversations) {
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for an index at or past the end, and also while no list is set.
        // getView and getItemViewType both test for that null.
        return conversations != null && position < conversations.size() ?
                conversations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When there is no item for this position, the method returns early and builds no row.
        IMCustomerConversation conversation = (IMCustomerConversation) getItem(position);
        if (null == conversation) {
            return null;
        }
        final CardMessageHolder cardHolder;
        // Views are looked up only when a row is first inflated. Recycled rows get their holder
        // back from the tag set just below.
        if (null == convertView) {
            cardHolder = new CardMessageHolder();
            convertView = inflater.inflate(R.layout.im_card_message, parent, false);

            cardHolder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            cardHolder.receiveCard = (LinearLayout) convertView.findViewById(R.id.receive_card);

            cardHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);

            cardHolder.cardContainer = (ViewGroup) convertView.findViewById(R.id.im_card_container);
            cardHolder.sendCardContainer = (LinearLayout) convertView.findViewById(R.id
                    .send_card_container);
            convertView.setTag(cardHolder);
        } else {
            cardHolder = (CardMessageHolder) convertView.getTag();
        }

        // Any failure while reading or formatting the time is logged and skipped, so the rest of
        // the row is still bound.
        try {

            long createon = conversation.getCreateon();
            final String timeString = TimeFormatUtil.formatTime(new Date(createon), activity);

            // A row shows its timestamp when it is first in the list, or when it lies more than
            // 60,000 ms from the row above. For example, rows at 10:00:00 and 10:00:45 are 45,000
            // ms apart, so the second hides its time. A row at 10:01:30 would be 90,000 ms from
            // 10:00:00, so it shows its time. Math.abs makes the gap count the same whichever row
            // is earlier.
            if (position == 0) {
                cardHolder.timestamp.setVisibility(View.VISIBLE);
                cardHolder.timestamp.setText(timeString);
            } else {
                long previousTime = Long.valueOf(conversations.get(position - 1).getCreateon());
                if (Math.abs(createon - previousTime) > 60 * 1000) {
                    cardHolder.timestamp.setVisibility(View.VISIBLE);
                    cardHolder.timestamp.setText(timeString);
                } else {
                    cardHolder.timestamp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, Log.getStackTraceString(e));
        }

        // Only one side of the layout is visible per row. Each branch sets both sides, because a
        // recycled row may have last shown the other side.
        if (conversation.isSelf()) {
            // Sent message

            cardHolder.receiveCard.setVisibility(View.GONE);
            cardHolder.sendCardContainer.setVisibility(View.VISIBLE);
            if (conversation.isMemo()) {
                // For sent memos, the view is built with the send container as its parent. Sent
                // cards still go through buildMessageView, which passes the card container.
                cardHolder.cardView = buildMemoView(cardHolder
                                .cardView,
                        cardHolder.sendCardContainer, conversation);
            } else {
                cardHolder.cardView = buildMessageView(conversation, cardHolder, position, convertView, false);
            }
            // A null result means the build failed. In that case the container is left as it was.
            if (cardHolder.cardView != null) {
                cardHolder.sendCardContainer.removeAllViews();
                // A View can have only one parent. The built view may still sit in another
                // container, so it is detached before being added here.
                if (cardHolder.cardView.getParent() != null) {
                    ((ViewGroup) cardHolder.cardView.getParent()).removeView(cardHolder
                            .cardView);
                }
                cardHolder.sendCardContainer.addView(cardHolder.cardView);
            }
        } else {
            // Received message
            cardHolder.receiveCard.setVisibility(View.VISIBLE);
            cardHolder.sendCardContainer.setVisibility(View.GONE);

            // The sender's avatar is loaded by login id. The options are built from 48dp converted
            // to pixels and the chat head icon for that login id.
            SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(ImTools
                            .getFriendHeadUrl(conversation.getLoginId())),
                    cardHolder.avatar, ImageOptions.create(DensityUtil2.dip2px(activity, 48f),
                            ImTools.getChatHeadIcon(conversation.getLoginId())));

            if (conversation.isMemo()) {
                cardHolder.cardView = buildMemoView(cardHolder
                                .cardView,
                        cardHolder.cardContainer, conversation);
            } else {
                cardHolder.cardView = buildMessageView(conversation, cardHolder, position, convertView, true);
            }
            if (cardHolder.cardView != null) {
                cardHolder.cardContainer.removeAllViews();
                if (cardHolder.cardView.getParent() != null) {
                    ((ViewGroup) cardHolder.cardView.getParent()).removeView(cardHolder
                            .cardView);
                }
                cardHolder.cardContainer.addView(cardHolder.cardView);
            }
        }

        return convertView;
    }

    /**
     * Parses the conversation text into an ImCard and has CardOpener build its view, passing the
     * previous card view and the card container. It then attaches the click handler. Any exception
     * is logged and null is returned; getView then leaves the container untouched.
     */
    private View buildMessageView(final IMCustomerConversation conversation, final CardMessageHolder cardHolder, int position, View convertView, boolean isOpposite) {

        View view = null;
        try {
            // Concatenating with an empty string turns a null text into the string "null" before
            // parsing.
            ImCard item = ImCard.parseEntity("" + conversation.getText());
            view = CardOpener.buildCardView(activity, cardHolder.cardView
                    , cardHolder.cardContainer, item, isOpposite);
            // The listener receives this adapter so it can call startCustomerDetail and read
            // activity and logTag.
            view.setOnClickListener(new ConversationClickListener(this, item, conversation));
        } catch (Exception e) {
            Logger.error(logTag, Log.getStackTraceString(e));
        }
        return view;
    }

    /**
     * Opens CustomerDetailActivity with the customer code passed as the "code" extra.
     */
    void startCustomerDetail(String customerCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomerDetailActivity.class);
        intent.putExtra("code", customerCode);
        activity.startActivity(intent);
    }


    /**
     * Memo rows return type 0 and card rows return type 1, so the list view recycles each kind
     * only for its own kind. A missing item gives -1, which AdapterView treats as a type whose
     * views are not recycled.
     */
    @Override
    public int getItemViewType(int position) {
        IMCustomerConversation conversation = (IMCustomerConversation) getItem(position);
        if (null == conversation) {
            return -1;
        }

        if (conversation.isMemo()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two type values that getItemViewType can return for real items.
        return 2;
    }

    /**
     * Builds or refreshes a memo view inside the given parent. A non-null view is expected to be
     * one this method inflated earlier, carrying a MemoCardHolder tag. The per-type recycling
     * above keeps memo rows apart from card rows for this reason.
     */
    private View buildMemoView(View view, ViewGroup parent, IMCustomerConversation conversation) {


        MemoCardHolder memoHolder;

        if (null == view) {
            memoHolder = new MemoCardHolder();

            view = inflater.inflate(R.layout.im_memo_card, parent, false);

            memoHolder.sendContainer = (LinearLayout) view.findViewById(R.id.send_memo);
            memoHolder.sendText = (TextView) view.findViewById(R.id.tv_message);
            memoHolder.sendVoiceLayout = (RelativeLayout) view.findViewById(R.id.rl_voice);
            memoHolder.sendVoiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
            memoHolder.sendLength = (TextView) view.findViewById(R.id.tv_length);

            memoHolder.recvContainer = (LinearLayout) view.findViewById(R.id.recv_memo);
            memoHolder.recvText = (TextView) view.findViewById(R.id.tv_message_from);
            memoHolder.recvVoiceLayout = (RelativeLayout) view.findViewById(R.id.rl_voice_from);
            memoHolder.recvVoiceIcon = (ImageView) view.findViewById(R.id.iv_voice_from);
            memoHolder.recvLength = (TextView) view.findViewById(R.id.tv_length_from);

            view.setTag(memoHolder);
        } else {
            memoHolder = (MemoCardHolder) view.getTag();
        }

        // Everything is hidden first. Then exactly one side is shown, and on that side either the
        // text or the voice block.
        memoHolder.resetViews();

        TextView textView;
        RelativeLayout voiceLayout;
        ImageView voiceIcon;
        TextView voiceLength;

        // The sent and received parts are chosen once here, so the code below fills them without
        // checking the side again.
        if (conversation.isSelf()) {
            memoHolder.sendContainer.setVisibility(View.VISIBLE);
            textView = memoHolder.sendText;
            voiceLayout = memoHolder.sendVoiceLayout;
            voiceIcon = memoHolder.sendVoiceIcon;
            voiceLength = memoHolder.sendLength;
        } else {
            memoHolder.recvContainer.setVisibility(View.VISIBLE);
            textView = memoHolder.recvText;
            voiceLayout = memoHolder.recvVoiceLayout;
            voiceIcon = memoHolder.recvVoiceIcon;
            voiceLength = memoHolder.recvLength;
        }

        // A memo with files is treated as voice. Only the first entry of the semicolon-separated
        // list is used. For example, "voice/a1.amr;voice/b2.amr" gives the remote path host +
        // "voice/a1.amr" and the file name "a1.amr".
        String files = conversation.getFiles();
        if (!TextUtils.isEmpty(files)) {
            String rel = files.split(";")[0];
            String remotePath = ApiConfig.getHost() + rel;
            String fileName = remotePath.substring(remotePath.lastIndexOf("/") + 1);
            // Concatenation turns the voice directory into a string. The local file is that
            // directory plus "/" plus the remote file name.
            String path = PathUtil.getInstance().getVoicePath() + "";
            String localPath = path + "/" + fileName;
            File audioFile = new File(localPath);

            // The download only starts and is not awaited. If the file is still missing when
            // tapped, VoicePlayer.play shows a toast instead of playing.
            if (!audioFile.exists()) {
                FileDownloader downloadTask = new FileDownloader(null, activity, remotePath, path, fileName);
                downloadTask.start();
            }
            voiceLayout.setVisibility(View.VISIBLE);
            // Each bind creates a new player for this local path. It uses the side-specific icon
            // and passes this adapter so the row can be redrawn when playback stops.
            voiceLayout.setOnClickListener(new VoicePlayer
                    (localPath, voiceIcon, this, activity, conversation.isSelf()));

            // The label is the length followed by a double-quote mark. For example, a sound length
            // of 5 gives 5". The sound length takes precedence over the text.
            String length = "2\"";
            if (!TextUtils.isEmpty(conversation.getSoundLength())) {
                length = String.format("%s\"", conversation.getSoundLength());
            } else if (!TextUtils.isEmpty("" + conversation.getText())) {
                length = String.format("%s\"", conversation.getText());
            }
            voiceLength.setText(length);
        } else {
            // A memo without files shows its text. A null text is shown as "null" because of the
            // concatenation.
            textView.setText("" + conversation.getText());
            textView.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
