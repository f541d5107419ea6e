package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * location and country are sent encrypted; ip and device_id as they are.
 */
public class BodyBlackList implements Serializable {
    public String location;
    public String country;
    public String device_id;
    /**
     * app_id is an int here, while the other request bodies use a long.
     */
    public int app_id;
    public String ip;

    public BodyBlackList(String location, String country, String device_id, int app_id, String ip) {
        this.location = location;
        this.country = country;
        this.device_id = device_id;
        this.app_id = app_id;
        this.ip = ip;
    }
}
