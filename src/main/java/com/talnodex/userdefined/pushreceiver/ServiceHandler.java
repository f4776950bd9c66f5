/*
 * Handles any message for AutoRingViberService by scheduling the next reminder alarm and then
 * stopping the service, so each alarm run arms the next one.
 */
package com.talnodex.userdefined.pushreceiver;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler
{
	final AutoRingViberService service;

	ServiceHandler(AutoRingViberService service)
	{
		this.service = service;
	}

	@Override
	public void handleMessage(Message message)
	{
		AutoRingScheduler.getInstance(this.service.getApplicationContext()).scheduleAutoRing();
		service.stopSelf();
	}
}
