package com.ellaza.android.net;

import android.content.Context;
import android.content.Intent;

/**
 * Told by ConnectedReceiver about each connectivity broadcast it receives.
 */
public interface ConnectionListener {
	void onReceive(Context context, Intent intent);
}
