package app.net.volley;

import java.util.Locale;

public class LogUtils {

    public static final String TAG = "Volley";

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
