package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * Reply to the ad check: a status code and whether to show ads.
 */
public class ResponseAdCheck implements Serializable {
    public int status;
    public boolean show_ad;
}
