/*
 * Static helpers shared by the ad and networking code: building load-failure and log messages,
 * null checks, quiet closing, tolerant string formatting, HTTP date parsing, display metrics, and
 * lookups into the ad configuration maps held by AdConfigLoader. appContext is a process-wide
 * Context that must be set from outside before any helper that reads it runs, such as the request
 * header builder. Platform ids are strings mapped to fixed labels used only in messages.
 */
package app.util;

import app.config.AdConfigLoader;
import app.device.Logger;
import app.net.volley.LogUtils;
import app.text.TextBuilder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.ad3839.adunion.core.model.AdModel;
import com.ad3839.adunion.core.model.PlatformData;

import java.io.Closeable;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.TimeZone;

public final class AdUtils {
    /**
     * Assigned outside this class; any reader before that gets null.
     */
    public static Context appContext;

    public static String buildLoadFailedMessage(String msgPrefix, int errorCode, String message) {
        // -1 means no code: ("Banner", 3, "timeout") gives "Banner ad load failed, error code = 3,
        // message = timeout", while -1 leaves out the code part.
        if (errorCode != -1) {
            message = String.format(" ad load failed, error code = %d, message = %s", errorCode, message);
        } else {
            message = String.format(" ad load failed, message = %s", message);
        }
        return new StringBuilder(msgPrefix)
                .append(message)
                .toString();
    }

    public static void checkNotNull(Object obj, String msg) {
        if (obj == null) {
            // The message passes through formatSafely with one empty-string argument, so a single
            // %s in it becomes empty and a malformed pattern falls back to the raw text.
            throw new NullPointerException(formatSafely(msg, ""));
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are swallowed, leaving the outcome of the main work unaffected.
                closeable.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }

    /**
     * 格式化字符串
     */
    public static String formatSafely(String msg, Object... args) {
        // String.valueOf turns a null msg into the text "null" rather than throwing.
        String s = String.valueOf(msg);
        try {
            return String.format(s, args);
        } catch (IllegalFormatException e) {
            // On a bad pattern or mismatched arguments the error is logged and the unformatted
            // text is returned.
            Logger.error("", TextBuilder.start("SampleAds preconditions had a format exception: ").append(e.getMessage()).toString());
            return s;
        }
    }

    public static SimpleDateFormat createHttpDateFormat() {
        // Pattern for HTTP dates such as "Sun, 06 Nov ... GMT"; Locale.US keeps day and month
        // names in English whatever the device locale, and a new instance per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return httpDateFormat;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static AdModel getAdData(String adClass, String posId) {
        String key = AdConfigLoader.buildKey(adClass, posId);
        // Both maps are static in AdConfigLoader; a key that is not present gives null.
        return AdConfigLoader.adInfoMap.get(key);
    }

    public static PlatformData getPlatformData(String platformId) {
        return AdConfigLoader.platformMap.get(platformId);
    }

    public static String buildSimpleLoadFailedMessage(String adType, String message) {
        return buildLoadFailedMessage(adType, -1, message);
    }

    /**
     * True when Class.forName cannot find the class, e.g. when the matching platform SDK is not
     * bundled; the stack trace is printed either way.
     */
    public static boolean isClassMissing(String className) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (clazz == null) {
            return true;
        } else {
            return false;
        }
    }

    public static final String platformName(String platformId) {
        // Ids "1" to "4" map to fixed labels and anything else gives "other"; equals is called on
        // the literal, so a null id does not throw.
        return "1".equals(platformId) ? "GDT" : "3".equals(platformId) ? "TOU_TIAO" : "2".equals(platformId) ? "MTG" : "4".equals(platformId) ? "KAI_JIA" : "other";
    }

    public static void logLoadSuccess(String pageName, AdClassInfo adClassInfo) {
        // adClassInfo must not be null, since its fields are read before the logging check.
        String message = String.format("%s load success,platform=%s,auPosID=%s,realPosId=%s", pageName, platformName(adClassInfo.platformId), adClassInfo.auPosId, adClassInfo.posId);
        // The message is built even when logging is off.
        if (Log.isLoggable("SampleAds", Log.VERBOSE)) {
            Log.d("SampleAds", message);
        }

    }

    public static void logLoadError(String pageName, int index, AdClassInfo adClassInfo, String errorMessage) {
        String message = String.format("%s load error,index=%d,platform=%s,auPosID=%s,realPosId=%s, errorMessage=%s", pageName, index, platformName(adClassInfo.platformId), adClassInfo.auPosId, adClassInfo.posId, errorMessage);
        // Same VERBOSE gate on the "SampleAds" tag as logLoadSuccess, while the message itself is
        // written at debug level.
        if (Log.isLoggable("SampleAds", Log.VERBOSE)) {
            Log.d("SampleAds", message);
        }

    }

    public static long parseHttpDate(String dateStr) {
        try {
            return createHttpDateFormat().parse(dateStr).getTime();
        } catch (ParseException e) {
            Log.e(LogUtils.TAG, LogUtils.format("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            // 0 stands for "no date"; the cache header parsing, for one, only uses Expires when
            // Date is above 0.
            return 0;
        }
    }

    public static String missingSdkPlatformMessage(String platform) {
        // The platform id is shown through platformName, so unknown ids read as "other".
        return TextBuilder.start("Can not find target platform sdk. The target platform is ").append(AdUtils.platformName(platform)).toString();
    }

    public static String missingSdkClassMessage(String classPath) {
        return "Can not find target platform sdk. The class name is " + classPath;
    }
}
