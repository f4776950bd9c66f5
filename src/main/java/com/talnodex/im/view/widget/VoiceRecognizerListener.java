/*
 * Turns recognizer callbacks into VoiceInputView updates. Volume picks one of four popup images,
 * and end of speech stops listening and shows the loading dialog. Results are extracted from the
 * result string and posted to the view's thread. Errors hide the dialog and show the alert.
 */
package com.talnodex.im.view.widget;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.util.JsonUtils;
import com.talnodex.waiqin.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class VoiceRecognizerListener implements RecognizerListener {
    final VoiceInputView view;

    VoiceRecognizerListener(VoiceInputView view) {
        this.view = view;
    }

    @Override
    public void onVolumeChanged(int i) {
        Logger.error("error", StringResources.getString(R.string.dangqianzhengzaishuohua_yinliangda) + i);
        // Volume 0 or less uses image 1, 1 to 10 image 2, 11 to 20 image 3, and above 20 image 4;
        // a volume of 15 selects msc_volume_3.
        if (i <= 0) {
            view.volumeView.setImageResource(R.drawable.msc_volume_1);
        } else if (i > 0 && i <= 10) {
            view.volumeView.setImageResource(R.drawable.msc_volume_2);
        } else if (i > 10 && i <= 20) {
            view.volumeView.setImageResource(R.drawable.msc_volume_3);
        } else if (i > 20) {
            view.volumeView.setImageResource(R.drawable.msc_volume_4);
        }
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
        view.stopListening();
        view.showLoading();
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        String text = JsonUtils.extractWords(recognizerResult.getResultString());
        // Each call posts its text regardless of the last-result flag b, then hideLoading cancels
        // the timeout.
        view.post(new VoiceResultPoster(this, text));
        view.hideLoading();
        view.stopListening();
    }

    @Override
    public void onError(SpeechError speechError) {
        view.hideLoading();
        view.showRecognitionError();
    }

    @Override
    public void onEvent(int i, int i1, int i2, String s) {
    }
}
