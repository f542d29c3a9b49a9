package org.norriren.lightacandle.lite.utils;

import android.provider.BaseColumns;

/**
 * An utitlity class to save application constants
 */
public class Constants {
    /**
     * Passed to BillingController.setDebug in LightACandleApp.
     */
    public static final boolean DEBUG = true;
    
	/* Broadcast related constants go here */
	private static final String ACTION = "action";
	private static final String EXTRA = "extra";
	/**
	 * Expands to "org.norriren.lightacandle.lite.action.PLAYBACK_STATE_CHANGED"; senders and
	 * receivers must use this same string.
	 */
	public static final String ACTION_PLAYBACK_STATE_CHANGED = "org.norriren.lightacandle.lite."+ACTION+"."+"PLAYBACK_STATE_CHANGED";
	public static final String EXTRA_PLAYBACK_STATE = "org.norriren.lightacandle.lite."+EXTRA+"."+"PLAYBACK_STATE";
	public static final String ACTION_CURRENT_TRACK_CHANGED = "org.norriren.lightacandle.lite."+ACTION+"."+"CURRENT_TRACK_CHANGED";
	public static final String ACTION_VOLUME_CHANGED = "org.norriren.lightacandle.lite."+ACTION+"."+"MEDIA_VOLUME_CHANGED";
	
	/* Paths for resources go here */
	private static final String TEXTFILES_DIRECTORY= "text_files/";
	/**
	 * Relative to the assets root; LightACandleApp lists this folder to build the track list.
	 */
	public static final String PATH_TO_AUDIO_FILES = "audio_files";
	public static final String TEXTFILES_CREDITS = "text_files/credits";
	
	/* Database related constants go here */
	
	// Main candle prayer is under "Pray Now" ( in database its referred as NUNS_CHAPEL )
	public static final int DB_PRAYER_CANDLE_THOUGHT = 1;	
	// "Pray Now" 
	public static final int DB_PRAYER_NUNS_CHAPEL = 2;
	// "Virtual Chapel"
	public static final int DB_PRAYER_VIRTUAL_CHAPEL = 3;
	
	/**
	 * Category IDs, also used as loader IDs by PrayerListFragment.
	 */
	public static final int DB_PRAYER_ANGELS = 4;
	public static final int DB_PRAYER_JESUS = 5;
	public static final int DB_PRAYER_MARY = 6;
	public static final int DB_PRAYER_ST_PAUL = 7;
	public static final int DB_PRAYER_ST_JOSEPH = 8;
	
	
	// Database file - incudes a folder asset/database
	public static String DB_FOLDER = "database/";
	/**
	 * DB_FOLDER + DB_NAME gives "database/lightacandle.sqlite".
	 */
	public static String DB_NAME = "lightacandle.sqlite"; 
		
	// Table details
	public static String DB_TABLE_CATEGORIES = "categories";
	/**
	 * Also the bundle key for the selected Prayer in PrayerListFragment.
	 */
	public static String DB_TABLE_PRAYERS = "prayers";
		
	// Category table columns
	public static String DB_ID_COLUMN = BaseColumns._ID;
	public static String DB_CAT_CATEGORY_NAME = "category_name"; // e.g. Chapel
	public static String DB_CAT_PARENT_CATEGORY_ID = "parent_category_id"; // refers to option selected during category creation from "Pray Now" 
	
	// Prayer table columns
	public static String DB_PRA_TITLE = "title";
	public static String DB_PRA_TEXT = "text";
	/**
	 * Also the bundle key for the category ID in fragment arguments.
	 */
	public static String DB_PRA_CATEGORY_ID = "category_id"; // refers to option selected during category creation from "Pray Now" 

	/* Request details */
	public static final int CONTENT_REQUEST_ABOUT_US = 0;
	/**
	 * Content types passed to OnFragmentContentChangeListener.changeFragmentContent.
	 */
	public static final int CONTENT_REQUEST_PRAYER_MENU = 1;
	public static final int CONTENT_REQUEST_PRAYER = 2;
	public static final int CONTENT_REQUEST_DONATION = 3;
		
	/* Notification related details */	
	public static final String NOTIFICATION_ID = "notification_id";
	public static final int CANDLE_BURNING_INTERVALS = 24; // hours
	/**
	 * 24 intervals of 3600000 ms give 86400000, the value of MILLISECONDS_IN_24_HOURS.
	 */
	public static final long MILLISECONDS_CANDLE_INTERVAL = 3600000;// one hour
	
	// Max time for which a candle can burn ( in milliseconds )
	public static final long MILLISECONDS_IN_24_HOURS = 86400000;
	
	/**
	 * Computes the time left for the candle to burnt
	 * @param igniteTime
	 * @return the time remaining for the candle to burn out in milliseconds
	 */
	public static long sTimeTillBurnOut(long igniteTime){		
		// For example, ignited 30 minutes ago: 86400000 - 1800000 = 84600000. The result is
		// negative once more than 24 hours have passed.
		return (MILLISECONDS_IN_24_HOURS - (System.currentTimeMillis() - igniteTime));
	}
	
	/**
	 * Calculates how long ago the candle was ignited
	 * @param igniteTime
	 * @return the time passed since the candle was ignited in milliseconds
	 */
	public static long sTimeFromIgnition(long igniteTime){
		// This plus sTimeTillBurnOut for the same igniteTime equals MILLISECONDS_IN_24_HOURS, give
		// or take the clock moving between calls.
		return System.currentTimeMillis() - igniteTime;
	}
	
	/* Billing related details */
    /**
     * This is the action we use to bind to the MarketBillingService.
     */
    public static final String MARKET_BILLING_SERVICE_ACTION =
    	    "com.android.vending.billing.MarketBillingService.BIND";
	
    /**
     * Action for confirming notifications.
     */
    public static final String ACTION_CONFIRM_NOTIFICATION =
            "org.norriren.lightacandle.CONFIRM_NOTIFICATION";
    
    /**
     * Action for getting purchase information from the service that is being
     * bound to.
     */
    public static final String ACTION_GET_PURCHASE_INFORMATION =
            "org.norriren.lightacandle.GET_PURCHASE_INFORMATION";
    
    /**
     * Action for getting restoring transactions from the service that is being
     * bound to.
     */
    public static final String ACTION_RESTORE_TRANSACTIONS =
            "org.norriren.lightacandle.RESTORE_TRANSACTIONS";
	
	
	// The in-app billing items - to be defined in developer console as well
	public static final String[] DONATE_OPTIONS = {"donate_099", 
												   "donate_199",
												   "donate_4.99"};
	
	/**
	 * Parallel to DONATE_OPTIONS; the same index gives an item ID and its title.
	 */
	public static final String[] DONATE_OPTIONS_TITLE = {"Donate $0.99",
		   "Donate $1.99",
		   "Donate $4.99"};	
	
	public static final String APP_PACKAGE = "org.norriren.lightacandle.lite";	
	
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBSCRIPTION = "subs";

    /**
     * The ordinal order is the meaning of the integer state, so the constants must not be
     * reordered.
     */
    public enum PurchaseState {
        // Responses to requestPurchase or restoreTransactions.
        PURCHASED, // User was charged for the order.
        CANCELED, // The charge failed on the server.
        REFUNDED; // User received a refund for the order.

        /**
         * valueOf(2) is REFUNDED; any index outside 0..2, such as 3 or -1, becomes CANCELED.
         */
        public static PurchaseState valueOf(int index) {
            PurchaseState[] values = PurchaseState.values();
            if (index < 0 || index >= values.length) {
                return CANCELED;
            }
            return values[index];
        }
    }

    /**
     * Ordinals map integer response codes: 0 is RESULT_OK, 6 is RESULT_ERROR. Do not reorder.
     */
    public enum ResponseCode {
        RESULT_OK,
        RESULT_USER_CANCELED,
        RESULT_SERVICE_UNAVAILABLE,
        RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE,
        RESULT_DEVELOPER_ERROR,
        RESULT_ERROR;

        /**
         * Out-of-range codes, such as 7 or -1, fall back to RESULT_ERROR.
         */
        public static ResponseCode valueOf(int index) {
            ResponseCode[] values = ResponseCode.values();
            if (index < 0 || index >= values.length) {
                return RESULT_ERROR;
            }
            return values[index];
        }
    }
    
    /* Market request related constants - same for supported and unsupported */
    
    public static final String ACTION_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
    public static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
    public static final String ACTION_PURCHASE_STATE_CHANGED =
            "com.android.vending.billing.PURCHASE_STATE_CHANGED";

    public static final String INAPP_SIGNED_DATA = "inapp_signed_data";
    public static final String INAPP_SIGNATURE = "inapp_signature";
    public static final String INAPP_REQUEST_ID = "request_id";
    public static final String INAPP_RESPONSE_CODE = "response_code";

    /**
     * -1 marks a request that got no ID.
     */
    public static long BILLING_RESPONSE_INVALID_REQUEST_ID = -1;

    public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
    public static final String BILLING_REQUEST_API_VERSION = "API_VERSION";
    public static final String BILLING_REQUEST_PACKAGE_NAME = "PACKAGE_NAME";
    public static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
    public static final String BILLING_REQUEST_ITEM_TYPE = "ITEM_TYPE";
    public static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
    public static final String BILLING_REQUEST_NOTIFY_IDS = "NOTIFY_IDS";
    public static final String BILLING_REQUEST_NONCE = "NONCE";

    public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BILLING_RESPONSE_PURCHASE_INTENT = "PURCHASE_INTENT";
    public static final String BILLING_RESPONSE_REQUEST_ID = "REQUEST_ID";
}
