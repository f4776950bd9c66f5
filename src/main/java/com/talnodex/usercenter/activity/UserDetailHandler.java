/*
 * Main-thread handler that turns message codes from the save callback and the dialog key listener
 * into UI results for UserDetailEditActivity. Every message first dismisses the progress dialog.
 * 417793 passes the reply body to saveResult, while 417794, 417795 and 417796 each show a
 * different error string as a toast.
 */
package com.talnodex.usercenter.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class UserDetailHandler extends Handler {
    final UserDetailEditActivity activity;

    UserDetailHandler (UserDetailEditActivity userDetailEditActivity) {
        activity = userDetailEditActivity;
    }

    @Override
    public void handleMessage(final Message msg) {

        // Runs before the switch, so codes with no case, such as 417800, still close the dialog.
        DialogManager.getInstance(activity).dismissProgressDialog();

        switch (msg.what) {

            case 417794:
                // 数据请求超时
                activity.showToast(activity.getApplicationContext().getResources()
                        .getString(R.string.log_in_time_out));
                // Each error case shows a different string resource as a long toast and leaves the
                // screen open for another try.
                break;

            case 417795:
                // 连接服务器失败
                activity.showToast(activity.getApplicationContext().getResources()
                        .getString(R.string.log_in_net_error));
                break;

            case 417793:
                // msg.obj must be a String or null; UserDetailSaveCallback sets it to the response
                // content.
                activity.saveResult((String) msg.obj);
                break;
            case 417796:

                activity.showToast(activity.getApplicationContext()
                        .getResources()
                        .getString(R.string.log_in_no_net));
                break;


        }
    }
}
