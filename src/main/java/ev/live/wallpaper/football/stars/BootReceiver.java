package ev.live.wallpaper.football.stars;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

/**
 * Loads the LeadBolt notification ad when the device has booted.
 */
public class BootReceiver extends BroadcastReceiver{
	public void onReceive(Context context, Intent intent){
        // Runs on every boot broadcast and builds a new controller with the recurring notification
        // ID each time.
        AdController mycontroller = new AdController(context, Constants.LEADBOLT_NOTIFICATION_AD_RECURRING_ID);
        mycontroller.loadNotification();
    }
}
