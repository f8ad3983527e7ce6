package selnotia.util;

import android.os.Build;

public class DeviceInfo {

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	public static String getDevice() {
		return Build.DEVICE;
	}
}
