/*
 * Reports total and available bytes for external storage and for the data directory, building a
 * fresh StatFs on each call so every figure reflects the volume at that moment. The system tab is
 * tested with storage removed, and there the external line is dropped, so the external getters are
 * reached only while canUseExternalMemory holds.
 */
package empj.battery;

import android.os.Environment;
import android.os.StatFs;

/**
 * Storage figures for the system tab, in bytes. Block size and count are multiplied as longs, so
 * sizes past 2 GiB do not overflow.
 */
public class MemoryInfo {

	/**
	 * External storage counts as usable only while it is mounted for reading and writing.
	 */
	public static boolean canUseExternalMemory() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getExteranlMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// With 4096-byte blocks, 786432 blocks give 3221225472 bytes, a value that int arithmetic
		// would wrap to negative.
		return (long)stat.getBlockSize() * stat.getBlockCount();
	}

	public static long getExteranlMemoryAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks are those free to applications, which can be fewer than getFreeBlocks.
		return (long)stat.getBlockSize() * stat.getAvailableBlocks();
	}

	public static long getInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return (long)stat.getBlockSize() * stat.getBlockCount();
	}

	public static long getInternalMemoryAvailableSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return (long)stat.getBlockSize() * stat.getAvailableBlocks();
	}
}
