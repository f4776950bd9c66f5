package com.talnodex.plugin.jsbridge.param;

/**
 * Arguments of biz.util.selectLocalFile: which image sources are offered.
 */
public class UserSelectResultArgs {

    private boolean cameraEnabled;
    private boolean albumEnabled;

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public boolean isAlbumEnabled() {
        return albumEnabled;
    }
}
