/*
 * Reads device facts from Build, the telephony and package services, secure settings and the
 * current locale. The two readers that can fail return 0 instead of throwing.
 */
package analytics.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device facts for the common fields. */
public final class DeviceUtils {

    /** The network code from the operator "mccmnc"; 0 when unknown. */
    public static short readMnc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getNetworkOperator();
            // The first three characters are skipped; for "12345" the result is 45. Shorter
            // operator strings give 0. Non-numeric text throws NumberFormatException, which the
            // catch below also turns into 0.
            return op != null && op.length() > 3 ? Short.parseShort(op.substring(3)) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String readModel() {
        return Build.MODEL;
    }

    public static int readVersionCode(Context context) {
        try {
            // Any failure, such as the package not being found, yields 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int readApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String readXaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String readOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String readBrand() {
        return Build.BRAND;
    }

    public static String readLanguage(Context context) {
        // Locale.toString joins language and country, e.g. "en_US".
        return context.getResources().getConfiguration().locale.toString();
    }
}
