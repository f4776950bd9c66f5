package com.talnodex.im.model;

import com.google.gson.reflect.TypeToken;
import com.talnodex.im.model.dao.IMGroup;

class IMGroupTypeToken extends TypeToken<IMGroup> {
    final CmdMessageProcessor2 processor;

    IMGroupTypeToken(CmdMessageProcessor2 cmdMessageProcessor2) {
        processor = cmdMessageProcessor2;
    }
}
