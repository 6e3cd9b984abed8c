package ev.live.wallpaper.football.stars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Google's AdMob is used for the advertisements. 
 */
public class FeatureUnlocker extends Activity implements OnClickListener, AdListener
{
	private AdView adView;
	private TextView title;
	private Button proceed;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feature_unlocker);
        
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, Constants.ADMOB_AD_ID);
        adView.setAdListener(this);
		// The banner is added into this LinearLayout at runtime, so the layout file must define
		// feature_unlocker_layout.
		LinearLayout layout = (LinearLayout)findViewById(R.id.feature_unlocker_layout);
        layout.addView(adView);
    
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		
		title = (TextView)findViewById(R.id.feature_unlocker_layout_title);
		proceed = (Button)findViewById(R.id.feature_unlocker_layout_proceed);
    	// proceed is made visible only by the ad callbacks below.
    	proceed.setOnClickListener(this);
    }

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.feature_unlocker_layout_proceed:
			{
				// finish() hands back whatever result the ad callbacks set. With none set, the
				// caller gets the default canceled result.
				finish();
				break;
			}
		}
		
	}

	@Override
	public void onDestroy()
	{
		// Destroy the AdView.
	    if (adView != null)
	    {
	      adView.destroy();
	    }
		super.onDestroy();
	}
	
	
	/**
	 * RESULT_SUCCESS with "successful" true is what the caller gets once the ad's screen has been
	 * opened and closed.
	 */
	public void onDismissScreen(Ad ad)
	{
		// The ad was clicked and its screen closed, so the feature is unlocked
		LinearLayout layout = (LinearLayout)findViewById(R.id.feature_unlocker_layout);
		layout.removeView(adView);
		if (adView != null)
		{
			adView.destroy();
		}
		title.setText("Thank you :-)");
		Intent intent = new Intent();
		intent.putExtra("successful", true);
		setResult(Settings.RESULT_SUCCESS, intent);
		proceed.setVisibility(View.VISIBLE);
		proceed.setClickable(true);
	}

	/**
	 * RESULT_FAIL with "successful" false. proceed is still shown so the user can leave.
	 */
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode)
	{
		title.setText("Advertisement loading failed! You cannot enable this feature right now, please try again later.");
		Intent intent = new Intent();
		intent.putExtra("successful", false);
		setResult(Settings.RESULT_FAIL, intent);
		proceed.setVisibility(View.VISIBLE);
		proceed.setClickable(true);
	}

	public void onLeaveApplication(Ad ad) {
	}

	public void onPresentScreen(Ad ad) {
	}
	

	public void onReceiveAd(Ad ad)
	{
		title.setText("Click on the Advertisement below to enable feature."); 
	}
}
