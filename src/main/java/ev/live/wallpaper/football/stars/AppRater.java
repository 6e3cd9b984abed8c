/*
 * Keeps a launch counter in the "apprater" preferences and, from the third counted launch on,
 * shows a rating dialog on each call until "Rate" or "No thanks" sets the dontshowagain flag.
 * "Later" has no listener, so it only closes the dialog and the next launch asks again.
 */
package ev.live.wallpaper.football.stars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the launches and, from the third on, asks the user to rate the app until the user rates
 * it or declines.
 */
public class AppRater {
	private final static int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// The count is raised and committed before the checks, so it keeps growing after the user
		// declines; with the threshold of 3, counts 1 and 2 return early.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launchCount).commit();
		if (launchCount < LAUNCHES_UNTIL_PROMPT || prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		String appName = mContext.getString(R.string.app_name);
		new AlertDialog.Builder(mContext)
			.setTitle("Rate " + appName)
			.setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("dontshowagain", true).commit();
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.PACKAGE_NAME)));
				}
			})
			.setNeutralButton("Later", null)
			.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("dontshowagain", true).commit();
				}
			})
			.show();
	}
}
