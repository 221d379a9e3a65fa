/*
 * Static helpers for the course screens: clock text from seconds, a connectivity check and a short
 * toast.
 */
package com.gardanex.ingenium.yourcoaching.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Locale;

public class Utility {

    /** Seconds as HH:mm:ss, e.g. 125 gives 00:02:05. */
    public static String timeInHMS(Context context, long seconds) {
        // Locale.US keeps ASCII digits; hours are not capped, so 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static boolean isNetworkConnectedSimple(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
