package com.talnodex.plugin.jsbridge.params;

/**
 * Arguments of the image upload calls; the call carries no fields the app reads.
 */
public class ImageUploadParams {
}
