package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: records a voice message from the microphone with
 * {@link MediaRecorder} into the voice folder, reporting the volume (0 to 13) to the handler
 * ({@code msg.what}) while it records.
 */
public class VoiceRecorder {
    /** Returned by {@link #stopRecoding} when nothing was recorded (no microphone permission). */
    private static final int NO_RECORDING = 401;

    private final Handler handler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private String voiceFileName;
    private File voiceFile;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording to a new AMR file named after the chat; returns its path.
     */
    public String startRecording(String appKey, String toChatUsername, Context context) throws IOException {
        discardRecording();
        voiceFileName = toChatUsername + System.currentTimeMillis() + ".amr";
        File dir = PathUtil.getInstance().getVoicePath();
        dir.mkdirs();
        voiceFile = new File(dir, voiceFileName);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = System.currentTimeMillis();
        new Thread("VoiceRecorder-volume") {
            @Override
            public void run() {
                while (isRecording()) {
                    MediaRecorder current = recorder;
                    if (current != null && handler != null) {
                        Message msg = new Message();
                        msg.what = current.getMaxAmplitude() * 13 / 0x7FFF;
                        handler.sendMessage(msg);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
        return voiceFile.getAbsolutePath();
    }

    /**
     * Stops and deletes the recording.
     */
    public void discardRecording() {
        stopRecorder();
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }
    }

    /**
     * Stops recording; returns the length in seconds, or 401 when no sound file came out.
     */
    public int stopRecoding() {
        if (!stopRecorder()) {
            return 0;
        }
        if (voiceFile == null || !voiceFile.exists() || voiceFile.length() == 0) {
            return NO_RECORDING;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return voiceFile == null ? null : voiceFile.getAbsolutePath();
    }

    /**
     * The name of the last recording's file (made from the chat id and the start time).
     */
    public String getVoiceFileName(String uid) {
        return voiceFileName;
    }

    private synchronized boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean wasRecording = recording;
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            EMLog.e("VoiceRecorder", "stop: " + e);
        }
        recorder.release();
        recorder = null;
        return wasRecording;
    }
}
