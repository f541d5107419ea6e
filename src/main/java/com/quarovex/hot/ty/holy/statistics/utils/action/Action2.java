/*
 * Callback interface taking two arguments, of types T and E, returning nothing.
 */
package com.quarovex.hot.ty.holy.statistics.utils.action;

public interface Action2<T, E> {

    void call(T t, E e);

}
