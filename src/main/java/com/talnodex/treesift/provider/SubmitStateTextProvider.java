/*
 * Supplies a status footer for a menu item, based on whether its code is among the submitted keys.
 */
package com.talnodex.treesift.provider;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

public class SubmitStateTextProvider implements TextProvider {
    private List<String> submittedKeys;
    private boolean showStatus;

    public SubmitStateTextProvider(List<String> submittedKeys, boolean showStatus) {
        this.submittedKeys = submittedKeys;
        this.showStatus = showStatus;
    }

    /**
     * Returns an empty string when status display is off or the item has children. A leaf gets
     * yitijiao when its code is in submittedKeys and weitijiao otherwise, including when the key
     * list is null.
     */
    @Override
    public String getText(PopMenuItem item) {
        String foot;
        if (!showStatus) {
            foot = "";
        } else if (item.isHasChild()) {
            foot = "";
        } else if (submittedKeys != null && submittedKeys.contains(item.getCode())) {
            foot = StringResources.getString(R.string.yitijiao);
        } else {
            foot = StringResources.getString(R.string.weitijiao);
        }
        return foot;
    }
}
