/*
 * Checks that BatteryInfo.GetBatteryStatus turns status, health and plug codes into the texts in
 * the app's string resources, loaded by Robolectric. A code with no text gives an empty string
 * rather than an error. The text helper fixes the application context so each assertion reads as
 * just a target and a code.
 */
package empj.battery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import empj.battery.BatteryInfo.INFO;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private String text(INFO target, int code) {
		return BatteryInfo.GetBatteryStatus(context, target, code);
	}

	@Test
	public void statusTextsComeFromStringsAndUnknownCodesGiveEmpty() {
		assertEquals("Charging", text(INFO.STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		assertEquals("Discharging", text(INFO.STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		assertEquals("Fully charged", text(INFO.STATUS, BatteryManager.BATTERY_STATUS_FULL));
		assertEquals("Not charging", text(INFO.STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING));
		assertEquals("Unknown", text(INFO.STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
		// 0 is below every BATTERY_STATUS constant, so it tests the case where no text matches.
		assertEquals("", text(INFO.STATUS, 0));
	}

	@Test
	public void healthTexts() {
		assertEquals("Dead", text(INFO.HEALTH, BatteryManager.BATTERY_HEALTH_DEAD));
		assertEquals("Good", text(INFO.HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
		assertEquals("Overheat", text(INFO.HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
		assertEquals("Voltage", text(INFO.HEALTH, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE));
		assertEquals("Unknown", text(INFO.HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
		assertEquals("Unspecified", text(INFO.HEALTH, BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE));
		// Cold is a valid health code with no text here, so it too gives empty.
		assertEquals("", text(INFO.HEALTH, BatteryManager.BATTERY_HEALTH_COLD));
	}

	@Test
	public void pluggedTextsAndUnpluggedGivesEmpty() {
		// The plug texts begin with a space, which gives the gap in the notification's "Charging
		// Connection AC Adapter".
		assertEquals(" Connection AC Adapter", text(INFO.PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		assertEquals(" Connection USB", text(INFO.PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		assertEquals("", text(INFO.PLUGGED, 0));
		// A null target still yields the plug text, the same as PLUGGED.
		assertEquals(" Connection USB", text(null, BatteryManager.BATTERY_PLUGGED_USB));
	}
}
