/*
 * Callback interface taking no arguments and returning nothing, run through call().
 */
package com.quarovex.hot.ty.holy.statistics.utils.action;

public interface Action0 {

    void call();

}
