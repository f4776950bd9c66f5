/*
 * Runs each message's Intent through the service's execute on this handler's Looper, then calls
 * stopSelf with the message's arg1 for a non-daemon service.
 */
package com.ixnofen.location.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在指定 Looper 上执行 TimedService 的任务
 */
class TimedServiceHandler extends Handler {

    private TimedService service;

    public TimedServiceHandler(Looper looper, TimedService service) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // A msg.obj that is neither null nor an Intent makes this cast throw.
        Intent intent = (Intent) msg.obj;
        service.execute(intent);
        if(!service.isDaemonService()) {
            // 非常驻服务执行完后停止
            service.stopSelf(msg.arg1);
        }
    }




}
