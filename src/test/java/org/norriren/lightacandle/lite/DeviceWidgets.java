package org.norriren.lightacandle.lite;

import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabHost, its TabSpec and ViewAnimator fake these widgets: the tabs
 * get no TabWidget and no first tab is shown, and a switcher shows one child while writing to
 * another. The shadows here, named in robolectric.properties, take their place and implement
 * nothing, so the real widgets run as on a device.
 */
public class DeviceWidgets {

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(ViewAnimator.class)
	public static class ViewAnimatorShadow extends ShadowViewGroup {
	}
}
