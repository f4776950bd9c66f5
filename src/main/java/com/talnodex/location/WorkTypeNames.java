package com.talnodex.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Gaode provider's receiver: a broadcast sent to it restarts the provider's locating. The
 * provider keeps one but does not register it itself.
 */
class WorkTypeNames extends BroadcastReceiver {
	private final GaodeLocationProvider owner;

	WorkTypeNames(GaodeLocationProvider owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.start();
	}
}
