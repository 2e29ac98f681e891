/*
 * Drives the Main activity end to end under Robolectric, checking one tab, control or menu item
 * per test against the shadowed system services. Device state that Main reads during start-up
 * (sticky battery broadcast, storage stats, recent tasks) is set on the shadows before launch.
 * State that Main reads again only on a tab switch or reload is changed after launch, followed by
 * that switch. Toggles are clicked rather than set, so Main's click handling does the work.
 * Started activities are read back from the activity shadow's queue in the order they were
 * started.
 */
package empj.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * setup() drives the activity through create, start and resume to visible, so everything Main
	 * does at start-up has run before a test looks.
	 */
	private Main launch() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private String text(Main main, int id) {
		return ((TextView)main.findViewById(id)).getText().toString();
	}

	private ToggleButton toggle(Main main, int id) {
		return (ToggleButton)main.findViewById(id);
	}

	@Test
	public void launchShowsFourTabsWithTheFirstActive() {
		Main main = launch();
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertEquals("Battery", main.getTabHost().getCurrentTabTag());
		// All four tags must exist even though only the first tab is showing.
		for (String tab : new String[] {"Battery", "System", "Settings", "Tasks"}) {
			assertNotNull(shadowOf(main.getTabHost()).getSpecByTag(tab));
		}
	}

	@Test
	public void batteryBroadcastFillsTextAndPostsOngoingNotification() {
		// A sticky broadcast sent before launch is delivered as soon as Main registers its
		// receiver during start-up.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
		Main main = launch();

		// Temperature 315 is in tenths of a degree and shows as 31.5℃. The double space after
		// "Plugged :" comes from the plug text's own leading space. startsWith stops before the
		// time, which differs per run.
		assertTrue(text(main, R.id.tvBattery).startsWith("Battery Level : 57%\nScale : 100\n"
				+ "Status : Charging\nHealth : Good\nPlugged :  Connection AC Adapter\n"
				+ "Voltage : 4100mv\nTemperature : 31.5℃\nTechnology : Li-ion\nTime : "));
		// Main posts the battery notification under id 1.
		Notification notification = shadowOf((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		// The icon is chosen per level, here the drawable named l57 for 57%.
		assertEquals(R.drawable.l57, notification.icon);
		// FLAG_ONGOING_EVENT keeps the notification from being cleared by the user.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// The colon in the title is the full-width character, so the expected text must keep it.
		assertEquals("Battery level：57%", shadowOf(notification).getContentTitle().toString());
		// Status and plug texts are joined with no separator and followed by a newline.
		assertEquals("Charging Connection AC Adapter\n", shadowOf(notification).getContentText().toString());
	}

	@Test
	public void wifiToggleSwitchesWifi() {
		Main main = launch();
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// The shadow Wi-Fi starts enabled, so the toggle begins checked; each click then flips the
		// WifiManager state itself.
		assertTrue(toggle(main, R.id.tbWiFi).isChecked());
		toggle(main, R.id.tbWiFi).performClick();
		assertFalse(wifi.isWifiEnabled());
		toggle(main, R.id.tbWiFi).performClick();
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void silentToggleSwitchesRinger() {
		Main main = launch();
		AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// The first click sets the ringer to silent, not vibrate, and the second click restores
		// normal.
		toggle(main, R.id.tbVib).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		toggle(main, R.id.tbVib).performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void bluetoothToggleAsksToEnableBluetoothWhenOffAndTurnsItOff() {
		Main main = launch();
		// With the adapter off, the click does not enable Bluetooth directly. Instead it starts
		// the system enable request for a result, with request code 1.
		toggle(main, R.id.tbBluetooth).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", request.intent.getAction());
		assertEquals(1, request.requestCode);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Once the adapter is enabled, the next click takes the turn-off path, which disables it
		// and starts nothing.
		adapter.enable();
		toggle(main, R.id.tbBluetooth).performClick();
		assertFalse(adapter.isEnabled());
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		// Turned on, then off elsewhere: the tab's sync to off asks for nothing.
		adapter.enable();
		main.getTabHost().setCurrentTab(2);
		adapter.disable();
		// Tab 2 is already current, so the detour through tab 0 is needed. TabHost ignores
		// setCurrentTab for the tab already showing, and only a real change re-reads the adapter
		// into the toggle.
		main.getTabHost().setCurrentTab(0);
		main.getTabHost().setCurrentTab(2);
		assertFalse(toggle(main, R.id.tbBluetooth).isChecked());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void settingsTogglesOpenTheirScreens() {
		Main main = launch();
		int[] ids = {R.id.tbGps, R.id.tbDisplay, R.id.tbSecu, R.id.tbDate, R.id.tbSound};
		String[] actions = {Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS,
				Settings.ACTION_SECURITY_SETTINGS, Settings.ACTION_DATE_SETTINGS, Settings.ACTION_SOUND_SETTINGS};
		// Each settings toggle starts only its own settings screen, one activity per click in this
		// order; the closing null check proves there is no extra start.
		for (int i = 0; i < ids.length; i++) {
			toggle(main, ids[i]).performClick();
			assertEquals(actions[i], shadowOf(main).getNextStartedActivity().getAction());
			// The click leaves these toggles checked rather than reverting them.
			assertTrue(toggle(main, ids[i]).isChecked());
		}
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void settingsTabRereadsDeviceState() {
		Main main = launch();
		((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// State changed after launch is not seen until a tab switch makes Main read the device
		// again. Launch left tab 0 current, so moving to tab 2 triggers that read.
		main.getTabHost().setCurrentTab(2);
		assertFalse(toggle(main, R.id.tbWiFi).isChecked());
		// A silent ringer shows as the checked state of tbVib.
		assertTrue(toggle(main, R.id.tbVib).isChecked());
	}

	@Test
	public void systemTabShowsStorageInGigaMegaOrBytes() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 4096-byte blocks: 3 GiB total (past int range) and 512 MiB available outside,
		// 400 KiB and 40 KiB inside.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 786432, 131072, 131072);
		// These inside figures stay under one megabyte and so print in bytes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
		Main main = launch();
		// 3221225472 bytes print as 3GB and 536870912 bytes as 512MB. The units therefore step by
		// 1024, and each figure gets the largest unit it fills.
		assertEquals("OS version : " + Build.VERSION.RELEASE + "\n"
				+ "External storage : 3GB / 512MB\n"
				+ "Internal storage : 409600Byte / 40960Byte\n", text(main, R.id.tvSystemInfo));

		// Removing external storage after launch and switching to tab 1 rebuilds the text without
		// the external line at all.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		main.getTabHost().setCurrentTab(1);
		assertEquals("OS version : " + Build.VERSION.RELEASE + "\n"
				+ "Internal storage : 409600Byte / 40960Byte\n", text(main, R.id.tvSystemInfo));
	}

	/**
	 * Registers an activity with the shadow package manager so Main can resolve the task's label
	 * and icon from its component. It then returns a recent task whose base intent names that
	 * component.
	 */
	private ActivityManager.RecentTaskInfo task(String packageName, String className, String label) {
		ActivityInfo info = new ActivityInfo();
		info.packageName = packageName;
		info.name = className;
		info.nonLocalizedLabel = label;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(context.getPackageManager()).addOrUpdateActivity(info);
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = new Intent().setComponent(new ComponentName(packageName, className));
		return task;
	}

	@Test
	public void tasksTabListsRecentTasksAndOpensTheClickedOne() {
		// Tasks are set before launch, so they are in place whether launch or the switch to tab 3
		// builds the list.
		shadowOf((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Arrays.asList(
				task("com.example.mail", "com.example.mail.Inbox", "Mail"),
				task("com.example.maps", "com.example.maps.MapView", "Maps")));
		Main main = launch();
		main.getTabHost().setCurrentTab(3);
		ListView list = (ListView)main.findViewById(R.id.list1);
		assertEquals(2, list.getAdapter().getCount());
		String[] labels = {"Mail", "Maps"};
		View row = null;
		for (int i = 0; i < 2; i++) {
			// Passing null as convertView makes ItemAdapter inflate a fresh row each time.
			row = list.getAdapter().getView(i, null, list);
			assertEquals(labels[i], ((TextView)row.findViewById(R.id.TextView)).getText().toString());
			assertNotNull(((ImageView)row.findViewById(R.id.ImageView01)).getDrawable());
		}

		// Position 1 is Maps. The started intent must name that task's component, and its flags
		// must equal FLAG_ACTIVITY_NEW_TASK alone.
		list.performItemClick(row, 1, 1);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.maps", "com.example.maps.MapView"), started.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}

	@Test
	public void menuReloadsSendsMessageAndShowsHelp() {
		Main main = launch();
		// Storage changes made after launch reach the system text only through the reload item.
		// 512 blocks of 4096 bytes are 2097152 bytes, shown as 2MB, and 256 blocks are shown as
		// 1MB.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 512, 256, 256);
		assertTrue(shadowOf(main).clickMenuItem(Main.MENU_ITEM_RELOAD));
		assertTrue(text(main, R.id.tvSystemInfo).endsWith("Internal storage : 2MB / 1MB\n"));
		assertEquals("Updated", ShadowToast.getTextOfLatestToast());

		// Send starts a chooser wrapping an ACTION_SEND intent, which is read back from
		// EXTRA_INTENT.
		assertTrue(shadowOf(main).clickMenuItem(Main.MENU_ITEM_SEND));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(context.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(context.getString(R.string.mailMessage), send.getStringExtra(Intent.EXTRA_TEXT));

		// Help answers with a toast text.
		assertTrue(shadowOf(main).clickMenuItem(Main.MENU_ITEM_HELP));
		assertEquals("During preparations", ShadowToast.getTextOfLatestToast());
	}
}
