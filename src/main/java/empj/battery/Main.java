/*
 * Shows a tabbed screen with battery status, storage sizes, toggles for several device settings,
 * and a list of recent tasks. onCreate builds four tabs from string resources, fills the task list
 * and storage text, and reads current device state into the toggles before attaching their
 * listeners. While the activity is resumed, a broadcast receiver rebuilds the battery text on each
 * battery broadcast and reposts one ongoing notification whose icon follows the level. The options
 * menu and tab switches re-run the same refresh methods. The items list is shared: it backs the
 * list adapter, and ClickEvent reads it by position.
 */
package empj.battery;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import empj.battery.BatteryInfo.INFO;
import jp.co.nobot.libAdMaker.libAdMaker;

/**
 * As the OnItemClickListener, only the empty onItemClick below is supplied; the list registers
 * ClickEvent instead, so that method is not what runs on list taps.
 */
public class Main extends TabActivity implements OnTabChangeListener, OnItemClickListener {

	/**
	 * Byte multiples used by UpdateSystem to choose a unit; 1024*1024*1024 is 1073741824, which
	 * still fits in int before it is widened to long.
	 */
	private static final long MEGA_BYTE = 1024 * 1024;
	private static final long GIGA_BYTE = 1024 * 1024 * 1024;
	private static final long KIRO_BYTE = 1024;
    /**
     * Request code passed with the enable-Bluetooth request started from the Bluetooth toggle.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private TabHost tabHost;
    /**
     * Reused builder: each of the four tabs is built into this field in turn before addTab.
     */
    TabHost.TabSpec spec;
    Context mContext;
    /**
     * Replaced by GetTaskList; list positions in the adapter match indexes here, which ClickEvent
     * relies on.
     */
    List<Item> items = new ArrayList<Item>();
    private ListView listView1;
    ToggleButton tbWiFi;
    ToggleButton tbBluetooth;
    ToggleButton tbGps;
    ToggleButton tbVib;
    ToggleButton tbDisplay;
    ToggleButton tbSecu;
    ToggleButton tbDate;
    ToggleButton tbSound;
    private LocationManager nlLocationManager;
    private AudioManager mAudio;
    private Vibrator vib;
    /**
     * Intent that reopens this activity; used as the target of the notification's content intent.
     */
    Intent mIntent;
    Notification notification;
    NotificationManager mNotificationManager;
    PendingIntent pi;
    /**
     * Fixed notification id, so each notify call replaces the same status-bar entry instead of
     * adding a new one.
     */
    private static final int HELLO_ID = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left-icon window feature must be requested before setContentView; the icon itself is
        // set near the end of onCreate.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);        
        setContentView(R.layout.main);
        
        // The ad view from the layout is bound to this activity and given its site id, zone id and
        // URL; start() is called only after all of these are set.
        final libAdMaker mv  = (libAdMaker)findViewById(R.id.admakerview);
		mv.setActivity(this);
		mv.siteId = "YOUR_SITE_ID";
		mv.zoneId = "YOUR_ZONE_ID";
		mv.setUrl(Constants.ADMAKER_URL);
		mv.start();
		
        // Each tab's tag and indicator text come from the same string resource; onTabChanged
        // compares the tag with those strings to decide what to refresh.
        tabHost = getTabHost();
        tabHost.setOnTabChangedListener(this);
        spec = tabHost.newTabSpec(this.getResources().getString(R.string.tab1));
        spec.setIndicator(this.getResources().getString(R.string.tab1), this.getResources().getDrawable(android.R.drawable.ic_menu_info_details));
        spec.setContent(R.id.content1);
        tabHost.addTab(spec);
        
        spec = tabHost.newTabSpec(this.getResources().getString(R.string.tab2));
        spec.setIndicator(this.getResources().getString(R.string.tab2), this.getResources().getDrawable(android.R.drawable.ic_menu_agenda));
        spec.setContent(R.id.content2);
        tabHost.addTab(spec);
        
        spec = tabHost.newTabSpec(this.getResources().getString(R.string.tab3)).
		setIndicator(this.getResources().getString(R.string.tab3), this.getResources().getDrawable(android.R.drawable.ic_menu_preferences)).
		setContent(R.id.content3);
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec(this.getResources().getString(R.string.tab4)).
		setIndicator(this.getResources().getString(R.string.tab4), this.getResources().getDrawable(android.R.drawable.ic_menu_recent_history)).
		setContent(R.id.content4);
        tabHost.addTab(spec);
        
        // listView1 must be assigned before GetTaskList, which sets the adapter on it.
        listView1 = (ListView)findViewById(R.id.list1);
        
        GetTaskList();
        
        // ClickEvent, not this activity, handles taps on task rows.
        listView1.setOnItemClickListener(new ClickEvent());
        
        UpdateSystem();

		// Runs before any toggle listener is attached, so the setChecked calls that mirror device
		// state here do not trigger those listeners.
		CheckSensorOnOff();
        tbWiFi = (ToggleButton)findViewById(R.id.tbWiFi);
        // Checked turns Wi-Fi on and unchecked turns it off; the button is not re-read here, so it
        // shows the requested state rather than the result.
        tbWiFi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
				if (isChecked) {
					wm.setWifiEnabled(true);
				} else {
					wm.setWifiEnabled(false);
				}
			}
		});        
        
        
        tbBluetooth = (ToggleButton)findViewById(R.id.tbBluetooth);
        tbBluetooth.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 // With no adapter on the device, the handler shows a toast and closes the whole
				 // activity with finish().
				 BluetoothAdapter bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
			        
			        if (bluetooth_adapter == null){
			        	Toast.makeText(mContext, "Error Bluetooth", Toast.LENGTH_LONG).show();
		                finish();
		                return;
		            }
		        
		            // Checking while Bluetooth is off shows the system request to enable it, and
		            // unchecking turns it off; checking while it is on reads the bonded devices.
		            if (isChecked && !bluetooth_adapter.isEnabled()) {
		                Intent enable_bt = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
		                startActivityForResult(enable_bt, REQUEST_ENABLE_BT);
		            } else if (!isChecked) {
		                bluetooth_adapter.disable();
		            } else {
		                Vector<BluetoothDevice> devices = new Vector<BluetoothDevice>();
		                Set<BluetoothDevice> paired_devices = bluetooth_adapter.getBondedDevices();
		                for (BluetoothDevice device : paired_devices) {
		                    devices.add(device);
		                }
			 }
			}
		});
        
        tbGps = (ToggleButton)findViewById(R.id.tbGps);        
        // Any change opens the location source settings screen. startActivity returns at once, so
        // the GPS state read afterwards is the state before the user acts on that screen.
        // CheckSensorOnOff reads it again on Reload or when the third tab is selected.
        tbGps.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			    Intent callGPSSettingIntent
		        	= new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		        startActivity(callGPSSettingIntent);
		        nlLocationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		        tbGps.setChecked(nlLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
			}
        });
        
        mAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
        tbVib = (ToggleButton)findViewById(R.id.tbVib);
        // Checked sets silent mode and unchecked sets normal mode; vibrate mode is never set here.
        tbVib.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mAudio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				} else {
					mAudio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
			}
		});        
        
        tbDisplay = (ToggleButton)findViewById(R.id.tbDisplay);
        // Acts as a launcher: any change opens the display settings and then forces the button
        // back to checked, so it always shows checked.
        tbDisplay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent callDisplaySettingIntent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
				startActivity(callDisplaySettingIntent);
	            tbDisplay.setChecked(true);
			}
		});
        
        tbSecu = (ToggleButton)findViewById(R.id.tbSecu);
        // Same launcher pattern as the display button, opening the security settings.
        tbSecu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent callSettingIntent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
				startActivity(callSettingIntent);
				tbSecu.setChecked(true);
			}
		});
        
        tbDate = (ToggleButton)findViewById(R.id.tbDate);
        // Same launcher pattern, opening the date and time settings.
        tbDate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent callSettingIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
				startActivity(callSettingIntent);
				tbDate.setChecked(true);
			}
		});
        
        tbSound = (ToggleButton)findViewById(R.id.tbSound);
        // Same launcher pattern, opening the sound settings.
        tbSound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent callSettingIntent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
				startActivity(callSettingIntent);
				tbSound.setChecked(true);
			}
		});
        
		
        mIntent = new Intent(Main.this, Main.class);
        pi = PendingIntent.getActivity(Main.this, 0,mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        // mContext is read by the battery receiver. That receiver is registered in onResume, which
        // runs after onCreate, so the field is set before the receiver can fire.
        mContext = this;
        
        nlLocationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        // Allowed only because FEATURE_LEFT_ICON was requested before setContentView.
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
        tabHost.setCurrentTab(0);
    }

    /**
     * Reads the current Wi-Fi, Bluetooth, GPS and ringer state into their toggles, and sets the
     * four launcher buttons to checked. When it is called from Reload or onTabChanged, the
     * listeners are already attached, so any setChecked that changes a button's state also runs
     * that button's listener.
     */
    private void CheckSensorOnOff(){
		tbWiFi = (ToggleButton)findViewById(R.id.tbWiFi);
        WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
		
		// Disabled, disabling and unknown all map to unchecked, and enabled and enabling map to
		// checked; any other state value leaves the button as it is.
		switch(wm.getWifiState()) {
			case(WifiManager.WIFI_STATE_DISABLED) :			
			case(WifiManager.WIFI_STATE_DISABLING) :
			case(WifiManager.WIFI_STATE_UNKNOWN) :		
				tbWiFi.setChecked(false);
				break;
				
			case(WifiManager.WIFI_STATE_ENABLED) :			
			case(WifiManager.WIFI_STATE_ENABLING) :
				tbWiFi.setChecked(true);
				break;
		}
		
        tbBluetooth = (ToggleButton)findViewById(R.id.tbBluetooth);
        BluetoothAdapter bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter is shown as off, not treated as an error as in the
        // toggle handler.
        if (bluetooth_adapter == null || !bluetooth_adapter.isEnabled()) {
        	tbBluetooth.setChecked(false);
        } else {
        	tbBluetooth.setChecked(true);
        }
        
        tbGps = (ToggleButton)findViewById(R.id.tbGps);
        nlLocationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        if (!nlLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        	tbGps.setChecked(false);
        } else {
        	tbGps.setChecked(true);
        }
		
        mAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
        tbVib = (ToggleButton)findViewById(R.id.tbVib);

        // Only normal and silent are mapped; in vibrate mode the button keeps whatever state it
        // had.
        if (mAudio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
        	tbVib.setChecked(false);
        } else if (mAudio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
        	tbVib.setChecked(true);
        }
        
        tbDisplay = (ToggleButton)findViewById(R.id.tbDisplay);
		tbDisplay.setChecked(true);
		
		tbSecu = (ToggleButton)findViewById(R.id.tbSecu);
		tbSecu.setChecked(true);
		
		tbDate = (ToggleButton)findViewById(R.id.tbDate);
		tbDate.setChecked(true);
		
		tbSound = (ToggleButton)findViewById(R.id.tbSound);
		tbSound.setChecked(true);

    }
    
    /**
     * Builds the system-info text from the OS release plus external and internal storage lines,
     * each as total / available with a unit. Storage sizes come from MemoryInfo and are converted
     * by integer division, so fractions are dropped.
     */
    private void UpdateSystem(){
    	TextView tvSystemInfo = (TextView)findViewById(R.id.tvSystemInfo);
    	String szSysInfo = "";
    	
    	String szOsVersion = "OS version : " + Build.VERSION.RELEASE + "\n";
    	szSysInfo += szOsVersion;

    	// The external storage line is added only when MemoryInfo reports that external memory can
    	// be used; otherwise the text has only the OS and internal lines.
    	if (MemoryInfo.canUseExternalMemory()) {
    		long extenalMemorySize;
    		long externalMemoryAvailableSize;
    		String externalMemSize = "Byte";
    		String externalMemAvalSize = "Byte";
    		
    		extenalMemorySize = MemoryInfo.getExteranlMemorySize();
    		// Unit choice example: 3,500,000,000 bytes is at least GIGA_BYTE and becomes 3 with
    		// "GB"; 500,000 bytes is below MEGA_BYTE and stays as 500000 with "Byte". KIRO_BYTE is
    		// never used as a threshold.
    		if (extenalMemorySize >= (GIGA_BYTE)) {
    			externalMemSize = "GB";
    			extenalMemorySize /= GIGA_BYTE;
    		} else if (extenalMemorySize >= (MEGA_BYTE)) {
    			externalMemSize = "MB";
    			extenalMemorySize /= MEGA_BYTE;    			
    		}
    		
    		externalMemoryAvailableSize = MemoryInfo.getExteranlMemoryAvailableSize();
    		if (externalMemoryAvailableSize >= (GIGA_BYTE)) {
    			externalMemAvalSize = "GB";
    			externalMemoryAvailableSize /= GIGA_BYTE;
    		} else if (externalMemoryAvailableSize >= (MEGA_BYTE)) {
    			externalMemAvalSize = "MB";
    			externalMemoryAvailableSize /= MEGA_BYTE;    			
    		}
    		
    		// Produces a line such as "<label> : 3GB / 1GB", with the total first and the
    		// available amount second.
    		String externalMemoryInfo = 
    			this.getResources().getString(R.string.externalMemory) + " : "
    			+ extenalMemorySize + externalMemSize + " / "
    			+ externalMemoryAvailableSize + externalMemAvalSize + "\n";
    		szSysInfo += externalMemoryInfo;
    	}
    	
    	long internalmemoryTotalSize;
    	long internalmemoryAvailableSize;
    	
    	internalmemoryTotalSize = MemoryInfo.getInternalMemorySize();
    	internalmemoryAvailableSize = MemoryInfo.getInternalMemoryAvailableSize();
    	
		String szInternalMemTotal = "Byte";
		String szInternalMemAval = "Byte";
		
		// Same GB/MB/Byte choice as for external storage, applied separately to the total and the
		// available size, so the two may end up in different units.
		if (internalmemoryTotalSize >= (GIGA_BYTE)) {
			szInternalMemTotal = "GB";
			internalmemoryTotalSize /= GIGA_BYTE;
		} else if (internalmemoryTotalSize >= (MEGA_BYTE)) {
			szInternalMemTotal = "MB";
			internalmemoryTotalSize /= MEGA_BYTE;    			
		}
		
		if (internalmemoryAvailableSize >= (GIGA_BYTE)) {
			szInternalMemAval = "GB";
			internalmemoryAvailableSize /= GIGA_BYTE;
		} else if (internalmemoryAvailableSize >= (MEGA_BYTE)) {
			szInternalMemAval = "MB";
			internalmemoryAvailableSize /= MEGA_BYTE;    			
		}
		
		String internalMemoryInfo = 
			this.getResources().getString(R.string.internalMemory) + " : "
			+ internalmemoryTotalSize + szInternalMemTotal + " / "
			+ internalmemoryAvailableSize + szInternalMemAval + "\n";
		szSysInfo += internalMemoryInfo;
		
		tvSystemInfo.setText(szSysInfo);
    }

    
    /**
     * Paired with onPause: the receiver is registered only while the activity is in the
     * foreground. Each onResume registers it again after onPause has removed it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must balance the registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver);
    }   
    

    /**
     * For each battery broadcast, builds the detail text for tvBattery and reposts the ongoing
     * notification with an icon chosen by level.
     */
    private BroadcastReceiver mBroadcastReceiver
            = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
    		if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)
    			|| intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
    			// Each missing extra defaults to 0, which the level switch maps to the l0 icon.
    			int status      = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				int scale       = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				int health      = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				int level       = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int plugged     = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				int voltage     = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);  
				int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0);
        		// Unlike the int extras, technology has no default, so a missing extra is printed
        		// as "null" by the string concatenation below.
        		String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
	            TextView txtBattery = (TextView)findViewById(R.id.tvBattery);
	            String strBatteryInfo = "";
	            int icon;

	            //  アイコンのセット
	            mNotificationManager = 
	                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

	            // Fallback icon, kept when level is outside 0 to 100 since no switch case matches
	            // then.
	            icon = R.drawable.icon;

	            // One drawable per whole level: for example, level 57 selects l57. Level is used
	            // as the percent directly, while scale is only printed in the detail text.
	            switch (level) {
					case 0:
		            	icon = R.drawable.l0;
		            	break;
					case 1:
		            	icon = R.drawable.l1;
		            	break;
					case 2:
		            	icon = R.drawable.l2;
		            	break;
					case 3:
		            	icon = R.drawable.l3;
		            	break;
					case 4:
						icon = R.drawable.l4;
						break;
					case 5:
		            	icon = R.drawable.l5;
		            	break;
					case 6:
		            	icon = R.drawable.l6;
		            	break;
					case 7:
		            	icon = R.drawable.l7;
		            	break;
					case 8:
		            	icon = R.drawable.l8;
		            	break;
					case 9:
						icon = R.drawable.l9;
						break;
					case 10:
		            	icon = R.drawable.l10;
		            	break;
					case 11:
		            	icon = R.drawable.l11;
		            	break;
					case 12:
		            	icon = R.drawable.l12;
		            	break;
					case 13:
		            	icon = R.drawable.l13;
		            	break;
					case 14:
						icon = R.drawable.l14;
						break;
					case 15:
		            	icon = R.drawable.l15;
		            	break;
					case 16:
		            	icon = R.drawable.l16;
		            	break;
					case 17:
		            	icon = R.drawable.l17;
		            	break;
					case 18:
		            	icon = R.drawable.l18;
		            	break;
					case 19:
						icon = R.drawable.l19;
						break;
					case 20:
		            	icon = R.drawable.l20;
		            	break;
					case 21:
		            	icon = R.drawable.l21;
		            	break;
					case 22:
		            	icon = R.drawable.l22;
		            	break;
					case 23:
		            	icon = R.drawable.l23;
		            	break;
					case 24:
						icon = R.drawable.l24;
						break;
					case 25:
		            	icon = R.drawable.l25;
		            	break;
					case 26:
		            	icon = R.drawable.l26;
		            	break;
					case 27:
		            	icon = R.drawable.l27;
		            	break;
					case 28:
		            	icon = R.drawable.l28;
		            	break;
					case 29:
						icon = R.drawable.l29;
						break;
					case 30:
		            	icon = R.drawable.l30;
		            	break;
					case 31:
		            	icon = R.drawable.l31;
		            	break;
					case 32:
		            	icon = R.drawable.l32;
		            	break;
					case 33:
		            	icon = R.drawable.l33;
		            	break;
					case 34:
						icon = R.drawable.l34;
						break;
					case 35:
		            	icon = R.drawable.l35;
		            	break;
					case 36:
		            	icon = R.drawable.l36;
		            	break;
					case 37:
		            	icon = R.drawable.l37;
		            	break;
					case 38:
		            	icon = R.drawable.l38;
		            	break;
					case 39:
						icon = R.drawable.l39;
						break;
					case 40:
		            	icon = R.drawable.l40;
		            	break;
					case 41:
		            	icon = R.drawable.l41;
		            	break;
					case 42:
		            	icon = R.drawable.l42;
		            	break;
					case 43:
		            	icon = R.drawable.l43;
		            	break;
					case 44:
						icon = R.drawable.l44;
						break;
					case 45:
		            	icon = R.drawable.l45;
		            	break;
					case 46:
		            	icon = R.drawable.l46;
		            	break;
					case 47:
		            	icon = R.drawable.l47;
		            	break;
					case 48:
		            	icon = R.drawable.l48;
		            	break;
					case 49:
						icon = R.drawable.l49;
						break;
					case 50:
		            	icon = R.drawable.l50;
		            	break;
					case 51:
		            	icon = R.drawable.l50;
		            	break;
					case 52:
		            	icon = R.drawable.l52;
		            	break;
					case 53:
		            	icon = R.drawable.l53;
		            	break;
					case 54:
						icon = R.drawable.l54;
						break;
					case 55:
		            	icon = R.drawable.l55;
		            	break;
					case 56:
		            	icon = R.drawable.l56;
		            	break;
					case 57:
		            	icon = R.drawable.l57;
		            	break;
					case 58:
		            	icon = R.drawable.l58;
		            	break;
					case 59:
						icon = R.drawable.l59;
						break;
					case 60:
		            	icon = R.drawable.l60;
		            	break;
					case 61:
		            	icon = R.drawable.l61;
		            	break;
					case 62:
		            	icon = R.drawable.l62;
		            	break;
					case 63:
		            	icon = R.drawable.l63;
		            	break;
					case 64:
						icon = R.drawable.l64;
						break;
					case 65:
		            	icon = R.drawable.l65;
		            	break;
					case 66:
		            	icon = R.drawable.l66;
		            	break;
					case 67:
		            	icon = R.drawable.l67;
		            	break;
					case 68:
		            	icon = R.drawable.l68;
		            	break;
					case 69:
						icon = R.drawable.l69;
						break;
					case 70:
		            	icon = R.drawable.l70;
		            	break;
					case 71:
		            	icon = R.drawable.l71;
		            	break;
					case 72:
		            	icon = R.drawable.l72;
		            	break;
					case 73:
		            	icon = R.drawable.l73;
		            	break;
					case 74:
						icon = R.drawable.l74;
						break;
					case 75:
		            	icon = R.drawable.l75;
		            	break;
					case 76:
		            	icon = R.drawable.l76;
		            	break;
					case 77:
		            	icon = R.drawable.l77;
		            	break;
					case 78:
		            	icon = R.drawable.l78;
		            	break;
					case 79:
						icon = R.drawable.l79;
						break;
					case 80:
		            	icon = R.drawable.l80;
		            	break;
					case 81:
		            	icon = R.drawable.l81;
		            	break;
					case 82:
		            	icon = R.drawable.l82;
		            	break;
					case 83:
		            	icon = R.drawable.l83;
		            	break;
					case 84:
						icon = R.drawable.l84;
						break;
					case 85:
		            	icon = R.drawable.l85;
		            	break;
					case 86:
		            	icon = R.drawable.l86;
		            	break;
					case 87:
		            	icon = R.drawable.l87;
		            	break;
					case 88:
		            	icon = R.drawable.l88;
		            	break;
					case 89:
						icon = R.drawable.l89;
						break;
					case 90:
		            	icon = R.drawable.l90;
		            	break;
					case 91:
		            	icon = R.drawable.l91;
		            	break;
					case 92:
		            	icon = R.drawable.l92;
		            	break;
					case 93:
		            	icon = R.drawable.l93;
		            	break;
					case 94:
						icon = R.drawable.l94;
						break;
					case 95:
		            	icon = R.drawable.l95;
		            	break;
					case 96:
		            	icon = R.drawable.l96;
		            	break;
					case 97:
		            	icon = R.drawable.l97;
		            	break;
					case 98:
		            	icon = R.drawable.l98;
		            	break;
					case 99:
						icon = R.drawable.l99;
						break;
					case 100:
		            	icon = R.drawable.l100;
		            	break;
				}

	            CharSequence tickerText = "SmartBatteryStatus";
	            long when = System.currentTimeMillis();
	            
	            // The notification uses the chosen level icon and the fixed ticker text, and is
	            // timestamped with the current time.
	            notification = new Notification(icon, tickerText, when);
	            // FLAG_ONGOING_EVENT keeps the notification in the ongoing section, so the user
	            // cannot clear it.
	            notification.flags = Notification.FLAG_ONGOING_EVENT;
	            
	            // Title is the localized battery-level label, a colon and the level with "%", for
	            // example "<label>：57%".
	            CharSequence contentTitle = new StringBuilder(mContext.getResources().getString(R.string.notifiBatteryLevel))
						                    .append("：")
						                    .append(level)
										    .append("%")
										    .toString();
	            // Status text and plugged text are joined with no separator between them, then a
	            // newline is added.
	            CharSequence contentText  = 					
											new StringBuilder(BatteryInfo.GetBatteryStatus(mContext, INFO.STATUS, status))
											.append(BatteryInfo.GetBatteryStatus(mContext, INFO.PLUGGED, plugged))
											.append("\n")
											.toString();
	            // FLAG_CANCEL_CURRENT discards the previous pending intent on every broadcast, so
	            // the notification always reopens Main through a fresh intent.
	            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

	            notification.flags = Notification.FLAG_ONGOING_EVENT;

	            notification.setLatestEventInfo(mContext, contentTitle, contentText, contentIntent);

	            // Same HELLO_ID each time, so the existing notification is updated in place.
	            mNotificationManager.notify(HELLO_ID, notification);
	            
	            // Builds the multi-line detail text: level, scale, then the status, health and
	            // plugged codes turned into text by BatteryInfo.GetBatteryStatus.
	            strBatteryInfo					
					+= "Battery Level : "
					+ level + "%"
					+ "\n";
				strBatteryInfo
					+= "Scale : "
					+ String.valueOf(scale)
					+ "\n";
				strBatteryInfo
					+= "Status : "
					+ BatteryInfo.GetBatteryStatus(mContext, INFO.STATUS, status)
					+ "\n";
				strBatteryInfo
					+= "Health : "
					+ BatteryInfo.GetBatteryStatus(mContext, INFO.HEALTH, health)
					+ "\n";
				strBatteryInfo
					+= "Plugged : "
					+ BatteryInfo.GetBatteryStatus(mContext, INFO.PLUGGED, plugged)
					+ "\n";
				// The platform reports the voltage extra in millivolts, so it is printed without
				// conversion.
				strBatteryInfo
					+= "Voltage : "
					+ String.valueOf(voltage)
					+ "mv" + "\n";
				// The temperature extra is in tenths of a degree Celsius; dividing by 10.0 keeps
				// one decimal, so 312 becomes 31.2.
				strBatteryInfo
					+= "Temperature : "
					+ temperature / 10.0 + "℃" +"\n";
				strBatteryInfo
					+= "Technology : "
					+ technology + "\n";
				// Timestamp of this update. In Android's DateFormat, kk is the hour of day from 1
				// to 24.
				strBatteryInfo
					+= "Time : "
					+ DateFormat.format("yyyy/MM/dd/kk:mm", System.currentTimeMillis()).toString();
				txtBattery.setText(strBatteryInfo);
        	}
        }
    };
    
    
	/**
	 * Menu.FIRST is 1, so the three item ids are 1, 2 and 3; onOptionsItemSelected dispatches on
	 * these values.
	 */
	public static final int MENU_ITEM_RELOAD = Menu.FIRST;
	public static final int MENU_ITEM_SEND = Menu.FIRST + 1;	
	public static final int MENU_ITEM_HELP = Menu.FIRST + 2;	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Items are added after the superclass call, and its result is returned unchanged.
	    boolean result = super.onCreateOptionsMenu(menu);
	    menu.add(Menu.NONE, MENU_ITEM_RELOAD, Menu.NONE, "RELOAD").setIcon(
	    		android.R.drawable.ic_menu_recent_history);
	    menu.add(Menu.NONE, MENU_ITEM_SEND, Menu.NONE, "SEND MESSAGE").setIcon(
	    		android.R.drawable.ic_menu_send);
	    menu.add(Menu.NONE, MENU_ITEM_HELP, Menu.NONE, "HELP").setIcon(
	    		android.R.drawable.ic_menu_help);
	    return result;
	}

	/*
	 * Invokes the actions on the selected menu items
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    // The three known items return true to mark the selection as handled; any other id is
	    // passed to the superclass.
	    boolean result = true;

	    switch (item.getItemId()) {
	        case MENU_ITEM_RELOAD:
	        	Reload();
	        	result = true;
	            break;
	        case MENU_ITEM_SEND:
	        	SendMail();
	        	result = true;
	        	break;
	        case MENU_ITEM_HELP:
	        	Help();
	        	result = true;
		        break;
	        default:
	            result = super.onOptionsItemSelected(item);
	    }

		return result;
	}
    
    /**
     * Re-reads the toggle states and storage sizes on demand, then shows a short toast.
     */
    public void Reload() {
    	CheckSensorOnOff();
    	UpdateSystem();
		Toast.makeText(getApplicationContext(), "Updated", 3000).show();
    }
    
    /**
     * Builds an ACTION_SEND intent with recipient, subject and body from resources and a file
     * attachment under external storage, typed as JPEG, and lets the user pick the app through a
     * chooser.
     */
    public void SendMail() {
    	Intent intent = new Intent();
    	intent.setAction(Intent.ACTION_SEND);
    	File sdcard = Environment.getExternalStorageDirectory();
    	String filename = "";
        File file = new File(sdcard, filename);
    	intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@example.com"});
    	intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
    	intent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.mailMessage));
    	intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
    	intent.setType("image/jpeg");
    	
    	startActivity(Intent.createChooser(intent, "Please Select Mailer"));
    }
    
    /**
     * Only shows a toast; there is no help content.
     */
    public void Help() {
		Toast.makeText(getApplicationContext(), "During preparations", 3000).show();
    }

	/**
	 * Compares the new tab's tag with the tab strings: the second tab refreshes storage text and
	 * the third re-reads the toggles. The first and fourth tabs trigger nothing.
	 */
	@Override
	public void onTabChanged(String tabName) {
		if(tabName.equals(this.getResources().getString(R.string.tab1))) {
			
		} else if(tabName.equals(this.getResources().getString(R.string.tab2))) {
			UpdateSystem();
		} else if(tabName.equals(this.getResources().getString(R.string.tab3))) {
			CheckSensorOnOff();
		}
		
	}    
    
	/**
	 * Rebuilds items from up to 99 recent tasks, including those excluded from recents, and
	 * installs a new ItemAdapter on listView1.
	 */
	private void GetTaskList() {
		items = new ArrayList<Item>();
		 
		ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo( memoryInfo );

		// Each recent task contributes its base intent; the activity it resolves to supplies the
		// row's icon, label, package and class name.
		List<ActivityManager.RecentTaskInfo> taskinfos = activityManager.getRecentTasks( 99, ActivityManager.RECENT_WITH_EXCLUDED );
		PackageManager pm = getPackageManager();
			
	    int i = 0;
		// An entry whose intent resolves to no activity is skipped. Any other exception ends the
		// loop; entries gathered before it are still shown, because the adapter is set after the try.
		try {
			while( i < taskinfos.size() ){
				Intent intent = taskinfos.get(i).baseIntent;
				 
				ActivityInfo actvInfo = intent.resolveActivityInfo( pm, 0 );
				// A task whose intent resolves to no activity is skipped; the index still
				// advances, so the loop cannot stall on it.
				if (actvInfo == null) {
					i++;
					continue;
				}
				items.add(new Item(actvInfo.loadIcon(pm), actvInfo.loadLabel(pm).toString(), actvInfo.packageName, actvInfo.name));
				
				i++;
			}
		} catch(Exception e) {
			
		}

		
		 // A new adapter is built over the new items list, keeping adapter positions and list
		 // indexes the same for ClickEvent.
		 ListAdapter adapter = new ItemAdapter(this, R.layout.row, items);
         listView1.setAdapter(adapter);
	}

	/**
	 * Required by the interface but left empty; list taps go to ClickEvent.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		
	}
	
	/**
	 * Starts the activity of the tapped row by the package and class name stored in items at that
	 * position.
	 */
	class ClickEvent implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        	String pakage = items.get(position).getPakageName();
        	String className = items.get(position).getActivity();
        	Intent intent = new Intent(Intent.ACTION_MAIN);
        	intent.setClassName(pakage, className);
        	// FLAG_ACTIVITY_NEW_TASK launches the target in its own task instead of this
        	// activity's task.
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	startActivity(intent);
        }
	}
}
