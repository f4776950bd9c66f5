package com.hyphenate.chat;

import java.io.File;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the content of a voice message, the recording
 * and its length in seconds.
 */
public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile.getAbsolutePath());
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + fileName + ",localUrl:" + localUrl + ",remoteUrl:" + remoteUrl + ",length:" + length;
    }
}
