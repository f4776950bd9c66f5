/*
 * Callbacks the presenter uses to push state to the screen, such as items, size text, counts,
 * button states, title and the limit message. It also uses them to return the chosen paths.
 */
package com.talnodex.picselect;

import java.util.List;

public interface ImageSelectorView {
    void showLoading();

    void hideLoading();

    void showItems(List<ImageItem> items);

    void setSizeText(String text);

    void setSelectionLimit(int limit);

    void setSelectedCount(int count);

    void setOriginalVisible(boolean visible);

    void setOriginalChecked(boolean checked);

    void setConfirmEnabled(boolean enabled);

    void finishWithPaths(String[] paths);

    void setTitle(String title);

    void showLimitReached(int limit);
}
