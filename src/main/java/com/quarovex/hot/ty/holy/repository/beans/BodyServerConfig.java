package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * Server config request body: the same device and session fields as the search body, plus
 * isp_name, without query or paging.
 */
public class BodyServerConfig implements Serializable {
    public long app_id;
    public String device_id;
    public int version_code;
    public String version_name;
    public String isp_name;
    public String ip;
    public String user_id;
    public long session_time;

    public BodyServerConfig(long app_id, String device_id, int version_code, String version_name,
                            String isp_name, String ip, String user_id, long session_time) {
        this.app_id = app_id;
        this.device_id = device_id;
        this.version_code = version_code;
        this.version_name = version_name;
        this.isp_name = isp_name;
        this.ip = ip;
        this.user_id = user_id;
        this.session_time = session_time;
    }
}
