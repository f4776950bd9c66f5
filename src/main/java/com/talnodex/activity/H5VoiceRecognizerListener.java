/*
 * Receives speech recognizer events for the voice input activity and turns them into UI changes.
 * Recognized words are extracted from the result JSON and inserted into the content box. An error
 * hides loading and shows the unrecognized dialog. End of speech stops capture and shows loading
 * until a result arrives. Volume levels pick one of four meter images.
 */
package com.talnodex.activity;

import com.talnodex.StringResources;
import com.talnodex.util.JsonUtils;
import com.talnodex.waiqin.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class H5VoiceRecognizerListener implements RecognizerListener {
    final H5VocoiceInputActivity activity;

    H5VoiceRecognizerListener(H5VocoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        System.out.println(StringResources.getString(R.string.kaishishuohua));
    }

    @Override
    public void onError(SpeechError error) {
        System.out.println(error.getPlainDescription(true));
        activity.hideLoading();
        activity.showUnrecognizedDialog();
    }

    @Override
    public void onEndOfSpeech() {
        System.out.println(StringResources.getString(R.string.jieshushuohua));
        activity.stopVoice();
        activity.showLoading();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, String msg) {
        System.out.println("eventType = " + eventType);
        System.out.println("arg1 = " + arg1);
        System.out.println("arg2 = " + arg2);
        System.out.println("msg = " + msg);
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        String voice = JsonUtils.extractWords(result.getResultString());
        // Text is inserted at the selection start, so it lands at the cursor and is not appended
        // at the end. Every result call inserts, whatever isLast is.
        activity.contentEdit.getText().insert(activity.contentEdit.getSelectionStart(), voice);
        activity.hideLoading();
        activity.stopVoice();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // The bands are: 0 or below picks the first image, 1 to 10 the second, 11 to 20 the third,
        // and above 20 the fourth. For example, volume 15 shows msc_volume_3.
        if (volume <= 0) {
            activity.volumeImage.setImageResource(R.drawable.msc_volume_1);
        } else if (volume > 0 && volume <= 10) {
            activity.volumeImage.setImageResource(R.drawable.msc_volume_2);
        } else if (volume > 10 && volume <= 20) {
            activity.volumeImage.setImageResource(R.drawable.msc_volume_3);
        } else if (volume > 20) {
            activity.volumeImage.setImageResource(R.drawable.msc_volume_4);
        }
    }
}
