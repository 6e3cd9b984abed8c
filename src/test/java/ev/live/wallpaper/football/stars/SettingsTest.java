/*
 * Opens the Settings activity and checks its five rows, the market link, and unlocking shuffle and
 * tap-to-skip through FeatureUnlocker results. It also checks AppRater's launch-count prompt and
 * the LeadBolt ads logged on each creation. Each setupActivity call counts as one launch, so the
 * prompt tests count activity creations.
 */
package ev.live.wallpaper.football.stars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The expected target of both the rate row and the prompt's Rate button.
	 */
	private static final Uri MARKET = Uri.parse("market://details?id=ev.live.wallpaper.football.stars");
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Clicks a row as the list does. */
	private static void click(Settings settings, String key) {
		Preference preference = settings.findPreference(key);
		// The preference's order is passed as the list position, which holds only while the rows
		// are in declaration order. The idle lets the click's posted work run.
		settings.getPreferenceScreen().onItemClick(null, null, preference.getOrder(), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithItsRowsAndStoresTheChosenInterval() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
		ListPreference interval = (ListPreference) settings.findPreference("interval");
		assertArrayEquals(settings.getResources().getStringArray(R.array.intervalEntries), interval.getEntries());
		assertEquals(Constants.INTERVAL_DEFAULT_VALUE, interval.getValue());
		assertTrue(settings.findPreference("shuffle") instanceof CheckBoxPreference);
		assertTrue(settings.findPreference("check_tap_to_skip") instanceof CheckBoxPreference);
		assertEquals("Rate this app", settings.findPreference("button_rate").getTitle());
		// The fifth row, index 4, is recognised as the ad row by its layout.
		assertEquals(R.layout.admob_preference, settings.getPreferenceScreen().getPreference(4).getLayoutResource());

		click(settings, "interval");
		// Choosing item 0 of the interval dialog must store "10", the first entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10", prefs.getString("interval", null));
	}

	@Test
	public void rateThisAppOpensTheMarket() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		click(settings, "button_rate");
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(MARKET, started.getData());
	}

	@Test
	public void unlockingChecksOnlyOnSuccess() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		CheckBoxPreference shuffle = (CheckBoxPreference) settings.findPreference("shuffle");
		CheckBoxPreference tapToSkip = (CheckBoxPreference) settings.findPreference("check_tap_to_skip");

		click(settings, "shuffle");
		IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(FeatureUnlocker.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(Settings.ENABLE_SHUFFLE_CODE, asked.requestCode);
		assertFalse(shuffle.isChecked());
		// A failed unlock leaves shuffle unchecked; only RESULT_SUCCESS with successful=true
		// checks it and writes the preference.
		shadowOf(settings).receiveResult(asked.intent, Settings.RESULT_FAIL, new Intent().putExtra("successful", false));
		assertFalse(shuffle.isChecked());
		shadowOf(settings).receiveResult(asked.intent, Settings.RESULT_SUCCESS, new Intent().putExtra("successful", true));
		assertTrue(shuffle.isChecked());
		assertTrue(prefs.getBoolean("shuffle", false));

		click(settings, "check_tap_to_skip");
		asked = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Settings.ENABLE_TAP_TO_SKIP_CODE, asked.requestCode);
		// A cancelled result with null data must also leave the box unchecked.
		shadowOf(settings).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, null);
		assertFalse(tapToSkip.isChecked());
		shadowOf(settings).receiveResult(asked.intent, Settings.RESULT_SUCCESS, new Intent().putExtra("successful", true));
		assertTrue(tapToSkip.isChecked());

		// Clicking an already checked box unchecks it directly, without asking for an ad, and
		// leaves the other box as it was.
		click(settings, "shuffle");
		assertNull(shadowOf(settings).getNextStartedActivityForResult());
		assertFalse(shuffle.isChecked());
		assertTrue(tapToSkip.isChecked());
	}

	private static int dialogsShown() {
		return ShadowDialog.getShownDialogs().size();
	}

	private static void answerPrompt(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void countsLaunchesAndPromptsFromTheThirdUntilDeclined() {
		// Mode 0 is MODE_PRIVATE; this is the same file AppRater writes to.
		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		Robolectric.setupActivity(Settings.class);
		// Launches 1 and 2 show nothing and launch 3 prompts. After "Later", launch 4 prompts
		// again; after "No thanks", launch 5 shows nothing, though the count still reaches 5.
		assertEquals(1, rater.getLong("launch_count", 0));
		Robolectric.setupActivity(Settings.class);
		assertEquals(0, dialogsShown());
		Robolectric.setupActivity(Settings.class);
		assertEquals(3, rater.getLong("launch_count", 0));
		assertEquals(1, dialogsShown());
		answerPrompt(DialogInterface.BUTTON_NEUTRAL);
		Robolectric.setupActivity(Settings.class);
		assertEquals(2, dialogsShown());
		answerPrompt(DialogInterface.BUTTON_NEGATIVE);
		Robolectric.setupActivity(Settings.class);
		assertEquals(2, dialogsShown());
		assertEquals(5, rater.getLong("launch_count", 0));
	}

	@Test
	public void ratingFromThePromptOpensTheMarketAndAsksNoMore() {
		Settings settings = null;
		for (int launch = 0; launch < 3; launch++) {
			settings = Robolectric.setupActivity(Settings.class);
		}
		// Rate on the third launch's prompt starts the market from that activity, which is why the
		// last settings instance is inspected.
		answerPrompt(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MARKET, shadowOf(settings).getNextStartedActivity().getData());
		Robolectric.setupActivity(Settings.class);
		// One dialog in total means the fourth launch showed none.
		assertEquals(1, dialogsShown());
	}

	private static List<String> adsAsked() {
		List<String> asked = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) {
			asked.add(item.msg);
		}
		return asked;
	}

	@Test
	public void asksLeadBoltForItsAds() {
		ActivityController<Settings> first = Robolectric.buildActivity(Settings.class).setup();
		// Each creation asks for one notification ad, then one opt-in ad, with the configured ids.
		assertEquals(List.of("notification ad YOUR_NOTIFICATION_AD_ID", "opt-in ad YOUR_OPTIN_AD_ID"), adsAsked());
		first.destroy();
		Robolectric.setupActivity(Settings.class);
		// A new activity after destroy logs another pair, so each instance makes its own requests.
		assertEquals(List.of("notification ad YOUR_NOTIFICATION_AD_ID", "opt-in ad YOUR_OPTIN_AD_ID",
				"notification ad YOUR_NOTIFICATION_AD_ID", "opt-in ad YOUR_OPTIN_AD_ID"), adsAsked());
	}
}
