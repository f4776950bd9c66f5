/*
 * Carries an error message from ResetPasswordResponseHandler to the UI thread. When it runs, it
 * first calls the activity's doWithErrorResponse and then shows the message as a short toast.
 */
package com.talnodex.userdefined.setting;

import com.talnodex.util.ToastUtil;

class ShowErrorRunnable implements Runnable{

    final ResetPasswordResponseHandler handler;

    final String message;

    ShowErrorRunnable(ResetPasswordResponseHandler handler, String message)
    {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run()
    {
        handler.activity.doWithErrorResponse();
        ToastUtil.showShortToast(handler.activity, message);
    }
}
