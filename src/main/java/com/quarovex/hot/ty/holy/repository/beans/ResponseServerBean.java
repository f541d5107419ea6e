package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * One server of the server list.
 */
public class ResponseServerBean implements Serializable {
    public String host;
    /**
     * host and port arrive as separate fields; callers join them.
     */
    public int port;
    public String country;
}
