/*
 * Callback interface taking one argument of type T and returning nothing.
 */
package com.quarovex.hot.ty.holy.statistics.utils.action;

public interface Action1<T> {

    void call(T t);

}
