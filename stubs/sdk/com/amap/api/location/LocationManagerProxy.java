/*
 * Stand-in for the AMap location SDK's LocationManagerProxy: the entry point that requests
 * fixes. It hands on to android.location.LocationManager: provider "lbs" (the SDK's network
 * positioning) is the network provider, and with GPS enabled the GPS provider listens as well.
 * Updates come on the main looper; a known last location is answered at once. Each fix is
 * converted to an AMapLocation whose city and district come from android.location.Geocoder where
 * it answers (empty otherwise). A negative minTime asks for one fix only, as in the SDK. If no
 * provider can be listened to, the listener gets an AMapLocation carrying an error code: 33 when
 * location permission is missing, 34 otherwise.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Forwarder> forwarders = new ArrayList<Forwarder>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Each call gives a proxy of its own, so destroying one leaves the requests of others running.
     */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        List<String> providers = new ArrayList<String>();
        providers.add("lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider);
        if (gpsEnable && !providers.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        final Forwarder forwarder = new Forwarder(listener, minTime < 0);
        int errorCode = 34;
        Location last = null;
        for (String name : providers) {
            try {
                manager.requestLocationUpdates(name, Math.max(0L, minTime), minDistance, forwarder,
                        Looper.getMainLooper());
                errorCode = 0;
                if (last == null) {
                    last = manager.getLastKnownLocation(name);
                }
            } catch (SecurityException e) {
                if (errorCode != 0) {
                    errorCode = 33;
                }
            } catch (IllegalArgumentException e) {
                // This provider does not exist on the device.
            }
        }
        if (errorCode != 0) {
            final AMapLocation failed = new AMapLocation(providers.get(0));
            failed.setAMapException(new AMapLocException(errorCode,
                    errorCode == 33 ? "no location permission" : "no location provider"));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    forwarder.listener.onLocationChanged(failed);
                }
            });
            return;
        }
        forwarders.add(forwarder);
        if (last != null) {
            final Location known = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    forwarder.onLocationChanged(known);
                }
            });
        }
    }

    /**
     * Stops every request made through this proxy.
     */
    public void destroy() {
        for (Forwarder forwarder : forwarders) {
            forwarder.stop();
        }
        forwarders.clear();
    }

    /**
     * Looks up the city and district of a fix; leaves them empty when no geocoder answers.
     */
    private AMapLocation convert(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setCity(address.getLocality() == null ? "" : address.getLocality());
                    result.setDistrict(
                            address.getSubLocality() == null ? "" : address.getSubLocality());
                }
            } catch (IOException e) {
                // No address service answered: city and district stay empty.
            }
        }
        return result;
    }

    /** Listens to LocationManager for one request and hands each fix on to the app's listener. */
    private class Forwarder implements LocationListener {
        final AMapLocationListener listener;
        final boolean once;
        boolean stopped;

        Forwarder(AMapLocationListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped) {
                return;
            }
            if (once) {
                stop();
            }
            listener.onLocationChanged(convert(location));
        }

        void stop() {
            stopped = true;
            manager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
