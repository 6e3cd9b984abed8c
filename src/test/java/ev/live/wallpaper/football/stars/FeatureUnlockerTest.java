/*
 * Drives the FeatureUnlocker activity through its banner ad. A click on the banner should thank
 * the user, set result code 1 with successful=true and show the proceed button, which then
 * finishes the activity. A failed load should set code 2 with successful=false and still show
 * proceed.
 */
package ev.live.wallpaper.football.stars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureUnlockerTest {
	private static AdView banner(FeatureUnlocker unlocker) {
		LinearLayout layout = unlocker.findViewById(R.id.feature_unlocker_layout);
		// The banner is taken as the layout's last child, so these tests depend on nothing being
		// added after the ad.
		return (AdView) layout.getChildAt(layout.getChildCount() - 1);
	}

	private static String title(FeatureUnlocker unlocker) {
		return ((TextView) unlocker.findViewById(R.id.feature_unlocker_layout_title)).getText().toString();
	}

	@Test
	public void clickingTheAdUnlocksAndProceedCloses() {
		FeatureUnlocker unlocker = Robolectric.setupActivity(FeatureUnlocker.class);
		View proceed = unlocker.findViewById(R.id.feature_unlocker_layout_proceed);
		assertEquals("Click on the Advertisement below to enable feature.", title(unlocker));
		assertEquals(View.GONE, proceed.getVisibility());

		banner(unlocker).performClick();
		assertEquals("Thank you :-)", title(unlocker));
		assertEquals(1, shadowOf(unlocker).getResultCode());
		assertTrue(shadowOf(unlocker).getResultIntent().getBooleanExtra("successful", false));
		assertEquals(View.VISIBLE, proceed.getVisibility());
		proceed.performClick();
		assertTrue(unlocker.isFinishing());
	}

	@Test
	public void anAdThatFailsAnswersUnsuccessful() {
		FeatureUnlocker unlocker = Robolectric.setupActivity(FeatureUnlocker.class);
		// The failure callback is called directly because this AdView's loadAd only ever answers
		// with onReceiveAd.
		unlocker.onFailedToReceiveAd(banner(unlocker), AdRequest.ErrorCode.NO_FILL);
		assertTrue(title(unlocker).startsWith("Advertisement loading failed!"));
		assertEquals(2, shadowOf(unlocker).getResultCode());
		assertFalse(shadowOf(unlocker).getResultIntent().getBooleanExtra("successful", true));
		assertEquals(View.VISIBLE, unlocker.findViewById(R.id.feature_unlocker_layout_proceed).getVisibility());
	}
}
