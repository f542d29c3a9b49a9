package org.norriren.lightacandle.lite.listeners;

import android.os.Bundle;

/**
 * An interface to notify the given activity to add some content to it's view container
 */
public interface OnFragmentContentChangeListener {
	/**
	 * Change the given activity's view container.
	 * @param contentType see {@link org.norriren.lightacandle.lite.utils.Constants} for predefined content types
	 * @param bundle with the data to pass on
	 */
	public void changeFragmentContent(int contentType, Bundle bundle);
	
	/**
	 * Pops a fragment back off the fragment backstack
	 */
	public void popBackStack();
}
