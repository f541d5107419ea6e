package com.quarovex.hot.ty.holy.statistics.repository.beans;

import java.io.Serializable;

/**
 * Reply shape holding a status code and a message.
 */
public class SenseStatus implements Serializable {
    public int status;
    public String message;
}
