/*
 * Relays the outcome of a business-card recognition run back to the camera screen. Errors are
 * logged and reset recognition. Progress updates drive the progress bar and its label. Success
 * returns the recognized vCard text and the image path to the caller, then closes the screen.
 */
package com.talnodex.camera;

import android.app.Activity;
import android.os.Bundle;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.util.RecognizeCallback;
import com.talnodex.util.RecognizeError;
import com.talnodex.waiqin.R;

class BusinessCardRecognizeCallback implements RecognizeCallback {
    final CameraActivity activity;

    BusinessCardRecognizeCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RecognizeError errorCode) {
        // Every branch, including unknown codes, logs its own message and then calls
        // resetRecognition, so only the log text differs from one error to the next.
        switch (errorCode) {
            case NETWORK: {
                Logger.debug("Camera", StringResources.getString(R.string.wangluobujili_mingpianshibie));
                activity.resetRecognition();
                break;
            }
            case FAIL: {
                Logger.debug("Camera", StringResources.getString(R.string.mingpianshibieshibai_fai));
                activity.resetRecognition();
                break;
            }
            case TIMEOUT: {
                Logger.debug("Camera", StringResources.getString(R.string.mingpianshibieshibai_chaoshi));
                activity.resetRecognition();
                break;
            }
            default: {
                Logger.debug("Camera", StringResources.getString(R.string.mingpianshibieshibai));
                activity.resetRecognition();
                break;
            }
        }
    }

    @Override
    public void onSuccess(String vcf) {
        Bundle b = new Bundle();
        b.putString("imgfilepath", activity.imagePath);
        b.putString("vcf", vcf);
        // HANDLE_INPUT goes back as false next to the path and vCard; all three extras are merged
        // into the activity's own launching intent, which becomes the result data.
        b.putBoolean("HANDLE_INPUT", false);
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(b));
        activity.finish();
    }

    @Override
    public void onProgress(int progressPercent) {
        activity.progressBar.setProgress(progressPercent);
        activity.progressText.setText(StringResources.getString(R.string.zhengzaiweinishibiemingpian__)
                + progressPercent + "%");
    }
}
