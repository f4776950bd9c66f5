package com.talnodex.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns that turn text in chat messages into links.
 */
public class LinkPatterns {

    /**
     * Web addresses, with or without a scheme (a scheme-less match is given "http://" by the
     * chat's transform filter).
     */
    public static final Pattern URL_PATTERN = Patterns.WEB_URL;
}
