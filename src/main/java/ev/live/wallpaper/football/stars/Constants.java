package ev.live.wallpaper.football.stars;

/**
 * Collection of some constants.
 */
public class Constants {
	
	/** 
	 * This app's package name.
	 */
	public final static String PACKAGE_NAME = "ev.live.wallpaper.football.stars";
	/** 
	 * This app's AdMob banner ID.
	 */
	public final static String ADMOB_AD_ID = "YOUR_ADMOB_AD_ID";
	/**
	 * This app's LeadBolt AppWall ID.
	 */
	public final static String LEADBOLT_APP_WALL_AD_ID = "";
	/**
	 * This app's LeadBolt Interstitial Ads ID.
	 */
	public final static String LEADBOLT_INTERSTITIALS_AD_ID = "";
	/**
	 * This app's LeadBolt Notification Ads ID.
	 */
	public final static String LEADBOLT_NOTIFICATION_AD_RECURRING_ID = "YOUR_LEADBOLT_NOTIFICATION_RECURRING_ID";
	/**
	 * Notification ad ID for on-demand use. It is distinct from the recurring ID, which is the one
	 * BootReceiver loads on every boot.
	 */
	public final static String LEADBOLT_NOTIFICATION_AD_ON_DEMAND_ID = "YOUR_LEADBOLT_NOTIFICATION_ON_DEMAND_ID";
	/**
	 * Default interval value for the wallpaper change interval in seconds.
	 */
	public final static String INTERVAL_DEFAULT_VALUE = "300";
	/**
	 * Enable or disable advertisements in app
	 */
	public final static boolean ENABLE_AD = true;
}
