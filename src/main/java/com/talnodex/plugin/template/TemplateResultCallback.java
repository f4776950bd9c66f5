/*
 * Callback invoked with a CardChangeEvent once a template card is selected.
 */
package com.talnodex.plugin.template;

import com.talnodex.plugin.template.model.CardChangeEvent;

public interface TemplateResultCallback {
    public void onTemplateSelected(CardChangeEvent event);
}
