/*
 * Click handler that createXmlCard attaches to XML-backed cards. It stores the context and
 * XmlEventData, and after VdsAgent.onClick it forwards them to ChatCardViews.onCardClicked.
 */
package com.talnodex.DataCenter.base;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.DataCenter.DataModel.XmlEventData;

final class XmlCardClickListener implements View.OnClickListener {

    final Context context;
    final XmlEventData xmlData;

    XmlCardClickListener(Context context, XmlEventData xmlData) {
        this.context = context;
        this.xmlData = xmlData;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ChatCardViews.onCardClicked(context, xmlData);
    }
}
