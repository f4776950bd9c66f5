package com.talnodex.activity;

import android.os.Bundle;

/**
 * What another app shared to this one (ThirdShareActivity): the share intent's extras plus its
 * MIME type and action, kept until the main screen hands them to ShareActivity.
 */
public class ThirdShareData {

    /**
     * True while a share from another app waits to be handled.
     */
    public static boolean loading;

    /**
     * The share intent's extras, with "thirdshareactivity_mimetype" and
     * "thirdshareactivity_action" added.
     */
    public static Bundle extras;
}
