package com.b.a;

/**
 * Stand-in for an options class of the CamCard business-card-scan SDK, known here only by its
 * obfuscated name. The app's DefaultSettings sets one text option and two switches on it; the SDK
 * that would read them is not here (cards are scanned with the app's own camera screen), so the
 * options are only kept.
 */
public class a_2 {

    private String textOption;
    private boolean firstSwitch;
    private boolean secondSwitch;

    public void a(String value) {
        this.textOption = value;
    }

    public void a(boolean value) {
        this.firstSwitch = value;
    }

    public void b(boolean value) {
        this.secondSwitch = value;
    }
}
