package org.norriren.lightacandle.lite.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.robotmedia.billing.BillingController;

/**
 * A singleton class to hold commonly used application wide data
 */
public class LightACandleApp extends Application {
	private static LightACandleApp instance = null;
	private List<String> mAudioFiles = null;
	/**
	 * -1 means no track chosen. getCurrentTrackTitle then returns "", and the next track is index
	 * 0.
	 */
	private int mCurrentTrackIndex= -1;
    /**
     * Stays true until setBillingSupported reports otherwise.
     */
    private boolean isBillingSupported = true;
    
	public static LightACandleApp getInstance() {
		if (instance == null) {
			instance = new LightACandleApp();
		}
		return instance;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		instance = this;
		// Runs before any activity is created, so billing is configured before first use.
		initInAppPurchase();
	}
	
	private void initInAppPurchase(){
		BillingController.setDebug(Constants.DEBUG);
		BillingController.setConfiguration(new BillingController.IConfiguration() {
			@Override
			public byte[] getObfuscationSalt() {
				return new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0 };
			}
			
			@Override
			public String getPublicKey() {
				String publicKey = "YOUR_BASE64_PUBLIC_KEY";
				return publicKey;	
			}			
		});
	}

	public List<String> getAudioFilesList(Context c){		
		// The list is built once; later calls return the cached list whatever context is passed.
		if(mAudioFiles == null){
			// Populate mAudioFiles
			populateAudioFilesList(c);
		}
		return mAudioFiles;
	}
	
	private void populateAudioFilesList(Context c){
		String [] resList = null;
        try {
            // getAssests().list throws an IOException
            resList = c.getResources().getAssets().list(Constants.PATH_TO_AUDIO_FILES);
        } catch (IOException e){
            // With no folder listing there are no tracks.
            mAudioFiles = new ArrayList<String>();
            return;
        }
        // Arrays.toString gives "[a.mp3, b.mp3]"; the brackets are stripped and the text split on
        // commas to give ["a.mp3", "b.mp3"]. File names must not contain commas.
        mAudioFiles = new ArrayList<String>(Arrays.asList(Arrays.toString(resList).replace("[","").replace("]","").split("\\s*,\\s*")));
	}
	
	public String getTrackAt(int index) {
		// Null until getAudioFilesList has run; the index is not range-checked.
		if (mAudioFiles == null) return null;
		
		return mAudioFiles.get(index);
	}
	
	public void setCurrentTrack(int index){
		mCurrentTrackIndex = index;
	}
	
	public int getCurrentTrackIndex(){
		return mCurrentTrackIndex;
	}
		
	public String getCurrentTrackTitle(){
		Log.d("LightACandleApp", "getCurrentTrackTitle - mCurrentTrackIndex = " + mCurrentTrackIndex);
		// Guards both -1 and any index beyond the list.
		if(mCurrentTrackIndex >= 0 && mCurrentTrackIndex < mAudioFiles.size())
			return mAudioFiles.get(mCurrentTrackIndex);
		else
			return "";
	}	
	
	/**
	 * This advances the current index as a side effect. With 3 files, from index 2 it resets to -1
	 * and returns the track at 0.
	 */
	public String getNextTrack(){		
		if(mCurrentTrackIndex == mAudioFiles.size()-1){
			// End of audio files is reached --> reset Index
			mCurrentTrackIndex = -1;
		}
		return mAudioFiles.get(++mCurrentTrackIndex);
	}
	
	/**
	 * The same wraparound as getNextTrack, returning the new index instead of the name.
	 */
	public int getNextTrackIndex(){		
		if(mCurrentTrackIndex == mAudioFiles.size()-1){
			// End of audio files is reached --> reset Index
			mCurrentTrackIndex = -1;
		}
		return ++mCurrentTrackIndex;
	}
	
	/**
	 * Initial billing supported status is set to true. 
	 * Different billing API versions supported by android market will return a boolean response through broadcast.
	 * @return isBilliingSupported
	 */
    public boolean isBillingSupported() {
        return isBillingSupported;
    }

    /**
     * Set the boolean value for billing support.
     * Checks whether the android market supports in-app billing.
     * Sets true if supported for the market else sets false.
     * @param value
     */
    public void setBillingSupported(boolean value) {
        this.isBillingSupported = value;
    }	
}
