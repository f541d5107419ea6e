package com.quarovex.hot.ty.holy.statistics.utils;

/**
 * Declares no fields, so an instance carries no request data.
 */
public class AdsRequest {
}
