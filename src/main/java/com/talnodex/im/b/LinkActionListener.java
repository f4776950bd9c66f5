/*
 * Receives taps dispatched by LinkSpanProcessor; phone numbers arrive without the tel: prefix.
 */
package com.talnodex.im.b;

public interface LinkActionListener
{
    void onPhone(String phoneNumber);

    void onLink(String link);
}
