/*
 * Click handler that createPhotoCard attaches to photo cards. It holds the context and photo event
 * captured when the card is bound, and after VdsAgent.onClick it passes both to
 * ChatCardViews.onCardClicked.
 */
package com.talnodex.DataCenter.base;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.DataCenter.DataModel.PhotoEventData;

final class PhotoCardClickListener implements View.OnClickListener {

    final Context context;
    final PhotoEventData photoData;

    PhotoCardClickListener(Context context, PhotoEventData photoData) {
        this.context = context;
        this.photoData = photoData;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ChatCardViews.onCardClicked(context, photoData);
    }
}
