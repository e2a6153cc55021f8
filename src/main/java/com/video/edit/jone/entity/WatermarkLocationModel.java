/*
 * Resolves the device position once, in the constructor. It takes the newest last-known fix among
 * the enabled providers, formats latitude and longitude to four decimals and asks the Geocoder for
 * province and city. No fresh fix is requested, so the result is only as recent as the device's
 * last known location. Without location permission, every value stays unknown.
 */
package com.video.edit.jone.entity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.video.edit.jone.App;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Last known position and its province/city. Every value missing for any reason reads "未知".
 */
public class WatermarkLocationModel {
    private static final String UNKNOWN = "未知";
    private String latitude = UNKNOWN;
    private String longitude = UNKNOWN;
    private String province = UNKNOWN;
    private String city = UNKNOWN;

    public WatermarkLocationModel() {
        Context context = App.getContext();
        // Either fine or coarse permission is enough; only when both are missing does it stop
        // here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // The newest fix among the enabled providers wins
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // For example, a fix at time 1000 from one provider and one at 2000 from another:
                // the 2000 fix wins.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location == null) {
                return;
            }
            // Locale.US keeps a dot separator: 31.23041 becomes "31.2304".
            latitude = String.format(Locale.US, "%.4f", location.getLatitude());
            longitude = String.format(Locale.US, "%.4f", location.getLongitude());
            // Where no geocoder backend is present, province and city stay unknown even though the
            // coordinates are set.
            if (Geocoder.isPresent()) {
                // Only the first match is requested. getFromLocation is a blocking call that can
                // throw IOException when the lookup fails.
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    province = orUnknown(addresses.get(0).getAdminArea());
                    city = orUnknown(addresses.get(0).getLocality());
                }
            }
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            // Fields filled before the exception keep their values; for example, coordinates may
            // be set while province and city stay unknown.
            e.printStackTrace();
        }
    }

    private static String orUnknown(String value) {
        // Empty strings count as missing too.
        return value == null || value.isEmpty() ? UNKNOWN : value;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
