/*
 * Reports fixed facts about the device and its Android build as Tasker variables. Ten of the
 * getters return a field of android.os.Build or Build.VERSION unchanged. getApiLevel and
 * getApiVersionName start from AndroidVersion.API_LEVEL, and getDeviceName defers to DeviceNames.
 * The values are offered only when the shared IntentSystemStates has device states enabled.
 */
package tasker.states;

import android.os.Build;

import com.fenvolia.autotools.intent.IntentSystemStates;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.TaskerVariable;
import com.fenvolia.common8.AndroidVersion;

import devicenames.DeviceNames;

public class DeviceStates extends StateProvider {
    public DeviceStates(IntentSystemStates systemStates) {
        super(systemStates);
    }

    @Override
    public boolean isSupported() {
        return getSystemStates().isDeviceEnabled();
    }

    @TaskerVariable(HtmlLabel = "The API level this device is currently on", Label = "API Level", Name = "apilevel")
    public String getApiLevel() {
        // Integer.toString gives the decimal level, so level 23 becomes "23".
        return Integer.toString(AndroidVersion.API_LEVEL);
    }

    @TaskerVariable(HtmlLabel = "The Android version this device is currently on", Label = "API Version", Name = "apiversion")
    public String getApiVersion() {
        // RELEASE is the user-visible version string, such as "6.0.1", not a number.
        return Build.VERSION.RELEASE;
    }

    @TaskerVariable(HtmlLabel = "The name of the Android version this device is currently on", Label = "API Name", Name = "apiname")
    public String getApiVersionName() {
        String api = Util.getAndroidVersionName(AndroidVersion.API_LEVEL);
        if (api == null)
            return null;
        // Only the text before the first " (" is kept, so a name like "Name (6.0)" yields "Name".
        // A name without that marker comes back whole, and a null lookup has already returned null
        // above.
        return api.split(" \\(")[0];
    }

    @TaskerVariable(HtmlLabel = "The system bootloader version number", Label = "Bootloader", Name = "bootloader")
    public String getBootloader() {
        return Build.BOOTLOADER;
    }

    @TaskerVariable(HtmlLabel = "The consumer-visible brand with which the product/hardware will be associated, if any.", Label = "Device Brand", Name = "devicebrand")
    public String getBrand() {
        return Build.BRAND;
    }

    @TaskerVariable(HtmlLabel = "A build ID string meant for displaying to the user", Label = "Build Number", Name = "buildnumber")
    public String getBuildNumber() {
        return Build.DISPLAY;
    }

    @TaskerVariable(HtmlLabel = "The commercial name of the device", Label = "Device Name", Name = "devicename")
    public String getDeviceName() {
        // This name comes from the DeviceNames lookup rather than from Build, so it can differ
        // from the model string below.
        return DeviceNames.getDeviceName();
    }

    @TaskerVariable(HtmlLabel = "The internal value used by the underlying source control to represent this build.  E.g., a perforce changelist number or a git hash", Label = "Incremental Build Number", Name = "incremental")
    public String getIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    @TaskerVariable(HtmlLabel = "The manufacturer of the product/hardware", Label = "Device Manufacturer", Name = "devicemanufacturer")
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @TaskerVariable(HtmlLabel = "The end-user-visible name for the end product", Label = "Device Model", Name = "devicemodel")
    public String getModel() {
        return Build.MODEL;
    }

    @TaskerVariable(HtmlLabel = "The code name for the device", Label = "Device Product", Name = "deviceproduct")
    public String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * Build.VERSION.SECURITY_PATCH exists from API 23 (Build.VERSION_CODES.M), which is the MinApi
     * the annotation carries.
     */
    @TaskerVariable(HtmlLabel = "The user-visible security patch level.", Label = "Security Patch", Name = "securitypatch", MinApi = Build.VERSION_CODES.M)
    public String getSecurityPath() {
        return Build.VERSION.SECURITY_PATCH;
    }

    @TaskerVariable(HtmlLabel = "A hardware serial number, if available.  Alphanumeric only, case-insensitive.", Label = "Device Serial Number", Name = "deviceserial")
    public String getSerialNumber() {
        return Build.SERIAL;
    }
}
