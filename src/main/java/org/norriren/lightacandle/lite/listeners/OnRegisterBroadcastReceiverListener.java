package org.norriren.lightacandle.lite.listeners;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * An interface to notify the given activity that the fragment has to register/unregister broadcast receiver
 */
public interface OnRegisterBroadcastReceiverListener {
	/**
	 * Register broadcast receiver
	 * @param receiver
	 * @param filter
	 */
	public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter);
	
	/**
	 * Unregister broadcast receiver
	 * @param receiver
	 */
	public void unregisterBroadcastReceiver(BroadcastReceiver receiver);
}
