package com.talnodex.exreport.widget;

/**
 * What the next {@link AlertActivity} or {@link NoSaveEleAlertActivity} shows: {@link DialogManager}
 * fills it just before starting the activity, which reads it in onCreate. While alerts are
 * disabled ({@link #setAlertEnabled(boolean)}, used while a page script waits for the answer) the
 * back key does not close an alert; a button must be chosen.
 */
public class AlertConfigHolder {

    private static final AlertConfigHolder INSTANCE = new AlertConfigHolder();

    private String title;
    private String message;
    private String firstButtonText;
    private String secondButtonText;
    private DialogCallback firstCallback;
    private DialogCallback secondCallback;
    private boolean immediate;
    private boolean landscape;
    private int signal;
    private boolean alertEnabled = true;

    private AlertConfigHolder() {
    }

    public static AlertConfigHolder getInstance() {
        return INSTANCE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFirstButtonText() {
        return firstButtonText;
    }

    public void setFirstButtonText(String firstButtonText) {
        this.firstButtonText = firstButtonText;
    }

    public String getSecondButtonText() {
        return secondButtonText;
    }

    public void setSecondButtonText(String secondButtonText) {
        this.secondButtonText = secondButtonText;
    }

    public DialogCallback getFirstCallback() {
        return firstCallback;
    }

    public void setFirstCallback(DialogCallback firstCallback) {
        this.firstCallback = firstCallback;
    }

    public DialogCallback getSecondCallback() {
        return secondCallback;
    }

    public void setSecondCallback(DialogCallback secondCallback) {
        this.secondCallback = secondCallback;
    }

    /**
     * An immediate alert has no buttons and closes when touched outside.
     */
    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    /**
     * Whether the alert is shown in landscape, as the screen that asked for it.
     */
    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Number the caller of a no-save alert passes along with it.
     */
    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public boolean isAlertEnabled() {
        return alertEnabled;
    }

    public void setAlertEnabled(boolean alertEnabled) {
        this.alertEnabled = alertEnabled;
    }
}
