/*
 * Builds a device identifier that stays the same across calls. A static initializer concatenates
 * comma-separated Build fields into os once per process. getUuid combines os with ANDROID_ID, the
 * 12/24-hour setting and the phone package install time, then hashes the result with MD5. It
 * formats the 32 hex digits as 8-4-4-4-12 groups and stores them in the "ad_uuid" preferences, so
 * later calls return the stored value without hashing. md5Hex is the uppercase-hex hashing path.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public class DeviceInfo {

    /**
     * Computed once at class load; every part ends with a comma, so getUuid can append further
     * values directly.
     */
    public static String os;

    static {
        os = Build.VERSION.CODENAME + "," + Build.VERSION.INCREMENTAL
                + "," + Build.VERSION.RELEASE + "," + Build.VERSION.SDK
                + "," + Build.VERSION.SDK_INT + ",";
        // The ABI arrays exist only from API 21, so older devices get a single "unkonwn," marker;
        // on newer devices each empty array adds one marker instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_32_BIT_ABIS.length != 0)
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    os += (Build.SUPPORTED_32_BIT_ABIS[i] + ",");
                }
            else os += "unkonwn,";

            if (Build.SUPPORTED_64_BIT_ABIS.length != 0)
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    os += (Build.SUPPORTED_64_BIT_ABIS[i] + ",");
                }
            else os += "unkonwn,";

            if (Build.SUPPORTED_ABIS.length != 0)
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    os += (Build.SUPPORTED_ABIS[i] + ",");
                }
            else os += "unkonwn,";
        } else {
            os += "unkonwn,";
        }
        // SECURITY_PATCH and BASE_OS exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            os += (Build.VERSION.SECURITY_PATCH + ",");
            os += (Build.VERSION.BASE_OS + ",");
        } else {
            os += "unkonwn,";
        }
        os += Build.TIME + "," + Build.SERIAL + "," + Build.getRadioVersion() + "," + Build.BOOTLOADER + "," + Build.FINGERPRINT + "," + Build.HARDWARE + "," + Build.BOARD + "," + Build.BRAND + ","
                + Build.CPU_ABI
                + ","
                + Build.CPU_ABI2
                + ","
                + Build.DEVICE
                + ","
                + Build.HOST
                + "," + Build.ID + "," + Build.MANUFACTURER + "," + Build.MODEL + "," + Build.PRODUCT + "," + Build.TAGS + "," + Build.TYPE + "," + Build.USER + "," + Build.DISPLAY
                + ",";

    }

    public static String getUuid(Context context) {
        String phoneInstallTime = "";
        try {
            PackageManager localPackageManager = context.getApplicationContext().getPackageManager();
            // If this package is absent, the exception is caught and the install time stays empty,
            // so the hash input ends with a bare comma.
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo("com.android.phone", 0);
            phoneInstallTime = localPackageInfo.firstInstallTime + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String key = "uuid";
        String prefsName = "ad_uuid";
        String placeholder = "empty";
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing entry returns the placeholder, which triggers generation; any other stored
        // value is returned unchanged.
        String adUUID = sp.getString(key, placeholder);
        if (adUUID.trim().equals(placeholder)) {
            StringBuilder builder = new StringBuilder();
            // A null setting is appended by StringBuilder as the text "null".
            builder.append(os).append(Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).append(",").append(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24)).append(",").append(phoneInstallTime);
            String data = builder.toString();
            // On API 26 and later the digest is hex-encoded here in lowercase, while older
            // versions use md5Hex, which gives uppercase, so the letter case of the stored id
            // depends on the OS version at first generation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MessageDigest md5 = null;
                byte[] md5Bytes = null;
                try {
                    md5 = MessageDigest.getInstance("MD5");
                    md5Bytes = md5.digest(data.getBytes());
                    StringBuffer hexValue = new StringBuffer();
                    try {
                        for (int i = 0; i < md5Bytes.length; i++) {
                            // Bytes are signed, so adding 256 maps -1 to 255; values under 16 get
                            // a leading zero so each byte yields exactly two digits, e.g. 0x0A
                            // becomes "0a".
                            int val = md5Bytes[i];
                            if (val < 0) {
                                val += 256;
                            }
                            if (val < 16) {
                                hexValue.append("0");
                            }
                            hexValue.append(Integer.toHexString(val));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adUUID = hexValue.toString();
                } catch (Exception e) {
                    adUUID = md5Hex(data);
                    e.printStackTrace();
                }
            } else {
                adUUID = md5Hex(data);
            }
            // Splits the 32 hex digits into characters 0-7, 8-11, 12-15, 16-19 and 20-31, joined
            // by hyphens.
            adUUID = adUUID.substring(0, 8) + "-" + adUUID.substring(8, 12) + "-" + adUUID.substring(12, 16) + "-" + adUUID.substring(16, 20) + "-" + adUUID.substring(20);
            sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // apply writes in the background, and the new value is returned right away.
            sp.edit().putString(key, adUUID).apply();
        }

        return adUUID;
    }

    public static String md5Hex(String src) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = src.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is promoted to int with sign extension before the shift, so the 0xf
                // mask keeps the index in 0..15; byte 0xA5 gives index 10 ('A') and then 5.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Returns null if hashing throws, for example when MD5 is unavailable.
            return null;
        }
    }

}
