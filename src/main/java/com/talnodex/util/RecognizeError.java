package com.talnodex.util;

/**
 * Why a business-card recognition failed.
 */
public enum RecognizeError {
    NETWORK,
    FAIL,
    TIMEOUT
}
