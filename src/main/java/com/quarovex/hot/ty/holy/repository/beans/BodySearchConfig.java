package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * Search request body; device, version and session fields go along with every query.
 */
public class BodySearchConfig implements Serializable {
    public long app_id;
    public String device_id;
    public int version_code;
    public String version_name;
    public String country;
    public String ip;
    public String user_id;
    public long session_time;
    /**
     * page and offset both travel; nothing here ties one to the other.
     */
    public int page;
    public String query;
    public int offset;
    public String token;
    public boolean full_match;

    public BodySearchConfig(long app_id, String device_id, int version_code, String version_name,
                            String country, String ip, String user_id, long session_time,
                            int page, String query, int offset, String token, boolean full_match) {
        this.app_id = app_id;
        this.device_id = device_id;
        this.version_code = version_code;
        this.version_name = version_name;
        this.country = country;
        this.ip = ip;
        this.user_id = user_id;
        this.session_time = session_time;
        this.page = page;
        this.query = query;
        this.offset = offset;
        this.token = token;
        this.full_match = full_match;
    }
}
