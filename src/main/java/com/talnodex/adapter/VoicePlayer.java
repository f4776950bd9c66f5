/*
 * Plays one downloaded voice file through the earpiece when its view is tapped, animating the
 * row's icon while it plays. The static isPlaying and currentPlayer values are shared by every
 * instance, so a tap on any row first stops whatever is playing. play saves the audio mode and
 * speaker state before switching to in-call routing. restoreAudio puts them back, either when play
 * fails or when stop runs. Stop is reached on the next tap or through
 * VoicePlayerCompletionListener when playback ends.
 */
package com.talnodex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.io.File;

/**
 * 点击播放语音
 * *
 */
public class VoicePlayer implements View.OnClickListener {
    /**
     * These defaults are always replaced in the constructor according to isSent.
     */
    private int playingIconRes = R.drawable.chatfrom_voice_playing;
    private int animationIconRes = R.anim.voice_from_icon;
    private BaseAdapter adapter;
    private AnimationDrawable animation = null;
    /**
     * The static state is shared across all rows. It is set in play and cleared in stop.
     */
    public static boolean isPlaying = false;
    public static VoicePlayer currentPlayer = null;

    /**
     * The completion listener releases this player and sets it to null.
     */
    MediaPlayer mediaPlayer = null;
    String path;
    ImageView iconView;
    Activity activity;
    /**
     * Holds the audio state found before playback, so restoreAudio can put it back.
     */
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeakerOn = false;

    public VoicePlayer(String path, ImageView iconView, BaseAdapter adapter, Activity
            activity, boolean isSent) {
        this.path = path;
        this.adapter = adapter;
        this.iconView = iconView;
        this.activity = activity;

        if (isSent) {
            playingIconRes = R.drawable.chatto_voice_playing;
            animationIconRes = R.anim.voice_to_icon;
        } else {
            playingIconRes = R.drawable.chatfrom_voice_playing;
            animationIconRes = R.anim.voice_from_icon;
        }

    }

    /**
     * animation is only assigned by startAnimation, so this expects an earlier successful play.
     * Refreshing the adapter redraws the rows, which rebinds them to their idle icons.
     */
    public void stop() {
        animation.stop();
        iconView.setImageResource(playingIconRes);

        // This is null when the completion listener has already released the player. That prevents
        // a second release.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        restoreAudio();
        isPlaying = false;
        adapter.notifyDataSetChanged();
    }

    public void play(String filePath) {
        File file = new File(filePath);
        // A missing file means the memo download has not finished yet. A toast is shown and
        // nothing else changes.
        if (!file.exists()) {
            ToastUtil.showLongToast(activity, StringResources.getString(R
                    .string.zhengzaixiazaiyinpinwenjian));
            return;
        }

        //听筒播放
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context
                .AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // The state is saved before being changed, so the exact earlier mode and speaker setting
        // can be restored.
        savedAudioMode = audioManager.getMode();
        savedSpeakerOn = audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        // The voice-call stream matches the in-call mode set above, which routes the sound to the
        // earpiece.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new VoicePlayerCompletionListener(this));
            // The shared state is set before start, so a tap on another row can find and stop this
            // player.
            isPlaying = true;
            currentPlayer = this;
            mediaPlayer.start();
            startAnimation();
        } catch (Exception e) {
            Logger.debug("IMVoicePlay", "play void cause exception: " + Log.getStackTraceString(e));
            // On failure, the audio mode is put back so the device is not left in in-call routing.
            // The shared state is only set after prepare succeeds.
            restoreAudio();
        }
    }

    private void restoreAudio() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context
                .AUDIO_SERVICE);
        audioManager.setMode(savedAudioMode);
        audioManager.setSpeakerphoneOn(savedSpeakerOn);
    }

    private void startAnimation() {
        iconView.setImageResource(animationIconRes);
        // The animation resource set on the icon is cast to AnimationDrawable and started.
        animation = (AnimationDrawable) iconView.getDrawable();
        animation.start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Tapping a row that is already playing stops it and then plays it again from the start.
        if (isPlaying) {
            currentPlayer.stop();
        }

        play(path);
    }
}
