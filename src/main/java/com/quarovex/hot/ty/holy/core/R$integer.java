package com.quarovex.hot.ty.holy.core;

/**
 * Declares no members, so no integer resource ids are reachable through this class.
 */
public final class R$integer {
}
