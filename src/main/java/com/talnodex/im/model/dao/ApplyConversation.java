/*
 * A conversation entry for a join request that always shows the same apply icon and the same
 * localized message, whatever string it was built with.
 */
package com.talnodex.im.model.dao;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.HecomConversation;

public class ApplyConversation extends HecomConversation {

    public ApplyConversation(String time) {
        // The single string argument is handed unchanged to the HecomConversation constructor.
        super(time);
    }

    public int getIconResId() {
        return R.drawable.communicate_apply;
    }

    public String getMsg() {
        return StringResources.getString(R.string.zhangyueshenqingjiaruqiye_);
    }
}
