/*
 * Shows the wallpaper's settings screen from R.xml.settings and puts two check boxes, shuffle and
 * tap to skip, behind the FeatureUnlocker activity before they can be turned on. Each change
 * listener blocks the check and starts the unlocker with its own request code. onActivityResult
 * then reads the "successful" extra and checks the matching box itself, so the request code picks
 * the box. Unchecking is never blocked. The screen also opens the store page from the rate button,
 * calls AppRater.app_launched and loads ads on create and on destroy.
 */
package ev.live.wallpaper.football.stars;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.pad.android.listener.AdOptinListener;
import com.pad.android.xappad.AdController;

public class Settings extends PreferenceActivity implements Preference.OnPreferenceClickListener{
	public final static int RESULT_SUCCESS=1;
	public final static int RESULT_FAIL=2;
	public final static int ENABLE_SHUFFLE_CODE=1;
	public final static int ENABLE_TAP_TO_SKIP_CODE=2;
	private SharedPreferences sharedPrefs;
	private CheckBoxPreference shuffle;
	private CheckBoxPreference tapToSkip;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		addPreferencesFromResource(R.xml.settings);
		shuffle=(CheckBoxPreference) findPreference("shuffle");
		// Enabling a feature first goes through the unlocker; the box is checked on its result
		shuffle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {		
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean r=true;
				// isChecked still holds the old value here, so false means the user is turning the
				// box on. Returning false keeps it unchecked until the unlocker's result arrives.
				if(!shuffle.isChecked()){					
					Intent intent=new Intent(Settings.this, FeatureUnlocker.class);
			    	startActivityForResult(intent, ENABLE_SHUFFLE_CODE);
			    	r=false;
				}
				return r;
			}
		});
		tapToSkip=(CheckBoxPreference) findPreference("check_tap_to_skip");
		tapToSkip.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {			
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean r=true;
				if(!tapToSkip.isChecked()){
					Intent intent=new Intent(Settings.this, FeatureUnlocker.class);
			    	startActivityForResult(intent, ENABLE_TAP_TO_SKIP_CODE);
			    	r=false;
				}
				return r;
			}
		});
		Preference rateThisApp = findPreference("button_rate");
		rateThisApp.setOnPreferenceClickListener(this);
		AppRater.app_launched(this);  
		
		SharedPreferences prefs = this.getSharedPreferences("apprater",MODE_PRIVATE);
		// A missing count reads as 0, so the notification ad below loads only when the stored
		// count is exactly 1.
		long launchCount = prefs.getLong("launch_count", 0);
		if(launchCount==1){
			AdController mAdController  = new AdController(getApplicationContext(), "YOUR_NOTIFICATION_AD_ID");
			mAdController.loadNotification();
		} 
		
		AdController mAdController = new AdController(getApplicationContext(), "YOUR_OPTIN_AD_ID");
		mAdController.loadOptin(this, "YOUR_OPTIN_AD_ID",new AdOptinListener() {

			@Override
			public void onAdOptin() {
			}
			});
		 
	}
	
	@Override
	public void onDestroy(){
		
		AdController mAdController = new AdController(getApplicationContext(), "YOUR_NOTIFICATION_AD_ID");
		mAdController.loadNotification();
		super.onDestroy();
	}

	public boolean onPreferenceClick(Preference preference) {
		if ( preference.getKey().equals("button_rate")){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ev.live.wallpaper.football.stars"))); 
		}
		// Returning false tells the preference framework the click was not consumed, so its
		// default click handling still runs.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// data is null when the unlocker finishes without setting a result, and then neither box
		// changes. A missing "successful" extra counts as false, so the box stays unchecked.
		if(data!=null){
			boolean successful=data.getBooleanExtra("successful", false);
			switch(requestCode){
			case ENABLE_SHUFFLE_CODE:
				if(successful){
					shuffle.setChecked(true);
				}
				break;
			case ENABLE_TAP_TO_SKIP_CODE:
				if(successful){
					tapToSkip.setChecked(true);
				}
				break;
			}
		}
		
	}
}
