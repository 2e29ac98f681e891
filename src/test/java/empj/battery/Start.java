/*
 * Sets up every input Main reads at start-up before building it: the sticky broadcast, the storage
 * stats and the recent task must all exist when the activity runs. It then prints each tab's
 * contents in tab order, followed by the first posted notification. Output goes to standard out,
 * so the run shows results rather than asserting them. It fails only if a lookup such as the
 * notification fetch throws.
 */
package empj.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start under Robolectric, which plays the host's part: the battery broadcast (from -D
 * properties), this machine's disk as the device's storage and the app's own task as the recent
 * task. It launches Main as the launcher would and prints what each tab shows. Run it with
 * mvn -q test -Dtest=Start -Dlevel=57 -Dstatus=2 -Dplugged=1 (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		// Integer.getInteger reads a -D system property and falls back to the default when the
		// property is absent or not a number. The defaults describe a full, unplugged, good
		// battery at 4200 mV and 25.0 degrees.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 100))
				.putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("scale", 100))
				.putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_FULL))
				.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD))
				.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0))
				.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4200))
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 250))
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion")));

		File disk = new File(System.getProperty("user.dir"));
		// ShadowStatFs reports a fixed 4096-byte block size, so dividing by 4096 lets MemoryInfo's
		// size times count give back this disk's bytes, rounded down to whole blocks.
		int blocks = (int)(disk.getTotalSpace() / 4096);
		int free = (int)(disk.getFreeSpace() / 4096);
		// Usable space is the part this process may write, matching StatFs's available blocks;
		// free space also counts any reserved part.
		int available = (int)(disk.getUsableSpace() / 4096);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, free, available);
		// Both volumes get the same disk, so the system tab shows identical external and internal
		// figures.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, free, available);

		// The launcher intent serves as both the recent task's base intent and the intent Main is
		// built with. The tasks tab therefore lists this app, launched as the launcher would
		// launch it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = launch;
		shadowOf((ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE))
				.setRecentTasks(Collections.singletonList(task));

		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();

		System.out.println("[" + app.getString(R.string.tab1) + "]");
		System.out.println(((TextView)main.findViewById(R.id.tvBattery)).getText());
		System.out.println("[" + app.getString(R.string.tab2) + "]");
		// print rather than println, because the system text already ends in a newline.
		System.out.print(((TextView)main.findViewById(R.id.tvSystemInfo)).getText());
		System.out.println("[" + app.getString(R.string.tab3) + "]");
		// A ToggleButton's text is its on or off label, so each line shows one setting as synced
		// at start-up.
		for (int id : new int[] {R.id.tbWiFi, R.id.tbBluetooth, R.id.tbVib, R.id.tbGps,
				R.id.tbDisplay, R.id.tbSound, R.id.tbSecu, R.id.tbDate}) {
			System.out.println(((ToggleButton)main.findViewById(id)).getText());
		}
		System.out.println("[" + app.getString(R.string.tab4) + "]");
		ListView list = (ListView)main.findViewById(R.id.list1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Item item = (Item)list.getAdapter().getItem(i);
			System.out.println(item.getText() + " (" + item.getPakageName() + "/" + item.getActivity() + ")");
		}
		System.out.println("[Notification]");
		Notification notification = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// getResourceEntryName maps the icon id back to its drawable name, such as l57 for level
		// 57.
		System.out.println("icon " + app.getResources().getResourceEntryName(notification.icon));
		System.out.println(shadowOf(notification).getContentTitle());
		System.out.println(shadowOf(notification).getContentText());
	}
}
