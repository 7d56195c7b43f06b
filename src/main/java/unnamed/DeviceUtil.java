package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's identifiers: the IMEI where the phone-state permission allows it, else Android's id.
 */
public class DeviceUtil {

    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission getImei throws SecurityException, which is caught
            // below. Callers then get "" instead of a crash, and a missing telephony service also
            // gives "".
            return telephony == null ? "" : telephony.getImei();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID needs no runtime permission, so this is available where getImei is not.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
