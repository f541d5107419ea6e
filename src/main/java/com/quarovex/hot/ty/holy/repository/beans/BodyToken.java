package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;

/**
 * The token request carries no fields.
 */
public class BodyToken implements Serializable {
}
