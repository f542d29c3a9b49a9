package org.norriren.lightacandle.lite.utils;

import android.support.v4.app.FragmentActivity;

import org.norriren.lightacandle.lite.listeners.OnFragmentContentChangeListener;
import org.norriren.lightacandle.lite.listeners.OnMediaStateChangeListener;
import org.norriren.lightacandle.lite.listeners.OnRegisterBroadcastReceiverListener;

/**
 * {@link android.support.v4.app.FragmentActivity} extended to
 * implement {@link OnFragmentContentChangeListener}, {@link OnRegisterBroadcastReceiverListener} and {@link OnMediaStateChangeListener}
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements OnFragmentContentChangeListener, OnRegisterBroadcastReceiverListener, OnMediaStateChangeListener {
}
