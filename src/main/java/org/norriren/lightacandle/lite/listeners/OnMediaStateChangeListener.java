package org.norriren.lightacandle.lite.listeners;

/**
 * An interface to notify the given activity to start playing prayer
 */
public interface OnMediaStateChangeListener {
	/**
	 * Requests activity to start playback of a given track 
	 * @param trackId - given track id to play
	 * @return returns true if playback started else false
	 */
	public boolean onStartPlayback(int trackId);
	
	/**
	 * Requests activity to pause playback
	 */
	public void onPausePlayback();
	
	/**
	 * Get current playback state
	 * @return true if playback is active
	 */
	public boolean isPlaying();
	
}
