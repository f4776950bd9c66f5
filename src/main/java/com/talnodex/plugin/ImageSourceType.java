/*
 * Image source modes; ImageSourceHandler sets USER_SELECT before asking the user.
 */
package com.talnodex.plugin;

enum ImageSourceType {
    TAKE_PHOTO, SELECT_IMAGE, USER_SELECT
}
