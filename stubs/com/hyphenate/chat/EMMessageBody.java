package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the content of an {@link EMMessage}; the kinds
 * (text, command, location, files) are its subclasses.
 */
public abstract class EMMessageBody {
}
