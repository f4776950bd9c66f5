package com.talnodex.duang.util;

import com.talnodex.base.http.callback.ResponseResult;

/**
 * Callbacks of a {@link DuangSendTask}, one per answer of the send call.
 */
public interface DuangSendListener {

    void onSendStart();

    /** The duang was sent. */
    void onSendSuccess();

    /** No answer (network error). */
    void onSendError();

    /** The server refused the send (trial or licence limit, result -10) with this message. */
    void onSendFailure(String desc);

    /** Too many sends (result -3), with the server's message. */
    void onQuotaExceeded(String desc);

    /** Some receivers can't be reached; the answer's data lists the ones that can. */
    void onPartialSuccess(ResponseResult result);

    /** None of the receivers can be reached; the answer's message says why. */
    void onAllSuccess(ResponseResult result);
}
