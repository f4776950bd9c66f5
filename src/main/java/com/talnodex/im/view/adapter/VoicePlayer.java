/*
 * Click handler that plays one voice message and animates its icon during playback. Only one clip
 * plays at a time. The static playing flag and currentPlayer mark the active instance, and
 * ImManager.getInstance().value holds its message id. A click first stops whatever is playing, and
 * if that was this same message it goes no further, which makes a second click a stop toggle.
 * play() starts MediaPlayer and the icon animation, and for received messages it also sends the
 * read ack and clears the unread mark. stop() restores the still icon, releases the player, clears
 * the shared state and refreshes the adapter.
 */
package com.talnodex.im.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.im.utils.ImManager;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

public class VoicePlayer implements View.OnClickListener {
    /**
     * Swapped between a still image in stop() and an animation in showAnimation().
     */
    ImageView iconView = null;
    private AnimationDrawable animationDrawable = null;

    EMMessage message;
    Activity activity;

    MediaPlayer mediaPlayer = null;
    /**
     * Shared by all instances: true from a successful start until stop().
     */
    public static boolean playing = false;
    /**
     * The instance that last started playback; onClick stops it before anything else plays.
     */
    public static VoicePlayer currentPlayer = null;
    /**
     * May be null, in which case play() skips clearing the unread mark.
     */
    ImageView unreadIndicator;

    EMVoiceMessageBody voiceBody;
    private BaseAdapter adapter;
    private EMMessage.ChatType chatType;

    public VoicePlayer(EMMessage message, ImageView icon, ImageView unreadIndicator, BaseAdapter adapter, Activity activity, String username) {
        this.message = message;
        // The cast means the message must be a voice message, or construction throws
        // ClassCastException.
        this.voiceBody = (EMVoiceMessageBody) message.getBody();
        this.unreadIndicator = unreadIndicator;
        this.adapter = adapter;
        this.iconView = icon;
        this.activity = activity;
        chatType = message.getChatType();

    }

    public void stop() {
        // Requires showAnimation() to have run, because animationDrawable is only assigned there.
        animationDrawable.stop();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Received and sent messages use different still icons, matching their different
            // animations.
            iconView.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            iconView.setImageResource(R.drawable.chatto_voice_playing);
        }
        // Null after PlaybackCompletionListener has released and cleared it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        playing = false;
        ImManager.getInstance().value=null;
        // Rebinds the list so rows drawn with the playing state are refreshed.
        adapter.notifyDataSetChanged();
    }

    public void play(String fileName) {
        File file = new File(fileName);
        // A missing file does nothing: no shared state changes and no message is shown.
        if (file.exists()) {
            // onClick compares this id with the clicked message to tell a stop toggle from a new
            // play.
            ImManager.getInstance().value=message.getMsgId();
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(fileName);
                // prepare() is synchronous and loads the file on the calling thread before start.
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                // playing and currentPlayer are set only once prepare has succeeded.
                playing = true;
                currentPlayer = this;
                mediaPlayer.start();
                showAnimation();

                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    try {
                        // isAcked makes the ack happen once. Group chats send no read ack but are
                        // still marked acked locally.
                        if (!message.isAcked()) {
                            if (message.getChatType() != EMMessage.ChatType.GroupChat)
                                EMClient.getInstance().chatManager().ackMessageRead(
                                        message.getFrom(), message.getMsgId());
                            message.setAcked(true);
                        }
                    } catch (Exception e) {
                        // If acking throws, the flag is reset so a later play tries again.
                        message.setAcked(false);
                    }
                    // The listened mark is sent only while the unread mark is still visible, and
                    // the mark is hidden first.
                    if (!message.isListened() && unreadIndicator != null && unreadIndicator.getVisibility() == View.VISIBLE) {
                        unreadIndicator.setVisibility(View.INVISIBLE);
                        EMClient.getInstance().chatManager().setMessageListened(message);
                    }
                }
            } catch (Exception e) {
                // Any failure in setup is only logged; the user sees no message.
                Logger.debug("IM","play void cause exception: "+ android.util.Log.getStackTraceString(e));
            }
        }
    }

    // show the voice playing animation
    private void showAnimation() {
        // play voice, and start animation
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            iconView.setImageResource(R.anim.voice_from_icon);
        } else {
            iconView.setImageResource(R.anim.voice_to_icon);
        }
        // The cast assumes the anim resources are animation lists, whose drawable is an
        // AnimationDrawable.
        animationDrawable = (AnimationDrawable) iconView.getDrawable();
        animationDrawable.start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (playing) {
            // Read before stop(), because stop() sets the value to null.
            String msgId = ImManager.getInstance().value;
            VoicePlayer playing = currentPlayer;
            playing.stop();
            // The same message was clicked again, so this click only stopped it.
            if (msgId != null && msgId.equals(message.getMsgId())) {
                return;
            }
        }
        // Sent messages play from the local file; play() does nothing if the file is missing.
        if (message.direct() == EMMessage.Direct.SEND) {
            // for sent msg, we will try to play the voice file directly
            play(voiceBody.getLocalUrl());
        } else {
            // Received messages play only when downloaded (SUCCESS) and present on disk as a
            // regular file.
            if (message.status() == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {
                    play(voiceBody.getLocalUrl());
                } else {
                    // A missing file is only printed to standard error.
                    System.err.println("file not exist");
                }

            } else if (message.status() == EMMessage.Status.INPROGRESS) {
                // While the download is in progress, a short toast from a string resource is shown
                // instead of playing.
                Toast t = Toast.makeText(activity,  StringResources.getString(R.string.zhengzaixiazaiyuyin_shaohoudian), Toast.LENGTH_SHORT);
                if (t instanceof Toast) {
                    VdsAgent.showToast(t);
                } else {
                    t.show();
                }
            } else if (message.status() == EMMessage.Status.FAIL) {
                // A failed status shows the same toast as the in-progress case.
                Toast t = Toast.makeText(activity,  StringResources.getString(R.string.zhengzaixiazaiyuyin_shaohoudian), Toast.LENGTH_SHORT);
                if (t instanceof Toast) {
                    VdsAgent.showToast(t);
                } else {
                    t.show();
                }
            }

        }
    }
}
