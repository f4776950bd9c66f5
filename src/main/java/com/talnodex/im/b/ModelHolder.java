/*
 * Creates a ChatAnimationResources when constructed and passes on its emoji frame names and, for a
 * given Context, its record animation drawables.
 */
package com.talnodex.im.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talnodex.im.model.ChatAnimationResources;

import java.util.List;

public class ModelHolder {
    private ChatAnimationResources model ;

    public ModelHolder(){
        initModel();
    }

    private void initModel() {
        model = new ChatAnimationResources() ;
    }

    public List<String> getNames() {
        return model.getEmojiFrameNames() ;
    }

    public Drawable[] getDrawables(Context context) {
        return model.getRecordAnimateDrawables(context) ;
    }
}
