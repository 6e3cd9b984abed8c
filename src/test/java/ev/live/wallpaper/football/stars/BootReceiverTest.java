/*
 * Checks that a boot-completed broadcast leads to a first AdController log line naming the
 * recurring notification ad id.
 */
package ev.live.wallpaper.football.stars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	@Test
	public void bootLoadsTheRecurringNotificationAd() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered through the main looper, so the looper must be idled before
		// the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("notification ad " + Constants.LEADBOLT_NOTIFICATION_AD_RECURRING_ID,
				ShadowLog.getLogsForTag("AdController").get(0).msg);
	}
}
