package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * Ad settings reply; data maps each setting name to a string value.
 */
public class ResponseAdSetting implements Serializable {
    public int status;
    public Map<String, String> data;
}
