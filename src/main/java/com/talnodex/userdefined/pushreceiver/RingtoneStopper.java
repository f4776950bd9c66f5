/*
 * Waits three seconds, then stops the owning AlertPlayer's ringtone if it is still playing, and
 * logs any exception at debug level.
 */
package com.talnodex.userdefined.pushreceiver;

import android.util.Log;

import com.talnodex.log.Logger;

class RingtoneStopper extends Thread
{
	final AlertPlayer owner;

	RingtoneStopper(AlertPlayer owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(3000L);
			if (owner.ringtone.isPlaying())
				owner.ringtone.stop();
		}
		catch (Exception e)
		{
			Logger.debug("Test", Log.getStackTraceString(e));
		}
	}
}
