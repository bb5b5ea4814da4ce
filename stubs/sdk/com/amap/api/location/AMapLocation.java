/*
 * Stand-in for the AMap location SDK's AMapLocation: an android.location.Location that also
 * carries the city and district of the place (empty when they are not known) and the outcome of
 * the request as an AMapLocException (code 0 when the fix succeeded).
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * Only city and district are kept here; the SDK's AMapLocation also reports the province.
 */
public class AMapLocation extends Location {
    private String city = "";
    private String district = "";
    private AMapLocException exception = new AMapLocException();

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }
}
