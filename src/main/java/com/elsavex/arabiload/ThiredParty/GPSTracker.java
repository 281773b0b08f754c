package com.elsavex.arabiload.ThiredParty;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known location once, from any provider. Latitude and longitude are 0 when
 * there is none or the permission is missing.
 */
public class GPSTracker {

    private Location location;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        for (String provider : manager.getProviders(true)) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) location = l;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
