package com.talnodex.util;

/**
 * Receives the outcome of a business-card recognition: progress in percent, the card as vCard
 * text, or the reason it failed.
 */
public interface RecognizeCallback {

    void onError(RecognizeError errorCode);

    void onSuccess(String vcf);

    void onProgress(int progressPercent);
}
