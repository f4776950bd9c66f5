/*
 * Gson type token that captures IMGroup as the target type for deserialising a group, and keeps
 * the processor that created it.
 */
package com.talnodex.im.model;

import com.google.gson.reflect.TypeToken;
import com.talnodex.im.model.dao.IMGroup;

class IMGroupTypeToken extends TypeToken<IMGroup> {
    final CmdMessageTypeProcessor processor;

    IMGroupTypeToken(CmdMessageTypeProcessor cmdMessageTypeProcessor) {
        processor = cmdMessageTypeProcessor;
    }
}
