/*
 * Turns an integer battery code from Android's BatteryManager into display text, with an INFO
 * selector choosing which group of codes num belongs to. Charging-status codes map to string
 * resources read through the Context, and health codes map to fixed English words. Any selector
 * other than STATUS or HEALTH is treated as a plug type.
 */
package empj.battery;

import android.content.Context;
import android.os.BatteryManager;

public class BatteryInfo {

	public enum INFO{
		STATUS,
		HEALTH,
		PLUGGED
	};
	
	/**
	 * num must come from the group named by target: for example, STATUS with BATTERY_STATUS_FULL
	 * returns the fullBattery resource text, while a num that matches no case returns "".
	 */
	public static String GetBatteryStatus(Context context, INFO target, int num) {
		
		// Stays empty when no case matches, so the method returns "" rather than null.
		String batteryInfo = "";
		
		if (target == INFO.STATUS) {
			switch (num) {
				
			case BatteryManager.BATTERY_STATUS_CHARGING:
				batteryInfo = context.getResources().getString(R.string.chargeBattery); // バッテリー充電中
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				batteryInfo = context.getResources().getString(R.string.useBattery); // バッテリー使用中
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				batteryInfo = context.getResources().getString(R.string.fullBattery); // 充電完了状態
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				batteryInfo = context.getResources().getString(R.string.noChargeBattery); // バッテリー未充電
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				batteryInfo = "Unknown"; // 不明
				break;
			}
		} else if (target == INFO.HEALTH) {
		switch (num) {
		case BatteryManager.BATTERY_HEALTH_DEAD:
			batteryInfo = "Dead"; // バッテリー切れ
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			batteryInfo = "Good"; // 正常
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			batteryInfo = "Overheat"; // 過熱
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			batteryInfo = "Voltage"; // 電圧異常
			break;
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
			batteryInfo = "Unknown"; // 不明
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			batteryInfo = "Unspecified"; // その他異常
			break;
		}
		} else {
			// Only AC and USB are matched here, so any other plug code, including 0, returns the
			// empty string.
			switch (num) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				// Plug labels start with a space, unlike the status and health labels.
				batteryInfo = " " + "Connection AC Adapter"; // ACアダプタ接続
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				batteryInfo = " " + "Connection USB"; // USB 接続
				break;
			}
		}
		return batteryInfo;
	}
}
