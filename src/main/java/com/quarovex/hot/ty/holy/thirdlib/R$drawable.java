package com.quarovex.hot.ty.holy.thirdlib;

/**
 * Empty resource holder class. It declares no fields.
 */
public final class R$drawable {
}
