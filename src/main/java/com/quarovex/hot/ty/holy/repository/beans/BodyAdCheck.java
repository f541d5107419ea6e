package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * Ad check request body; it sends only the device's IP address.
 */
public class BodyAdCheck implements Serializable {
    public String ip;

    public BodyAdCheck(String ip) {
        this.ip = ip;
    }
}
