package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * Reply to the empty BodyToken request, carrying the token.
 */
public class ResponseToken implements Serializable {
    public String token;

    public String getToken() {
        return token;
    }
}
