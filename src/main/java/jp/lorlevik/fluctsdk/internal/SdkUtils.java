/*
 * Static helpers shared across the SDK: device and network details from system services, the app
 * version, an identifier kept in shared preferences, the bitmap cache size, the user agent, view
 * lookup, SHA-256 hex hashing and Bundle conversion. The user agent sits in a volatile static that
 * either loader fills at most once and getUserAgent reads, returning a fixed string until then.
 * Several helpers return an empty string instead of null when the information is unavailable.
 */
package jp.lorlevik.fluctsdk.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkUtils {
    /**
     * volatile so that a value written inside the loaders' synchronized blocks is seen by reads
     * outside them: the first unsynchronized check and getUserAgent.
     */
    public static volatile String userAgent;

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static boolean isTestMode() {
        return false;
    }

    /*
     * loadWebViewUserAgent または loadDefaultUserAgent で取得済みのユーザーエージェントを返す。
     * 未取得の場合は "LorlevikSDK.9.4.2" を返す。
     */
    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }

        return "LorlevikSDK.9.4.2";
    }

    public static String getMcc(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tm.getNetworkOperator();
        // The operator string is the MCC followed by the MNC, so the first 3 characters are the
        // MCC; for example, "12345" gives "123".
        if (networkOperator.length() < 3) {
            return "";
        }
        return networkOperator.substring(0, 3);
    }

    public static String getMnc(Context context) {
        String networkOperator = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        // Everything after the first 3 characters: "12345" gives "45", and a string of 3 or fewer
        // characters gives "".
        if (networkOperator.length() <= 3) {
            return "";
        }
        return networkOperator.substring(3);
    }

    public static String getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A type name is returned only for a connected active network; a missing manager, no
            // active network or a disconnected one gives "".
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                String typeName = activeNetworkInfo.getTypeName();
                if (typeName != null) {
                    return typeName;
                }
            }
        }
        return "";
    }

    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String appVersionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // A missing package or a null versionName leaves the result as "".
            appVersionName = (versionName == null) ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return appVersionName;
    }

    @Nullable
    public static View getActivityContentView(Context context) {
        // Only an Activity has its own window to search, so any other context gives null.
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity)context;
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static String getOrCreateSppid(Context applicationContext) {
        SharedPreferences sharedPreferences = applicationContext
                .getSharedPreferences("lorlevikSDK", 0);
        String sppid = sharedPreferences.getString("sppid", null);
        // The identifier is generated only on the first call and stored with apply. apply writes
        // to disk in the background, but the in-memory preferences hold the value at once, so
        // later calls return the same one.
        if (sppid == null) {
            sppid = generateUuid();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sppid", sppid);
            editor.apply();
        }
        return sppid;
    }

    public static int getBitmapCacheSize(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            // Without an ActivityManager the 30 MiB cap is used as is.
            return 30 * 1024 * 1024;
        }
        int memoryClass;
        // Apps that declare largeHeap use the large memory class as the base.
        int flag = context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP;
        if (flag != 0) {
            memoryClass = activityManager.getLargeMemoryClass();
        } else {
            memoryClass = activityManager.getMemoryClass();
        }
        // One eighth of the memory class in MiB, converted to bytes and capped at 30 MiB.
        // memoryClass 128 gives 16 MiB, 100 gives 12 MiB because of integer division, and 512
        // gives 64 MiB, cut to 30 MiB.
        return Math.min(30 * 1024 * 1024, (memoryClass / 8) * 1024 * 1024);
    }

    @UiThread
    public static void loadWebViewUserAgent(Context context) {
        // Double-checked, so only the first caller creates a WebView. A failure stores the
        // fallback string, and no later load is attempted. A WebView has to be created on the UI
        // thread, hence @UiThread.
        if (userAgent == null) {
            synchronized (SdkUtils.class) {
                if (userAgent == null) {
                    try {
                        WebView webview = new WebView(context);
                        userAgent = webview.getSettings().getUserAgentString();
                    } catch (Exception e) {
                        userAgent = "LorlevikSDK.9.4.2";
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @WorkerThread
    public static void loadDefaultUserAgent(Context context) {
        if (userAgent == null) {
            synchronized (SdkUtils.class) {
                if (userAgent == null) {
                    try {
                        // getDefaultUserAgent needs no WebView instance, which lets this variant
                        // run on a worker thread; it needs API 17, as the annotation states.
                        userAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                        userAgent = "LorlevikSDK.9.4.2";
                    }
                }
            }
        }
    }

    public static View findContentView(Context context, @Nullable View view) {
        View activityContentView = getActivityContentView(context);
        View contentOrRootView = findContentOrRootView(view);
        // The Activity's content view wins when the context is an Activity; otherwise the result
        // is found from the given view.
        if (activityContentView == null) {
            return contentOrRootView;
        }
        return activityContentView;
    }

    @Nullable
    public static View findContentOrRootView(@Nullable View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        View content = rootView.findViewById(android.R.id.content);
        // When the hierarchy has no android.R.id.content view, the root view itself is returned.
        if (content == null) {
            return rootView;
        }
        return content;
    }

    public static String sha256Hex(String str) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-256 support the result is an empty string.
            return "";
        }
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding.
        md.update(str.getBytes());
        StringBuilder hash = new StringBuilder();
        for (byte b: md.digest()) {
            // Each digest byte becomes two lowercase hex digits, giving a 64-character string.
            hash.append(String.format("%02x", b));
        }
        return hash.toString();
    }

    @NonNull
    public static Bundle toBundle(@NonNull Map<String, List<String>> data) {
        Bundle bundle = new Bundle();
        // Each list is copied into a new ArrayList, the type Bundle stores; later changes to the
        // map's lists do not reach the bundle.
        data.forEach((key, value) -> bundle.putStringArrayList(key, new ArrayList<String>(value)));
        return bundle;
    }

    @NonNull
    public static Map<String, List<String>> toStringListMap(@NonNull Bundle bundle) {
        Map<String, List<String>> data = new HashMap<>();
        for (String key: bundle.keySet()) {
            // Each string list is copied, so the returned map does not share lists with the
            // bundle.
            data.put(key, new ArrayList(bundle.getStringArrayList(key)));
        }
        return data;
    }
}
