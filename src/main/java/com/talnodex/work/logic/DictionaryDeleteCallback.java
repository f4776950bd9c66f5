/*
 * Handles the server reply to a dictionary deletion. On success it removes the local dictionary
 * rows whose code matches dictionaryCode, then posts what=10 with messageObj to the owner's
 * handler. An unsuccessful response posts what=12, and a request failure posts what=11.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class DictionaryDeleteCallback extends ResultResponseHandler<String> {

    final CustomerLevelLogicManager owner;

    final String dictionaryCode;

    final int messageObj;

    DictionaryDeleteCallback(CustomerLevelLogicManager o, String code, int obj) {
        owner = o;
        dictionaryCode = code;
        messageObj = obj;
    }

    @Override
    protected void onSuccess(ResponseResult<String> ob, String caller) {
        handleResult(ob, caller);
    }

    protected void handleResult(ResponseResult<String> ob, String caller) {
        ResponseResult<String> body = ob;
        if (body.isSuccess()) {
            // Local rows are removed only after the server confirms, so a rejected or failed
            // request leaves the local copy unchanged.
            owner.dictDb.delete("v30_md_ent_dictionary", "code=?",
                    new String[] { dictionaryCode });
            Message msg = new Message();
            msg.obj = messageObj;
            msg.what = 10;
            owner.mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 12;
            owner.mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onFailure(int i, boolean isCriticalError, String failMsg) {
        Message msg = new Message();
        msg.what = 11;
        owner.mHandler.sendMessage(msg);
    }
}
