package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * Server time reply: a status code and the time as a long.
 */
public class ResponseServerTime implements Serializable {
    public int status;
    public long time;
}
