/*
 * Gson type token that makes the detail request parse its reply as a CardChangeEvent, and it keeps
 * the requesting source.
 */
package com.talnodex.userdefined.photomsgs.datasource;

import com.google.gson.reflect.TypeToken;
import com.talnodex.plugin.template.model.CardChangeEvent;

class PhotoDetailTypeToken extends TypeToken<CardChangeEvent> {
    final RemotePhotoDataSource remote;
    PhotoDetailTypeToken(RemotePhotoDataSource remotePhotoDataSource) {
        this.remote = remotePhotoDataSource;
    }
}
