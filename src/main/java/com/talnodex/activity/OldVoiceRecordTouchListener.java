/*
 * Drives hold-to-talk voice recording from touch events for IMCustomerConversationActivityOld. A
 * press checks storage, takes the wake lock, stops playback, shows the overlay and starts the
 * recorder. A move swaps the hint depending on whether the finger is above the view. Lifting the
 * finger releases the lock and then either discards the clip or stops it and sends it. The two
 * time fields persist between events to give the duration in whole seconds.
 */
package com.talnodex.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.view.adapter.VoicePlayer;
import com.talnodex.log.Logger;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;

class OldVoiceRecordTouchListener implements View.OnTouchListener {

    final IMCustomerConversationActivityOld outerActivity;

    /**
     * Set on press and on release. Their difference divided by 1000 becomes the sent duration, so
     * a 2,750 ms hold is sent as "2".
     */
    private long recordStartTime;
    private long recordEndTime;

    OldVoiceRecordTouchListener(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Without mounted storage the press is refused, and returning false leaves the
                // event to the view's own handling.
                if (!MessageUtils.isSdCardMounted()) {
                    VdsAgent.showToast(Toast.makeText(outerActivity, outerActivity.getResources().getString(R.string.Send_voice_need_sdcard_support), Toast.LENGTH_SHORT));
                    return false;
                }
                try {
                    v.setPressed(true);
                    outerActivity.voiceHintText.setText(outerActivity.getResources().getString(R.string.button_unpress_to_send));
                    // The lock is taken before recording starts. The catch, release and default
                    // paths each check isHeld before releasing it.
                    outerActivity.wakeLock.acquire();
                    // Stops the shared VoicePlayer so that playback does not continue while
                    // recording.
                    if (VoicePlayer.playing)
                        VoicePlayer.currentPlayer.stop();
                    outerActivity.recordingContainer.setVisibility(View.VISIBLE);
                    outerActivity.recordingHint.setText(outerActivity.getString(R.string.move_up_to_cancel));
                    outerActivity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    recordStartTime = DateUtils2.currentMillis();
                    // Recording is tied to customerCode. If any step here throws, the catch undoes
                    // the pressed state, the wake lock, the recorder and the overlay.
                    outerActivity.voiceRecorder.startRecording(null, outerActivity.customerCode, outerActivity.getApplicationContext());
                    return true;
                } catch (Exception e) {
                    Logger.error("IM", Log.getStackTraceString(e));
                    v.setPressed(false);
                    if (outerActivity.wakeLock.isHeld()) outerActivity.wakeLock.release();
                    if (outerActivity.voiceRecorder != null)
                        outerActivity.voiceRecorder.discardRecording();
                    outerActivity.recordingContainer.setVisibility(View.INVISIBLE);
                    VdsAgent.showToast(Toast.makeText(outerActivity, R.string.recoding_fail, Toast.LENGTH_SHORT));
                    return false;
                }
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                outerActivity.voiceHintText.setText(outerActivity.getResources().getString(R.string.button_pushtotalk));
                outerActivity.recordingContainer.setVisibility(View.INVISIBLE);
                if (outerActivity.wakeLock.isHeld()) outerActivity.wakeLock.release();
                // A negative Y means the finger was lifted above the button's top edge, so the
                // clip is discarded instead of sent.
                if (event.getY() < 0) {
                    outerActivity.voiceRecorder.discardRecording();
                } else {
                    final String norecord = outerActivity.getResources().getString(R.string.Recording_without_permission);
                    final String short_rec = outerActivity.getResources().getString(R.string.The_recording_time_is_too_short);
                    final String send_fail = outerActivity.getResources().getString(R.string.send_failure_please);
                    try {
                        recordEndTime = DateUtils2.currentMillis();
                        // stopRecoding's result picks the outcome. A positive value other than 401
                        // sends the file, 401 shows the Recording_without_permission toast, and 0
                        // or less shows the too-short toast.
                        int length = outerActivity.voiceRecorder.stopRecoding();
                        if (length > 0 && length != 401) {
                            // The duration comes from the two touch times rather than from the
                            // recorder. Integer division rounds down, so any hold under one second
                            // is sent as "0".
                            long duration = (recordEndTime - recordStartTime) / 1000;
                            outerActivity.sendFileIfExists(String.valueOf(duration), outerActivity.voiceRecorder.getVoiceFilePath());
                        } else if (length == 401) {
                            VdsAgent.showToast(Toast.makeText(outerActivity.getApplicationContext(), norecord, Toast.LENGTH_SHORT));
                        } else {
                            VdsAgent.showToast(Toast.makeText(outerActivity.getApplicationContext(), short_rec, Toast.LENGTH_SHORT));
                        }
                    } catch (Exception e) {
                        Logger.error("IM", Log.getStackTraceString(e));
                        VdsAgent.showToast(Toast.makeText(outerActivity, send_fail, Toast.LENGTH_SHORT));
                    }
                }

                return true;
            case MotionEvent.ACTION_MOVE:
                // Crossing above the top edge swaps the hint text and background to show that
                // lifting will cancel, and moving back down restores them.
                if (event.getY() < 0) {
                    outerActivity.recordingHint.setText(outerActivity.getString(R.string.release_to_cancel));
                    outerActivity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    outerActivity.recordingHint.setText(outerActivity.getString(R.string.move_up_to_cancel));
                    outerActivity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            // Other actions, such as cancel, hide the overlay and discard the recording. The wake
            // lock is released here too.
            default:
                outerActivity.recordingContainer.setVisibility(View.INVISIBLE);
                if (outerActivity.wakeLock.isHeld()) outerActivity.wakeLock.release();
                if (outerActivity.voiceRecorder != null)
                    outerActivity.voiceRecorder.discardRecording();
                return false;
        }
    }
}
