/*
 * Callback interface taking three arguments, of types T, E and F, returning nothing.
 */
package com.quarovex.hot.ty.holy.statistics.utils.action;

public interface Action3<T, E, F> {

    void call(T t, E e, F f);

}
