/*
 * Connects the speech recognizer's callbacks to CommonVoiceAndTextInputActivity: the end of speech
 * stops listening and shows loading, a result is inserted at the cursor, an error shows the
 * unrecognized dialog, and volume changes swap the volume image.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.util.JsonUtils;
import com.talnodex.waiqin.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class VoiceRecognizerListener implements RecognizerListener {
    VoiceRecognizerListener(CommonVoiceAndTextInputActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onBeginOfSpeech() {
        // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        System.out.println(StringResources.getString(R.string.kaishishuohua));
    }

    @Override
    public void onError(SpeechError error) {
        // getPlainDescription(true) includes the error code in the printed text.
        System.out.println(error.getPlainDescription(true));
        // The loading dialog is dismissed first, so the unrecognized dialog does not end up under
        // it.
        activity.dismissLoadingDialog();
        activity.showUnrecognizedDialog();
    }

    @Override
    public void onEndOfSpeech() {
        // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        System.out.println(StringResources.getString(R.string.jieshushuohua));
        // Listening stops as soon as the end of speech is detected; the loading dialog then covers
        // the wait for the result.
        activity.stopListening();
        activity.showLoadingDialog();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, String msg) {
        // Events are only printed; none of them changes any state.
        System.out.println("eventType = " + eventType);
        System.out.println("arg1 = " + arg1);
        System.out.println("arg2 = " + arg2);
        System.out.println("msg = " + msg);
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // The raw JSON result is reduced to plain words before it is inserted.
        String text = JsonUtils.extractWords(results.getResultString());
        // Inserting at the selection start keeps the existing text and places the recognized words
        // at the cursor.
        activity.content.getText().insert(activity.content.getSelectionStart(), text);
        // The dialog is dismissed and listening stopped on every result, whether isLast is true or
        // not.
        activity.dismissLoadingDialog();
        activity.stopListening();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Logged at error level on every volume change, so this fires often while the user speaks.
        Logger.error("error", StringResources.getString(R.string.dangqianzhengzaishuohua_yinliangda) + volume);
        // The volume maps to four images: 0 or below gives msc_volume_1, 1 to 10 gives 2, 11 to 20
        // gives 3, and above 20 gives 4; for example, a volume of 15 shows msc_volume_3.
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

    final CommonVoiceAndTextInputActivity activity;
}
