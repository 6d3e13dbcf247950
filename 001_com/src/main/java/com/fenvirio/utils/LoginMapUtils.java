package com.fenvirio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selralix.library.algorithm.Geohash;

/**
 * Hands a route to the device's map app.
 */
public class LoginMapUtils {

    private static final String TAG = "LoginMapUtils";

    /**
     * Opens the map app on the destination (a geohash) through a geo: link; the map app routes
     * from the device's own position, which the start geohash also names. Nothing happens without
     * a destination or without a map app.
     */
    public static void startNavigate(Activity activity, String startGeohash, String endGeohash) {
        if (activity == null || TextUtils.isEmpty(endGeohash)) {
            return;
        }
        double[] end = Geohash.decode(endGeohash);
        String latLng = end[0] + "," + end[1];
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng + "?q=" + latLng));
        Log.i(TAG, "startNavigate from " + startGeohash + " to " + latLng);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no map app: " + e);
        }
    }
}
