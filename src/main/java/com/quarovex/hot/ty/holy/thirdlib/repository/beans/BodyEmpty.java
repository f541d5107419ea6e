/*
 * Serializable class with no fields or methods.
 */
package com.quarovex.hot.ty.holy.thirdlib.repository.beans;

import java.io.Serializable;

public class BodyEmpty implements Serializable {
}
