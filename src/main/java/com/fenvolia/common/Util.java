package com.fenvolia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

/**
 * The app's shared static helpers.
 */
public class Util {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** The number in the text, or defaultValue when there is none. */
    public static Float parseFloat(String value, Float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Integer parseInt(String value, Integer defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Long parseLong(String value, Long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The enum constant of that name, or null when there is none. */
    public static <E extends Enum<E>> E parseEnum(String value, Class<E> enumClass) {
        try {
            return Enum.valueOf(enumClass, value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "a, b,c" gives "a", "b" and "c". */
    public static String[] splitValues(String values) {
        return values.trim().split("\\s*,\\s*");
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** Names match when they are the same but for case and surrounding spaces. */
    public static boolean nameMatches(android.content.Context context, String name, String otherName) {
        return name != null && otherName != null && name.trim().equalsIgnoreCase(otherName.trim());
    }

    /** Runs the runnable after the delay, on the main thread or on a new one. */
    public static void runDelayed(long millis, Runnable runnable, boolean onMainThread) {
        if (onMainThread) new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(runnable, millis);
        else new Thread(() -> {
            android.os.SystemClock.sleep(millis);
            runnable.run();
        }).start();
    }

    /** The user's choice to get speech recognition results only when they are final. */
    public static boolean isPartialResultsDisabled(android.content.Context context) {
        return Prefs.getBoolean(context, "partial_results_disabled", false);
    }

    /** "#RRGGBB", or "#AARRGGBB" with addAlpha. */
    public static String getHexColor(int color, boolean addAlpha) {
        return addAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }

    public static <T> String getCsvFromArrayListObject(List<T> list, String separator, Function1<? super T, String> toString) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) builder.append(separator);
            builder.append(toString.invoke(list.get(i)));
        }
        return builder.toString();
    }

    /** The items of csv split at separator, each trimmed when trim is set; none for an empty csv. */
    public static ArrayList<String> getArrayListFromCsv(String csv, String separator, boolean trim) {
        ArrayList<String> items = new ArrayList<>();
        if (isEmpty(csv)) return items;
        for (String item : csv.split(Pattern.quote(separator), -1)) items.add(trim ? item.trim() : item);
        return items;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity.requestPermissions(permissions, 1);
    }

    public static byte[] base64ToBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String bytesToBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The label of the app with that package name, or defaultName when it is not installed. */
    public static String getAppName(Context context, String packageName, String defaultName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defaultName;
        }
    }

    /** This app's name. */
    public static String getAppName() {
        Context context = AppContext.getInstance();
        return getAppName(context, context.getPackageName(), null);
    }

    /** An intent that carries obj, when it is Serializable, as an extra named after its class. */
    public static Intent getIntent(Object obj) {
        Intent intent = new Intent();
        if (obj instanceof Serializable) intent.putExtra(obj.getClass().getName(), (Serializable) obj);
        return intent;
    }

    public static void displayMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** Runs action when the boolean preference key is on. */
    public static void doWithPreference(Context context, String key, Runnable action) {
        if (Prefs.getBoolean(context, key, false)) action.run();
    }

    /** Null, or empty text. */
    public static boolean isEmptyValue(Object value) {
        return value == null || (value instanceof String && ((String) value).isEmpty());
    }

    public static String join(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    public static void logException(Throwable e) {
        Log.e("AutoTools", Log.getStackTraceString(e));
    }

    public static void handleException(Throwable e) {
        logException(e);
    }

    /** A request for a page: an http(s) URL, or a file: URL. */
    public static class HttpRequest {
        private boolean getMethod;
        private String url;
        private int timeout;

        public HttpRequest setGetMethod(boolean getMethod) {
            this.getMethod = getMethod;
            return this;
        }

        public HttpRequest setUrl(String url) {
            this.url = url;
            return this;
        }

        /** In ms, for connecting and for reading. */
        public HttpRequest setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }
    }

    /** The page's text, read as UTF-8. */
    public static String downloadString(HttpRequest request) throws IOException {
        URLConnection connection = new URL(request.url).openConnection();
        connection.setConnectTimeout(request.timeout);
        connection.setReadTimeout(request.timeout);
        if (connection instanceof HttpURLConnection)
            ((HttpURLConnection) connection).setRequestMethod(request.getMethod ? "GET" : "POST");
        try (InputStream in = connection.getInputStream()) {
            return FileUtil.readString(in);
        }
    }

    /** Starts waiting at once for the broadcast of that action; see PendingResult. */
    public static PendingResult createPendingResult(Context context, String action, int timeout) {
        return new PendingResult(context, action, timeout);
    }

    /** Flags for an activity that startActivity starts. */
    public static class IntentOptions {
        private int flags;

        public IntentOptions setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public IntentOptions addFlags(int flags) {
            this.flags |= flags;
            return this;
        }
    }

    /** Starts the activity with the object in its intent, as getIntent puts it. */
    public static void startActivity(Context context, Class<?> activity, Object object, IntentOptions options) {
        context.startActivity(getIntent(object).setClass(context, activity).addFlags(options.flags | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shows the text in a toast, from any thread. */
    public static void showToast(Context context, String text) {
        new MainThreadRunner().runOrPost(() -> displayMessage(context, text));
    }

    public static void browseUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether all of flag's bits are set in value; false for no value. */
    public static boolean hasFlag(Integer value, int flag) {
        return value != null && (value & flag) == flag;
    }

    /** The colour ("#RRGGBB", "#AARRGGBB" or a name like "red"), or defaultValue when there is none. */
    public static Integer parseColor(String color, Integer defaultValue) {
        try {
            return android.graphics.Color.parseColor(color);
        } catch (NullPointerException | IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return defaultValue;
        }
    }

    /** Whether the app may show windows over other apps. */
    public static boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(AppContext.getContext());
    }

    /** The settings screen that lets the app show windows over other apps. */
    public static Intent getOverlayPermissionIntent() {
        return new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:" + AppContext.getContext().getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Tells the app's receivers of the action that it happened. */
    public static void reportAction(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    /** Broadcasts the result to the PendingResult waiting for the action. */
    public static void broadcastResult(String action, Object result) {
        broadcastObject(AppContext.getContext(), action, result);
    }

    /** Broadcasts the object, which is Serializable, in PendingResult.EXTRA_RESULT, within the app. */
    public static void broadcastObject(Context context, String action, Object object) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(PendingResult.EXTRA_RESULT, (Serializable) object));
    }
}
