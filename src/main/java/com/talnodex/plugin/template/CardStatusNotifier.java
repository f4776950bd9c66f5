/*
 * Applies an approval outcome carried by a card-change event to the matching stored card, then
 * announces that the card changed. `run` only acts on events of type "examine". It reads the first
 * `TemplateData`, finds the card by detail and template id, and sets its button result from the
 * status. It then saves the card content as JSON through `CardManager` and posts a
 * "cardChange"/"update" event listing the card's code on the default EventBus.
 */
package com.talnodex.plugin.template;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnodex.im.model.message.CardContent;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.im.utils.card.ApproveActionCard;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.ArrayList;
import java.util.List;

class CardStatusNotifier implements Runnable {
    TemplateManager manager;
    CardChangeEvent event;

    CardStatusNotifier(TemplateManager manager, CardChangeEvent event) {
        this.manager = manager;
        this.event = event;

    }

    @Override
    public void run() {
        String type = event.type;
        if ("examine".equals(type)) {
            // Only the first parsed item is used; an empty list ends the run without touching any
            // card.
            List<TemplateData> dataList = event.parseData(TemplateData.class);
            if (!dataList.isEmpty()) {
                TemplateData data = dataList.get(0);
                ImCard item = CardManager.findTemplateCard(data.detailId, data.templateId);
                if (item != null) {
                    CardContent content = item.getContent();
                    // Status "1" and "2" map directly to agreed and rejected text. Any other
                    // status except "0" leaves the button result as it was, but the card is still
                    // saved and announced below.
                    if ("1".equals(data.status)) {
                        content.setBtnResult(ApproveActionCard.AGREED_TEXT);
                    } else if ("2".equals(data.status)) {
                        content.setBtnResult(ApproveActionCard.REJECTED_TEXT);
                    } else if ("0".equals(data.status)) {
                        // For status "0" the result depends on extend.currentFlow.flowStatus. A
                        // missing extend, object or field throws and is only logged, leaving the
                        // result unchanged.
                        try {
                            JsonObject extend = data.extend.getAsJsonObject();
                            JsonObject currentFlow = extend.getAsJsonObject("currentFlow");
                            JsonElement flowStatus = currentFlow.get("flowStatus");
                            if ("2".equals(flowStatus.getAsString())) {
                                content.setBtnResult(ApproveActionCard.TRANSFERRED_TEXT);
                            }
                        } catch (Exception e) {
                            Logger.debug(TemplateManager.logTag, Log.getStackTraceString(e));
                        }
                    }
                    Gson gson = new Gson();
                    CardManager.updateCategory(item.getCode(), gson.toJson(item.getContent()));
                    // This local event shadows the field. Its data is the one-element code list
                    // serialized through `StringListTypeToken`, so receivers read it back as
                    // `List<String>`.
                    CardChangeEvent event = new CardChangeEvent();
                    List<String> codes = new ArrayList<>();
                    codes.add(item.getCode());
                    event.setData(new Gson().toJsonTree(codes, new StringListTypeToken().getType()));
                    event.type = "cardChange";
                    event.action = "update";
                    de.greenrobot.event.EventBus.getDefault().post(event);
                }
            }
        }
    }
}
