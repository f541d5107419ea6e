package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * Address lookup reply; AppConfig starts with an empty one, so fields may be null or zero.
 */
public class ResponseIp implements Serializable {
    public String ip;
    public String country;
    public double latitude;
    public double longitude;

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
