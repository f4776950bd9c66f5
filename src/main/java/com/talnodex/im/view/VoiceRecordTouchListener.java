/*
 * Press-and-hold handler for voice messages in ChatActivity. DOWN checks for mounted SD card
 * storage, marks the button pressed, takes the wake lock, stops any playing voice, shows the
 * recording overlay and starts the recorder for the current chat. MOVE switches the overlay hint
 * depending on whether the finger is above the button. UP restores the idle state, then either
 * discards the recording when the finger is above the button or stops it and sends the file. A
 * failure while starting rolls back the setup and returns false.
 */
package com.talnodex.im.view;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.view.adapter.VoicePlayer;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class VoiceRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    VoiceRecordTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays true for DOWN, MOVE and a completed UP; only the default branch and the two early
        // returns in DOWN give false.
        boolean action = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!MessageUtils.isSdCardMounted()) {
                    VdsAgent.showToast(Toast.makeText(activity,
                            activity.getResources().getString(R.string.Send_voice_need_sdcard_support),
                            Toast.LENGTH_SHORT));
                    // Returns before any state has changed, so nothing needs undoing.
                    return false;
                }

                try {
                    v.setPressed(true);
                    activity.voiceSendHint.setText(activity.getResources().getString(R.string.button_unpress_to_send));
                    // The wake lock taken here is released on UP, in the catch below, or when
                    // the gesture ends through the default branch.
                    activity.wakeLock.acquire();
                    // VoicePlayer.playing and currentPlayer are static and shared with message
                    // playback, so stopping here keeps playback and recording from overlapping.
                    if (VoicePlayer.playing) {
                        VoicePlayer.currentPlayer.stop();
                    }
                    activity.recordingContainer.setVisibility(View.VISIBLE);
                    activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    // The same chatId is later passed to getVoiceFileName on UP to name the file
                    // that is sent.
                    activity.voiceRecorder.startRecording(null, activity.chatId,
                            activity.getApplicationContext());
                } catch (Exception e) {
                    Logger.error("IM", Log.getStackTraceString(e));
                    // Rolls back the setup: the button is unpressed, the lock is released only if
                    // held, any partial recording is discarded and the overlay is hidden.
                    v.setPressed(false);
                    if (activity.wakeLock.isHeld()) activity.wakeLock.release();
                    if (activity.voiceRecorder != null)
                        activity.voiceRecorder.discardRecording();
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                    VdsAgent.showToast(Toast.makeText(activity, R.string.recoding_fail, Toast.LENGTH_SHORT));
                    return false;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the button's top, so a negative value means the finger slid
                // above it, e.g. y = -30 shows the release-to-cancel hint and y = 10 restores the
                // move-up hint.
                if (event.getY() < 0) {
                    activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
                    activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The idle state is restored before the outcome is decided, so a failure below
                // still leaves the button unpressed, the hint reset and the lock released.
                v.setPressed(false);
                activity.voiceSendHint.setText(activity.getResources().getString(R.string.button_pushtotalk));
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld()) activity.wakeLock.release();
                // The same above-the-button test as in MOVE decides between discarding and
                // sending.
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    activity.voiceRecorder.discardRecording();

                } else {
                    // stop recording and send voice file
                    final String withoutPermission = activity.getResources().getString(R.string.Recording_without_permission);
                    final String tooShortText = activity.getResources().getString(R.string.The_recording_time_is_too_short);
                    // failureText is resolved outside the try because the catch block uses it.
                    final String failureText = activity.getResources().getString(R.string.send_failure_please);
                    try {
                        // The return value serves both as the length in the happy path and as a
                        // status code: above zero (other than 401) is sent as the length string,
                        // 401 means no permission, anything else counts as too short.
                        int length = activity.voiceRecorder.stopRecoding();
                        // For example, a return value of 7 is sent as the string "7".
                        if (length > 0 && length != 401) {
                            activity.sendFileMessage(activity.voiceRecorder.getVoiceFilePath(),
                                activity.voiceRecorder.getVoiceFileName(activity.chatId),
                                Integer.toString(length),
                                false);
                        } else if (length == 401) {
                            // 401: the recorder had no permission to record
                            VdsAgent.showToast(Toast.makeText(activity.getApplicationContext(), withoutPermission,
                                    Toast.LENGTH_SHORT));
                        } else {
                            VdsAgent.showToast(Toast.makeText(activity.getApplicationContext(), tooShortText,
                                    Toast.LENGTH_SHORT));
                        }

                    } catch (Exception e) {
                        // Errors from stopping or sending are logged and shown as a failure toast;
                        // the overlay and lock were already reset above.
                        Logger.error("IM", Log.getStackTraceString(e));
                        VdsAgent.showToast(Toast.makeText(activity, failureText, Toast.LENGTH_SHORT));

                    }

                }

                break;

            // Other actions, such as ACTION_CANCEL, hide the overlay, release the wake lock and
            // discard the recording, but do not clear the pressed state.
            default:
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld()) activity.wakeLock.release();
                if (activity.voiceRecorder != null) {
                    activity.voiceRecorder.discardRecording();
                }
                // Reports this event as not consumed by the listener.
                action = false;
        }

        return action;
    }
}
