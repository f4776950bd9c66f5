package com.talnodex.widget.dialogactivity;

/**
 * The activity a hosted dialog fragment lives in; the fragment calls close() when it is done.
 */
public interface DialogHost {
    void close();
}
